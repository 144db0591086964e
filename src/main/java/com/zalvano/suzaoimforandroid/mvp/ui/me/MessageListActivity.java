package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SysMessageAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists system messages page by page with pull-to-refresh and load-more, and shows the unread
 * count in the toolbar.
 */
public class MessageListActivity extends BaseActivity<MainPresenter> implements IView {

    TextView tvToolbarTitle;

    RecyclerView rvList;
    SmartRefreshLayout refreshLayout;
    TextView tvMessageClear;
    RelativeLayout rlMessageCount;

    /**
     * Number of pages loaded so far; requests ask for pageIndex + 1, so the first request is for
     * page 1.
     */
    private int pageIndex = 0;

    SysMessageAdapter mAdapter;
    List<SysMessageData> dataList = new ArrayList<>();

    MMKV mmkv;
    AppRepository appRepository;
    int unReadCount = 0;

    /**
     * A count above zero appears in the title and shows the count bar, e.g. 3 gives "消息(3)"; zero
     * or below hides the bar.
     */
    public void setMSGTitle() {
        if (unReadCount > 0) {
            tvToolbarTitle.setText("消息(" + unReadCount + ")");
            rlMessageCount.setVisibility(View.VISIBLE);
        } else {
            tvToolbarTitle.setText("消息");
            rlMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The same store id and keys are read and written by other screens.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        // Shows the last stored count at once, until getList(true) replaces it with the server
        // value.
        unReadCount = mmkv.decodeInt("MMKV_MESSAGE_COUNT",0);

        setMSGTitle();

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


        mAdapter = new SysMessageAdapter(MessageListActivity.this,dataList);

        View emptyView = View.inflate(this, R.layout.view_empty_message, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);

        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SysMessageData data = (SysMessageData) adapter.getItem(position);
                Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
                intent.putExtra("id",data.getId());
                startActivity(intent);
            }
        });

        tvMessageClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // autoRefresh fires onRefresh, so getList(true) reloads both the unread count and
                // the first page after clearing.
                appRepository.clearUnreadMessage()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> refreshLayout.autoRefresh(), e -> ResponseErrorListenerImpl.showError(mContext, e));
            }
        });
    }



    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_list;
    }

    /**
     * Runs on every return to this screen, including the first load, so the list restarts from
     * page 1 each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList(true);
    }

    /**
     * init true refreshes the unread count and restarts from page 1; false appends the next page.
     */
    public void getList(boolean init) {

        if (init) {
            appRepository.getMyMember()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {

                        int count = data.getUnread_msg();
                        int fb_count = mmkv.decodeInt("MMKV_FBMESSAGE_COUNT",0);

                        mmkv.encode("MMKV_MESSAGE_COUNT",count);

                        // The stored total is feedback count plus message count, e.g. 2 + 5 stores
                        // 7; the event tells listeners to re-read it.
                        mmkv.encode("MMKV_MESSAGE_TOTAL",fb_count + count);
                        EventBus.getDefault().post(new MMessageEvent("MESSAGE_UNREAD"));

                        unReadCount = count;
                        setMSGTitle();

                    }, e -> {
                        ResponseErrorListenerImpl.showError(mContext, e);
                    });
            // The reset happens after the count request starts but before the list request below,
            // so that request asks for page 1. The two requests are not ordered against each
            // other.
            pageIndex = 0;
        }
        appRepository.getMessageList(pageIndex + 1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // One callback serves both refresh and load-more and also runs on error,
                        // so only the active indicator is finished.
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }
                        if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new Observer<ApiPageResp<SysMessageData>>() {

                    @Override
                    public void onNext(ApiPageResp<SysMessageData> resp) {
                        // An empty or null page leaves dataList and pageIndex unchanged, so the
                        // next load-more asks for the same page again.
                        if (resp.getPages().getItems() != null && resp.getPages().getItems().size() > 0) {
                            // Old items are cleared only after the first page arrives, so they
                            // stay visible during a refresh.
                            if (init) dataList.clear();
                            dataList.addAll(resp.getPages().getItems());
                            mAdapter.notifyDataSetChanged();
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResponseErrorListenerImpl.showError(mContext, e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

}
