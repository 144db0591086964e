/*
 * Lets the user pick a company name, either from live server suggestions or by typing a custom
 * name in a dialog, and returns it to the calling activity as a result. Typing fires a debounced
 * search through AppRepository that refills dataList and the adapter. Tapping a suggestion either
 * returns at once or first looks up the company's address, depending on whether an ItemPosition
 * extra was supplied. The toolbar 确定 action returns nothing: it reveals the tip row and shifts the
 * input field, while tvCustomCompanyName opens the custom-name dialog. Every exit goes through
 * selecedValue, which sets the result and finishes.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.RvAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 公司名称自动补全
 */
public class CompanyAutoComplateActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_custom_company_name)
    TextView tvCustomCompanyName;

    @BindView(R.id.ll_other)
    LinearLayout llOther;

    String mCompanyName = "";
    /**
     * Stays -1 when the caller passed no ItemPosition. It is echoed back in the result, and when
     * it is 0 or more a tapped suggestion returns without an address lookup.
     */
    Integer mItemPosition = -1;

    /**
     * Handed to the adapter at construction and updated in place, cleared then refilled, before
     * each notifyDataSetChanged.
     */
    List<String> dataList = new ArrayList<>();
    RvAutoCompleteAdapter adapter;


    /**
     * Disposed before each new search and in onDestroy, so a late reply cannot overwrite newer
     * results.
     */
    Disposable autoTextDisposable;// 监听输入框autoTextDisposable
    /**
     * Holds at most one pending search, since every text change removes all its callbacks before
     * posting again.
     */
    Handler mSearchHandler = new Handler();


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_company_auto_complate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("公司名称");
        // Reuses the toolbar's extra slot as a text-only 确定 action, hiding its icon.
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("确定");

        // Defaults to -1 when the launching intent carries no ItemPosition extra.
        mItemPosition = getIntent().getIntExtra("ItemPosition", -1);

        etCompany.requestFocus();

        adapter = new RvAutoCompleteAdapter(mContext, dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String companyName = (String) adapter.getItem(position);

                // With a position the name returns immediately with an empty address; without one,
                // an address lookup runs first.
                if (mItemPosition >= 0) {
                    selecedValue(companyName, "");
                } else {
                    // No presenter is involved: the lookup runs on an IO thread and its result is
                    // handled on the main thread.
                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                            .autocompleteCompanyAddress(companyName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // Success, failure and error all end in selecedValue, so the
                                // screen always closes with the name; only success supplies an
                                // address.
                                if(response.isSuccess()) {
                                    selecedValue(companyName, response.getData());
                                } else {
                                    selecedValue(companyName, "");
                                }
                            }, throwable -> selecedValue(companyName,""));
                }
            }
        });

        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //先判断当前光标位置是否在汉语拼音组词中
                for (UnderlineSpan underlineSpanOnText : etCompany.getText().getSpans(0, etCompany.getText().toString().length(), UnderlineSpan.class)) {
                    int sStart = etCompany.getText().getSpanStart(underlineSpanOnText);
                    int sEnd = etCompany.getText().getSpanEnd(underlineSpanOnText);
                    // An IME composing region, such as unconfirmed pinyin, is underlined. If the
                    // cursor end lies inside one, for example span 0 to 5 with the cursor at 5,
                    // the change is skipped and no search is scheduled until the text is
                    // committed.
                    if ((etCompany.getSelectionEnd() >= sStart && etCompany.getSelectionEnd() <= sEnd)) {
                        return;
                    }
                }


                // Debounce: the pending timer and any in-flight request are cancelled first.
                // Typing "ab" then "abc" within 500 ms therefore sends only one request, for
                // "abc".
                mSearchHandler.removeCallbacksAndMessages(null);
                if (autoTextDisposable != null && !autoTextDisposable.isDisposed()) {
                    autoTextDisposable.dispose();
                }
                // Searching needs at least two characters; with one or none the list is emptied
                // instead.
                if (etCompany.getText().toString().length() > 1) {
                    mSearchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the timer fires, not when it was posted, so the
                            // request always uses the latest text.
                            autoTextDisposable =
                                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                                            .autocompleteCompanyName(etCompany.getText().toString())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(response -> {
                                                if (response.isSuccess()) {
                                                    // The adapter receives the trimmed query as its
                                                    // search key together with the new rows.
                                                    adapter.setmSearchKey(etCompany.getText().toString().trim());
                                                    dataList.clear();
                                                    dataList.addAll(response.getData());
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    // A failed response shows the server's errors text
                                                    // and leaves the current list unchanged.
                                                    showMessage(response.getErrors());
                                                }
                                            }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                        }
                    }, 500);
                } else {
                    // Only an empty field restores the 确定 action to its clickable #333333 state,
                    // hides the tip and puts back the 14dp top margin, undoing the confirm tap; a
                    // single leftover character keeps the greyed state.
                    if (etCompany.getText().length() <= 0) {
                        toolbarMoreTitle.setTextColor(Color.parseColor("#333333"));
                        toolbarMoreTitle.setClickable(true);
                        rlTip.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams mar = (ViewGroup.MarginLayoutParams) etCompany.getLayoutParams();
                        mar.setMargins(ConvertUtils.dp2px(14), ConvertUtils.dp2px(14), ConvertUtils.dp2px(14), 0);
                        etCompany.setLayoutParams(mar);
                    }

                    dataList.clear();
                    adapter.setmSearchKey("");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An empty field shows its hint as a toast and changes nothing.
                if (StringUtils.isEmpty(etCompany.getText().toString())) {
                    showMessage(etCompany.getHint().toString());
                    return;
                } else {
                    // Greys out and disables the action, shows the tip row and pulls the field up
                    // to a 4dp top margin; clearing the field is what turns the action back on.
                    toolbarMoreTitle.setTextColor(Color.parseColor("#666666"));
                    toolbarMoreTitle.setClickable(false);
                    rlTip.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams mar = (ViewGroup.MarginLayoutParams) etCompany.getLayoutParams();
                    mar.setMargins(ConvertUtils.dp2px(14), ConvertUtils.dp2px(4), ConvertUtils.dp2px(14), 0);
                    etCompany.setLayoutParams(mar);
                }
            }
        });


        tvCustomCompanyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showCustomCompanyDialog();
            }
        });

    }


    CustomDialog mCustomDialog;

    /**
     * Built lazily on first use and reused afterwards, so reopening the dialog shows whatever text
     * was left in it.
     */
    public void showCustomCompanyDialog() {
        if (mCustomDialog == null) {
            View view;
            view = View.inflate(mContext, R.layout.view_custom_company_name, null);
            // This et_company belongs to the dialog's own inflated view and is separate from the
            // screen's etCompany.
            EditText etCompanyName = (EditText) view.findViewById(R.id.et_company);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_comfirm);
            mCustomDialog = new CustomDialog(mContext, view, R.style.Dialog);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }
                    // Reports this click to SensorsDataAutoTrackHelper for analytics.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tvConfirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (StringUtils.isEmpty(etCompanyName.getText().toString())) {
                        showMessage(etCompanyName.getHint().toString());
                        return;
                    }

                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }

                    // A custom name always returns with an empty address, whatever ItemPosition
                    // holds.
                    selecedValue(etCompanyName.getText().toString().trim(), "");
                }
            });
        }
        mCustomDialog.show();
    }


    /**
     * 选中数值并且关闭界面返回数值
     */
    public void selecedValue(final String companyName, final String companyAddress) {
        // Packs name, address and position into the result with RESULT_OK, then finishes, so this
        // is the screen's single exit that reports a choice.
        Intent intent = new Intent();
        intent.putExtra("CompanyName", companyName);
        intent.putExtra("CompanyAddress", companyAddress);
        // Echoes the caller's ItemPosition, or -1 when none was passed.
        intent.putExtra("ItemPosition", mItemPosition);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public MainPresenter obtainPresenter() {
        // No presenter is supplied; both requests on this screen go straight through
        // AppRepository.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending search and any in-flight request, so no callback touches the views
        // or the list after the activity is destroyed.
        mSearchHandler.removeCallbacksAndMessages(null);
        if (autoTextDisposable != null && !autoTextDisposable.isDisposed()) {
            autoTextDisposable.dispose();
        }
        super.onDestroy();
    }
}
