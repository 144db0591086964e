/*
 * Shows the user's feedback entries in a list and reloads them from the server through
 * AppRepository. initData sets up the toolbar action and the empty-state text, both of which open
 * FeedBankActivity, and an item click that opens FeedbackReplyActivity with the tapped
 * FeedbackData. getList runs on every onResume and on each pull-to-refresh; it replaces the list
 * contents with the server's items, saves the last reply time to MMKV storage and ends the refresh
 * animation. Subscriptions live in mDisposables, which onDestroy clears.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.FeedbackListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedbackReplyActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class FeedbackListActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;

    AppRepository appRepository;

    /**
     * The same list instance is handed to the adapter; getList changes it in place and hands it
     * over again.
     */
    List<FeedbackData> mDataList = new ArrayList<>();
    FeedbackListAdapter mAdapter;
    /**
     * Multi-process key-value store opened under "SP_ALTEVAN_DATA"; here it is only written, under
     * "Feedback_reply_at".
     */
    MMKV mmkv;
    CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("反馈");
        setTitle("反馈信息");
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(FeedBankActivity.class);
            }
        });

        mAdapter = new FeedbackListAdapter(mContext, mDataList);

        // The adapter shows this view when the list has no items; its text opens the same submit
        // screen as the toolbar action.
        View mEmptyView = View.inflate(mContext, R.layout.view_feedback_list_empty, null);
        TextView tvEmptyData = mEmptyView.findViewById(R.id.tv_empty_data);
        tvEmptyData.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(FeedBankActivity.class);
            }
        });
        mAdapter.setEmptyView(mEmptyView);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, FeedbackReplyActivity.class);
                // The tapped item is cast to FeedbackData and passed whole as the "FeedbackData"
                // extra.
                intent.putExtra("FeedbackData", (FeedbackData) adapter.getItem(position));
                mContext.startActivity(intent);
            }
        });

        // Only pull-down refresh is offered, and getList always sends the same arguments (1, 1),
        // so every load repeats the same request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here covers both the first display and each return from another screen, so
        // entries added elsewhere show up without a manual refresh.
        getList();
    }

    public void getList() {
        mDisposables.add(appRepository.getFeedbackList(1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }).subscribe(new Consumer<ApiPageResp<FeedbackData>>() {
            @Override
            public void accept(ApiPageResp<FeedbackData> feedbackDataApiResp) throws Exception {
                // The reply time is stored only when present, so a null keeps the previously saved
                // value.
                if (feedbackDataApiResp.getPageData().getLast_reply_at() != null) {
                    mmkv.encode("Feedback_reply_at", feedbackDataApiResp.getPageData().getLast_reply_at());
                }
                // Clearing first makes the result replace the old items; an empty result leaves
                // the list empty and the empty view shows.
                mDataList.clear();
                if (feedbackDataApiResp.getPageData().getItems().size() > 0) {
                    mDataList.addAll(feedbackDataApiResp.getPageData().getItems());
                }
                mAdapter.setNewInstance(mDataList);
                mAdapter.notifyDataSetChanged();
            }
        }, throwable -> {
            // On error the old items stay on screen and only the message is shown.
            showMessage(throwable.getMessage());
        }));
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // clear cancels any pending load while leaving the composite usable, unlike dispose.
        mDisposables.clear();
        super.onDestroy();
    }


    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }


    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }
}
