/*
 * Screen that pages through enterprises attached to one answer and offers a bottom-sheet form for
 * registering an enterprise. Refresh and load-more requests go to AIChatPresenter, and the results
 * come back through handleMessage, where code 810 rebuilds or extends the list and moves the page
 * counter. The form depends on an enterprise type list: showRegEnterpriseDialog requests it when
 * it is empty, code 806 stores it and calls showRegEnterpriseDialog again, and only that second
 * pass builds and shows the dialog. Submitting the form calls regEnterprise, and code 805 closes
 * the dialog.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.AiChatMessageEnterpriseItemAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseTypeListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AIChatEnterpriseMoreActivity extends BaseActivity<AIChatPresenter> implements IAIChatView {

    LinearLayout rlAichatMessageRegEnterprise;
    RecyclerView rvList;
    SmartRefreshLayout refreshLayout;

    View topTipView;
    public int mAnsId = 0;//答案ID

    /**
     * Adapter built over mDataList; handleMessage changes that list and then calls
     * notifyDataSetChanged to redraw.
     */
    AiChatMessageEnterpriseItemAdapter mAdapter;
    List<EnterpriseData> mDataList = new ArrayList<>();
    View mNoMoreView;
    /**
     * Number of pages received since the last refresh. A reply with Init set resets it to 0, and
     * every 810 reply then adds one, even an empty page.
     */
    int mPageNum = 0;

    BottomSheetDialog mRegEnterpriseDialog;
    /**
     * Kept as a field because onActivityResult writes the company picked on the other screen into
     * it.
     */
    TextView etRECompany;

    EnterpriseTypeListAdapter mEnterpriseTypeListAdapter;
    /**
     * Null until a code-806 reply fills it. Selection is kept through each item's default flag,
     * which the dialog treats as single choice.
     */
    List<EnterpriseTypeData> mEnterpriseTypeList;

    @Override
    public void initData(Bundle savedInstanceState) {

        setTitle("返回");
        // Without a positive answer id there is nothing to load, so the screen closes before any
        // view setup.
        mAnsId = getIntent().getIntExtra("AnsId", 0);

        if (mAnsId <= 0) {
            finish();
            return;
        }

        // The register row shows only when Utils.isHasEnterpriseReg() is true. Its click opens
        // EnterpriseCreateOrderActivity, not the bottom-sheet dialog below.
        if (Utils.isHasEnterpriseReg()) {
            rlAichatMessageRegEnterprise.setVisibility(View.VISIBLE);
        } else {
            rlAichatMessageRegEnterprise.setVisibility(View.GONE);
        }
        rlAichatMessageRegEnterprise.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                jumpToActivity(EnterpriseCreateOrderActivity.class);
            }
        });

        mAdapter = new AiChatMessageEnterpriseItemAdapter(mContext, mDataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        // Footer meaning no more data, 60dp high and full width. handleMessage adds it once a page
        // comes back short or empty.
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(60)));

        // Header tip view. Each refresh reply removes and re-adds it, so it appears once, above
        // the list.
        topTipView = View.inflate(mContext, R.layout.view_aichat_enterprise_more_top_tip, null);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                EnterpriseData data = (EnterpriseData) adapter.getItem(position);
                Intent it = new Intent(mContext, AIChatEnterpriseListActivity.class);
                it.putExtra("AnsId", mAnsId);
                it.putExtra("Title", data.getCompanyName());
                it.putExtra("Eid", data.getId());
                it.putExtra("Cid", data.getCid());
                it.putExtra("Mid", data.getMid());
                it.putExtra("Type", data.getType());
                ArtUtils.startActivity(it);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });
        // Fires onRefresh, which calls getList(true), so the first page is fetched as soon as the
        // screen opens.
        refreshLayout.autoRefresh();
    }

    /**
     * With init true, load-more is switched back on, since a short earlier page may have turned it
     * off. Each request asks for 15 rows, the size handleMessage compares against. Example: once
     * the first reply is handled, mPageNum is 1, so the next load-more asks for page 2.
     */
    public void getList(boolean init) {
        if (init) {
            refreshLayout.setEnableLoadMore(true);
        }
        // A refresh asks for page 1; mPageNum is reset only once it arrives.
        mPresenter.getMoreEnterpriseList(Message.obtain(this), init, mAnsId, init ? 1 : mPageNum + 1, 15);
    }

    /**
     * The first call with no type list only fetches it. The dialog is built once, on the first
     * call that has types, and cached in mRegEnterpriseDialog, so later calls just show it again
     * with the views and input kept from last time.
     */
    public void showRegEnterpriseDialog() {
        if (ObjectUtils.isEmpty(mEnterpriseTypeList)) {
            mPresenter.getEnterpriseTypeList(Message.obtain(this));
        } else {
            if (mRegEnterpriseDialog == null) {

                View dialogView = View.inflate(mContext, R.layout.dialog_reg_enterprise, null);

                ImageView ivClose = dialogView.findViewById(R.id.iv_close);
                EditText etREName = dialogView.findViewById(R.id.et_name);
                EditText etREMobile = dialogView.findViewById(R.id.et_mobile);
                etRECompany = dialogView.findViewById(R.id.et_company);
                EditText etMfrs = dialogView.findViewById(R.id.et_mfrs);
                TextView tvConfirm = dialogView.findViewById(R.id.tv_comfirm);
                RecyclerView rvEnterpriseType = dialogView.findViewById(R.id.rv_enterprise_type);

                mEnterpriseTypeListAdapter = new EnterpriseTypeListAdapter(mContext, mEnterpriseTypeList);
                rvEnterpriseType.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvEnterpriseType.setAdapter(mEnterpriseTypeListAdapter);
                mEnterpriseTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Clears the flag on every type before setting the tapped one, so only one
                        // type stays selected. The extra field is shown only when that type's
                        // hasExtra is 1, and its hint is the type's plain text, or empty.
                        for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                            mEnterpriseTypeList.get(i).setDefault(false);
                        }
                        mEnterpriseTypeList.get(position).setDefault(true);

                        etMfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(position).getPlainText())?"":mEnterpriseTypeList.get(position).getPlainText());
                        if (mEnterpriseTypeList.get(position).getHasExtra() == 1) {
                            etMfrs.setVisibility(View.VISIBLE);
                        } else {
                            etMfrs.setVisibility(View.GONE);

                        }

                        mEnterpriseTypeListAdapter.notifyDataSetChanged();
                    }
                });

                // Sets the extra field's first state from the first type flagged as default. If
                // none is flagged, the field keeps the look it has in the layout.
                if (mEnterpriseTypeList != null && mEnterpriseTypeList.size() > 0) {
                    for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                        if (mEnterpriseTypeList.get(i).isDefault()) {
                            etMfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(i).getPlainText())?"":mEnterpriseTypeList.get(i).getPlainText());
                            if (mEnterpriseTypeList.get(i).getHasExtra() == 1) {
                                etMfrs.setVisibility(View.VISIBLE);
                            } else {
                                etMfrs.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }


                // Height fills the screen minus the status and navigation bars. Back and outside
                // taps cannot close the sheet, so only the close icon or a successful registration
                // dismisses it.
                int dialogH = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight();
                mRegEnterpriseDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, dialogH
                );
                mRegEnterpriseDialog.setCancelable(false);
                mRegEnterpriseDialog.setCanceledOnTouchOutside(false);
                mRegEnterpriseDialog.setContentView(dialogView);
                // Resize mode lets the sheet shrink above the keyboard so the lower fields and the
                // confirm button stay reachable.
                mRegEnterpriseDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                dialogView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Any touch-down on the sheet hides the keyboard, using the focused
                        // EditText's window token when there is one and the sheet's own token
                        // otherwise. Returning false lets the touch carry on to the views.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {//点击事件
                            View v2 = dialogView.findFocus();//当前获得焦点的控件，可能为null
                            if (v2 != null && v2 instanceof EditText) {//焦点不在输入框时不能强制转换
                                EditText edittext = (EditText) v2;
                                if (edittext.isFocusable()) {
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                                }
                            } else {
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                            }
                        }

                        return false;
                    }
                });

                ivClose.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        if (mRegEnterpriseDialog != null) {
                            mRegEnterpriseDialog.dismiss();
                        }
                    }
                });
                etRECompany.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        Intent it = new Intent(mContext, CompanyAutoComplateActivity.class);
                        it.putExtra("CompanyName", etRECompany.getText().toString().trim());
                        // The reply, under request code 169, comes back in onActivityResult, which
                        // puts the chosen name into this field.
                        startActivityForResult(it, 169);
                    }
                });

                tvConfirm.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        // Name and mobile are required, and each field's hint text serves as the
                        // warning message. Company and the extra field may be empty.
                        if (StringUtils.isEmpty(etREName.getText().toString())) {
                            showMessage(etREName.getHint().toString());
                            return;
                        }
                        if (StringUtils.isEmpty(etREMobile.getText().toString())) {
                            showMessage(etREMobile.getHint().toString());
                            return;
                        }
                        String businessName = "";
                        // The selected type's name is sent as the business name; with no type
                        // selected an empty string is sent.
                        for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                            if (mEnterpriseTypeList.get(i).isDefault()) {
                                businessName = mEnterpriseTypeList.get(i).getTypeName();
                                break;
                            }
                        }

                        mPresenter.regEnterprise(Message.obtain(AIChatEnterpriseMoreActivity.this),
                                etREName.getText().toString().trim(),
                                etRECompany.getText().toString().trim(),
                                etREMobile.getText().toString().trim(),
                                0,
                                businessName,
                                etMfrs.getText().toString().trim());
                    }
                });
            }
            mRegEnterpriseDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        BaseActivity mContext = (BaseActivity) this.mContext;
        // Only a successful result for request 169 is handled. The text is set only while the
        // dialog exists, because etRECompany is assigned when the dialog is built.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 169:
                    //公司列表选择后刷新
                    if (mRegEnterpriseDialog != null) {
                        String CompanyName = data.getStringExtra("CompanyName");
                        etRECompany.setText(CompanyName);
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public AIChatPresenter obtainPresenter() {
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Ends whichever of refresh or load-more is running, so the same call fits both kinds of
     * request. The null check covers calls that arrive after the views are gone.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showCLoading(String msg) {
        showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aichat_enterprise_more;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Registration succeeded, so the form closes. The cached dialog keeps its entered text
            // for the next time it opens.
            case 805:
                if (mRegEnterpriseDialog != null) {
                    mRegEnterpriseDialog.dismiss();
                }
                break;
            case 806:
                // An empty type list leaves mEnterpriseTypeList as it was, so the dialog does not
                // open and the next tap requests the list again.
                List<EnterpriseTypeData> typeList = (List<EnterpriseTypeData>) message.getData().getSerializable("EnterpriseTypeData");
                if (!ObjectUtils.isEmpty(typeList)) {
                    mEnterpriseTypeList = new ArrayList<>();
                    mEnterpriseTypeList.addAll(typeList);

                    // Now that types are stored, this second call builds and shows the dialog.
                    showRegEnterpriseDialog();
                }
                break;
            case 810:
                List<EnterpriseData> list = (List<EnterpriseData>) message.getData().getSerializable("EnterpriseData");
                boolean b_init = message.getData().getBoolean("Init");

                // A refresh reply replaces everything: the header is added back, the footer and
                // old rows are removed, and paging restarts from 0.
                if (b_init) {
                    if (topTipView != null) {
                        mAdapter.removeAllHeaderView();
                        mAdapter.addHeaderView(topTipView);
                    }
                    mAdapter.removeAllFooterView();
                    mDataList.clear();
                    mPageNum = 0;
                }

                if (!ObjectUtils.isEmpty(list)) {

                    // A page with fewer than 15 rows is the last one: load-more is switched off
                    // and the no-more footer is shown. Example: a refresh returns 15 rows, so
                    // mPageNum becomes 1 and load-more stays on; page 2 returns 7, so load-more
                    // turns off and mPageNum becomes 2.
                    if (list.size() < 15) {
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mAdapter.removeAllFooterView();
                            mAdapter.addFooterView(mNoMoreView);
                        }
                    }
                    mDataList.addAll(list);
                } else {
                    // An empty or missing page also ends paging, but mPageNum is still increased
                    // below.
                    refreshLayout.setEnableLoadMore(false);
                    if (mNoMoreView != null) {
                        mAdapter.removeAllFooterView();
                        mAdapter.addFooterView(mNoMoreView);
                    }
                }
                mPageNum++;
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
