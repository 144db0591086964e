/*
 * Shows a paged list of market search results for a keyword taken from the launching Intent, with
 * per-row favourite, call, re-search and detail actions, and video rows driven by a scroll helper.
 * getList is the single loader: initData, the retry button, pull-to-refresh, the refresh layout's
 * load-more and the scroll listener's prefetch all call it, and the isLoading flag lets only one
 * request run at a time while page counts the pages already appended to dataList, the list the
 * adapter displays. Tapping a row's detail area posts a PLASTIC_DETAIL event that this activity's
 * own subscriber receives and passes to checkvip, which asks the server whether the user may view
 * the item and then opens the detail screen, a pay dialog, a WeChat binding QR code or a limit
 * notice. When scrolling stops, every visible row is checked and may be logged as an enterprise
 * exposure.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.MainMarketListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 市场搜索更多
 */
public class MarketSearchMoreListActivity extends BaseActivity implements DefaultIView {

    @BindView(R.id.rl_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Footer shown once the server returns an empty or short page; it is created in initData with
     * a fixed 60dp height.
     */
    View mNoMoreView;
    /**
     * Set as the adapter's empty view only when a refresh fails with an unknown host or HTTP
     * error; its retry button reloads from the first page.
     */
    View networkUnavailableView;
    TextView tvRetry;
    /**
     * Receives scroll state and visible ranges from the list listener and is asked to play a video
     * after each load.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Current search keyword, sent with every request and shown as the title; the "seller" and
     * "grade" row buttons replace it and refresh the list.
     */
    String mKey = "";
    /**
     * These four filters are sent unchanged with every search request; nothing in this class
     * assigns them new values.
     */
    private String search_mid = "";
    private int search_cid = 0;
    private int search_iid = 0;
    private String search_enterperseId = "";
    /**
     * The same list instance is handed to the adapter, so each change here must be followed by a
     * notify call to show on screen.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    private MainMarketListAdapter mMarketListAdapter;
    /**
     * True while a search request is running; getList returns at once while it is set, so scroll
     * and load-more triggers cannot overlap.
     */
    boolean isLoading = false;
    /**
     * Set when the last page held fewer than PAGE_SIZE items; it blocks the scroll prefetch until
     * a full page arrives again.
     */
    boolean isNotLoadMore = false;
    /**
     * While true, the scroll listener stops forwarding visible ranges to the video helper.
     */
    boolean mFull = false;
    /**
     * Count of pages already appended; the request asks for page + 1, so after a reset to 0 the
     * server gets page 1.
     */
    int page = 0;
    private int PAGE_SIZE = 15;
    private int AD_NUM = 5;
    private int AD_RATIO = 3;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The keyword may be null when the extra is absent.
        mKey = getIntent().getStringExtra("SearchKey");
        // Must be created before the first getList call at the end of this method.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        setTitle(mKey);
        tvToolbarTitle.setText(mKey);

        mMarketListAdapter = new MainMarketListAdapter(mContext, dataList, 7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mMarketListAdapter);
        // With no item animator, the payload updates from favourite and toolbar taps redraw the
        // row without a change animation.
        rvList.setItemAnimator(null);

        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));

        networkUnavailableView = getLayoutInflater().inflate(R.layout.view_network_unavailable, null);
        tvRetry = networkUnavailableView.findViewById(R.id.tv_retry);
        // A retry reloads from the first page, the same as a pull-to-refresh.
        tvRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getList(true);
            }
        });

        // Only views registered here reach the child-click listener below, which dispatches on the
        // clicked view's id.
        mMarketListAdapter.addChildClickViewIds(R.id.rl_market_item);
        mMarketListAdapter.addChildClickViewIds(R.id.iv_fav);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_plastic);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_xt);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_xtph);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_phone);
        mMarketListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.rl_market_item) {
                    // Flips the row's tool bar between shown and hidden and redraws only that row.
                    if (item.getSzMarketV2().isShowTool()) {
                        // 如果已经显示了工具栏，点击列表隐藏
                        item.getSzMarketV2().setShowTool(false);
                    } else {
                        // 没有显示工具栏，点击打开
                        item.getSzMarketV2().setShowTool(true);
                    }
                    mMarketListAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.iv_fav) {
                    //企业收藏
                    if (checkLogin()) {
                        // A favourite id of 0 means "not favourited" and any positive value is the
                        // server id. When both the plastic and the enterprise favourite are set,
                        // only the enterprise one is deleted and the plastic id is left as it is.
                        if (item.getSzMarketV2().getEnterpriseFav() > 0 && item.getSzMarketV2().getPlasticFav() > 0) {
                            List<Integer> ids = new ArrayList<>();
                            ids.add(item.getSzMarketV2().getEnterpriseFav());
                            appRepository.postFavDel(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (response.isSuccess()) {
                                            // Clears only the enterprise id, then redraws the row
                                            // with the MARKET_FAV payload so the adapter can do a
                                            // partial update.
                                            dataList.get(position).getSzMarketV2().setEnterpriseFav(0);
                                            mMarketListAdapter.notifyItemChanged(position, "MARKET_FAV");
                                        } else {
                                            showMessage(response.getErrors());
                                        }
                                    }, throwable -> {
                                        ResponseErrorListenerImpl.showError(mContext, throwable);
                                    });
                        } else if (item.getSzMarketV2().getPlasticFav() == 0 && item.getSzMarketV2().getEnterpriseFav() == 0) {
                            appRepository.postFavAdd(7, item.getUuid())
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                                        @Override
                                        public ObservableSource<BaseResponse> apply(@io.reactivex.annotations.NonNull BaseResponse baseResponse) throws Exception {
                                            // The plastic id is stored only on success, but the
                                            // enterprise request below is still sent when this
                                            // first call fails.
                                            if (baseResponse.isSuccess()) {
                                                int pid = baseResponse.getId();
                                                if (item.getSzMarketV2() != null) {
                                                    item.getSzMarketV2().setPlasticFav(pid);
                                                }

                                            }
                                            return appRepository.postFavAdd(3, item.getSzMarketV2().getEnterpriseId().toString());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resp -> {
                                        if (resp.isSuccess()) {
                                            int epid = resp.getId();
                                            dataList.get(position).getSzMarketV2().setEnterpriseFav(epid);
                                            mMarketListAdapter.notifyItemChanged(position, "MARKET_FAV");
                                        } else {
                                            showMessage(resp.getErrors());
                                        }
                                    }, e -> {
                                        ResponseErrorListenerImpl.showError(mContext, e);
                                    });
                        } else if (item.getSzMarketV2().getPlasticFav() == 0 && item.getSzMarketV2().getEnterpriseFav() > 0) {
                            appRepository.postFavAdd(7, item.getUuid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resp -> {
                                        if (resp.isSuccess()) {
                                            int pid = resp.getId();
                                            if (dataList.get(position).getSzMarketV2() != null) {
                                                dataList.get(position).getSzMarketV2().setPlasticFav(pid);
                                                mMarketListAdapter.notifyItemChanged(position, "MARKET_FAV");
                                            }

                                        }
                                    }, e -> {
                                        ResponseErrorListenerImpl.showError(mContext, e);
                                    });

                        } else if (item.getSzMarketV2().getPlasticFav() > 0 && item.getSzMarketV2().getEnterpriseFav() == 0) {
                            appRepository.postFavAdd(3, item.getSzMarketV2().getEnterpriseId().toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (response.isSuccess()) {
                                            int epid = response.getId();
                                            dataList.get(position).getSzMarketV2().setEnterpriseFav(epid);
                                            mMarketListAdapter.notifyItemChanged(position, "MARKET_FAV");
                                        } else {
                                            showMessage(response.getErrors());
                                        }
                                    }, e -> {
                                        ResponseErrorListenerImpl.showError(mContext, e);
                                    });

                        }


                    } else {
                        ((BaseActivity) mContext).showUMLogin();
                    }
                } else if (view.getId() == R.id.ll_market_plastic) {
                    if (checkLogin()) {
                        // An exclusive flag of 1 marks the item as sole agency. The event posted
                        // next is handled by onEventBaseActivtyThread in this activity, which
                        // checks login again and calls checkvip.
                        item.setSoleagency(item.getSzMarketV2().getIsExclusive() == 1 ? true : false);
                        EventBus.getDefault().post(new MessageEvent<>("PLASTIC_DETAIL", item));
                    } else {
                        ((BaseActivity) mContext).showUMLogin();
                    }
                } else if (view.getId() == R.id.ll_market_xt) {
                    // Re-runs the search with the row's company name; autoRefresh fires onRefresh,
                    // which resets to the first page.
                    mKey = item.getSzMarketV2().getCompanyname();
                    tvToolbarTitle.setText(mKey);
                    setTitle(mKey);
                    refreshLayout.autoRefresh();

                } else if (view.getId() == R.id.ll_market_xtph) {
                    // Re-runs the search with the row's grade number in the same way.
                    mKey = item.getP_base_gradeno();
                    tvToolbarTitle.setText(mKey);
                    setTitle(mKey);
                    refreshLayout.autoRefresh();
                } else if (view.getId() == R.id.ll_market_phone) {
                    // The click log runs on its own and its result is ignored; the dialer intent
                    // below starts at once either way.
                    appRepository.clickCellphoneByLogEnterprise(item.getP_base_id(), item.getSzMarketV2().getEnterpriseId().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resopnse -> {
                            }, throwable -> {
                                throwable.printStackTrace();
                            });
                    Utils.startActivityCallPhoneIntent(item.getSzMarketV2().getCellphone());
                }
            }
        });


        //初始化滚动所需要的辅助类
        int offsetBefore = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int offsetAfter = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        // The last argument is the same flag the event subscriber checks to record an ad as
        // viewed.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, offsetBefore, offsetAfter, "ALTEVAN_AD_MARKET_VIEW");
        //RecyclerView的滚动事件监听
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both indices are refreshed on every onScrolled call and read when the scroll
            // settles.
            int lastVisibleItem;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state. Each on-screen position is checked once
                // the list stops moving.
                if (newState == 0) {
                    // 取屏幕中显示的child索引
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        // getViewByPosition returns null for positions without a bound row, and
                        // the size check skips positions past the data, such as the footer.
                        RelativeLayout rl = (RelativeLayout) mMarketListAdapter.getViewByPosition(i, R.id.rl_market_item);
                        if (rl != null && i < mMarketListAdapter.getData().size()) {
                            ApiPlasticData itemData = mMarketListAdapter.getData().get(i);
                            // Only when this check on the row view and item uuid returns true is
                            // the exposure uploaded.
                            boolean isLog = Utils.checkLogEnterpriseUploadTag(rl, itemData.getUuid());
                            if (isLog) {
                                // The upload is a one-element list with the enterprise id, the
                                // plastic id and the adapter's channel.
                                List<Map<String, Object>> enterpriseList = new ArrayList();
                                Map<String, Object> enterpriseMap = new HashMap();
                                enterpriseMap.put("enterpriseId", itemData.getSzMarketV2().getEnterpriseId());
                                enterpriseMap.put("dataPlasticId", itemData.getP_base_id());
                                enterpriseMap.put("channel", mMarketListAdapter.getChannel());
                                enterpriseList.add(enterpriseMap);
                                Utils.logEnterprise(MarketSearchMoreListActivity.this, enterpriseList)
                                        .subscribe(response1 -> {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("uuid", itemData.getUuid());
                                            map.put("time", System.currentTimeMillis());
                                            map.put("result", response1.getData());
                                            // After a successful upload, the row view is tagged
                                            // with the item uuid, the current time and the server
                                            // result.
                                            rl.setTag(map);
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                        });
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //辅助LoadMore的滚动监听
                int totalItemCount = layoutManager.getItemCount();
                // Prefetch: the next page is requested once the last visible position is within 5
                // of the item count. With 15 items, showing position 10 gives 10 + 5 >= 15 and
                // triggers a load.
                int pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && pastVisiblesItems + 5 >= totalItemCount) {
                    // The refresh layout's own load-more is turned off here, so it does not fire a
                    // second load for the same page.
                    refreshLayout.setEnableLoadMore(false);
                    if (!isNotLoadMore) {
                        getList(false);
                    }
                }

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The visible range is forwarded to the video helper only while mFull is false.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A play position of 0 or more means a video is playing; all videos are released
                // before the list is replaced.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                getList(true);
            }
        });

        // Initial load of the first page for the keyword from the Intent.
        getList(true);

    }


    AppRepository appRepository;

    /**
     * Loads one page of results. A true argument means a reset, not "load more": page returns to
     * 0, load-more is re-enabled, dataList is cleared when the response arrives, and the last
     * request argument is 1 instead of 0. Example with 32 matches: pages of 15 and 15 keep
     * load-more on, then a page of 2 is appended and the footer is shown. With exactly 30 matches,
     * the third page is empty and the footer is added without new rows.
     */
    public void getList(boolean more) {

        if (isLoading) return;
        if (more) {
            page = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        isLoading = true;
        appRepository.getMarketSearchList(page + 1, PAGE_SIZE, mKey, search_cid, search_mid, search_iid, search_enterperseId, more ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading())
                            refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> data = resp.getPageData();
                    if (more) {
                        dataList.clear();
                    }
                    // Incremented even for an empty page, so a later load-more asks for the page
                    // after it.
                    page++;

                    if (ObjectUtils.isEmpty(data.getItems())) {
                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mMarketListAdapter.removeAllFooterView();
                            mMarketListAdapter.addFooterView(mNoMoreView);
                        }
                    } else if (!ObjectUtils.isEmpty(data.getItems()) && data.getItems().size() < PAGE_SIZE) {
                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mMarketListAdapter.removeAllFooterView();
                            mMarketListAdapter.addFooterView(mNoMoreView);
                        }
                        dataList.addAll(data.getItems());
                    } else {
                        // A full page keeps paging open and removes the no-more footer left by an
                        // earlier short or empty page.
                        isNotLoadMore = false;
                        refreshLayout.setEnableLoadMore(true);
                        mMarketListAdapter.removeAllFooterView();
                        dataList.addAll(data.getItems());
                    }

                    mMarketListAdapter.notifyDataSetChanged();
                    // A reset that returns nothing keeps load-more disabled.
                    if (more && dataList.size() <= 0) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // After a 100ms delay, a reset scrolls back to the top, and the helper is then
                    // asked to start a video in the current layout.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (more) {
                                rvList.smoothScrollToPosition(0);
                            }
                            scrollCalculatorHelper.playVideo(rvList);

                        }
                    }, 100);
                    // Cleared in both the success and error paths, so the next getList call can
                    // run.
                    isLoading = false;
                }, throwable -> {
                    // Only a failed reset shows the network view; a failed load-more keeps the
                    // rows already shown and only reports the error.
                    if ((throwable instanceof UnknownHostException || throwable instanceof HttpException) && more) {
                        mMarketListAdapter.removeEmptyView();
                        if (networkUnavailableView != null) {
                            mMarketListAdapter.setEmptyView(networkUnavailableView);
                        }
                    }
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                    isLoading = false;
                });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_market_search_more_list;
    }

    /**
     * No presenter: this screen calls AppRepository directly.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showCLoading(String s) {

    }

    @Override
    public void hideCLoading() {

    }

    @Override
    public void showMessage(String s) {
        // Shows the message as a toast through ArtUtils.
        ArtUtils.makeText(mContext, s);
    }

    /**
     * The subscriber runs on the main thread in posting order. Events are handled only while this
     * activity is the app's top activity, so events posted for other screens are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (AppManager.getAppManager().getTopActivity() instanceof MarketSearchMoreListActivity) {
            // Marks the first not-yet-viewed ad row whose hash matches as viewed and logs that
            // view once, then stops searching.
            if (event.getFlag().equals("ALTEVAN_AD_MARKET_VIEW")) {
                String hash = (String) event.getObject();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid()) && !dataList.get(i).isAdView()) {
                            if (dataList.get(i).getHash().equals(hash)) {
                                dataList.get(i).setAdView(true);
                                Utils.logSZAdView(mContext, hash);
                                return;
                            }
                        }
                    }
                }

            } else if (event.getFlag().equalsIgnoreCase("PLASTIC_DETAIL")) {
                // Login is checked again here because the event may come from a source other than
                // this screen's row click.
                if (checkLogin()) {
                    ApiPlasticData plastic = (ApiPlasticData) event.getObject();
                    checkvip(plastic.getUuid(), plastic.isSoleagency());
                } else {
                    showUMLogin();
                }

            }
        }

    }

    /**
     * Holds the running view-permission request, so a new checkvip call can cancel one still in
     * flight.
     */
    Disposable disposableForShareId;

    /**
     * Same check without the query extras, used for plain detail taps.
     */
    public void checkvip(String id, boolean isSoleagency) {
        checkvip(id, isSoleagency, null);
    }

    /**
     * Asks the server whether the item may be viewed. A status other than 1 shows the server
     * error. Otherwise can_view picks the path: 1 opens the industry popup when a member text is
     * present, or else the detail screen; 0 shows the VIP pay dialog; -2 shows the WeChat QR code;
     * any other value shows the limit notice. When param is not null, it must hold queryId, qaId
     * and query, and the first two must parse as integers or Integer.valueOf throws.
     */
    public void checkvip(String id, boolean isSoleagency, Map<String, Object> param) {

        // Cancels an earlier request still in progress before starting a new one.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseLoading("请求中...");
        disposableForShareId = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager())
                .getPlasticShareIdV2(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideBaseLoading();
                    if (resp.getStatus() == 1) {
                        if (resp.getData().getCan_view() == 1) {//已支付会员
                            String shareid = resp.getData().getUuid();
                            if (!com.blankj.utilcode.util.StringUtils.isEmpty(resp.getData().getMemberSupStr())) {
                                //判断是行业会员
                                showPopIndustry(
                                        resp.getData().getMemberSupStr(),
                                        resp.getData().getId(),
                                        id,
                                        shareid,
                                        resp.getData().getNoad(),
                                        resp.getData().getSharer());

                            } else {//进入详情
                                // The detail screen gets the numeric id, the uuid that was passed
                                // in, the sole-agency flag, the share uuid and the noad and sharer
                                // values from the response.
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", id);
                                intent.putExtra("plastic_Soleagency", isSoleagency);
                                intent.putExtra("plastic_shareuuid", shareid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());
                                if (param != null) {
                                    intent.putExtra("queryId", Integer.valueOf(param.get("queryId").toString()));
                                    intent.putExtra("qaId", Integer.valueOf(param.get("qaId").toString()));
                                    intent.putExtra("query", param.get("query").toString());
                                }
                                jumpToActivity(intent);
                            }

                        } else if (resp.getData().getCan_view() == 0) {//未支付会员
                            VIPPayDialog vipPayDialog = new VIPPayDialog(mContext);
                            vipPayDialog.showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String goodsId, int payType) {
                                    // Fetches payment details for the chosen goods. The loading
                                    // indicator is shown on subscribe and hidden in doFinally. On
                                    // success the dialog is closed, and only pay type 2 launches
                                    // WeChat pay here.
                                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext)
                                            .repositoryManager())
                                            .getPayInfo(goodsId, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> {
                                                hideBaseLoading();
                                            })
                                            .subscribe(payResp -> {
                                                if (payResp.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }

                                                    //发起微信支付
                                                    if (payType == 2) {
                                                        sendWxPay(payResp.getData());
                                                    }
                                                } else {
                                                    showMessage(payResp.getErrors());
                                                }
                                            }, throwable -> {
                                                ResponseErrorListenerImpl.showError(mContext, throwable);
                                            });
                                }
                            });
                        } else if (resp.getData().getCan_view() == -2) {//绑定微信
                            showWxQrCode();
                        } else {//您的帐号权限不足，无法查看更多。
                            Utils.showViewLimitTipDialog(mContext);
                        }

                    } else {
                        showMessage(resp.getErrors());
                    }
                    // Releases the finished request so the next call's in-flight check sees it as
                    // disposed.
                    disposableForShareId.dispose();
                }, throwable -> {
                    // On failure, the loading indicator is hidden before the error is shown, as on
                    // the success path.
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });

    }
}
