/*
 * Shows a paged, pull-to-refresh list of news messages and lets the user open one or mark all of
 * them read. initData wires up the refresh layout, the adapter, item clicks, the confirm dialog
 * and the notification banner, then asks for the first page through getList. The presenter replies
 * through handleMessage, which clears or extends mDataList, the list handed to the adapter.
 * pageNum and mMaxId carry paging state from one getList call to the next, and getList(true)
 * resets them before a refresh.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.NewsListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.NotificationUtil;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NewsListActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_message_unread_all)
    LinearLayout rlMessageUnreadAll;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_message_push)
    LinearLayout llMessagePush;
    @BindView(R.id.tv_message_push_set)
    TextView tvMessagePushSet;
    @BindView(R.id.iv_message_push_close)
    ImageView ivMessagePushClose;
    /**
     * Handed to the adapter at construction; handleMessage clears and fills it, then calls
     * notifyDataSetChanged so the adapter redraws.
     */
    List<NewsBean> mDataList = new ArrayList<>();
    NewsListAdapter mAdapter;

    MMKV mmkv;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_news_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Opens the MMKV store named SP_ALTEVAN_DATA in multi-process mode, so other processes of
        // the app can read and write the same store.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        setTitle("消息");
        // Pull-down refresh restarts from the first page; pull-up load more asks for the next page
        // using the current paging state.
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
        mAdapter = new NewsListAdapter(NewsListActivity.this, mDataList);
        // The empty view is set to fill the whole list area and is shown by the adapter while
        // mDataList has no rows.
        View empty = View.inflate(this, R.layout.view_empty_message, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(empty);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is marked read in memory before the details open, so it shows as read on
                // return without a reload; notifyDataSetChanged below redraws it.
                NewsBean itemData = (NewsBean) adapter.getItem(position);
                itemData.setHas_read(1);
                //前往详情页
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // The detail screen receives only the news id, under the key "id".
                intent.putExtra("id", itemData.getId());
                startActivity(intent);
                mAdapter.notifyDataSetChanged();
            }
        });
        rlMessageUnreadAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The dialog is built on the first tap and reused after that, so its texts and
                // listeners are set only once.
                if (dialogView == null) {
                    View view = View.inflate(mContext, R.layout.dialog_confirm, null);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvMessage = view.findViewById(R.id.tv_message);
                    TextView tvLink1 = view.findViewById(R.id.tv_cancel);
                    TextView tvLink2 = view.findViewById(R.id.tv_confirm);
                    tvTitle.setText("清除未读消息");
                    tvMessage.setText("确定要清除所有未读消息吗？");
                    tvLink1.setText("取消");
                    tvLink2.setText("确定");
                    dialogView = new CustomDialog(mContext, view, R.style.Dialog);
                    // Not cancelable, so it closes only through one of its two buttons.
                    dialogView.setCancelable(false);
                    tvLink1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogView.dismiss();
                        }
                    });
                    tvLink2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogView.dismiss();
                            // The presenter's reply arrives as what 505 in handleMessage, which
                            // marks every loaded row read.
                            mPresenter.cleanUnreadNews(Message.obtain(NewsListActivity.this));
                        }
                    });
                }
                dialogView.show();
            }
        });
        // Hides the banner only until the next onResume, which decides its visibility again.
        ivMessagePushClose.setOnClickListener(v -> {
            llMessagePush.setVisibility(View.GONE);
        });
        tvMessagePushSet.setOnClickListener(v -> {
            // When the user returns, onResume checks again and hides the banner if notifications
            // are now enabled.
            NotificationUtil.gotoSet(NewsListActivity.this);
        });
        // The first load runs as a refresh, which resets paging.
        getList(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that the banner reflects any change the user made while away.
        if (NotificationUtil.isNotificationEnabled(this)) {
            llMessagePush.setVisibility(View.GONE);
        } else {
            llMessagePush.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Number of non-empty pages loaded so far; requests ask for pageNum + 1, so the first request
     * is for page 1.
     */
    int pageNum = 0;
    /**
     * Id of the first row of the latest non-empty page, sent with each request; it is 0 on a fresh
     * load.
     */
    int mMaxId = 0;

    /**
     * isInit true resets paging and turns load more back on after an empty page turned it off.
     * Example: after two pages pageNum is 2, so load more requests page 3 with the last mMaxId,
     * while a refresh requests page 1 with mMaxId 0.
     */
    public void getList(boolean isInit) {
        if (isInit) {
            mMaxId = 0;
            refreshLayout.setEnableLoadMore(true);
            pageNum = 0;
        }
        mPresenter.getNewsList(Message.obtain(NewsListActivity.this), isInit, 5, pageNum + 1, 15, mMaxId);
    }


    /**
     * Ends whichever refresh or load-more animation is running; the null check covers calls that
     * arrive after unbind has cleared the views.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
            if (refreshLayout.isLoading())
                refreshLayout.finishLoadMore();
        }
    }

    /**
     * Confirm dialog for clearing unread messages, created on the first tap.
     */
    CustomDialog dialogView;

    public void setMSGTitle() {

    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 504: news list loaded, 505: unread news cleared
        if (message.what == 504) {
            // The presenter sends the page as a Serializable list under "NewsBean" and the refresh
            // flag under "Init".
            List<NewsBean> data = (List<NewsBean>) message.getData().getSerializable("NewsBean");
            boolean isInit = message.getData().getBoolean("Init");
            // A refresh replaces the rows; a load more appends to them.
            if (isInit) {
                mDataList.clear();
            }
            // A null or empty page turns off load more until the next refresh. A non-empty page
            // advances pageNum and takes mMaxId from its first row.
            if (!ObjectUtils.isEmpty(data)) {
                mMaxId = data.get(0).getId();
                mDataList.addAll(data);
                pageNum++;
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            mAdapter.notifyDataSetChanged();
        } else if (message.what == 505) {
            // Only loaded rows are marked; with an empty list nothing is redrawn.
            if (mDataList != null && mDataList.size() > 0) {
                for (NewsBean newsBean : mDataList) {
                    newsBean.setHas_read(1);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
