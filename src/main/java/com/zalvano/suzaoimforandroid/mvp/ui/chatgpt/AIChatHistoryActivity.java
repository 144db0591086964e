/*
 * Shows a paged, pull-to-refresh list of AI chat conversations and lets the user open one, delete
 * one, or delete all. initData builds the repository, adapter and listeners, then autoRefresh
 * triggers the first getList(true); later pages come from getList(false), with pageNum and the
 * load-more switch carrying paging state between calls. Opening a row posts an
 * "AIChat_Show_History" event with its id and closes the screen. Deletes go through the presenter.
 * A what-200 message in handleMessage, or an "AICHAT_CONV_DELETE" bus event, reloads from page 1.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatConvListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.SwipeItemLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIChatHistoryActivity extends BaseActivity<AIChatPresenter> implements IAIChatView {

    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Footer shown once paging reaches the end; initData builds it with a fixed 60dp height.
     */
    View mNoMoreView;
    /**
     * Delete confirmation dialog, created on the first showDelDialog call and reused afterwards.
     * tvDialogTitle and tvComfirm are its views, kept so later calls can update them.
     */
    CustomDialog delDialog;
    TextView tvDialogTitle, tvComfirm;

    List<AIChatConvData> mDataList = new ArrayList<>();
    AIChatConvListAdapter mAdapter;

    /**
     * Tracks whether refreshLayout allows load-more; getList sets it together with
     * setEnableLoadMore.
     */
    boolean mLoadmoreEnadble = true;
    /**
     * Count of pages already appended. A load-more requests pageNum + 1.
     */
    public int pageNum = 0;
    /**
     * Rows requested per page, and also the threshold: a page shorter than this is treated as the
     * last one.
     */
    public int pageSize = 15;

    AppRepository appRepository;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aichat_history;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must exist before autoRefresh at the end of this method triggers getList.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        setTitle("对话记录");
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setVisibility(View.GONE);
        toolbarMoreIv.setImageResource(R.mipmap.icon_aichat_del);
        // The adapter shares mDataList, so getList edits that list in place and then calls
        // notifyDataSetChanged. The empty view shows when the list has no rows.
        mAdapter = new AIChatConvListAdapter(mContext, mDataList);
        mAdapter.setEmptyView(R.layout.view_aichat_history_empty);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60f)));
        rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // Only ids registered here reach onItemChildClick. ll_item opens a conversation and
        // ll_item_del deletes it.
        mAdapter.addChildClickViewIds(R.id.ll_item, R.id.ll_item_del);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AIChatConvData entity = (AIChatConvData) adapter.getItem(position);
                SwipeItemLayout mSwipeItemLayout = (SwipeItemLayout) adapter.getViewByPosition(position, R.id.swipeItemLayout);
                if (view.getId() == R.id.ll_item) {
                    EventBus.getDefault().post(new MessageEvent<>("AIChat_Show_History", entity.getConvId()));
                    finish();
                } else if (view.getId() == R.id.ll_item_del) {
                    // Shuts the swiped row first, so it is closed whether the user confirms or
                    // cancels.
                    mSwipeItemLayout.close();
                    showDelDialog(entity.getConvId());
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }
        });

        toolbarMoreIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 0 means all conversations: showDelDialog picks the plural title for any convId
                // not above 0 and passes 0 on to removeConvId.
                showDelDialog(0);
            }
        });
        refreshLayout.autoRefresh();
    }

    public void showDelDialog(int convId) {
        // The dialog views and the close and cancel listeners are set up only on the first call;
        // later calls reuse them.
        if (delDialog == null) {
            View dialog = View.inflate(mContext, R.layout.dialog_aichat_del, null);
            tvDialogTitle = dialog.findViewById(R.id.tv_title);
            ImageView iv_close = dialog.findViewById(R.id.iv_close);
            tvComfirm = dialog.findViewById(R.id.tv_comfirm);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            delDialog = new CustomDialog(mContext, dialog, R.style.Dialog);

            iv_close.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                    }
                }
            });
            tv_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                    }
                }
            });
        }
        // Example: a row with convId 42 gets the single-record title, while the toolbar's 0 gets
        // the all-records title.
        if(convId>0){
            tvDialogTitle.setText("确定要删除此历史对话记录吗？");
        }else{
            tvDialogTitle.setText("确定要删除这些历史对话记录吗？");
        }
        // Replaced on every call so the confirm button deletes this call's convId, not the one
        // captured when the dialog was first built.
        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Message.obtain(this) makes this activity the target, and the dialog closes only
                // when handleMessage receives what 200.
                mPresenter.removeConvId(Message.obtain(AIChatHistoryActivity.this), convId);
            }
        });
        delDialog.show();
    }

    @SuppressLint("CheckResult")
    public void getList(boolean isUp) {
        // Reset before the request so a refresh after "no more data" can page again. pageNum is
        // reset only once the refresh succeeds.
        if (isUp) {
            mLoadmoreEnadble = true;
            refreshLayout.setEnableLoadMore(true);
            if (mNoMoreView != null) {
                mAdapter.removeAllFooterView();
            }
        }
        // A refresh always asks for page 1. Example of a load-more: with pageSize 15 and pageNum
        // 2, it asks for page 3 with 15 rows.
        appRepository.getConvByPage(isUp ? 1 : (pageNum + 1), pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs on the main thread after success or error and stops whichever
                        // indicator is running. The null check covers refreshLayout having been
                        // nulled by unbind.
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<ApiCorePagesResponse<AIChatConvData>>() {
                    @Override
                    public void accept(ApiCorePagesResponse<AIChatConvData> listApiCorePagesResponse) throws Exception {
                        // A non-success response changes nothing, so the rows, pageNum and footer
                        // stay as they were.
                        if (listApiCorePagesResponse.isSuccess()) {
                            if (isUp) {
                                pageNum = 0;
                                // Drops rows from earlier pages before the first page's rows are
                                // appended below.
                                mDataList.clear();
                            }
                            // An empty page ends paging: load-more is turned off, the footer is
                            // shown, nothing is appended and pageNum does not advance.
                            if (ObjectUtils.isEmpty(listApiCorePagesResponse.getData().getDataList())) {
                                mLoadmoreEnadble = false;
                                refreshLayout.setEnableLoadMore(false);
                                if (mNoMoreView != null) {
                                    // Removing first keeps a single footer even if this branch
                                    // runs again.
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                            } else if ((!ObjectUtils.isEmpty(listApiCorePagesResponse.getData().getDataList())) && (listApiCorePagesResponse.getData().getDataList().size() < pageSize)) {
                                mLoadmoreEnadble = false;
                                refreshLayout.setEnableLoadMore(false);
                                if (mNoMoreView != null) {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                                mDataList.addAll(listApiCorePagesResponse.getData().getDataList());
                            } else {
                                mLoadmoreEnadble = true;
                                refreshLayout.setEnableLoadMore(true);
                                mDataList.addAll(listApiCorePagesResponse.getData().getDataList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // pageNum counts only pages that returned rows. After a refresh that
                            // returns rows it becomes 1, so the next load-more asks for page 2.
                            if (!ObjectUtils.isEmpty(listApiCorePagesResponse.getData().getDataList())) {
                                pageNum++;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the rows already on screen.
                    }
                });
    }


    @Override
    public AIChatPresenter obtainPresenter() {
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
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
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            // Dismisses the delete dialog, if it was ever built, and reloads from page 1 so
            // deleted conversations disappear.
            case 200:
                if (delDialog != null) {
                    delDialog.dismiss();
                }
                getList(true);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        String eventTag = event.getFlag();
        if (eventTag.equalsIgnoreCase("AICHAT_CONV_DELETE")) {
            getList(true);
        }
    }
}
