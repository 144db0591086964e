/*
 * Shows the user's feedback history in a pull-to-refresh list and lets them open a new feedback
 * form. The presenter does the loading. This activity only exposes the list, the refresh layout
 * and the empty-state views through the view-interface getters, and forwards refresh events to
 * mPresenter.loadData. initView wires the refresh delegate and calls setAdapter before initData
 * starts the first refresh, and that refresh starts only when checkLogin passes. Loading more is
 * always refused, so every refresh reloads the whole list.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.FeedbackListPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFeedbackListView;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.recyclerview.LQRRecyclerView;

/**
 * 反馈列表
 */
public class FeedbackListActivity extends BaseActivity<IFeedbackListView, FeedbackListPresenter> implements IFeedbackListView, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.rv_feedback)
    LQRRecyclerView rvFeedback;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.rl_empty_data)
    RelativeLayout rlEmptyData;
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;

    @Override
    protected FeedbackListPresenter createPresenter() {
        // The presenter gets this activity as its view and reaches the widgets through the getters
        // below.
        return new FeedbackListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public LQRRecyclerView getRvFeedback() {
        return rvFeedback;
    }

    @Override
    public BGARefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RelativeLayout getRlEmptyData() {
        return rlEmptyData;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.my_fankui_list));
        btnToolbarSend.setText(UIUtils.getString(R.string.my_fankui));
        btnToolbarSend.setVisibility(View.VISIBLE);
        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                {
                    // Opens FeedBankActivity to write a new entry; tapping the empty-state text
                    // does the same.
                    Intent intent = new Intent(FeedbackListActivity.this, FeedBankActivity.class);
                    jumpToActivity(intent);
                }
            }
        });
        initRefreshLayout();
        // The adapter is set after the refresh layout is wired and before initData triggers
        // loading.
        mPresenter.setAdapter();
        tvEmptyData.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(FeedbackListActivity.this, FeedBankActivity.class);
                jumpToActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // When the check fails, no refresh starts and the list stays unloaded.
        if (checkLogin()) {
            refreshLayout.beginRefreshing();
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder moments = new BGANormalRefreshViewHolder(this, true);

        // All three hint texts are empty, so the header shows no text while pulling, releasing or
        // refreshing.
        moments.setRefreshingText("");
        // 设置下拉刷新提示文本
        moments.setPullDownRefreshText("");
        // 设置释放刷新时刷新控件的提示文本
        moments.setReleaseRefreshText("");
        refreshLayout.setRefreshViewHolder(moments);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to the layout set up by super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every pull, including the one started from initData, reloads the list through the
        // presenter.
        mPresenter.loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout out of load-more state, so the list is never paged.
        return false;
    }
}
