/*
 * Shows a paged, filterable list of plastic grades found by a multi-criteria search, with ad
 * entries mixed into the results and a compare (PK) selection badge. On a first load or refresh,
 * getList turns the rows ticked in NewPreciseSearchStepOneFragment.mSelectedDataList into parallel
 * key/value arrays. It then requests ads and, chained after them, one page of search results,
 * merges market and supplier data into each item off the main thread, and appends the page with
 * ads inserted to dataList, which the adapter displays directly. The scroll listener loads the
 * next page early, drives video autoplay and logs supplier exposure. Bus events open details after
 * a view-permission check in checkvip, remove closed ads and log ad views. isLoading keeps
 * requests from overlapping, and page counts the successful loads since the last refresh.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.FrData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.MeasureIsCondition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PencilHardness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.UL94Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULctiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULgwfiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdvertisingData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.flowlayout.FlowLayoutManager;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the presenter's IView, but all requests go straight through appRepository, and
 * handleMessage ignores presenter messages.
 */
public class NewPreciseSearchPListActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.filter)
    NewPlasticFilterTabView filterTabView;
    /**
     * Not bound by annotation: it is looked up inside emptyView in initActivityView, so it exists
     * only after that method has run.
     */
    TextView tvFeedBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fab_top)
    Button fabTop;
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;

    /**
     * Filled only from the first successful init response while it is still null, so later
     * refreshes keep the filter tabs they were given then.
     */
    private PlasticSearchData filterData;
    private String mBaseMateraili = "";
    /**
     * When non-empty, this intent value is copied into material_id at the start of every init
     * load. It is null when the extra is absent, which TextUtils.isEmpty treats as empty.
     */
    private String mBaseMaterailiVal = "";
    private PlasticListAdapter mPlasticListAdapter;
    boolean isShowCheckbox = false;

    /**
     * Handed to the adapter after each successful load and shown when dataList is empty; it holds
     * the suggestion list and the hidden feedback link.
     */
    View emptyView;

    LinearLayout llSearchSuggest;
    SearchSuggestAdapter suggestAdapter;

    /**
     * Added once as the adapter header, so every adapter position is one more than the matching
     * dataList index. Both the child-click handler and the scroll handler correct for this with
     * getHeaderLayoutCount.
     */
    View totalView;
    LinearLayout llTotal;
    TextView tvTotal;

    /**
     * Footer that marks the end of results. It is attached when a page comes back empty or shorter
     * than PAGE_SIZE, and removed at the start of every init load.
     */
    View mNoMoreView;

    /**
     * Sent as the keyword of both the ad request and the search request; this class never assigns
     * it a value beyond its initializer.
     */
    private String search_key = "";
    /**
     * Set together with search_mid and search_cid from the filter tab callback. It takes
     * posSubIndex, while search_mid takes the tab's mc value rather than mid.
     */
    private int search_iid = 0;
    private String search_mid = "";
    private int search_cid = 0;


    /**
     * Scratch list refilled from each search response in the map step. Each market entry is
     * removed once it has been merged, so one entry enriches at most one item of the page.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * The adapter is built on this very list, so getList and the bus handlers change it in place
     * and then only call notify. It holds search results and converted ad entries side by side.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();

    /**
     * Cleared on init and then replaced by the ids returned with each non-empty ad response. The
     * next ad request sends them back, so ads for later pages are requested with the ids of the
     * previous ad batch.
     */
    private List<Integer> adByKeyIds = new ArrayList<>();
    /**
     * Zero-based page index sent with the search request. It is reset on init and incremented
     * after every successful response, including one with no items.
     */
    private int page = 0;
    /**
     * Recomputed in initData as AD_NUM * AD_RATIO, so with 5 ads and a ratio of 3 a full page is
     * 15 items. A page shorter than this ends paging.
     */
    private int PAGE_SIZE = 15;//AD_NUM * AD_RATIO
    private int AD_NUM = 5;//请求广告条数
    /**
     * Overwritten in initData from MMKV, falling back to 3. insertAd places one ad before every
     * AD_RATIO results.
     */
    private int AD_RATIO = 3;//搜索列表广告显示比例
    /**
     * Counts ads removed by CLOSE_AD_PLASTIC events; it is public and is not read inside this
     * class.
     */
    public int mCloseAdCount = 0;

    /**
     * Replaced only when an ad response carries a non-empty list. Otherwise it keeps the previous
     * batch, and insertAd inserts those same entries into the next page.
     */
    private List<ApiPlasticData> adList = new ArrayList<>();
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * When true, onScrolled skips the video visibility calculation; this class only reads the
     * flag.
     */
    boolean mFull = false;

    /**
     * Copied from every search response in the map step. It is stored on new compare entries and
     * passed along with cellphone click logging.
     */
    private String advCompareId = "";

    /**
     * Syncs the compare badge with the shared PKPlasticData list. If the number shown differs from
     * the stored count, the whole adapter is notified so every row redraws its compare button,
     * e.g. badge "2" with 3 stored entries triggers a redraw and then shows "3". An empty store
     * hides the badge and resets it to "0". A non-null location plays the add animation from that
     * window point towards the badge.
     */
    public void showPKCount(int[] location) {
        List<PKPlasticData> pkList = PKPlasticData.getList();
        if (ObjectUtils.isEmpty(pkList)) {
            rlPKCount.setVisibility(View.INVISIBLE);
            // Parses the badge text, so the badge must always show a plain decimal count; this
            // method only ever writes digits into it.
            if (Integer.valueOf(tvPKCount.getText().toString()) > 0) {
                mPlasticListAdapter.notifyDataSetChanged();
            }
            tvPKCount.setText("0");
        } else {
            if (Integer.valueOf(tvPKCount.getText().toString()) != pkList.size()) {
                mPlasticListAdapter.notifyDataSetChanged();
            }

            rlPKCount.setVisibility(View.VISIBLE);
            tvPKCount.setText("" + pkList.size());

            // Only the add path in the child-click handler passes a location; onResume and
            // removals pass null, so they update the count without animation.
            if (location != null) {
                PKCountAniUtil.addPK(mContext, findViewById(R.id.fl_content),
                        findViewById(R.id.rl_pk_count), location);
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is missing, and the later TextUtils.isEmpty
        // check accepts that.
        mBaseMateraili = getIntent().getStringExtra("BASE_MATERIAIL");
        mBaseMaterailiVal = getIntent().getStringExtra("BASE_MATERIAIL_VAL");

        // Opened in multi-process mode; this screen reads only the stored ad ratio from it.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // Built before initActivityView and initActivityData because getList, which those methods
        // start, uses it for both requests.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        // Read before PAGE_SIZE is computed, e.g. a stored ratio of 4 gives a page size of 20 and
        // an ad before every 4 results.
        AD_RATIO = mmkv.decodeInt("MMKV_AD_RATIO", 3);
        PAGE_SIZE = AD_NUM * AD_RATIO;

        // Views and adapter must exist before the first load, because getList touches
        // refreshLayout, the adapter and the footer.
        initActivityView();
        initActivityData();
    }

    public void initActivityView() {
        setTitle(getString(R.string.precise_title));
        filterTabView.setRefreshLayout(refreshLayout);
        // A tab selection stores the chosen ids and calls autoRefresh, whose onRefresh callback
        // runs getList(true), so the search restarts at page 0 with freshly built filter arrays.
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {

            @Override
            public void onTabSelected(String key, int cid, String mid, String mc, String ml, int posSubIndex) {
                search_mid = mc;
                search_cid = cid;
                search_iid = posSubIndex;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCompareClick() {

            }
        });

        // The adapter is created over dataList itself, so later additions and removals on that
        // list are what it displays.
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList, 4);

        // Inflated without a parent; header and footer layouts are sized through the LayoutParams
        // set on them here.
        totalView = getLayoutInflater().inflate(R.layout.view_search_total, null);
        llTotal = totalView.findViewById(R.id.ll_total);
        tvTotal = totalView.findViewById(R.id.tv_total);

        mPlasticListAdapter.addHeaderView(totalView);

        // The footer gets explicit full-width, 60 dp LayoutParams because it is inflated without a
        // parent.
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(60));
        mNoMoreView.setLayoutParams(layoutParams1);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data2, null);
        // The suggestion block inside the empty view is shown only when an init load returns no
        // rows but the response carries suggestions.
        llSearchSuggest = emptyView.findViewById(R.id.ll_search_suggest);

        RecyclerView rvSearchSuggest = emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        rvSearchSuggest.setLayoutManager(new FlowLayoutManager());
        rvSearchSuggest.setAdapter(suggestAdapter);

        suggestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String keyword = (String) adapter.getItem(position);

            }
        });

        tvFeedBack = emptyView.findViewById(R.id.tv_feedback);
        tvFeedBack.setVisibility(View.GONE);
        // Full-size params so the empty view fills the list area when the adapter shows it.
        ViewGroup.LayoutParams emptyLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(emptyLp);
        // Opening feedback requires a logged-in user; otherwise the login flow is started and
        // nothing else happens.
        tvFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                intent.putExtra("FeedbackType", 0); //反馈数据
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);

        rvList.setAdapter(mPlasticListAdapter);
        // With no item animator, the notifyItemChanged after a compare toggle redraws the row
        // without a change animation.
        rvList.setItemAnimator(null);
        // Only views registered here reach the child-click listener: the title, the whole row and
        // the compare button.
        mPlasticListAdapter.addChildClickViewIds(R.id.tv_plastic_title);
        mPlasticListAdapter.addChildClickViewIds(R.id.rl_plastic_item);
        mPlasticListAdapter.addChildClickViewIds(R.id.ll_pk);

        // position is a dataList index, not an adapter position. Title and row clicks require
        // login and then post PLASTIC_DETAIL, which this activity's own bus handler receives and
        // passes to checkvip. Compare clicks either remove or add a PKPlasticData entry depending
        // on what the button currently says.
        mPlasticListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ApiPlasticData apiPlasticData = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_title) {
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent("PLASTIC_DETAIL", apiPlasticData));
                } else if (view.getId() == R.id.ll_pk) {
                    // getViewByPosition needs the adapter position, so the header count is added,
                    // e.g. with one header the third data row (position 2) is adapter position 3.
                    ImageView ivPK = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.iv_pk);
                    TextView tvPK = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_pk);

                    // The button's current caption decides the action: when it reads the
                    // cancel-compare text, the entry is removed by uuid; any other text means add.
                    if (tvPK.getText().toString().equalsIgnoreCase("取消对比")) {
                        PKPlasticData.removeData(apiPlasticData.getUuid());
                        showPKCount(null);
                    } else {
                        PKPlasticData pkPlasticData = new PKPlasticData();
                        pkPlasticData.setUuid(apiPlasticData.getUuid());
                        pkPlasticData.setP_base_gradeno(apiPlasticData.getP_base_gradeno());
                        pkPlasticData.setName(apiPlasticData.getName());
                        pkPlasticData.setZhname(apiPlasticData.getZhname());
                        pkPlasticData.setEnname(apiPlasticData.getEnname());
                        pkPlasticData.setSp_name(apiPlasticData.getSp_name());
                        pkPlasticData.setAdvCompareId(advCompareId);

                        // addData returns false when the entry is not added, and the message shown
                        // then tells the user that at most 5 items can be compared.
                        if (PKPlasticData.addData(pkPlasticData)) {
                            int[] location = new int[2];
                            // Window coordinates of the compare icon are the start point of the
                            // fly-to-badge animation.
                            ivPK.getLocationInWindow(location);
                            showPKCount(location);
                        } else {
                            showMessage("对比项目最多可选5项");
                        }
                    }

                    // Rebinds just this row so its compare button reflects the new state, using
                    // the same header-adjusted position.
                    mPlasticListAdapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                }
            }
        });

        // Bounds of the autoplay band: screen middle minus and plus 300 dp. For example, a 2000 px
        // tall screen at density 3 (300 dp = 900 px) gives 100 px and 1900 px.
        int firstViewHeight = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int secondViewHeight = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, firstViewHeight, secondViewHeight);

        // onScrolled keeps firstVisibleItem and lastVisibleItem current, and onScrollStateChanged
        // reads them when scrolling stops to decide which rows to log.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Forwarded on every state change, before the idle-only logging below runs.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Report supplier exposure for the visible items once scrolling stops
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        // Adapter positions include the header, so the header count is subtracted,
                        // e.g. the first data row at adapter position 1 maps to index 0.
                        int dataIndex = i - mPlasticListAdapter.getHeaderLayoutCount();
                        // Both views are looked up for the bound row; they are null when the row
                        // is not laid out or lacks them, and such rows are skipped.
                        LinearLayout layoutListItem = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        LinearLayout llCellphone = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.ll_cellphone);
                        if (layoutListItem != null && llCellphone != null) {
                            // Logged only when the phone block is visible and the item was given a
                            // recommended small business during the response merge.
                            if (llCellphone.getVisibility() == View.VISIBLE && mPlasticListAdapter.getData().get(dataIndex).getRecommendedSmallBusiness() != null) {
                                AIRecommendedSmallBusiness item = mPlasticListAdapter.getData().get(dataIndex).getRecommendedSmallBusiness();
                                // The row view's tag is the record checked here. After a
                                // successful upload the tag is replaced with uuid, time and
                                // result, and later idle events pass that tag back into this
                                // check.
                                if (Utils.checkLogEnterpriseUploadTag(layoutListItem, item.getUuid())) {
                                    List<Map<String, Object>> logs = new ArrayList<>();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("enterpriseId", mPlasticListAdapter.getData().get(dataIndex).getRecommendedSmallBusiness().getEnterpriseId());
                                    map.put("dataPlasticId", mPlasticListAdapter.getData().get(dataIndex).getP_base_id());
                                    map.put("channel", mPlasticListAdapter.getChannel());
                                    logs.add(map);
                                    // Failures are only printed; the tag then stays unchanged, and
                                    // the check decides again on the next idle event.
                                    Utils.logEnterprise(NewPreciseSearchPListActivity.this, logs)
                                            .subscribe(response -> {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("uuid", item.getUuid());
                                        map1.put("time", System.currentTimeMillis());
                                        map1.put("result", response.getData());
                                        layoutListItem.setTag(map1);
                                    }, e -> {
                                        e.printStackTrace();
                                    });
                                }
                            }
                        }

                        // Second logging pass for the supplier-more block: one entry per supplier
                        // attached to the row, checked against the row's own uuid rather than a
                        // business uuid.
                        LinearLayout llSupMore = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.ll_supplier_more);
                        if (layoutListItem != null && llSupMore != null) {
                            if (llSupMore.getVisibility() == View.VISIBLE && Utils.checkLogEnterpriseUploadTag(layoutListItem, mPlasticListAdapter.getData().get(dataIndex).getUuid())) {
                                List<Map<String, Object>> logs = new ArrayList<>();
                                if (!ObjectUtils.isEmpty(mPlasticListAdapter.getData().get(dataIndex).getSupplierList())) {
                                    for (AIRecommendedSmallBusiness supplier : mPlasticListAdapter.getData().get(dataIndex).getSupplierList()) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("enterpriseId", supplier.getEnterpriseId());
                                        map.put("dataPlasticId", mPlasticListAdapter.getData().get(dataIndex).getP_base_id());
                                        map.put("channel", mPlasticListAdapter.getChannel());
                                        logs.add(map);
                                    }
                                }


                                // No request is sent when the row has no suppliers, so its tag is
                                // not updated then.
                                if(logs.size() > 0){
                                    ApiPlasticData data = mPlasticListAdapter.getData().get(dataIndex);
                                    Utils.logEnterprise(NewPreciseSearchPListActivity.this, logs)
                                            .subscribe(response -> {
                                                Map<String, Object> map1 = new HashMap<>();
                                                map1.put("uuid", data.getUuid());
                                                map1.put("time", System.currentTimeMillis());
                                                map1.put("result", response.getData());
                                                layoutListItem.setTag(map1);
                                            }, e -> {
                                                e.printStackTrace();
                                            });
                                }

                            }
                        }
                    }
                }
            }

            int visibleItemCount;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Together with getList's own guard, this keeps scrolling from starting a second
                // request while one is still running.
                if (!isLoading) {
                    if (totalItemCount <= lastVisibleItemPosition + 5) {
                        refreshLayout.setEnableLoadMore(false);
                        // Cleared after an empty or short page, so scrolling past the last page
                        // requests nothing more.
                        if (mLoadmoreEnadble) {
                            getList(false);
                        }
                    }
                }

                // Saved for the idle-state logging above and passed on for video position checks.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!mFull) scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem,
                        lastVisibleItem - firstVisibleItem);
            }
        });

        // onRefresh restarts the search and onLoadMore fetches the next page; both go through
        // getList's isLoading guard.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }
        });

        // The badge opens the compare list screen, which works on the same PKPlasticData store
        // that onResume re-reads.
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });
    }

    public void initActivityData() {
        // The first load is an init load, so the filter arrays are built before any page is
        // requested.
        getList(true);
    }

    /**
     * Set by each successful response: false after an empty or short page, true after a full one.
     * An init load does not reset it, so its value holds until the next response arrives.
     */
    boolean mLoadmoreEnadble = true;

    /**
     * Inserts the current adList into the given list in place and returns that same list. An ad
     * goes at index 0 and then every AD_RATIO + 1 slots, while the slot is still inside the
     * growing list. With AD_RATIO 3, 15 results and 5 ads, ads land at 0, 4, 8, 12 and 16, giving
     * 20 entries. With only 2 results, one ad is inserted at 0 and the next slot, 4, is past the
     * end. An empty list gets no ads.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> dataList) {
        if (dataList.size() > 0) {
            int position = 0;
            for (int i = 0; i < adList.size(); i++) {
                if (position < dataList.size()) {
                    dataList.add(position, adList.get(i));
                    position += (AD_RATIO + 1);// 下一广告的位置
                }
            }
        }

        return dataList;
    }

    /**
     * Holds the running share-id request, so a new checkvip call can cancel the previous one
     * first.
     */
    Disposable disposableForShareId;
    AppRepository appRepository;
    MMKV mmkv;

    /**
     * Set at the start of getList and cleared in both the success and the error handler. While it
     * is true, further getList calls return at once.
     */
    boolean isLoading = false;

    /**
     * base_key and base_value are parallel arrays built from baseMap; each value joins that row's
     * ticked values with "|", e.g. row r with A and B ticked gives key "r" and value "A|B".
     */
    String[] base_key;
    String[] base_value;
    Map<Integer, String> map = new HashMap<>();
    /**
     * Row id to ticked values for base_checkbox rows other than the color row.
     */
    Map<String, List<String>> baseMap = new HashMap<>();
    Map<String, String> rangeMap = new HashMap<>();
    /**
     * Range filters: a row id, possibly with condition suffixes, maps to one "min|max" string per
     * filled entry.
     */
    Map<String, List<String>> rangeMapList = new HashMap<>();
    /**
     * Multi-field filters: ul_gwfi_gwit rows under their row id, and condition_mix or
     * condition_measure_mix rows under keys that list the field names joined by "|".
     */
    Map<String, List<String>> ulthickMap = new HashMap<>();
    /**
     * Shared by ul94 and fr rows; the two formats differ in field count and are told apart only by
     * their row ids.
     */
    Map<String, List<String>> ul94Map = new HashMap<>();
    /**
     * Reused scratch list: it is cleared before each use and sorted with Condition's own ordering,
     * so key suffixes follow that order rather than the order the conditions arrive in.
     */
    List<Condition> tempConditionlist = new ArrayList<>();
    /**
     * These flattened lists are rebuilt only on init; load-more requests send the lists built by
     * the last init load.
     */
    List<String> rangekey;
    List<String> rangevalue;
    List<String> rangekeyblur;
    List<String> rangevalueblur;
    List<String> thickkeylist;
    List<String> thickvaluelist;
    List<String> ul94key;
    List<String> ul94value;
    /**
     * Updated only when the intent value is non-empty, otherwise it keeps its previous value.
     */
    String material_id = "";
    List<String> color = new ArrayList<String>();
    List<String> use = new ArrayList<String>();
    List<String> feature = new ArrayList<String>();

    /**
     * init true resets paging and rebuilds every filter array from the step-one selections; init
     * false reuses them and asks for the next page. Either way an ad request runs first, and the
     * search request is chained after it. The merged page reaches the success handler on the main
     * thread.
     */
    public void getList(boolean init) {
        // Calls made while a request is running are dropped, not queued.
        if (isLoading) return;
        isLoading = true;
        if (init) {
            // Ad rotation restarts together with the results, so the first page's ad request
            // carries no earlier ids.
            adByKeyIds.clear();
            refreshLayout.setEnableLoadMore(true);
            // The end-of-results footer from the previous search is removed before the new search
            // starts.
            if (mNoMoreView != null)
                mPlasticListAdapter.removeAllFooterView();
            page = 0;
            // All collecting maps and lists are emptied so this init reflects only the current
            // selections.
            baseMap.clear();
            rangeMapList.clear();
            ul94Map.clear();
            ulthickMap.clear();
            use.clear();
            feature.clear();
            color.clear();
            if (!TextUtils.isEmpty(mBaseMaterailiVal)) {
                material_id = mBaseMaterailiVal;
            }
            // Static selection list held by the step-one fragment. Only rows marked checked take
            // part, and each app_row_type fills one of the maps or lists above.
            if (NewPreciseSearchStepOneFragment.mSelectedDataList != null && NewPreciseSearchStepOneFragment.mSelectedDataList.size() > 0) {
                for (RowListData rowListData : NewPreciseSearchStepOneFragment.mSelectedDataList) {
                    if(rowListData.isCheck()) {
                        switch (rowListData.getApp_row_type()) {
                            // Ticked values of the color row go to the color array; other rows are
                            // grouped under their row id in baseMap.
                            case "base_checkbox":
                                for (K_V_Data kv : rowListData.getBase_checkbox()) {
                                    if (kv.isCheck()) {
                                        if (rowListData.getRow_id().equals("color")) {
                                            color.add(kv.getV());
                                        } else {
                                            if (baseMap.get(rowListData.getRow_id()) == null) {
                                                List<String> valueStrings = new ArrayList<>();
                                                valueStrings.add(kv.getV());
                                                baseMap.put(rowListData.getRow_id(), valueStrings);
                                            } else {
                                                baseMap.get(rowListData.getRow_id()).add(kv.getV());
                                            }
                                        }
                                    }
                                }
                                break;
                            // Ticked values from every StUseData group go to feature for the
                            // materialProperties row and to use for any other row.
                            case "st_use":
                                for (StUseData st_use : rowListData.getSt_use()) {
                                    for (K_V_Data kv : st_use.getData1()) {
                                        if (kv.isCheck()) {
                                            if (rowListData.getRow_id().equals("materialProperties")) {
                                                feature.add(kv.getV());
                                            } else {
                                                use.add(kv.getV());
                                            }
                                        }
                                    }
                                }
                                break;
                            // Each entry becomes "min|max" under the plain row id, kept when at
                            // least one bound is filled, e.g. "10" and "" give "10|".
                            case "other_density":
                                for (Other_DensityData other_densityData : rowListData.getOtherDensityDataList()) {
                                    // "NB" is sent as a very large number
                                    String val0 = other_densityData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_densityData.getData0();
                                    String val2 = other_densityData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_densityData.getData2();
                                    if (!TextUtils.isEmpty(val0) || !TextUtils.isEmpty(val2)) {
                                        if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(val0 + "|" + val2);
                                            rangeMapList.put(rowListData.getRow_id(), valueStrings);
                                        } else {
                                            rangeMapList.get(rowListData.getRow_id()).add(val0 + "|" + val2);
                                        }
                                    }
                                }
                                break;
                            // The key is the row id plus one suffix per sorted condition: "_" and
                            // the ticked value, or "\*" when nothing is ticked. For example row r
                            // with condition values "a" and none gives "r_a\*"; keys containing
                            // "\*" later go to the fuzzy range arrays.
                            case "other_data":
                                for (Other_Data other_data : rowListData.getOtherDataList()) {
                                    StringBuilder rowid = new StringBuilder();
                                    rowid.append(rowListData.getRow_id());
                                    // Entries with both bounds empty are skipped, so an untouched
                                    // row adds no key.
                                    if (!TextUtils.isEmpty(other_data.getData0()) || !TextUtils.isEmpty(other_data.getData2())) {
                                        if (other_data.getConditionList() != null) {
                                            // Cleared and refilled for this entry only, since the
                                            // same scratch list serves every row type.
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(other_data.getConditionList());
                                            Collections.sort(tempConditionlist);
                                            for (Condition condition : tempConditionlist) {
                                                String cond = "";
                                                for (K_V_Data kv : condition.getDataList()) {
                                                    if (kv.isCheck()) {
                                                        cond = kv.getV();
                                                        break;
                                                    }
                                                }
                                                // A ticked value goes into the key with an "_"
                                                // prefix; an unticked condition adds the "\*" marker
                                                // instead.
                                                cond = TextUtils.isEmpty(cond) ? "\\*" : "_" + cond;
                                                rowid.append(cond);
                                            }
                                        }
                                        String val0 = other_data.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_data.getData0();
                                        String val2 = other_data.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_data.getData2();
                                        if (rangeMapList.get(rowid.toString()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(val0 + "|" + val2);
                                            rangeMapList.put(rowid.toString(), valueStrings);
                                        } else {
                                            rangeMapList.get(rowid.toString()).add(val0 + "|" + val2);
                                        }
                                    }
                                }
                                break;
                            // A pencil hardness entry counts only when a ticked value is
                            // non-empty, and that value is sent as both bounds, e.g. "H" becomes
                            // "H|H". Keys get the same condition suffixes as other_data.
                            case "pencil_hardness":
                                for (PencilHardness pencil_hardness : rowListData.getPencilHardnessList()) {
                                    String value = "";
                                    for (K_V_Data kv : pencil_hardness.getKvData()) {
                                        if (kv.isCheck()) {
                                            if (!TextUtils.isEmpty(kv.getV())) {
                                                value = kv.getV();
                                            }
                                            // Only the first ticked option is looked at, even when
                                            // its value is empty.
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(value)) {
                                        StringBuilder rowid = new StringBuilder();
                                        rowid.append(rowListData.getRow_id());
                                        if (pencil_hardness.getConditionList() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(pencil_hardness.getConditionList());
                                            Collections.sort(tempConditionlist);
                                            for (Condition condition : tempConditionlist) {
                                                String cond = "";
                                                for (K_V_Data kv : condition.getDataList()) {
                                                    if (kv.isCheck()) {
                                                        cond = kv.getV();
                                                        break;
                                                    }
                                                }
                                                cond = TextUtils.isEmpty(cond) ? "\\*" : "_" + cond;
                                                rowid.append(cond);
                                            }
                                        }
                                        if (rangeMapList.get(rowid.toString()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(value + "|" + value);
                                            rangeMapList.put(rowid.toString(), valueStrings);
                                        } else {
                                            rangeMapList.get(rowid.toString()).add(value + "|" + value);
                                        }
                                    }
                                }

                                break;
                            // The first ticked CTI value is sent as both bounds under the plain
                            // row id, with no condition suffixes.
                            case "ul_cti":
                                for (ULctiData ulthick : rowListData.getuLctiDataList()) {
                                    if (ulthick.getData() != null) {
                                        String value = "";
                                        for (K_V_Data kv : ulthick.getData()) {
                                            if (kv.isCheck()) {
                                                value = kv.getV();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(value)) {

                                            if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                                List<String> valueStrings = new ArrayList<>();
                                                valueStrings.add(value + "|" + value);
                                                rangeMapList.put(rowListData.getRow_id(), valueStrings);
                                            } else {
                                                rangeMapList.get(rowListData.getRow_id()).add(value + "|" + value);
                                            }
                                        }
                                    }
                                }

                                break;
                            // Four fields go in one value, "thick0|thick2|data0|data2", kept when
                            // any of them is filled, e.g. thickness 1.5 to "" and data 850 to ""
                            // give "1.5||850|".
                            case "ul_gwfi_gwit":
                                for (ULgwfiData ulgwfiData : rowListData.getuLgwfiDataList()) {
                                    if (!TextUtils.isEmpty(ulgwfiData.getThick0()) || !TextUtils.isEmpty(ulgwfiData.getThick2())
                                            || !TextUtils.isEmpty(ulgwfiData.getData0()) || !TextUtils.isEmpty(ulgwfiData.getData2())) {
                                        String thick0 = ulgwfiData.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getThick0();
                                        String thick2 = ulgwfiData.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getThick2();
                                        String data0 = ulgwfiData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getData0();
                                        String data2 = ulgwfiData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getData2();
                                        String v = thick0 + "|" + thick2 + "|" + data0 + "|" + data2;
                                        if (ulthickMap.get(rowListData.getRow_id()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(v);
                                            ulthickMap.put(rowListData.getRow_id(), valueStrings);
                                        } else {
                                            ulthickMap.get(rowListData.getRow_id()).add(v);
                                        }
                                    }
                                }


                                break;
                            // Every UL94 entry adds one value of 12 "|"-separated fields:
                            // comma-joined colors, thickness min and max, flame rating, HWI, HAI,
                            // then min and max for RTI electrical, impact and strength. There is
                            // no emptiness check, so an untouched entry still adds "|||||||||||".
                            case "ul94":
                                for (UL94Data ul94Data : rowListData.getUl94DataList()) {
                                    StringBuilder v = new StringBuilder();
                                    if (ul94Data.getUl_color() != null) {
                                        for (K_V_Data kv : ul94Data.getUl_color()) {
                                            if (kv.isCheck()) {
                                                v.append(kv.getV() + ",");
                                            }
                                        }
                                        // Drops the trailing comma, e.g. ticked "a" and "b" give
                                        // "a,b".
                                        if (v.length() > 0) v.deleteCharAt(v.length() - 1);
                                    }
                                    v.append("|");
                                    String thick0 = ul94Data.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getThick0();
                                    String thick2 = ul94Data.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getThick2();
                                    v.append(thick0 + "|" + thick2 + "|");
                                    String flameRating = "";
                                    for (K_V_Data kv : ul94Data.getUl_flameRating()) {
                                        if (kv.isCheck()) {
                                            flameRating = kv.getV();
                                            break;
                                        }
                                    }
                                    v.append(flameRating + "|");
                                    String hwi = "";
                                    for (K_V_Data kv : ul94Data.getUl_HWI()) {
                                        if (kv.isCheck()) {
                                            hwi = kv.getV();
                                            break;
                                        }
                                    }
                                    v.append(hwi + "|");
                                    String hai = "";
                                    for (K_V_Data kv : ul94Data.getUl_HAI()) {
                                        if (kv.isCheck()) {
                                            hai = kv.getV();
                                            break;
                                        }
                                    }
                                    v.append(hai + "|");
                                    String val0 = ul94Data.getRTI_Elec0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Elec0();
                                    String val2 = ul94Data.getRTI_Elec2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Elec2();
                                    v.append(val0 + "|" + val2 + "|");
                                    String val0s = ul94Data.getRTI_Imp0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Imp0();
                                    String val2s = ul94Data.getRTI_Imp2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Imp2();
                                    v.append(val0s + "|" + val2s + "|");
                                    String val0st = ul94Data.getRTI_Str0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Str0();
                                    String val2st = ul94Data.getRTI_Str2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getRTI_Str2();
                                    v.append(val0st + "|" + val2st);

                                    if (ul94Map.get(rowListData.getRow_id()) == null) {
                                        List<String> valueStrings = new ArrayList<>();
                                        valueStrings.add(v.toString());
                                        ul94Map.put(rowListData.getRow_id(), valueStrings);
                                    } else {
                                        ul94Map.get(rowListData.getRow_id()).add(v.toString());
                                    }
                                }
                                break;
                            // Shorter form with 4 fields, colors|thick0|thick2|flame rating,
                            // stored in the same map as the ul94 rows; an untouched entry gives
                            // "|||".
                            case "fr":
                                for (FrData ul94Data : rowListData.getFrDataList()) {
                                    StringBuilder v = new StringBuilder();
                                    if (ul94Data.getUl_color() != null) {
                                        for (K_V_Data kv : ul94Data.getUl_color()) {
                                            if (kv.isCheck()) {
                                                v.append(kv.getV() + ",");
                                            }
                                        }
                                        if (v.length() > 0) v.deleteCharAt(v.length() - 1);
                                    }
                                    v.append("|");
                                    String thick0 = ul94Data.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getThick0();
                                    String thick2 = ul94Data.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ul94Data.getThick2();
                                    v.append(thick0 + "|" + thick2 + "|");
                                    for (K_V_Data kv : ul94Data.getUl_flameRating()) {
                                        if (kv.isCheck()) {
                                            v.append(kv.getV());
                                            break;
                                        }
                                    }

                                    if (ul94Map.get(rowListData.getRow_id()) == null) {
                                        List<String> valueStrings = new ArrayList<>();
                                        valueStrings.add(v.toString());
                                        ul94Map.put(rowListData.getRow_id(), valueStrings);
                                    } else {
                                        ul94Map.get(rowListData.getRow_id()).add(v.toString());
                                    }
                                }
                                break;
                            // search_type chooses the encoding. "condition_mix" puts field names
                            // in the key and value pairs in the value, in the same order, into
                            // ulthickMap. "CoefficientofLinearExpansion" folds the conditions into
                            // a suffixed key in rangeMapList, like other_data.
                            case "condition_mix":
                                if (rowListData.getSearch_type().equals("condition_mix")) {
                                    for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                        if (!TextUtils.isEmpty(conditionMix.getData0()) || !TextUtils.isEmpty(conditionMix.getData2())) {
                                            StringBuilder rowid = new StringBuilder();
                                            StringBuilder v = new StringBuilder();
                                            // Example: row r with data 10 to 20 and one list
                                            // condition k ticked "x" gives key "r.value|r.k" and
                                            // value "10|20|x|x"; an input condition with 1 to 2
                                            // gives "10|20|1|2" instead.
                                            rowid.append(rowListData.getRow_id() + ".value");
                                            String val0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                            String val2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                            v.append(val0 + "|" + val2);
                                            // Cleared before the null check, so an entry without
                                            // conditions contributes only its own value pair.
                                            tempConditionlist.clear();
                                            if (conditionMix.getCondition() != null) {
                                                tempConditionlist.addAll(conditionMix.getCondition());
                                                Collections.sort(tempConditionlist);
                                            }
                                            for (Condition conds : tempConditionlist) {
                                                rowid.append("|" + rowListData.getRow_id() + "." + conds.getData_key());
                                                if (conds.getRow_type().equals("list")) {
                                                    String cond = "";
                                                    for (K_V_Data kv : conds.getMixList()) {
                                                        if (kv.isCheck()) {
                                                            cond = kv.getV();
                                                            break;
                                                        }
                                                    }
                                                    // A list condition sends its ticked value as both
                                                    // bounds, or "||" when nothing is ticked.
                                                    v.append("|" + cond + "|" + cond);
                                                } else if (conds.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = conds.getInput();
                                                    String val02 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                    String val22 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                    v.append("|" + val02 + "|" + val22);
                                                }
                                            }
                                            if (ulthickMap.get(rowid.toString()) == null) {
                                                List<String> valueStrings = new ArrayList<>();
                                                valueStrings.add(v.toString());
                                                ulthickMap.put(rowid.toString(), valueStrings);
                                            } else {
                                                ulthickMap.get(rowid.toString()).add(v.toString());
                                            }
                                        }
                                    }
                                } else if (rowListData.getSearch_type().equals("CoefficientofLinearExpansion")) {
                                    for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                        if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                            continue;
                                        }
                                        StringBuilder rowid = new StringBuilder();
                                        rowid.append(rowListData.getRow_id());
                                        String cond = "";
                                        tempConditionlist.clear();
                                        if (conditionMix.getCondition() != null) {
                                            tempConditionlist.addAll(conditionMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition conds : tempConditionlist) {
                                            if (conds.getRow_type().equals("list")) {
                                                cond = "";
                                                for (K_V_Data kv : conds.getMixList()) {
                                                    if (kv.isCheck()) {
                                                        cond = kv.getV();
                                                        break;
                                                    }
                                                }
                                                cond = TextUtils.isEmpty(cond) ? "\\*" : "_" + cond;
                                                rowid.append(cond);
                                            } else if (conds.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = conds.getInput();
                                                String val0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                String val2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                cond = TextUtils.isEmpty(val0) ? "\\*" : "_" + val0;
                                                rowid.append(cond);
                                                cond = TextUtils.isEmpty(val2) ? "\\*" : "_" + val2;
                                                rowid.append(cond);
                                            }
                                        }

                                        String val0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                        String val2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                        if (rangeMapList.get(rowid.toString()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(val0 + "|" + val2);
                                            rangeMapList.put(rowid.toString(), valueStrings);
                                        } else {
                                            rangeMapList.get(rowid.toString()).add(val0 + "|" + val2);
                                        }
                                    }
                                }
                                break;
                            case "measure_is_condition":

                                // Works like other_data, but the suffixes come from the measure
                                // conditions of each entry.
                                for (MeasureIsCondition measureIsCondition : rowListData.getMeasureIsConditionList()) {
                                    if (!TextUtils.isEmpty(measureIsCondition.getData0()) || !TextUtils.isEmpty(measureIsCondition.getData2())) {
                                        StringBuilder rowid = new StringBuilder();
                                        rowid.append(rowListData.getRow_id());
                                        if (measureIsCondition.getMeasure() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(measureIsCondition.getMeasure());
                                            Collections.sort(tempConditionlist);
                                            for (Condition conds : tempConditionlist) {
                                                String cond = "";
                                                for (K_V_Data kv : conds.getDataList()) {
                                                    if (kv.isCheck()) {
                                                        cond = kv.getV();
                                                        break;
                                                    }
                                                }
                                                cond = TextUtils.isEmpty(cond) ? "\\*" : "_" + cond;
                                                rowid.append(cond);
                                            }
                                        }
                                        String val0 = measureIsCondition.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : measureIsCondition.getData0();
                                        String val2 = measureIsCondition.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : measureIsCondition.getData2();
                                        if (rangeMapList.get(rowid.toString()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(val0 + "|" + val2);
                                            rangeMapList.put(rowid.toString(), valueStrings);
                                        } else {
                                            rangeMapList.get(rowid.toString()).add(val0 + "|" + val2);
                                        }
                                    }
                                }
                                break;
                            // Built like condition_mix, with the ticked measure appended as the
                            // last pair, e.g. key "r.value|r.k|r.measure" with value
                            // "10|20|x|x|m|m"; an unticked measure ends the value with "||".
                            case "condition_measure_mix":
                                for (ConditionMeasureMix conditionMix : rowListData.getConditionMeasureMixList()) {
                                    if (!TextUtils.isEmpty(conditionMix.getData0()) || !TextUtils.isEmpty(conditionMix.getData2())) {
                                        StringBuilder rowid = new StringBuilder();
                                        StringBuilder v = new StringBuilder();
                                        rowid.append(rowListData.getRow_id() + ".value");
                                        String val0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                        String val2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                        v.append(val0 + "|" + val2);
                                        tempConditionlist.clear();
                                        if (conditionMix.getCondition() != null) {
                                            tempConditionlist.addAll(conditionMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition conds : tempConditionlist) {
                                            rowid.append("|" + rowListData.getRow_id() + "." + conds.getData_key());
                                            if (conds.getRow_type().equals("list")) {
                                                String cond = "";
                                                for (K_V_Data kv : conds.getMixList()) {
                                                    if (kv.isCheck()) {
                                                        cond = kv.getV();
                                                        break;
                                                    }
                                                }
                                                v.append("|" + cond + "|" + cond);
                                            } else if (conds.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = conds.getInput();
                                                String val02 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                String val22 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                v.append("|" + val02 + "|" + val22);
                                            }
                                        }
                                        String measure = "";
                                        for (K_V_Data kv : conditionMix.getMeasure()) {
                                            if (kv.isCheck()) {
                                                measure = kv.getV();
                                                break;
                                            }
                                        }
                                        rowid.append("|" + rowListData.getRow_id() + ".measure");
                                        v.append("|" + measure + "|" + measure);
                                        if (ulthickMap.get(rowid.toString()) == null) {
                                            List<String> valueStrings = new ArrayList<>();
                                            valueStrings.add(v.toString());
                                            ulthickMap.put(rowid.toString(), valueStrings);
                                        } else {
                                            ulthickMap.get(rowid.toString()).add(v.toString());
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            // Flattening starts here: each map becomes parallel arrays or lists in which index i
            // of the keys pairs with index i of the values.
            List<String> keyStringList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.delete(0, sb.length());
            // Sized from baseMap and filled in its key order; HashMap order is unspecified, but
            // each key and its joined value always share an index.
            base_key = new String[baseMap.size()];
            base_value = new String[baseMap.size()];
            keyStringList.addAll(baseMap.keySet());
            for (int i = 0; i < keyStringList.size(); i++) {
                base_key[i] = keyStringList.get(i);
                // The builder is reused, so it is emptied before each key's values are joined.
                sb.delete(0, sb.length());
                for (String value : baseMap.get(keyStringList.get(i))) {
                    sb.append(value + "|");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    base_value[i] = sb.toString();
                } else {
                    base_value[i] = "";
                }
            }
            sb.delete(0, sb.length());
            keyStringList.clear();
            rangekey = new ArrayList<>();
            rangevalue = new ArrayList<>();
            rangekeyblur = new ArrayList<>();
            rangevalueblur = new ArrayList<>();
            ul94key = new ArrayList<>();
            ul94value = new ArrayList<>();
            keyStringList.addAll(rangeMapList.keySet());
            // One pair is emitted per stored value, so a key repeats once for each of its values,
            // e.g. {"r_x": ["1|2", "3|4"]} gives keys ["r_x", "r_x"] and values ["1|2", "3|4"].
            for (int i = 0; i < keyStringList.size(); i++) {
                String key = keyStringList.get(i);
                for (int j = 0; j < rangeMapList.get(key).size(); j++) {
                    // keys with an unset condition ("\*") go to the fuzzy range lists
                    if (key.contains("\\*")) {
                        rangekeyblur.add(key);
                        rangevalueblur.add(rangeMapList.get(key).get(j));
                    } else {
                        rangekey.add(key);
                        rangevalue.add(rangeMapList.get(key).get(j));
                    }
                }
            }

            keyStringList.clear();
            keyStringList.addAll(ul94Map.keySet());
            // ul94 and fr values are flattened the same way, one key per value.
            for (int i = 0; i < keyStringList.size(); i++) {
                String key = keyStringList.get(i);
                if (ul94Map.get(key) != null) {
                    for (int j = 0; j < ul94Map.get(key).size(); j++) {
                        ul94key.add(key);
                        ul94value.add(ul94Map.get(key).get(j));
                    }
                }
            }

            keyStringList.clear();
            keyStringList.addAll(ulthickMap.keySet());
            thickkeylist = new ArrayList<>();
            thickvaluelist = new ArrayList<>();
            // The multi-field values are flattened into their own parallel lists.
            for (int i = 0; i < keyStringList.size(); i++) {
                for (int j = 0; j < ulthickMap.get(keyStringList.get(i)).size(); j++) {
                    thickkeylist.add(keyStringList.get(i));
                    thickvaluelist.add(ulthickMap.get(keyStringList.get(i)).get(j));
                }
            }
        }

        // The ad request runs first on the io scheduler; flatMap then starts the search request,
        // so a failed ad request also fails the whole load. The first numeric argument is passed
        // through unchanged.
        appRepository.getAdvertising(100012, AD_NUM, search_key, adByKeyIds)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseApiResponse<AdvertisingData>, ObservableSource<ApiPageResp<ApiPlasticData>>>() {
                    @Override
                    public ObservableSource<ApiPageResp<ApiPlasticData>> apply(@NonNull BaseApiResponse<AdvertisingData> adRespBaseApiResponse) throws Exception {
                        // adList and adByKeyIds change only when this response has ads; otherwise
                        // insertAd reuses the previous batch.
                        if (adRespBaseApiResponse.getData().getAdvertisingList() != null && adRespBaseApiResponse.getData().getAdvertisingList().size() > 0) {
                            adList.clear();
                            adByKeyIds = adRespBaseApiResponse.getData().getByKyeIds();
                            for (int i = 0; i < adRespBaseApiResponse.getData().getAdvertisingList().size(); i++) {
                                // Each ad becomes an ApiPlasticData so it can sit in the same
                                // list. The close and view handlers find ads by a non-empty
                                // getAd_uuid().
                                ApiPlasticData adData = new ApiPlasticData("" + adRespBaseApiResponse.getData().getAdvertisingList().get(i).getId(),
                                        adRespBaseApiResponse.getData().getAdvertisingList().get(i).getImage(),
                                        adRespBaseApiResponse.getData().getAdvertisingList().get(i).getVideo(),
                                        adRespBaseApiResponse.getData().getAdvertisingList().get(i).getTitle());

                                adData.setAds_phone(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getTel());
                                // The phone flag is 1 only when the ad has a telephone number.
                                adData.setShow_phone(StringUtils.isNullOrEmpty(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getTel()) ? 0 : 1);
                                adData.setLink(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getLink());
                                adData.setHash(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getHash());
                                adData.setHas_url(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getHasContent());
                                adData.setRender_style(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getRenderStyle());
                                adData.setAd_company(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getCompany());
                                adData.setType(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getType());
                                adData.setValue(adRespBaseApiResponse.getData().getAdvertisingList().get(i).getValue());
                                adList.add(adData);
                            }
                        }

                        // Sends the current page and the arrays built by the last init load; the
                        // final argument is 1 for an init load and 0 for load-more.
                        return appRepository.advanceSearchV2ByNew(search_key, search_iid, search_mid, search_cid,
                                PAGE_SIZE, page, material_id, base_key, base_value, rangekey.toArray(new String[rangekey.size()]), rangevalue.toArray(new String[rangevalue.size()])
                                , rangekeyblur.toArray(new String[rangekeyblur.size()]), rangevalueblur.toArray(new String[rangevalueblur.size()])
                                , thickkeylist.toArray(new String[thickkeylist.size()]), thickvaluelist.toArray(new String[thickvaluelist.size()]), ul94key.toArray(new String[ul94key.size()]), ul94value.toArray(new String[ul94value.size()])
                                , color.toArray(new String[color.size()]), use.toArray(new String[use.size()]), feature.toArray(new String[feature.size()])
                                , init ? 1 : 0);
                    }
                }).map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(@NonNull ApiPageResp<ApiPlasticData> apiPageResp) throws Exception {
                        // This step runs on the io thread, before observeOn, so advCompareId and
                        // marketPlasticList are written off the main thread.
                        advCompareId = apiPageResp.getAdv_compare_id();
                        marketPlasticList.clear();
                        if (apiPageResp.getMarket_plastic() != null && apiPageResp.getMarket_plastic().size() > 0)
                            marketPlasticList.addAll(apiPageResp.getMarket_plastic());

                        // For each result item: copy shop data from the first market entry with
                        // the same uuid (empty strings replace missing text), then attach the
                        // recommended small business whose uuid matches, ignoring case, and
                        // collect that item's suppliers.
                        for (int i = 0; i < apiPageResp.getData().getItems().size(); i++) {
                            if (marketPlasticList.size() > 0) {// 有代理产品数据
                                for (Iterator<ApiPlasticData> iterator = marketPlasticList.iterator(); iterator.hasNext(); ) {
                                    ApiPlasticData agency = iterator.next();
                                    if (apiPageResp.getData().getItems().get(i).getUuid().equals(agency.getUuid())) {
                                        apiPageResp.getPageData().getItems().get(i).setCellphone(TextUtils.isEmpty(agency.getCellphone()) ? "" : agency.getCellphone());
                                        apiPageResp.getPageData().getItems().get(i).setLocation(TextUtils.isEmpty(agency.getLocation()) ? "" : agency.getLocation());
                                        apiPageResp.getPageData().getItems().get(i).setUnit_price(TextUtils.isEmpty(agency.getUnit_price()) ? "" : agency.getUnit_price());
                                        apiPageResp.getPageData().getItems().get(i).setUnit(TextUtils.isEmpty(agency.getUnit()) ? "" : agency.getUnit());
                                        apiPageResp.getPageData().getItems().get(i).setOrigin(TextUtils.isEmpty(agency.getOrigin()) ? "" : agency.getOrigin());
                                        apiPageResp.getPageData().getItems().get(i).setCurrency(agency.getCurrency());
                                        apiPageResp.getPageData().getItems().get(i).setMarket_id(agency.getMarket_id());
                                        apiPageResp.getPageData().getItems().get(i).setCompanyname(TextUtils.isEmpty(agency.getCompanyname()) ? "" : agency.getCompanyname());
                                        apiPageResp.getPageData().getItems().get(i).setCompanytype(TextUtils.isEmpty(agency.getCompanytype()) ? "" : agency.getCompanytype());
                                        apiPageResp.getPageData().getItems().get(i).setSales_phone(TextUtils.isEmpty(agency.getSales_phone()) ? "" : agency.getSales_phone());
                                        apiPageResp.getPageData().getItems().get(i).setSales_name(TextUtils.isEmpty(agency.getSales_name()) ? "" : agency.getSales_name());
                                        apiPageResp.getPageData().getItems().get(i).setSales_email(TextUtils.isEmpty(agency.getSales_email()) ? "" : agency.getSales_email());
                                        apiPageResp.getPageData().getItems().get(i).setSubscribe(agency.getSubscribe());
                                        apiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);
                                        apiPageResp.getPageData().getItems().get(i).setSoleagency(true);
                                        // Removing the matched market entry shortens later
                                        // searches and keeps one market entry from being applied
                                        // twice.
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            if (!ObjectUtils.isEmpty(apiPageResp.getRecommendedSmallBusiness())) {

                                for (AIRecommendedSmallBusiness item : apiPageResp.getRecommendedSmallBusiness()) {
                                    if (item.getUuid().equalsIgnoreCase(apiPageResp.getPageData().getItems().get(i).getUuid())) {
                                        apiPageResp.getPageData().getItems().get(i).setRecommendedSmallBusiness(item);
                                        apiPageResp.getPageData().getItems().get(i).setMarket_id(item.getMarketId());
                                        apiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);

                                        // When the response has no small-business list, the item's
                                        // supplier list is left untouched.
                                        if (!ObjectUtils.isEmpty(apiPageResp.getSmallBusiness())) {

                                            List<AIRecommendedSmallBusiness> supplierList = new ArrayList<>();
                                            for (AIRecommendedSmallBusiness supplier : apiPageResp.getSmallBusiness()) {
                                                if (supplier.getUuid().equalsIgnoreCase(apiPageResp.getPageData().getItems().get(i).getUuid())) {
                                                    supplierList.add(supplier);
                                                }
                                            }

                                            // A supplier list is kept only when at least two
                                            // suppliers match; one match gives an empty list.
                                            if (supplierList.size() > 1) {
                                                apiPageResp.getPageData().getItems().get(i).setSupplierList(supplierList);
                                            } else {
                                                apiPageResp.getPageData().getItems().get(i).setSupplierList(new ArrayList<>());
                                            }
                                        }

                                        break;
                                    }
                                }
                            }

                        }
                        return apiPageResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(apiPageDataBaseApiResponse -> {
                            ApiPageData apiPageListData = apiPageDataBaseApiResponse.getData();
                                // dataList is cleared only after the new first page arrives, so
                                // old results stay on screen during a refresh.
                                if (init) {
                                    dataList.clear();
                                    if (totalView != null) {
                                        if (apiPageListData.getTotal() > 0) {
                                            llTotal.setVisibility(View.VISIBLE);
                                            // The header reads "found N matching results", with N
                                            // shown in red.
                                            tvTotal.setText(Html.fromHtml("共找到 <font color='red'>" + apiPageListData.getTotal() + "</font>" + " 条符合条件的结果"));
                                        } else {
                                            llTotal.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // Item counts are checked before insertAd changes the list. With
                                // PAGE_SIZE 15, a page of 15 keeps paging on, a page of 9 is added
                                // and then ends paging with the footer, and an empty page only
                                // ends paging.
                                if (ObjectUtils.isEmpty(apiPageListData.getItems())) {
                                    mLoadmoreEnadble = false;
                                    refreshLayout.setEnableLoadMore(false);
                                    if (mNoMoreView != null) {
                                        mPlasticListAdapter.removeAllFooterView();
                                        mPlasticListAdapter.addFooterView(mNoMoreView);
                                    }
                                } else if (!ObjectUtils.isEmpty(apiPageListData.getItems()) && apiPageListData.getItems().size() < PAGE_SIZE) {
                                    mLoadmoreEnadble = false;
                                    refreshLayout.setEnableLoadMore(false);
                                    if (mNoMoreView != null) {
                                        mPlasticListAdapter.removeAllFooterView();
                                        mPlasticListAdapter.addFooterView(mNoMoreView);
                                    }

                                    dataList.addAll(insertAd(apiPageListData.getItems()));
                                } else {
                                    mLoadmoreEnadble = true;
                                    refreshLayout.setEnableLoadMore(true);
                                    dataList.addAll(insertAd(apiPageListData.getItems()));
                                }

                                // The filter tabs are built from the first init response and then
                                // reset; because filterData stays set afterwards, later refreshes
                                // leave the tabs as they are.
                                if (init && filterData == null) {
                                    filterData = new PlasticSearchData();
                                    filterData = apiPageDataBaseApiResponse.getSearch();
                                    filterData.setIndustry(IndustryData.getSearchData(apiPageDataBaseApiResponse.getSearch().getIndustry()));
                                    filterTabView.setFilterData(filterData);
                                    filterTabView.resetData();
                                }

                                mPlasticListAdapter.notifyDataSetChanged();

                                // Counts every successful response, so the next load-more asks for
                                // the following page even after an empty one.
                                page++;

                                // Set on every success, which also replaces the error layout an
                                // earlier failure may have installed.
                                mPlasticListAdapter.setEmptyView(emptyView);
                                // An empty first page shows the server's suggestions when there
                                // are any, and turns off load-more.
                                if (init && dataList.size() <= 0) {
                                    if (apiPageDataBaseApiResponse.getSuggest() != null && apiPageDataBaseApiResponse.getSuggest().size() > 0) {
                                        suggestAdapter.setNewData(apiPageDataBaseApiResponse.getSuggest());
                                        llSearchSuggest.setVisibility(View.VISIBLE);
                                    } else {
                                        llSearchSuggest.setVisibility(View.GONE);
                                    }

                                    refreshLayout.setEnableLoadMore(false);
                                }
                                // Runs 100 ms later on the main thread, after the adapter has been
                                // notified. It scrolls back to the top on init loads and then lets
                                // the helper start the video in the play band.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (init && rvList != null) {
                                            rvList.smoothScrollToPosition(0);
                                        }
                                        scrollCalculatorHelper.playVideo(rvList);
                                    }
                                }, 100);

                                // Cleared only at the end of the success path; failures clear it
                                // in the error handler.
                                isLoading = false;
                            }
                        , throwable -> {
                            // A failed init load empties the list and switches the adapter to the
                            // error empty layout; a failed load-more keeps the rows already shown.
                            if (init) dataList.clear();
                            llTotal.setVisibility(View.GONE);
                            if (mPlasticListAdapter != null) {
                                mPlasticListAdapter.setEmptyView(R.layout.view_empty2);
                            }

                            throwable.printStackTrace();
                            ResponseErrorListenerImpl.showError(mContext, throwable);
                            isLoading = false;
                        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_precise_search_plist;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback follows the activity lifecycle: paused here, resumed in onResume and
        // released in onDestroy.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        // The PK store is shared with the compare list screen, so the badge and compare buttons
        // are re-synced whenever this screen returns.
        showPKCount(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 初始化 Presenter
     *
     * @return
     */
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

    }

    /**
     * 接收来自某一窗体的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        // Events with these flags can arrive while another activity is in front; this check makes
        // the handler act only when this screen is on top.
        if (AppManager.getAppManager().getTopActivity() instanceof NewPreciseSearchPListActivity) {
            if (event.getFlag().equalsIgnoreCase("onLogCellphone")) {
                // The event object is cast to int, and advCompareId from the latest search
                // response is sent along with it.
                Utils.logCellphone(mContext, "wxb.advsearch.result", (int) event.getObject(), advCompareId, event.getTag());
            } else if (event.getFlag().equals("PLASTIC_DETAIL")) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }

                // Detail clicks posted by the child-click handler end here, and checkvip decides
                // where they lead.
                checkvip(((ApiPlasticData) event.getObject()));

            } else if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {
                // Removes the first entry whose ad uuid matches the closed ad, counts it and
                // redraws the list; an unknown uuid changes nothing.
                String uuid = event.getObject().toString();
                int position = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid())) {
                        if (dataList.get(i).getAd_uuid().equals(uuid)) {
                            position = i;
                            break;
                        }
                    }
                }

                if (position >= 0) {
                    dataList.remove(position);
                    mCloseAdCount++;
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
                // Logs a view for the first matching ad not yet marked viewed and marks it, so
                // repeated events for the same ad log it only once.
                String hash = (String) event.getObject();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid()) &&
                                dataList.get(i).isAdView() == false &&
                                dataList.get(i).getHash().equals(hash)) {
                            dataList.get(i).setAdView(true);
                            Utils.logSZAdView(mContext, hash);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether the user may view this plastic. With status 1, can_view 1 opens the
     * industry popup when a member string is present and the detail screen otherwise. can_view 0
     * opens the VIP payment dialog, -2 shows the QR code and any other value shows the view-limit
     * tip. Any status other than 1 shows the server's error text.
     */
    public void checkvip(ApiPlasticData apiPlasticData) {
        // Cancels an earlier request still running, so only the latest click gets an answer.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseLoading("请求中...");
        disposableForShareId = appRepository.getPlasticShareIdV2(apiPlasticData.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plasticShareIdResponse -> {
                    hideBaseLoading();
                    if (plasticShareIdResponse.getStatus() == 1) {
                        if (plasticShareIdResponse.getData().getCan_view() == 1) {
                            String share_uuid = plasticShareIdResponse.getData().getUuid();
                            if (!com.blankj.utilcode.util.StringUtils.isEmpty(plasticShareIdResponse.getData().getMemberSupStr())) {
                                showPopIndustry(plasticShareIdResponse.getData().getMemberSupStr(), plasticShareIdResponse.getData().getId(), apiPlasticData.getUuid(), share_uuid, plasticShareIdResponse.getData().getNoad(), plasticShareIdResponse.getData().getSharer());
                            } else {
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", plasticShareIdResponse.getData().getId());
                                intent.putExtra("plastic_uuid", apiPlasticData.getUuid());
                                intent.putExtra("plastic_Soleagency", apiPlasticData.isSoleagency());
                                intent.putExtra("plastic_shareuuid", share_uuid);
                                intent.putExtra("noad", plasticShareIdResponse.getData().getNoad());
                                intent.putExtra("sharer", plasticShareIdResponse.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (plasticShareIdResponse.getData().getCan_view() == 0) {
                            new VIPPayDialog(mContext)
                                    .showDialog(0, plasticShareIdResponse.getData().getCan_try(), plasticShareIdResponse.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                        @Override
                                        public void pay(Dialog dialog, String days, int payWay) {
                                            // A successful pay-info response closes the dialog;
                                            // only payWay 2 then passes the data on to sendWxPay,
                                            // and a failed status shows the server's errors.
                                            appRepository.getPayInfo(days, payWay, 1)
                                                    .subscribeOn(Schedulers.io())
                                                    .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doFinally(() -> hideBaseLoading()).subscribe(response -> {
                                                        if (response.getStatus() == 1) {
                                                            if (dialog != null) dialog.dismiss();
                                                            if (payWay == 2) {
                                                                sendWxPay(response.getData());
                                                            }
                                                        } else {
                                                            showMessage(response.getErrors());
                                                        }
                                                    }, throwable -> {
                                                        ResponseErrorListenerImpl.showError(mContext, throwable);
                                                    });
                                        }
                                    });
                        } else if (plasticShareIdResponse.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else {
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        showMessage(plasticShareIdResponse.getErrors());
                    }
                    // Released after the success path has finished; the error path only hides the
                    // loading indicator and shows the error.
                    disposableForShareId.dispose();
                }, throwable -> {
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });
    }
}
