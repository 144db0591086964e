/*
 * Lets the user pick up to six industries from a list fetched from the server, filter it by search
 * text, and return the chosen names to the caller. initData seeds the picks from the launching
 * intent and starts the fetch, whose result goes through setBindDate into the adapter. Each
 * keystroke in the search box calls setBindDate again. Item taps toggle a row and keep
 * mSelectItems in step. Confirm returns mSelectItems under SelectItems with RESULT_OK, while
 * cancel just finishes.
 */
package com.zalvano.suzaoimforandroid.ui.activity.me;

import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.StatusBarUtil;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业
 */
public class IndustrySelectorActivity extends BaseActivity {

    EditText etSearch;
    RecyclerView rvList;
    TextView tvCancel;
    TextView tvConfirm;

    /**
     * Full list of industry names from the server, replaced rather than appended on each
     * successful fetch.
     */
    List<String> industryList = new ArrayList<>();
    /**
     * Rows currently shown, rebuilt by setBindDate with fresh MenuItemData objects each time.
     */
    List<MenuItemData> dataList = new ArrayList<>();

    IndustrySelectorAdapter mAdapter;

    /**
     * Picked names, at most six. This list outlives filtering, and that is how check marks survive
     * a new search.
     */
    List<String> mSelectItems = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_industry_selector;
    }

    @Override
    public void initView() {
        super.initView();
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Refilters on every change; until the fetch returns, industryList is empty, so
                // the list stays empty.
                setBindDate(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mAdapter = new IndustrySelectorAdapter(R.layout.item_industry, dataList);
        rvList.setLayoutManager(new FlowLayoutManager());
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MenuItemData data = (MenuItemData) baseQuickAdapter.getItem(i);
                // The limit applies only to adding: with six picked, tapping an unchecked row
                // shows a toast and changes nothing, while tapping a checked row still unchecks
                // it.
                if (!data.isChecked() && mSelectItems.size() >= 6) {
                    UIUtils.showToast("最多选择6个行业");
                    return;
                }
                data.setChecked(!data.isChecked());

                if (data.isChecked()) {
                    mSelectItems.add(data.getName());
                } else {
                    // remove drops the first entry equal to the name, comparing case-sensitively.
                    mSelectItems.remove(data.getName());
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Confirm needs at least one pick; the list is cast to Serializable so it can be
                // put in the result intent.
                if (mSelectItems.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("SelectItems", (Serializable) mSelectItems);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UIUtils.showToast("请选择您的行业，最多选6个行业");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The caller's earlier picks, if present, replace the empty list so those rows show as
        // checked; the cast is unchecked.
        List<String> selectItems = (List<String>) getIntent().getSerializableExtra("SelectItems");
        if (selectItems != null) {
            mSelectItems = selectItems;
        }
        // The request runs on the io scheduler and its result is handled on the main thread. There
        // the list is refilled and shown unfiltered, even if the search box already has text. On
        // error, only a toast appears.
        ApiRetrofit.getInstance().getMemberIndustry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiDataResp -> {
                    industryList.clear();
                    industryList.addAll(apiDataResp.getData());
                    setBindDate("");
                }, throwable -> UIUtils.showToast("获取行业列表失败"));
    }

    /**
     * Keeps every name when str is null or empty, otherwise only names containing str,
     * case-sensitively. For example, with industryList [Auto, Auto Parts, Home] and str Auto, two
     * rows are made. A row is checked when its name matches any picked name, ignoring case.
     */
    public void setBindDate(String str) {
        dataList.clear();
        if (industryList.size() > 0) {
            for (int i = 0; i < industryList.size(); i++) {
                if (StringUtils.isNullOrEmpty(str) || industryList.get(i).contains(str)) {
                    MenuItemData data = new MenuItemData();
                    data.setName(industryList.get(i));

                    if (mSelectItems.size() > 0) {
                        for (int j = 0; j < mSelectItems.size(); j++) {
                            if (mSelectItems.get(j).equalsIgnoreCase(industryList.get(i))) {
                                data.setChecked(true);
                            }
                        }
                    }
                    dataList.add(data);
                }
            }
        }
        // dataList is the same list the adapter was built with; passing it again makes the adapter
        // refresh.
        mAdapter.setNewData(dataList);
    }
}
