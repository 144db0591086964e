/*
 * Shows a paged, pull-to-refresh list of plastic grades with ads mixed in, driven by a keyword and
 * three filter ids. Every load goes through getList, which first fetches ads and then picks either
 * the unfiltered hot list or the filtered search call. It merges market and supplier details into
 * each row and finally adds the rows to dataList, the list the adapter displays. Each way of
 * entering a keyword (search screen result, suggestion taps, events, the clear button) ends in
 * loadPlasticList, which triggers a refresh that resets paging. isLoading keeps requests from
 * overlapping, while page, adByKeyIds and isNotLoadMore carry paging state from one load to the
 * next.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdvertisingData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.flowlayout.FlowLayoutManager;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class PlasticListFragment extends BaseFragment<MainPresenter> implements DefaultIView {


    /**
     * Opened in initData; it must be set before initFragmentView reads the ad ratio from it.
     */
    MMKV mmkv;
    AppRepository appRepository;
    /**
     * isFirstLoad makes onResume start the initial load only once per instance. isNotLoadMore is
     * set when a page comes back shorter than PAGE_SIZE, which stops the scroll-driven prefetch;
     * only a later full page clears it.
     */
    boolean isFirstLoad = true, isNotLoadMore = false;
    /**
     * search_key is the current keyword ("" when none). search_pid is only set through the
     * two-argument setPlasticSearchKey and is sent only with the filtered request.
     */
    String search_key = "", search_pid = "";
    String[] currencyArray = null;
    boolean isShowCheckbox = false;
    @BindView(R.id.ll_navbar)
    LinearLayout llNavbar;
    private boolean isUseVisible = false;
    private Context mContext;
    private PlasticListAdapter mPlasticListAdapter;
    /**
     * Scratch list refilled from each response's market entries. Each matched entry is removed
     * while merging, so it is applied to at most one row.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; the fragment changes it directly and then notifies the
     * adapter.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Ids returned by the ad service; they are passed back with the next ad request and cleared on
     * refresh.
     */
    private List<Integer> adByKeyIds = new ArrayList<>();
    /**
     * AD_NUM ads are requested per page, and AD_RATIO products sit between consecutive ads.
     * initFragmentView recomputes PAGE_SIZE as AD_NUM * AD_RATIO, so with the default ratio of 3 a
     * page holds 15 products.
     */
    private int PAGE_SIZE = 15, AD_NUM = 5,
            AD_RATIO = 3;
    private int SCAN2H5 = 0;
    /**
     * Incremented each time a closed ad row is removed through the CLOSE_AD_PLASTIC event.
     */
    public int mCloseAdCount = 0;
    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_plastic_list)
    RecyclerView rvList;
    @BindView(R.id.filterTabView)
    NewPlasticFilterTabView filterTabView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_scan)
    Button fabScan;
    @BindView(R.id.btn_top)
    Button fabTop;
    View emptyView;
    @BindView(R.id.ll_search_suggest)
    LinearLayout llSearchSuggest;

    TextView tvRetry;
    View mNoMoreView;
    /**
     * isLoading blocks overlapping getList calls and is cleared in both the success and error
     * handlers. While mFull is true, scroll positions are not passed to the video helper.
     */
    boolean isLoading = false, mFull = false;
    /**
     * Paging cursor whose meaning depends on the mode. For the unfiltered hot list it counts
     * loaded pages; for the filtered search it counts products received so far and is sent as an
     * offset.
     */
    int page = 0;
    View networkUnavailableView;
    @BindView(R.id.ll_search_box)
    LinearLayout llSearchBox;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    SearchSuggestAdapter suggestAdapter;
    TextView tvFeedBack;
    TextView tvSearchTip;
    /**
     * Ads from the latest non-empty ad response, already turned into list rows; insertAd copies
     * them into each new page.
     */
    private List<ApiPlasticData> adList = new ArrayList<>();
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Filter selections from the filter tab. 0 or "" means no filter, and any other value switches
     * getList to the filtered request.
     */
    private String search_mid = "";
    private int search_cid = 0;
    private int search_iid = 0;

    private PlasticSearchData filterData;
    /**
     * Main-thread handler used only for filter-data polling, so onDestroy can cancel exactly those
     * callbacks.
     */
    private final Handler filterHandler = new Handler();

    /**
     * 设置搜索关键字并刷新列表
     */
    public void loadPlasticList(String keys) {
        // Null and empty keys both become "", so later checks can rely on TextUtils.isEmpty. The
        // null checks on views let this run before the views are bound. The final autoRefresh
        // fires onRefresh, which calls getList(true) and resets paging.
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        search_key = keys;
        if (etSearch != null)
            etSearch.setText(search_key);
        // With no keyword, the filter tab goes back to the cached manufacturer, species and
        // industry lists, replacing any search facets installed by an earlier keyword search.
        if (TextUtils.isEmpty(search_key)) {
            initFilterData();
            if (ivClearSearch != null)
                ivClearSearch.setVisibility(View.GONE);
        } else {
            if (ivClearSearch != null)
                ivClearSearch.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    public void refreshAdapter() {
        if (mPlasticListAdapter != null)
            mPlasticListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Multi-process mode makes values written by other processes of the app visible here; this
        // store supplies the ad ratio and the scan setting.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // The repository is built from the app component reached through mContext, which onAttach
        // has already set.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        // On Lollipop and newer the body is padded by the status bar height; older versions get no
        // top padding. Both changes are posted, so they run later from the view's message queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flBody.post(new Runnable() {
                @Override
                public void run() {
                    flBody.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
                }
            });
        } else {
            flBody.post(new Runnable() {
                @Override
                public void run() {
                    flBody.setPadding(0, 0, 0, 0);
                }
            });
        }

        // Order matters: initFragmentView needs mmkv for the ad ratio, and initFilterData needs
        // the filter tab to be wired up.
        initFragmentView();
        initFilterData();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("isFirstLoad", isFirstLoad);
        // Only the first resume after creation loads data; later resumes keep the existing list.
        if (isFirstLoad) {
            if (TextUtils.isEmpty(search_key)) {
                // With no preset keyword, a login check runs first and the list refreshes once it
                // completes, whether it succeeds or fails. A failed check therefore never blocks
                // the initial load.
                appRepository.checkLogin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            refreshLayout.autoRefresh();
                        }, error -> {
                            refreshLayout.autoRefresh();
                        });

            } else {
                // A keyword set before the first resume, for example through setPlasticSearchKey,
                // is applied here; this also fills the search box and triggers the refresh.
                loadPlasticList(search_key);
            }
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending filter-data poll. Resetting isFirstLoad means this instance loads
        // again on its next resume.
        filterHandler.removeCallbacksAndMessages(null);
        isFirstLoad = true;
    }

    /**
     * Wires every view and listener. It runs once from initData, after mmkv and the repository
     * exist.
     */
    public void initFragmentView() {
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        // The default ratio of 3 gives PAGE_SIZE 5 * 3 = 15; a stored ratio of 4 would give 20.
        // getList compares each page's size against this value to detect the last page.
        AD_RATIO = mmkv.decodeInt("MMKV_AD_RATIO", 3);
        PAGE_SIZE = AD_NUM * AD_RATIO;
        SCAN2H5 = mmkv.decodeInt("MMKV_SCAN2H5", 0);

        fabScan.setVisibility(View.GONE);

        currencyArray = Utils.getStoreCurrencyCodeArray(mContext);
        filterTabView.setRefreshLayout(refreshLayout);

        // A tab selection replaces the three filter ids and refreshes. The number strings passed
        // along are not used here, and the keyword is kept, so keyword and filters combine.
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String first_num, int cid, String second_num, String mid, String third_num, int iid) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCompareClick() {

            }
        });

        // dataList is shared with the adapter. The initial channel 3 matches the channel getList
        // sets for the unfiltered list.
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList, 3);

        // Inflated once and reused as the adapter's empty view after every successful load.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null);
        // Rebinds the field to the suggestion container inside the empty view, so getList's
        // visibility changes affect the container shown in the empty list.
        llSearchSuggest = emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView suggestView = emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        suggestView.setLayoutManager(new FlowLayoutManager());
        suggestView.setAdapter(suggestAdapter);
        // Tapping a suggestion starts a fresh keyword search with all filters cleared.
        suggestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String s = (String) adapter.getItem(position);
                setPlasticSearchKey(s);
            }
        });

        tvFeedBack = emptyView.findViewById(R.id.tv_feedback);
        // The empty view fills the list.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Logged-out users get the login prompt; logged-in users open the feedback screen with
        // type 0.
        tvFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                } else {
                    Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                    intent.putExtra("FeedbackType", 0);
                    startActivity(intent);
                }
            }
        });

        // Shown in place of the empty view when a refresh fails with a network or HTTP error.
        networkUnavailableView = getLayoutInflater().inflate(R.layout.view_network_unavailable, null);
        tvRetry = networkUnavailableView.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Retry reloads with an empty keyword. Filter ids are kept because loadPlasticList
                // does not touch them.
                loadPlasticList("");
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mPlasticListAdapter);
        // With the item animator removed, notifyDataSetChanged and notifyItemChanged redraw rows
        // without change animations.
        rvList.setItemAnimator(null);


        // Footer added once an empty or short page shows there is nothing more to load.
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));

        // Only these three child views produce child-click callbacks; the listener below tells
        // them apart by view id.
        mPlasticListAdapter.addChildClickViewIds(R.id.rl_plastic_item);
        mPlasticListAdapter.addChildClickViewIds(R.id.rl_cb_chat);
        mPlasticListAdapter.addChildClickViewIds(R.id.ll_pk);

        mPlasticListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData apiData = (ApiPlasticData) adapter.getItem(position);
                // Opening details requires login. The tapped row is posted as a PLASTIC_DETAIL
                // event for a subscriber elsewhere to handle.
                if (view.getId() == R.id.rl_plastic_item) {
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("PLASTIC_DETAIL", apiData));
                    }
                } else if (view.getId() == R.id.ll_pk) {
                    if (!((BaseActivity) mContext).checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    } else {
                        // The row's current compare label decides the action. If it reads the
                        // removal text, the grade is removed from the compare set; otherwise a
                        // compare entry is built from the row. The views are looked up by adapter
                        // position, so the row must be on screen.
                        ImageView pkView = (ImageView) adapter.getViewByPosition(position, R.id.iv_pk);
                        TextView pkText = (TextView) adapter.getViewByPosition(position, R.id.tv_pk);
                        if (pkText.getText().toString().equalsIgnoreCase("取消对比")) {
                            PKPlasticData.removeData(apiData.getUuid());
                            ((MainActivity) mContext).showPKCount(null);
                        } else {
                            PKPlasticData data = new PKPlasticData();
                            data.setUuid(apiData.getUuid());
                            data.setP_base_gradeno(apiData.getP_base_gradeno());
                            data.setName(apiData.getName());
                            data.setZhname(apiData.getZhname());
                            data.setEnname(apiData.getEnname());
                            data.setSp_name(apiData.getSp_name());
                            // If addData returns false the entry was not added, and the user sees
                            // the limit message instead of the badge update.
                            boolean isAdd = PKPlasticData.addData(data);
                            if (isAdd) {
                                // The compare icon's window coordinates let MainActivity start its
                                // count update from the tapped icon.
                                int[] location = new int[2];
                                pkView.getLocationInWindow(location);
                                ((MainActivity) mContext).showPKCount(location);
                            } else {
                                showMessage("对比项目最多可选5项");
                            }
                        }
                        // Redraws only this row so its compare label reflects the new state.
                        mPlasticListAdapter.notifyItemChanged(position);
                    }

                }
            }
        });

        // The helper's active band spans 300dp above and below the vertical centre of the screen.
        // On a 2000px-tall screen at density 3, that runs from 1000 - 900 = 100px to 1900px.
        int topHalfHeight = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int bottomHalfHeight = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, topHalfHeight, bottomHalfHeight);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops. Both start at 0, so an idle
            // state before any scroll examines only position 0.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

                // Impressions are logged only once scrolling stops, for each position from the
                // last recorded first visible item to the last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        final LinearLayout plasticView = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        final LinearLayout cellphoneView = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.ll_cellphone);
                        // getViewByPosition returns null for positions whose views are not
                        // attached, so rows missing either view are skipped.
                        if (plasticView != null && cellphoneView != null) {
                            // When the phone block is visible and the row has a recommended
                            // business, a single impression is logged for it. The tag check
                            // decides, from the row view and the business uuid, whether this row
                            // still needs logging.
                            if (cellphoneView.getVisibility() == View.VISIBLE && mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness() != null) {
                                AIRecommendedSmallBusiness recommendedSmallBusiness = mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness();
                                final String uuid = recommendedSmallBusiness.getUuid();
                                if (Utils.checkLogEnterpriseUploadTag(plasticView, uuid)) {

                                    List<Map<String, Object>> maps = new ArrayList<>();
                                    Map<String, Object> m = new HashMap<>();
                                    m.put("enterpriseId", mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness().getEnterpriseId());
                                    m.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                    m.put("channel", mPlasticListAdapter.getChannel());
                                    maps.add(m);
                                    // On success the row view's tag becomes a map holding the
                                    // uuid, the time and the server result. A failure only prints
                                    // the stack trace.
                                    Utils.logEnterprise(getContext(), maps).subscribe(bean -> {

                                        Map<String, Object> tagMap = new HashMap<>();
                                        tagMap.put("uuid", uuid);
                                        tagMap.put("time", System.currentTimeMillis());
                                        tagMap.put("result", bean.getData());
                                        plasticView.setTag(tagMap);

                                    }, throwable -> {

                                        throwable.printStackTrace();
                                    });

                                }
                            }
                        }

                        // The supplier block sends one entry per supplier of the row in a single
                        // call. It is keyed by the row's own uuid rather than a business uuid.
                        final LinearLayout moreSupplierView = (LinearLayout) mPlasticListAdapter.getViewByPosition(i,
                                R.id.ll_supplier_more);
                        if (plasticView != null && moreSupplierView != null) {
                            if (moreSupplierView.getVisibility() == View.VISIBLE && Utils.checkLogEnterpriseUploadTag(plasticView,
                                    mPlasticListAdapter.getData().get(i).getUuid())) {
                                List<Map<String, Object>> maps = new ArrayList<>();
                                for (AIRecommendedSmallBusiness item : mPlasticListAdapter.getData().get(i).getSupplierList()) {
                                    Map<String, Object> m = new HashMap<>();
                                    m.put("enterpriseId", item.getEnterpriseId());
                                    m.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                    m.put("channel", mPlasticListAdapter.getChannel());
                                    maps.add(m);
                                }


                                // An empty supplier list sends nothing and leaves the tag
                                // unchanged.
                                if (maps.size() > 0) {
                                    // Held in a final local because the lambda cannot use the
                                    // changing loop index.
                                    final ApiPlasticData adp = mPlasticListAdapter.getData().get(i);
                                    Utils.logEnterprise(getContext(), maps).subscribe(bean -> {

                                        Map<String, Object> tagMap = new HashMap<>();
                                        tagMap.put("uuid", adp.getUuid());
                                        tagMap.put("time", System.currentTimeMillis());
                                        tagMap.put("result", bean.getData());
                                        plasticView.setTag(tagMap);

                                    }, throwable -> {

                                        throwable.printStackTrace();
                                    });
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.getChildCount();
                int max = layoutManager.getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Prefetch: when the last visible position comes within 5 of the item count, the
                // next page loads without waiting for the refresh layout's own load-more. For
                // example, 20 items with last visible position 15 gives 20 <= 20, so it loads. The
                // layout's load-more is disabled first so the two paths do not both fire; getList
                // turns it back on when a full page arrives.
                if (!isLoading && max <= lastPosition + 5) {
                    refreshLayout.setEnableLoadMore(false);
                    if (!isNotLoadMore)
                        getList(false);
                }
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // The back-to-top button appears once the first visible position reaches 5.
                if (firstVisibleItem < 5) {
                    fabTop.setVisibility(View.GONE);
                } else {
                    fabTop.setVisibility(View.VISIBLE);
                }
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);


        // Pull-to-refresh and the layout's load-more both go through getList, which ignores the
        // call while another load is running.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A playing video (play position 0 or more) is released before the rows are
                // replaced.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                getList(true);
            }
        });


        // The search box and its container both open the search screen with the current keyword.
        // The result comes back through onActivityResult with request code 6767.
        etSearch.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 6767);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        llSearchBox.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 6767);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Clears every filter as well as the keyword; loadPlasticList("") then restores the cached
        // filter tab and refreshes.
        ivClearSearch.setOnClickListener(v -> {
            search_cid = 0;
            search_mid = "";
            search_iid = 0;
            search_pid = "";
            loadPlasticList("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        fabTop.setOnClickListener(v -> {
            rvList.scrollToPosition(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the search screen that carries a different keyword starts
        // a new search. Returning with the same key keeps the current list and filters.
        if (resultCode == Activity.RESULT_OK && requestCode == 6767) {
            String mKey = data.getStringExtra("Plastic_Search_Keys");
            if (!search_key.equals(mKey)) {
                setPlasticSearchKey(mKey);
            }
        }
    }

    public void initFilterData() {
        // The filter tab is filled only when all three cached lists are non-empty; after setting
        // the data, resetData is called on the tab.
        List<ApiMfrsData> mfrsData = ApiMfrsData.getMMKVValue();
        List<ApiSpeciesData> speciesData = ApiSpeciesData.getMMKVValue();
        List<IndustryData> industryData = IndustryData.getMMKVValue();
        if (mfrsData != null && mfrsData.size() > 0 && speciesData != null && speciesData.size() > 0 && industryData != null &&
                industryData.size() > 0) {
            filterData = new PlasticSearchData();
            filterData.setMfrs(mfrsData);
            filterData.setSpecies(speciesData);
            filterData.setIndustry(industryData);
            filterTabView.setFilterData(filterData);
            filterTabView.resetData();
        } else {
            // Polls every 800ms until the cached manufacturer, species and industry lists are all
            // non-empty. There is no retry limit, only one poll is pending at a time, and it is
            // cancelled when the fragment is destroyed.
            filterHandler.removeCallbacksAndMessages(null);
            filterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initFilterData();
                }
            }, 800);
        }
    }

    /**
     * Loads one page: a refresh replaces the contents of dataList, while any other call appends to
     * it.
     */
    public void getList(boolean isRefresh) {
        // A call made while a load is running returns at once, even a refresh, and the running
        // load's results are kept.
        if (isLoading) {
            return;
        }

        // A refresh restarts paging from 0, forgets the ad ids already shown and re-enables
        // load-more before the request is built.
        if (isRefresh) {
            page = 0;
            adByKeyIds.clear();
            refreshLayout.setEnableLoadMore(true);
        }

        isLoading = true;
        // The ad request always runs first, and the product request is chained after it with
        // flatMap, so adList is filled before the products arrive and can be mixed into the page.
        // The first argument is a fixed value passed through to the repository.
        appRepository.getAdvertising(100012, AD_NUM, search_key, adByKeyIds)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseApiResponse<AdvertisingData>, ObservableSource<ApiPageResp<ApiPlasticData>>>() {
                    @Override
                    public ObservableSource<ApiPageResp<ApiPlasticData>> apply(@NonNull BaseApiResponse<AdvertisingData
                            > plasticResp) throws Exception {

                        // adList and adByKeyIds are replaced only when the response holds at least
                        // one ad; otherwise the previous ads stay and are inserted again.
                        if (plasticResp.getData().getAdvertisingList() != null && plasticResp.getData().getAdvertisingList().size() > 0) {
                            adList.clear();
                            adByKeyIds = plasticResp.getData().getByKyeIds();

                            for (int i = 0; i < plasticResp.getData().getAdvertisingList().size(); i++) {

                                // Each ad becomes a list row: the id is turned into a string, and
                                // the image, video and title go to the constructor. show_phone is
                                // 1 only when the ad has a phone number.
                                ApiPlasticData apiData = new ApiPlasticData("" + plasticResp.getData().getAdvertisingList().get(i)
                                        .getId(),
                                        plasticResp.getData().getAdvertisingList().get(i).getImage(),
                                        plasticResp.getData().getAdvertisingList().get(i).getVideo(), plasticResp.getData().getAdvertisingList().get(i).getTitle());

                                apiData.setAds_phone(plasticResp.getData().getAdvertisingList().get(i).getTel());
                                apiData.setShow_phone(StringUtils.isNullOrEmpty(plasticResp.getData().getAdvertisingList().get(i).getTel()) ? 0 :
                                        1);
                                apiData.setLink(plasticResp.getData().getAdvertisingList().get(i).getLink());
                                apiData.setHash(plasticResp.getData().getAdvertisingList().get(i).getHash());
                                apiData.setHas_url(plasticResp.getData().getAdvertisingList().get(i).getHasContent());
                                apiData.setRender_style(plasticResp.getData().getAdvertisingList().get(i).getRenderStyle());
                                apiData.setAd_company(plasticResp.getData().getAdvertisingList().get(i).getCompany());
                                apiData.setType(plasticResp.getData().getAdvertisingList().get(i).getType());
                                apiData.setValue(plasticResp.getData().getAdvertisingList().get(i).getValue());

                                adList.add(apiData);
                            }
                        }

                        // With no keyword and no filter ids, the hot list is used with a 1-based
                        // page number, so page 0 requests page 1. Any keyword or filter uses the
                        // search call with page passed as is. The adapter channel is set to 3 or 1
                        // to match.
                        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                            mPlasticListAdapter.setChannel(3);
                            return appRepository.getHotPlastic(page + 1, PAGE_SIZE);
                        } else {

                            if (mPlasticListAdapter != null) {
                                mPlasticListAdapter.setChannel(1);
                            }
                            return appRepository.getHotPlasticV2(search_key, search_pid, page, PAGE_SIZE, search_cid, search_mid, search_iid, 1);
                        }
                    }
                })
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> dataApiPageResp) throws Exception {
                        // Each response's market entries are merged into page rows with the same
                        // uuid. String fields that are empty or null become "", and matched rows
                        // are flagged as market and sole-agency rows.
                        marketPlasticList.clear();
                        if (dataApiPageResp.getMarket_plastic() != null && dataApiPageResp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(dataApiPageResp.getMarket_plastic());
                        }
                        if (dataApiPageResp.getPageData().getItems() != null && dataApiPageResp.getPageData().getItems().size() > 0) {
                            for (int i = 0; i < dataApiPageResp.getPageData().getItems().size(); i++) {

                                if (marketPlasticList.size() > 0) {

                                    Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                                    while (iterator.hasNext()) {
                                        ApiPlasticData item = iterator.next();
                                        if (dataApiPageResp.getPageData().getItems().get(i).getUuid().equals(item.getUuid())) {

                                            dataApiPageResp.getPageData().getItems().get(i).setCellphone(TextUtils.isEmpty(item
                                                    .getCellphone()) ? "" : item.getCellphone());
                                            dataApiPageResp.getPageData().getItems().get(i).setLocation(TextUtils.isEmpty(item
                                                    .getLocation()) ? "" : item.getLocation());
                                            dataApiPageResp.getPageData().getItems().get(i).setUnit_price(TextUtils.isEmpty(item
                                                    .getUnit_price()) ? "" : item.getUnit_price());
                                            dataApiPageResp.getPageData().getItems().get(i).setUnit(TextUtils.isEmpty(item
                                                    .getUnit()) ? "" : item.getUnit());
                                            dataApiPageResp.getPageData().getItems().get(i).setOrigin(TextUtils.isEmpty(item
                                                    .getOrigin()) ? "" : item.getOrigin());
                                            dataApiPageResp.getPageData().getItems().get(i).setCurrency(item.getCurrency());
                                            dataApiPageResp.getPageData().getItems().get(i).setMarket_id(item.getMarket_id());


                                            dataApiPageResp.getPageData().getItems().get(i).setCompanyname(TextUtils.isEmpty(item
                                                    .getCompanyname()) ? "" : item.getCompanyname());
                                            dataApiPageResp.getPageData().getItems().get(i).setCompanytype(TextUtils.isEmpty(item
                                                    .getCompanytype()) ? "" : item.getCompanytype());
                                            dataApiPageResp.getPageData().getItems().get(i).setSales_phone(TextUtils.isEmpty(item
                                                    .getSales_phone()) ? "" : item.getSales_phone());
                                            dataApiPageResp.getPageData().getItems().get(i).setSales_name(TextUtils.isEmpty(item
                                                    .getSales_name()) ? "" : item.getSales_name());
                                            dataApiPageResp.getPageData().getItems().get(i).setSales_email(TextUtils.isEmpty(item
                                                    .getSales_email()) ? "" : item.getSales_email());
                                            dataApiPageResp.getPageData().getItems().get(i).setSubscribe(item.getSubscribe());

                                            dataApiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);

                                            dataApiPageResp.getPageData().getItems().get(i).setSoleagency(true);

                                            // Removing the matched entry and breaking stops it
                                            // from being applied to a second row, and it shortens
                                            // the search for later rows.
                                            iterator.remove();
                                            break;
                                        }
                                    }

                                }

                                // Each row is matched, ignoring case, to the first recommended
                                // business with the same uuid. That business supplies the row's
                                // business and market id and marks it as a market row. Unlike
                                // market entries, a matched business is not removed.
                                if (!ObjectUtils.isEmpty(dataApiPageResp.getRecommendedSmallBusiness())) {
                                    Iterator<AIRecommendedSmallBusiness> iterator = dataApiPageResp.getRecommendedSmallBusiness().iterator();
                                    while (iterator.hasNext()) {
                                        AIRecommendedSmallBusiness item = iterator.next();

                                        if (item.getUuid().equalsIgnoreCase(dataApiPageResp.getPageData().getItems().get(i).getUuid())) {


                                            dataApiPageResp.getPageData().getItems().get(i).setRecommendedSmallBusiness(item);

                                            dataApiPageResp.getPageData().getItems().get(i).setMarket_id(item.getMarketId());

                                            dataApiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);

                                            // The row's supplier list gets the small businesses
                                            // that share its uuid only when there are at least two
                                            // of them. With zero or one, the row gets an empty
                                            // list; with no small-business data at all, the list
                                            // is left as it was.
                                            if (!ObjectUtils.isEmpty(dataApiPageResp.getSmallBusiness())) {
                                                List<AIRecommendedSmallBusiness> mSupplierList = new ArrayList<>();
                                                for (AIRecommendedSmallBusiness item1 : dataApiPageResp.getSmallBusiness()) {
                                                    if (item1.getUuid().equalsIgnoreCase(dataApiPageResp.getPageData().getItems().get(i).getUuid())) {
                                                        mSupplierList.add(item1);
                                                    }
                                                }
                                                if (mSupplierList.size() > 1) {
                                                    dataApiPageResp.getPageData().getItems().get(i).setSupplierList(mSupplierList);
                                                } else {
                                                    dataApiPageResp.getPageData().getItems().get(i).setSupplierList(new ArrayList<>());
                                                }
                                            }
                                            break;
                                        }
                                    }


                                }
                            }


                        }

                        return dataApiPageResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                })
                .subscribe(apiData -> {
                    ApiPageData data = apiData.getPageData();
                    if (isRefresh) {
                        dataList.clear();
                    }
                    // page is advanced before insertAd runs, because insertAd adds ads into this
                    // same items list. For example, a filtered search at offset 0 that receives 15
                    // products sets page to 15, not 20 with the ads counted.
                    if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                        page = page + 1;
                    } else {
                        page = page + data.getItems().size();
                    }
                    // An empty page ends paging and shows the no-more footer. A short page does
                    // the same but still appends its rows, and a full page keeps load-more on.
                    // With PAGE_SIZE 15, 15 items keep paging, while 9 items are appended and end
                    // it.
                    if (ObjectUtils.isEmpty(data.getItems())) {

                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mPlasticListAdapter.removeAllFooterView();
                            mPlasticListAdapter.addFooterView(mNoMoreView);
                        }

                    } else if (!ObjectUtils.isEmpty(data.getItems()) && data.getItems().size() < PAGE_SIZE) {

                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mPlasticListAdapter.removeAllFooterView();
                            mPlasticListAdapter.addFooterView(mNoMoreView);
                        }
                        dataList.addAll(insertAd(data.getItems()));

                    } else {
                        isNotLoadMore = false;
                        refreshLayout.setEnableLoadMore(true);
                        dataList.addAll(insertAd(data.getItems()));
                    }

                    // The empty view is set again on every success, so it replaces the
                    // network-error view after a successful retry.
                    mPlasticListAdapter.notifyDataSetChanged();
                    mPlasticListAdapter.removeEmptyView();
                    if (emptyView != null) {
                        mPlasticListAdapter.setEmptyView(emptyView);
                    }

                    // After a refresh that uses only a keyword, the filter tab is rebuilt from the
                    // response's search facets, with the industry list converted through
                    // IndustryData.getSearchData.
                    if (isRefresh) {
                        if (!TextUtils.isEmpty(search_key) && search_cid <= 0 && search_iid <= 0 && TextUtils.isEmpty(search_mid)) {
                            filterData = new PlasticSearchData();
                            filterData = apiData.getSearch();
                            filterData.setIndustry(IndustryData.getSearchData(apiData.getSearch().getIndustry()));
                            filterTabView.setFilterData(filterData);
                            filterTabView.resetData();
                        }

                        // When there are no rows at all, suggestions from the response are shown
                        // if present and load-more is turned off. The feedback link is visible
                        // only to logged-in users.
                        if (dataList.size() <= 0) {
                            if (apiData.getSuggest() != null && apiData.getSuggest().size() > 0) {
                                suggestAdapter.setNewData(apiData.getSuggest());
                                llSearchSuggest.setVisibility(View.VISIBLE);
                            } else {
                                llSearchSuggest.setVisibility(View.GONE);
                            }
                            refreshLayout.setEnableLoadMore(false);
                            if (checkLogin()) {
                                tvFeedBack.setVisibility(View.VISIBLE);
                            } else {
                                tvFeedBack.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Runs 100ms later on the main thread. After a refresh it first scrolls back
                    // to the top, then hands the list to the video helper's playVideo.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh) {
                                rvList.smoothScrollToPosition(0);
                            }
                            scrollCalculatorHelper.playVideo(rvList);
                        }
                    }, 100);
                    isLoading = false;
                }, throwable -> {
                    // Only a refresh that fails with an unknown host or an HTTP error replaces the
                    // empty view with the network-unavailable view. A failed load-more just shows
                    // the error message.
                    if ((throwable instanceof UnknownHostException || throwable instanceof HttpException) && isRefresh) {
                        mPlasticListAdapter.removeEmptyView();
                        if (networkUnavailableView != null) {
                            mPlasticListAdapter.setEmptyView(networkUnavailableView);
                        }
                    }
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                    isLoading = false;
                });


    }


    /**
     * 新手指引
     */
    public void showNBTip() {
        // The guide is skipped while the version dialog is showing. It also needs at least one
        // row, isUseVisible, and the first row's name view being attached.
        if (((BaseActivity) mContext).versionDialog != null && ((BaseActivity) mContext).versionDialog.isShowing()) {
            return;
        }

        if (dataList.size() > 0 && isUseVisible) {
            ApiPlasticData plasticData = dataList.get(0);
            if (!TextUtils.isEmpty(plasticData.getName())) {
                TextView tvName = (TextView) mPlasticListAdapter.getViewByPosition(0, R.id.tv_plastic_no);
                if (tvName == null) return;
                //文字画笔
                TextPaint textPaint = new TextPaint();
                // The highlight's width follows the grade name, measured with the row's own text
                // size, plus 22dp. Its vertical edges are fixed dp offsets below the status bar.
                textPaint.setTextSize(tvName.getTextSize());

                float tp_width = textPaint.measureText(plasticData.getName());

                RectF rectF = new RectF(ConvertUtils.dp2px(10f),
                        ConvertUtils.dp2px(119f) + BarUtils.getStatusBarHeight(),
                        tp_width + ConvertUtils.dp2px(22f),
                        ConvertUtils.dp2px(89f) + BarUtils.getStatusBarHeight());

                // Labelled and set to a show count of 1, so the guide library shows it at most
                // once for that label.
                NewbieGuide.with((MainActivity) mContext)
                        .setLabel("SEARCH_PLASTIC_NAME")
                        .setShowCounts(1)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(rectF)
                                .setLayoutRes(R.layout.view_ps_tip3))
                        .anchor(tvName.getRootView())
                        .show();
            }
        }
    }

    /**
     * Inserts ads into the given list in place and returns the same list. The first ad goes at
     * index 0, and each later ad goes AD_RATIO products further on. With 15 products, 5 ads and a
     * ratio of 3, ads land at 0, 4, 8, 12 and 16, each followed by 3 products, 20 rows in all.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> plasticList) {

        if (plasticList.size() > 0) {
            int k = 0;
            for (int i = 0; i < adList.size(); i++) {
                // An ad is inserted only while its index lies inside the growing list. With 2
                // products only the first ad fits (index 4 is past a size of 3), and an empty page
                // gets no ads.
                if (k < plasticList.size()) {
                    plasticList.add(k, adList.get(i));
                    k = k + AD_RATIO + 1;
                }
            }
        }
        return plasticList;
    }

    /**
     * Starts a keyword search with all filter ids and the pid cleared.
     */
    public void setPlasticSearchKey(String s) {
        search_cid = 0;
        search_mid = "";
        search_iid = 0;
        search_pid = "";
        loadPlasticList(s);
    }

    /**
     * Same as the one-argument version, but keeps the given pid for the filtered request.
     */
    public void setPlasticSearchKey(String s, String pid) {
        search_cid = 0;
        search_mid = "";
        search_iid = 0;
        search_pid = pid;
        loadPlasticList(s);
    }

    /**
     * True when a keyword or any filter id is set, the same test that makes getList use the
     * filtered request; search_pid alone does not count.
     */
    public boolean isSearchStatus() {
        return !TextUtils.isEmpty(search_key) || search_cid > 0 || !TextUtils.isEmpty(search_mid) || search_iid > 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is cast to BaseActivity or MainActivity throughout, so the host activity
        // must be one of those.
        this.mContext = context;
    }

    public static PlasticListFragment newInstance() {
        PlasticListFragment fragment = new PlasticListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plastic_list, container, false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ((BaseActivity) mContext).showBaseToastMessage(message);
    }

    /**
     * Delivered on the main thread in posting order. Events are ignored unless MainActivity is the
     * top activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (AppManager.getAppManager().getTopActivity() instanceof MainActivity) {
            // The event object is an int passed to logCellphone. The source tag depends on whether
            // a keyword or filter is active.
            if (event.getFlag().equalsIgnoreCase("onLogCellphone")) {

                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                    Utils.logCellphone(mContext, "wxb.list", (int) event.getObject());
                } else {
                    Utils.logCellphone(mContext, "wxb.search.result", (int) event.getObject());
                }
            } else if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {
                // Removes the first row whose ad uuid equals the event's object. Rows without an
                // ad uuid are skipped, and an unknown uuid changes nothing.
                int position = -1;
                String ad_uuid = event.getObject().toString();
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid()) && dataList.get(i).getAd_uuid().equals(ad_uuid)) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    dataList.remove(position);
                    mCloseAdCount++;
                    mPlasticListAdapter.notifyDataSetChanged();
                }


            } else if (event.getFlag().equals("PLASTIC_ITEM_SEARCH_KEY")) {
                // Ignored while isShowCheckbox is set.
                if (isShowCheckbox) return;
                setPlasticSearchKey(event.getObject().toString());
            } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
                // Marks the first not-yet-viewed ad row with the given hash and logs its view, so
                // each ad row is logged at most once while it stays in the list.
                String hs = (String) event.getObject();
                if (dataList != null && dataList.size() > 0)
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid())
                                && !dataList.get(i).isAdView() && dataList.get(i).getHash().equals(hs)) {
                            dataList.get(i).setAdView(true);
                            Utils.logSZAdView(mContext, hs);
                            break;
                        }
                    }
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCLoading(String message) {
        ((BaseActivity) mContext).showBaseToastMessage(message);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
