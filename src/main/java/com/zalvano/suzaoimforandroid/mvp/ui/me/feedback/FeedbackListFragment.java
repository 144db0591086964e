/*
 * Shows feedback entries as a paged, pull-to-refresh list loaded through
 * AppRepository.getFeedbackList. initData wires the views and listeners and starts the first load;
 * getList fetches one page on an IO thread and, back on the main thread, replaces or extends
 * mDataList, advances the page counter and turns load-more and the end footer on or off. The
 * fragment talks to other screens through EventBus: it posts a create request and the unread
 * count, and it listens for FeedbackReadState events from FeedbackReplyActivity so it can mark an
 * item as read in place. The last reply time from each response is saved to MMKV.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.FeedbackListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackReadStateResp;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class FeedbackListFragment extends BaseFragment<MainPresenter> implements IView {

    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    FeedbackListAdapter mAdapter;
    /**
     * The list the adapter shows. It is changed in place: cleared on refresh and appended to on
     * load-more, then handed back to the adapter.
     */
    List<FeedbackData> mDataList = new ArrayList<>();
    AppRepository appRepository;
    MMKV mmkv;

    /**
     * The number of pages loaded so far. Requests ask for page + 1, so the first request after a
     * refresh asks for page 1.
     */
    int page = 0;
    /**
     * The page size. It is also the limit for spotting the last page: a page with fewer items than
     * this ends paging.
     */
    int size = 15;

    public static FeedbackListFragment newInstance() {
        FeedbackListFragment fragment = new FeedbackListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The same multi-process MMKV store that FeedbackReplyActivity reads. The list writes the
        // last reply time into it.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // Created in onCreate so that getList has a repository by the time initData calls it.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feedback_list, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        tvCreate.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The fragment does not open a create screen itself. Whoever subscribes to the
                // "FeedbackCreate" flag handles it.
                EventBus.getDefault().post(new MessageEvent<String>("FeedbackCreate"));
            }
        });


        mAdapter = new FeedbackListAdapter(mContext, mDataList);
        View emptyView = View.inflate(mContext, R.layout.view_empty_message, null);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText("- 没有更多了 -");
        // The adapter shows this view only while mDataList is empty.
        mAdapter.setEmptyView(emptyView);

        //添加footer
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        // The footer is full width and 60dp tall. It is attached only once the last page has
        // arrived.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60));
        mNoMoreView.setLayoutParams(layoutParams);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, FeedbackReplyActivity.class);
                // FeedbackReplyActivity reads the item back with getSerializableExtra under this
                // same key, so the two key strings must match.
                intent.putExtra("FeedbackData", (FeedbackData) adapter.getItem(position));
                mContext.startActivity(intent);

            }
        });

        //刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }
        });

        // The first load counts as a refresh, so page starts at 0 and page 1 is requested.
        getList(true);

    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    View mNoMoreView;

    /**
     * Loads one page. isUpper true restarts from page 1 and replaces the list; false appends the
     * next page. The page counter and footer change only on success, so after an error the same
     * page is requested again.
     */
    public void getList(boolean isUpper) {
        if (isUpper) {
            // Reset before the request. Load-more is turned on so it can be used again after an
            // earlier last page turned it off.
            page = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        appRepository.getFeedbackList(page + 1, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success and error alike, so the refresh and load-more indicators
                    // stop either way.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(new Consumer<ApiPageResp<FeedbackData>>() {
                    @Override
                    public void accept(ApiPageResp<FeedbackData> resp) throws Exception {

                        // Saved only when present, so a null in the response keeps the earlier
                        // stored time.
                        if (resp.getPageData().getLast_reply_at() != null) {
                            mmkv.encode("Feedback_reply_at", resp.getPageData().getLast_reply_at());
                        }

                        // A refresh starts over; loading more appends to what is shown
                        if (isUpper) {
                            mDataList.clear();
                        }
                        // An empty page ends paging. On a refresh the list was just cleared, so
                        // the empty view shows; page is not advanced.
                        boolean haveNoData = ObjectUtils.isEmpty(resp.getPageData().getItems());
                        if (haveNoData) {
                            refreshLayout.setEnableLoadMore(false);
                            //footer
                            if (mNoMoreView != null) {
                                mAdapter.removeAllFooterView();
                                mAdapter.addFooterView(mNoMoreView);
                            }
                        } else {
                            boolean hasSuccess = !ObjectUtils.isEmpty(resp.getPageData().getItems());
                            // For example, with size 15, a load that returns 7 items is taken as
                            // the last page: 7 < 15 turns load-more off, shows the footer, appends
                            // the 7 items and moves page up by 1.
                            if (hasSuccess && resp.getPageData().getItems().size() < size) {
                                //没有更多
                                refreshLayout.setEnableLoadMore(false);
                                //footer
                                if (mNoMoreView != null) {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                                mDataList.addAll(resp.getPageData().getItems());
                                page++;
                            } else {
                                // A full page means more may follow. Load-more stays on and any
                                // old footer is removed, for example one left by an earlier last
                                // page before a refresh.
                                refreshLayout.setEnableLoadMore(true);
                                mAdapter.removeAllFooterView();
                                mDataList.addAll(resp.getPageData().getItems());
                                page++;
                            }
                        }


                        // Posted after every successful response, including an empty one, so
                        // listeners get the server's latest unread count.
                        EventBus.getDefault().post(new MessageEvent<Integer>("Feedback_UnReadCount", resp.getPageData().getUn_read_count()));


                        // The same mDataList object is passed back in, and the full notify redraws
                        // every row.
                        mAdapter.setNewInstance(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // On failure the list, page and load-more state are left as they were, and
                    // only the error text is shown.
                    showMessage(throwable.getMessage());
                });

    }

    /**
     * Runs on the main thread, queued behind pending main-thread work. It reacts only to
     * "FeedbackReadState"; any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {

        if (event.getFlag().equalsIgnoreCase("FeedbackReadState")) {
            FeedbackReadStateResp resp = (FeedbackReadStateResp) event.getObject();
            //更新读取状态
            if (!ObjectUtils.isEmpty(mDataList)) {
                for (int i = 0; i < mDataList.size(); i++) {
                    // Only the first item with a matching id is updated. The loop stops there, so
                    // a duplicate id further down keeps its old read state.
                    if (mDataList.get(i).getId() == resp.getId()) {
                        mDataList.get(i).setHas_read(resp.getHas_read());
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

}
