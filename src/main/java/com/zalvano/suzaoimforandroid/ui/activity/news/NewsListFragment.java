/*
 * Shows one category's paged news list with ad rows spliced in between the news items. A load
 * starts when the list becomes visible or on pull-to-refresh or load-more. It first calls
 * getHighlightV2 to fetch an ad batch into adNewsList, then always calls getList, which fetches
 * the page, passes it through insertAd and appends it to mDataList, the list NewsListAdapter
 * renders. For category 0, a market-stat header is rebuilt on each refresh, and statTimer polls
 * quotes into statDataList while the list is showing. EventBus events remove closed ads and record
 * ad exposures, and a scroll listener drives video autoplay through ScrollCalculatorHelper unless
 * mFull is set.
 */
package com.zalvano.suzaoimforandroid.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.NewsListBean;
import com.zalvano.suzaoimforandroid.model.data.MarketStatData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.MarketStatAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.NewsListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewsListFragment extends BaseFragment {

    /**
     * Inflated in initData and added as a footer only when a load-more page comes back short,
     * marking the end of the list; the next refresh removes it again.
     */
    View footerView;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "CategoryId" argument in initData and sent as cid on each list request; the
     * value 0 also turns on the market-stat header and its polling timer.
     */
    int categoryId = 0; // 分类ID
    NewsListAdapter mAdapter;
    /**
     * The same list object is handed to mAdapter, so edits here show after a notify call; it holds
     * news rows and spliced-in ad rows together.
     */
    List<NewsListBean> mDataList = new ArrayList<>();
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * True while the device is in landscape; set by onConfigurationChanged and read by the scroll
     * listener to stop feeding autoplay.
     */
    boolean mFull = false;

    /**
     * Pages loaded since the last refresh; getList asks for page pageIndex + 1 and increments this
     * only when a page returns items.
     */
    int pageIndex = 0;
    /**
     * Overwritten in init by AD_NUM * AD_RATIO, so 15 only holds until init runs; with the default
     * ratio 3 it stays 15.
     */
    private int PAGE_SIZE = 15;
    private int AD_NUM = 5; // 广告条数
    /**
     * insertAd leaves this many news rows between two consecutive ads; init replaces it with the
     * stored value.
     */
    private int AD_RATIO = 3; // 广告排插比例

    // 市场状况数据
    View mStatView;
    MarketStatAdapter mStatAdapter;
    /**
     * Handed by reference to each MarketStatAdapter built in addMarketStatView, so a refill by
     * getMarketStatData shows in the current header after a notify.
     */
    List<MarketStatData> statDataList = new ArrayList<>();
    /**
     * Created only for category 0 and null otherwise, which is why every start and cancel checks
     * both.
     */
    CountDownTimer statTimer;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for inflating views and building intents.
        this.mContext = context;
    }

    /**
     * Stores the category under "CategoryId" so initData reads it back, also when the fragment is
     * recreated from its arguments.
     */
    public static NewsListFragment newInstance(int categoryId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("CategoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the market-stat header as a three-column grid over statDataList. getList calls it on
     * each refreshed category-0 page after removing the old headers, so one header exists at a
     * time; if mAdapter is not yet built, the view is inflated but never attached.
     */
    public void addMarketStatView() {
        mStatView = View.inflate(mContext, R.layout.view_market_stat2, null);
        RecyclerView rvMarketStat = mStatView.findViewById(R.id.rv_market_stat);
        mStatAdapter = new MarketStatAdapter(statDataList);
        rvMarketStat.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMarketStat.setAdapter(mStatAdapter);
        if (mAdapter != null) mAdapter.addHeaderView(mStatView);
    }

    // 获取市场状况数据
    public void getMarketStatData() {
        // Parses the raw body by hand from data.snapshot. For each of three symbols, elements 1 to
        // 3 of its array become val2 to val4 of one row, and the list is cleared and refilled in
        // that fixed order. A missing key or an unparsable number throws inside the success
        // lambda, and RxJava routes that to the error lambda, which only logs it.
        ApiRetrofit.getInstance().getNewsMarket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    String dataString = rsp.string();
                    if (!TextUtils.isEmpty(dataString)) {
                        JSONObject jsonObject = new JSONObject(dataString);
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("snapshot")) {
                                JSONObject snapshotObject = dataObject.getJSONObject("snapshot");
                                statDataList.clear();
                                // 美元/人民币
                                MarketStatData item1 = new MarketStatData();
                                item1.setVal1("美元/人民币");
                                item1.setVal2(Double.parseDouble(snapshotObject.getJSONArray("USDCNY.OTC").get(1).toString()));
                                item1.setVal3(Double.parseDouble(snapshotObject.getJSONArray("USDCNY.OTC").get(2).toString()));
                                item1.setVal4(Double.parseDouble(snapshotObject.getJSONArray("USDCNY.OTC").get(3).toString()));
                                statDataList.add(item1);
                                // 布伦特原油
                                MarketStatData item2 = new MarketStatData();
                                item2.setVal1("布伦特原油CFD");
                                item2.setVal2(Double.parseDouble(snapshotObject.getJSONArray("UKOIL.OTC").get(1).toString()));
                                item2.setVal3(Double.parseDouble(snapshotObject.getJSONArray("UKOIL.OTC").get(2).toString()));
                                item2.setVal4(Double.parseDouble(snapshotObject.getJSONArray("UKOIL.OTC").get(3).toString()));
                                statDataList.add(item2);
                                // wti原油
                                MarketStatData item3 = new MarketStatData();
                                item3.setVal1("WTI原油");
                                item3.setVal2(Double.parseDouble(snapshotObject.getJSONArray("USCL.OTC").get(1).toString()));
                                item3.setVal3(Double.parseDouble(snapshotObject.getJSONArray("USCL.OTC").get(2).toString()));
                                item3.setVal4(Double.parseDouble(snapshotObject.getJSONArray("USCL.OTC").get(3).toString()));
                                statDataList.add(item3);
                                // 刷新数据
                                if (mStatAdapter != null) mStatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, e -> {
                    LogUtils.e(e.getMessage());
                });
    }

    /**
     * Ad rows gathered across pages: cleared only on refresh, and each load appends up to AD_NUM
     * more, so the batch for page n starts at index (n - 1) * AD_NUM.
     */
    private List<NewsListBean> adNewsList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        // 读取排插比例
        AD_RATIO = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                .decodeInt("MMKV_AD_RATIO", 3);
        // Each page asks for just enough news rows to space AD_NUM ads AD_RATIO apart; 5 ads at
        // ratio 3 gives 5 * 3 = 15 rows. The ratio is read from a multi-process MMKV store, with 3
        // as the default.
        PAGE_SIZE = AD_NUM * AD_RATIO;
    }

    /**
     * Runs after the views are bound and wires the adapter, click routing, autoplay tracking, the
     * refresh listeners and, for category 0, the market timer. It loads no data; the first load
     * starts from setUserVisibleHint.
     */
    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            categoryId = getArguments().getInt("CategoryId", 0);
        }
        // 底部
        footerView = View.inflate(mContext, R.layout.view_footer_nodata, null);
        mAdapter = new NewsListAdapter(mContext, mDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        // 详情跳转事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Routes by item type: 4 and 5 open the video detail, 11 to 13 are ad rows opened in
            // WebActivity, and every other type opens the article detail by id.
            NewsListBean data = (NewsListBean) adapter.getItem(position);
            if (data.getItemType() == 4 || data.getItemType() == 5) {
                // 跳转到新闻视频详情
                Intent intent = new Intent(mContext, NewsVideoDetailActivity.class);
                intent.putExtra("id", Integer.valueOf(data.getId()));
                intent.putExtra("video_way", data.getVideo_way());
                startActivity(intent);
            } else if (data.getItemType() == 11) {
                RvAdGSYVideoPlayer rvAdBuVideoPlayer = (RvAdGSYVideoPlayer) adapter.getViewByPosition(position, R.id.video_item_player);
                // An ad with its own link opens that link. One without a link but with ad_has_url
                // equal to 1 opens the highlight page built from its uuid. Any other ad ignores
                // the click. Both paths log the click by hash before opening.
                if (!StringUtils.isNullOrEmpty(data.getAd_link())) {
                    // 记录广告点击
                    UIUtils.logSZAdClick(data.getHash());
                    // 跳转到活动文章
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", data.getAd_link());
                    intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                    intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                    intent.putExtra("OPEN_URL_HASH", data.getHash());
                    intent.putExtra("FIXED_TITLE", true);
                    mContext.startActivity(intent);
                } else if (StringUtils.isNullOrEmpty(data.getAd_link()) && data.getAd_has_url() == 1) {
                    // 记录广告点击
                    UIUtils.logSZAdClick(data.getHash());
                    // 跳转到活动文章
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.news.example/page/highlightV2?id=" + data.getAd_uuid());
                    intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                    intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                    intent.putExtra("OPEN_URL_HASH", data.getHash());
                    intent.putExtra("FIXED_TITLE", true);
                    mContext.startActivity(intent);
                }
            } else if (data.getItemType() == 12 || data.getItemType() == 13) {
                // Same link rules and click logging as type 11.
                if (!StringUtils.isNullOrEmpty(data.getAd_link())) {
                    // 记录广告点击
                    UIUtils.logSZAdClick(data.getHash());
                    // 跳转到活动文章
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", data.getAd_link());
                    intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                    intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                    intent.putExtra("OPEN_URL_HASH", data.getHash());
                    intent.putExtra("FIXED_TITLE", true);
                    mContext.startActivity(intent);
                } else if (StringUtils.isNullOrEmpty(data.getAd_link()) && data.getAd_has_url() == 1) {
                    // 记录广告点击
                    UIUtils.logSZAdClick(data.getHash());
                    // 跳转到活动文章
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.news.example/page/highlightV2?id=" + data.getAd_uuid());
                    intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                    intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                    intent.putExtra("OPEN_URL_HASH", data.getHash());
                    intent.putExtra("FIXED_TITLE", true);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("id", Integer.valueOf(data.getId()));
                startActivity(intent);
            }
        });
        // 获取屏幕信息
        int currentHeight = (CommonUtil.getScreenHeight(mContext) / 2) - CommonUtil.dip2px(mContext, 300);
        int currentBottomHeight = (CommonUtil.getScreenHeight(mContext) / 2) + CommonUtil.dip2px(mContext, 300);
        // The autoplay band runs from 300dp above to 300dp below the screen middle; on a 2000px
        // screen at density 3 (300dp = 900px), that is 1000 - 900 = 100px to 1000 + 900 = 1900px.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, currentHeight, currentBottomHeight);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll, but while mFull is set it is
                // not passed to the helper, so scrolling does not drive autoplay in landscape.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int spaceItem = lastVisibleItem - firstVisibleItem;
                if (!mFull)
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, spaceItem);
            }
        });
        // 下拉刷新
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        // 上下拉刷新事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the existing rows and ads, then appends the next page with its
                // own ad batch.
                getHighlightV2(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A play position of 0 or more means a video is playing in a row that the refresh
                // will replace, so all players are released first.
                if (GSYVideoManager.instance().getPlayPosition() >= 0)
                    GSYVideoManager.releaseAllVideos();
                getHighlightV2(true);
            }
        });
        // 是否启动定时刷新
        if (categoryId == 0) {
            // Ticks every 10 seconds for up to 24 hours, each tick fetching fresh quotes. Only
            // onResume and setUserVisibleHint start it, and only while visible; hiding and pausing
            // cancel it.
            statTimer = new CountDownTimer(24 * 60 * 60 * 1000, 10 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getMarketStatData(); // 获取市场状况数据
                }

                @Override
                public void onFinish() {
                }
            };
        }
    }

    // 获取活动数据（匹配广告信息）
    public void getHighlightV2(boolean refresh) {
        // Requests AD_NUM ads with the fixed id 100012, and on refresh drops the old ads first.
        // Each result becomes an ad row, with show_phone set to 1 only when a phone number is
        // present. getList follows on both success and failure, so the page is always loaded;
        // after a failure, insertAd uses whatever ads are left.
        ApiRetrofit.getInstance().getHighlightV2ByNum(100012, AD_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (refresh) adNewsList.clear();
                    if (rsp != null && rsp.size() > 0) {
                        // 获取广告数据
                        for (int i = 0; i < rsp.size(); i++) {
                            NewsListBean item = new NewsListBean();
                            item.setAd_uuid("" + rsp.get(i).getId());
                            item.setAd_title(rsp.get(i).getTitle());
                            item.setAd_cover(rsp.get(i).getImage());
                            item.setAd_video(rsp.get(i).getVideo());
                            item.setAd_ads_phone(rsp.get(i).getTel());
                            item.setAd_show_phone(!StringUtils.isNullOrEmpty(rsp.get(i).getTel()) ? 1 : 0);
                            item.setAd_link(rsp.get(i).getLink());
                            item.setHash(rsp.get(i).getHash());
                            item.setAd_has_url(rsp.get(i).getHasContent());
                            item.setRender_style(rsp.get(i).getRenderStyle());
                            item.setAd_company(rsp.get(i).getCompany());
                            adNewsList.add(item);
                        }
                    }
                    // 获取到广告信息后再获取资讯列表
                    getList(refresh);
                }, e -> {
                    // 广告获取失败也继续获取资讯列表
                    getList(refresh);
                });
    }

    // 获取资讯数据
    public void getList(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        // Refresh resets paging, removes the end footer and re-enables load-more. Load-more
        // instead sends the first row's id as max_id. Either way the page number is pageIndex + 1,
        // so the first call after a refresh asks for page 1.
        if (refresh) {
            pageIndex = 0;
            mAdapter.removeAllFooterView();
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (mDataList != null && mDataList.size() > 0)
                params.put("max_id", mDataList.get(0).getId());
        }

        params.put("page", pageIndex + 1);
        params.put("size", PAGE_SIZE);
        params.put("cid", categoryId);

        ApiRetrofit.getInstance().getNewsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or an empty result alike, ending whichever spinner
                    // is active.
                    if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                    if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                })
                .subscribe(rsp -> {
                    // A null or empty item list changes nothing: rows, headers and pageIndex stay
                    // as they were, so the next load-more asks for the same page again.
                    if (rsp.getPages().getItems() != null && rsp.getPages().getItems().size() > 0) {
                        List<NewsListBean> items = rsp.getPages().getItems();
                        if (refresh) { // 下拉刷新，清空全部数据
                            // On refresh the headers are rebuilt rather than kept: the old market
                            // header is removed, a new one is added for category 0, and the rows
                            // are cleared.
                            if (mAdapter != null) mAdapter.removeAllHeaderView();
                            if (categoryId == 0) this.addMarketStatView();
                            mDataList.clear();
                        } else {
                            // Only a load-more page under 10 items (or under a smaller page size)
                            // ends paging. A short first page leaves load-more on.
                            if (items == null || items.size() < Math.min(10, PAGE_SIZE)) {
                                refreshLayout.setEnableLoadMore(false);
                                mAdapter.addFooterView(footerView);
                            }
                        }
                        // 广告数据插入
                        items = insertAd(items, pageIndex + 1, 10);
                        mDataList.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        pageIndex++;
                        // 延迟100毫秒定位并播放
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The 100 ms delay gives RecyclerView time to lay out the new rows
                                // before the refresh scrolls to the top and before playVideo looks
                                // for a player inside the autoplay band.
                                if (refresh) rvList.smoothScrollToPosition(0);
                                scrollCalculatorHelper.playVideo(rvList);
                            }
                        }, 100);
                    }
                }, e -> onApiExceptionError(e));
    }

    // 数据插入广告信息
    public List<NewsListBean> insertAd(List<NewsListBean> mData, int page, int size) {
        // 判断广告是否能继续插入
        if (page <= Math.ceil(adNewsList.size() / (double) AD_NUM)) {
            // 插入广告
            int adIdx = (page - 1) * AD_NUM; // 维护索引
            // The batch for page p starts at (p - 1) * AD_NUM, and the check above skips pages
            // with no batch; page 3 with 10 ads held fails, since ceil(10 / 5) = 2. Each ad goes
            // in at index i, which starts at 1 and then moves AD_RATIO + 1 places to step over the
            // ad just added. So with 15 rows, 5 ads and ratio 3, the ads land at 1, 5, 9, 13 and
            // 17. If i has passed the end of the list, that ad is skipped, but adIdx still moves
            // on.
            for (int i = 1; adIdx < adNewsList.size(); adIdx++) {
                if (i < mData.size()) {
                    mData.add(i, adNewsList.get(adIdx));
                    i += AD_RATIO + 1;
                }
            }
        }

        return mData;
    }

    /**
     * Runs on the main thread because it edits mDataList and notifies the adapter. A CLOSE_AD_NEWS
     * event carries an ad uuid, and only the first row with that uuid is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // 关闭广告
        if (event.getFlag().equals("CLOSE_AD_NEWS")) {
            // 查找广告索引
            int delIndex = -1;
            String adUuid = event.getObject().toString();
            for (int i = 0; i < mDataList.size(); i++) {
                if (!TextUtils.isEmpty(mDataList.get(i).getAd_uuid()) &&
                        mDataList.get(i).getAd_uuid().equals(adUuid)) {
                    delIndex = i;
                    break;
                }
            }
            // 删除广告
            if (delIndex >= 0) {
                mDataList.remove(delIndex);
                mAdapter.notifyDataSetChanged();
            }
        }

        // 广告曝光上报
        if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
            // Matched on hash, not uuid. Rows with the "QQ_AD_ALTEVAN" uuid and rows already marked
            // are skipped, so each ad row is reported once.
            String adUuid = (String) event.getObject();
            if (mDataList != null && mDataList.size() > 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (!StringUtils.isNullOrEmpty(mDataList.get(i).getAd_uuid()) &&
                            !mDataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN") &&
                            !mDataList.get(i).isAdView() &&
                            mDataList.get(i).getHash().equals(adUuid)) {
                        // 修改状态
                        mDataList.get(i).setAdView(true);
                        // 上报记录
                        UIUtils.logSZAdView(adUuid);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only records orientation; the scroll listener reads mFull on its next scroll.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 非横屏时不是全屏
            mFull = false;
        } else {
            mFull = true;
        }
    }

    // 控制页面的显示与影藏
    public boolean isUseView = false; // 当前页面是否展示

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUseView = isVisibleToUser;
        // Hiding pauses video and cancels the market timer. Showing an empty list starts the first
        // load: category 0 calls getHighlightV2(true) directly, and other categories call
        // autoRefresh, whose onRefresh reaches the same call.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
            if (categoryId == 0 && statTimer != null) statTimer.cancel();
        } else {
            if (mDataList.size() <= 0) {
                if (categoryId == 0) {
                    getHighlightV2(true); // 首页需先获取广告信息
                } else {
                    refreshLayout.autoRefresh();
                }
            }
            GSYVideoManager.onResume(false);
            // The market timer runs only while this list is showing. start() restarts the full
            // countdown and ticks at once.
            if (categoryId == 0 && statTimer != null &&
                    isVisible())
                statTimer.start();
        }
    }

    @Override
    protected int provideContentViewId() {
        // NewsListFragment_ViewBinding looks up rv_list and refreshLayout in this layout, and the
        // lookup throws if either is missing.
        return R.layout.fragment_news_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this fragment calls ApiRetrofit directly.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects a second
        // registration of the same subscriber, so the check is needed. Unregistering happens only
        // in onDestroy, so events keep arriving while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // Pausing stops the quote polling; onResume restarts it only if the fragment is visible.
        if (categoryId == 0 && statTimer != null) statTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        if (categoryId == 0 && statTimer != null &&
                isVisible())
            statTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared GSYVideoManager, including one started from
        // this list.
        GSYVideoManager.releaseAllVideos();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
