/*
 * Shows a market list of plastic products with ads interleaved, plus keyword search, filter tabs,
 * paging, favourites, exposure logging and video autoplay. initData builds the repository and
 * calls initFragmentView, which wires every view. The first onResume starts the first load, and
 * later reloads come from refreshLayout's refresh and load-more callbacks or from scrolling near
 * the end. getList asks for ads first, then chains to either the recommend list or the search
 * list, merges ads in with insertAd and appends to dataList, the list the adapter was built with.
 * search_key and the four search_* filters are shared state that decides which list is fetched.
 * EventBus events later remove closed ads and log ad views against that same dataList.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.MainMarketListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdvertisingData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.MainMarketFilterTabView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

public class MainMarketFragment extends BaseFragment<MainPresenter> implements DefaultIView {
    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.ll_search_box)
    LinearLayout llSearchBox;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    /**
     * Current search keyword, where "" means none. Together with the four search_* filters it
     * decides whether getList asks for the recommend list or the search list.
     */
    String search_key = "";
    String[] currencyArray = null;
    @BindView(R.id.filter_tab_view)
    MainMarketFilterTabView filterTabView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_market_more)
    ImageView ivMarketMore;
    @BindView(R.id.tv_market_bottom_btn_1)
    TextView tvMarketBottomBtn1;
    @BindView(R.id.tv_market_bottom_btn_2)
    TextView tvMarketBottomBtn2;

    private Context mContext;
    /**
     * 市场列表
     */
    private MainMarketListAdapter mMarketListAdapter;
    /**
     * Rebuilt from the response's search block on every refresh and handed to filterTabView.
     */
    private PlasticSearchData filterData;


    /**
     * 筛选条件
     */
    private String search_mid = "";
    /**
     * 筛选条件
     */
    private int search_cid = 0;
    /**
     * 筛选条件
     */
    private int search_iid = 0;
    /**
     * 筛选条件 指定供应商
     */
    private String search_enterperseId = "";

    /**
     * Makes onResume start the list only on the first resume after creation. onDestroy sets it
     * back to true so a later creation loads again.
     */
    boolean isFirstLoad = true;
    /**
     * Set when a page comes back empty or shorter than PAGE_SIZE. While it is true, onScrolled
     * stops starting preloads. A full page clears it.
     */
    boolean isNotLoadMore = false;
    /**
     * 市场产品
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * Products and ads in display order. The list is passed to the adapter at construction, and
     * click callbacks index it with adapter positions.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * 广告
     */
    private List<ApiPlasticData> adList = new ArrayList<>();

    /**
     * Created in initData. Every network call in this fragment goes through it.
     */
    AppRepository appRepository;
    /**
     * Multi-process MMKV store, read here only for the ad ratio.
     */
    MMKV mmkv;
    /**
     * 没有更多数据Foot显示
     */
    View mNoMoreView;

    /**
     * Drives video autoplay from the visible item range that the scroll listener reports.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * 已加载广告的 id
     */
    private List<Integer> adByKeyIds = new ArrayList<>();
    /**
     * 关闭广告的记录
     */
    public int mCloseAdCount = 0;

    /**
     * Set as the adapter's empty view when a refresh fails with UnknownHostException or
     * HttpException. Its retry button reloads with the keyword cleared.
     */
    View networkUnavailableView;
    TextView tvRetry;

    /**
     * While true, scroll positions are not forwarded to scrollCalculatorHelper.
     */
    boolean mFull = false;
    /**
     * Overwritten in initFragmentView with AD_NUM * AD_RATIO. With the default ratio that is 5 * 3
     * = 15, the same as this starting value.
     */
    private int PAGE_SIZE = 15;
    /**
     * Number of ads asked for per ad request.
     */
    private int AD_NUM = 5;
    /**
     * Number of products placed between two ads by insertAd. It is read from MMKV and defaults to
     * 3.
     */
    private int AD_RATIO = 3;

    private int SCAN2H5 = 0;
    /**
     * Guard that allows one getList request at a time. It is set before the request and cleared in
     * both the success and the error callbacks.
     */
    boolean isLoading = false;
    /**
     * Number of pages loaded so far, so each request asks for page + 1. A refresh resets it to 0
     * and every successful response adds 1.
     */
    int page = 0;

    /**
     * 刷新列表显示
     */
    public void refreshAdapter(){
        if(mMarketListAdapter != null){
            mMarketListAdapter.notifyDataSetChanged();
        }
    }
    public static MainMarketFragment newInstance() {
        MainMarketFragment fragment = new MainMarketFragment();
        return fragment;
    }

    /**
     * 底部自定义导航按钮
     */
    List<CustomNavButtonData> mCustomNavButtonDataList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before initFragmentView, which reads the ad ratio from this store.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // mContext is set in onAttach, so this depends on the fragment already being attached.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        // The padding is posted so it is applied after the view is laid out. On API 21 and above,
        // the top padding equals the status bar height so content starts below it.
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
        // Runs last because initFragmentView uses both mmkv and appRepository.
        initFragmentView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On the first resume it loads directly with getList(true) when there is no keyword. Otherwise
     * it goes through loadPlasticList, which also refreshes the search box and the clear icon
     * before triggering the refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("isFirstLoad", isFirstLoad);
        if (isFirstLoad) {
            if (TextUtils.isEmpty(search_key)) {
                getList(true);
            } else {
                loadPlasticList(search_key);
            }
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLoad = true;
    }

    /**
     * 初始化控件
     */
    public void initFragmentView() {
        etSearch.setHint("请输入企业名或产品关键字（如PP PC 等）查询相关信息");
        // The bottom buttons stay hidden unless the response has entries. Button 1 shows the first
        // name, and button 2 appears only when there are at least two entries. A failed request is
        // only printed.
        appRepository.getMarketButtonNavigation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData() != null && response.getData().size() > 0) {
                        mCustomNavButtonDataList = new ArrayList<>();
                        mCustomNavButtonDataList.addAll(response.getData());
                        if (mCustomNavButtonDataList.size() > 0) {
                            tvMarketBottomBtn1.setVisibility(View.VISIBLE);
                            tvMarketBottomBtn1.setText(mCustomNavButtonDataList.get(0).getName());
                        }
                        if (mCustomNavButtonDataList.size() >= 2) {
                            tvMarketBottomBtn2.setVisibility(View.VISIBLE);
                            tvMarketBottomBtn2.setText(mCustomNavButtonDataList.get(1).getName());
                        }
                    }
                }, throwable -> throwable.printStackTrace());

        // The size checks make taps that arrive before the navigation data do nothing. Each tap
        // uploads a click record with the button name and its type code, then hands the entry to
        // BaseActivity, so mContext must be a BaseActivity.
        tvMarketBottomBtn1.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mCustomNavButtonDataList != null && mCustomNavButtonDataList.size() > 0) {
                    Map<String,Object> paramHashMap = new HashMap<>();
                    paramHashMap.put("buttonName",mCustomNavButtonDataList.get(0).getName());
                    paramHashMap.put("type","30001");
                    Utils.logClickUpload(mContext, paramHashMap);
                    ((BaseActivity) mContext).goCustomButtonNavPath(mCustomNavButtonDataList.get(0));
                }
            }
        });
        tvMarketBottomBtn2.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mCustomNavButtonDataList != null && mCustomNavButtonDataList.size() > 1) {
                    Map<String,Object> paramHashMap = new HashMap<>();
                    paramHashMap.put("buttonName",mCustomNavButtonDataList.get(1).getName());
                    paramHashMap.put("type","30002");
                    Utils.logClickUpload(mContext, paramHashMap);
                    ((BaseActivity) mContext).goCustomButtonNavPath(mCustomNavButtonDataList.get(1));
                }
            }
        });
        // Example: a stored ratio of 4 gives PAGE_SIZE 5 * 4 = 20. Tying the page size to AD_NUM *
        // AD_RATIO means a full page of products holds exactly AD_NUM groups, each led by one ad.
        AD_RATIO = mmkv.decodeInt("MMKV_AD_RATIO", 3);
        PAGE_SIZE = AD_NUM * AD_RATIO;//这里修改下返回请求数量


        currencyArray = Utils.getStoreCurrencyCodeArray(mContext);
        filterTabView.setRefreshLayout(refreshLayout);
        // The label arguments are ignored. Only the ids are stored, and the keyword is kept.
        // autoRefresh leads to onRefresh and then getList(true), so the new filters apply from
        // page 1.
        filterTabView.setMainMarketFilterTabListener(new MainMarketFilterTabView.MainEnterpriseFilterTabListener() {
            @Override
            public void onTabSelected(String tabKey, int cid, String midLabel, String mid, String industryLabel, int iid, String enterpriseLabel, String enterpriseId) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                search_enterperseId = enterpriseId;

                refreshLayout.autoRefresh();
            }
        });

        // Starts on channel 7. getList later switches the channel to 7 or 8 depending on which
        // list it fetches, and the exposure log reads it back.
        mMarketListAdapter = new MainMarketListAdapter(mContext,dataList,7);
        networkUnavailableView = getLayoutInflater().inflate(R.layout.view_network_unavailable, null);
        tvRetry = networkUnavailableView.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Retry clears the keyword but keeps the filter ids, then refreshes.
                loadPlasticList("");
            }
        });

        LinearLayoutManager altevanLinearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(altevanLinearLayoutManager);
        rvList.setAdapter(mMarketListAdapter);
        // With no item animator, the notifyItemChanged calls for favourites and tool toggles
        // redraw rows without change animations.
        rvList.setItemAnimator(null);
        /**
         * 没有更多数据时添加到列表底部的控件
         */
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        // The no-more footer is given a fixed height of 60dp and the full width.
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));

        // Only ids registered here reach the child click listener below.
        mMarketListAdapter.addChildClickViewIds(R.id.rl_market_item);
        mMarketListAdapter.addChildClickViewIds(R.id.iv_fav);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_plastic);
        mMarketListAdapter.addChildClickViewIds(R.id.tv_plastic_title);

        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_xt);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_xtph);
        mMarketListAdapter.addChildClickViewIds(R.id.ll_market_phone);

        mMarketListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 产品位
                 */
                ApiPlasticData itemData = (ApiPlasticData) adapter.getItem(position);
                // Tapping the row or the title flips the row's tool bar and redraws just that row.
                if (view.getId() == R.id.rl_market_item || view.getId() == R.id.tv_plastic_title) {
                    if (itemData.getSzMarketV2().isShowTool()) {
                        itemData.getSzMarketV2().setShowTool(false);
                    }else {
                        itemData.getSzMarketV2().setShowTool(true);
                    }
                    mMarketListAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.iv_fav) {
                    //收藏
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                    // The next action depends on the two favourite ids, where 0 means not
                    // favourited. Both > 0: only the enterprise favourite id is deleted, so the
                    // product id stays and the next tap falls into the branch that adds the
                    // company. Both 0: the product is added, then the company. Only the company
                    // set: the product is added. Only the product set: the company is added.
                    // Example: ids (12, 0) lead to adding the company.
                    if (itemData.getSzMarketV2().getEnterpriseFav() > 0 && itemData.getSzMarketV2().getPlasticFav() > 0) {
                        //取消收藏:首先取消公司收藏
                        List<Integer> ids = new ArrayList<>();
                        ids.add(itemData.getSzMarketV2().getEnterpriseFav());
                        appRepository.postFavDel(ids)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        //取消公司收藏-id-置为0
                                        dataList.get(position).getSzMarketV2().setEnterpriseFav(0);
                                        // The "MARKET_FAV" payload asks the adapter for a partial
                                        // rebind of that row.
                                        mMarketListAdapter.notifyItemChanged(position,"MARKET_FAV");
                                    }else {
                                        showMessage(response.getErrors());
                                    }
                                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                        return;
                    } else if (itemData.getSzMarketV2().getPlasticFav() == 0 && itemData.getSzMarketV2().getEnterpriseFav() == 0) {
                        //收藏1.首先收藏产品
                        appRepository.postFavAdd(7,itemData.getUuid())
                                .subscribeOn(Schedulers.io())
                                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                                    @Override
                                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                                        if (response.isSuccess()) {
                                            int fav_id = response.getId();
                                            if(itemData.getSzMarketV2() != null){
                                                itemData.getSzMarketV2().setPlasticFav(fav_id);
                                            }
                                        }
                                        //收藏2.收藏公司
                                        return appRepository.postFavAdd(3,itemData.getSzMarketV2().getEnterpriseId().toString());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        int fav_id = response.getId();
                                        dataList.get(position).getSzMarketV2().setEnterpriseFav(fav_id);
                                        mMarketListAdapter.notifyItemChanged(position,"MARKET_FAV");
                                    }else {
                                        showMessage(response.getErrors());
                                    }
                                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                        return;
                    } else if (itemData.getSzMarketV2().getPlasticFav() == 0 && itemData.getSzMarketV2().getEnterpriseFav() > 0) {
                        //收藏产品
                        appRepository.postFavAdd(7,itemData.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        int fav_id = response.getId();
                                        if(dataList.get(position).getSzMarketV2() != null){
                                            dataList.get(position).getSzMarketV2().setPlasticFav(fav_id);
                                            mMarketListAdapter.notifyItemChanged(position,"MARKET_FAV");
                                        }
                                    }
                                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                        return;
                    } else if (itemData.getSzMarketV2().getPlasticFav() > 0 && itemData.getSzMarketV2().getEnterpriseFav() == 0) {
                        //收藏公司
                        appRepository.postFavAdd(3,itemData.getSzMarketV2().getEnterpriseId().toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        int fav_id = response.getId();
                                        dataList.get(position).getSzMarketV2().setEnterpriseFav(fav_id);
                                        mMarketListAdapter.notifyItemChanged(position,"MARKET_FAV");
                                    }else {
                                        showMessage(response.getErrors());
                                    }
                                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                        return;
                    }else {
                        return;
                    }
                } else if (view.getId() == R.id.ll_market_plastic) {
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                    // The exclusive flag is copied to itemData before the PLASTIC_DETAIL event is
                    // posted, so the receiver sees it.
                    itemData.setSoleagency(itemData.getSzMarketV2().getIsExclusive() == 1);
                    EventBus.getDefault().post(new MessageEvent<>("PLASTIC_DETAIL", itemData));
                } else if (view.getId() == R.id.ll_market_xt) {
                    // Both of these branches open the search-more screen under "SearchKey": this
                    // one passes the company name, the next one passes the grade number.
                    Intent intent = new Intent(mContext, MarketSearchMoreListActivity.class);
                    intent.putExtra("SearchKey", itemData.getSzMarketV2().getCompanyname());
                    startActivity(intent);
                } else if (view.getId() == R.id.ll_market_xtph) {
                    Intent intent = new Intent(mContext, MarketSearchMoreListActivity.class);
                    intent.putExtra("SearchKey", itemData.getP_base_gradeno());
                    startActivity(intent);
                } else if (view.getId() == R.id.ll_market_phone) {
                    /**
                     * 点击打电话
                     */
                    appRepository.clickCellphoneByLogEnterprise(itemData.getP_base_id(),itemData.getSzMarketV2().getEnterpriseId().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(baseResponse -> {

                            }, throwable -> throwable.printStackTrace());
                    Utils.startActivityCallPhoneIntent(itemData.getSzMarketV2().getCellphone());
                }
            }
        });

        // The play band spans 300dp above and below the screen's centre. Example: a 2000px screen
        // at density 3 gives 300dp = 900px, so minY = 100 and maxY = 1900. The tag string is the
        // same flag the EventBus handler below checks.
        int minY = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int maxY = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, minY, maxY, "ALTEVAN_AD_MARKET_VIEW");


        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Written by onScrolled and read when scrolling goes idle.
            int lastVisibleItem, firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                // Exposure is logged only once scrolling stops. For each visible row that is a
                // market item, it posts enterprise id, product id and channel. It then stores
                // uuid, time and the server result as the row view's tag, which
                // Utils.checkLogEnterpriseUploadTag receives on later passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        final RelativeLayout rlMarketItem = (RelativeLayout) mMarketListAdapter.getViewByPosition(i, R.id.rl_market_item);
                        // Positions may include footer rows past the end of the data, so the index
                        // is bounded by the data size.
                        if (rlMarketItem != null && i < mMarketListAdapter.getData().size()) {
                            final ApiPlasticData itemData = mMarketListAdapter.getData().get(i);
                            if (Utils.checkLogEnterpriseUploadTag(rlMarketItem, itemData.getUuid())) {
                                List<Map<String, Object>> plasticEntity = new ArrayList<>();
                                Map<String, Object> plasticEntityJob = new HashMap<>();
                                plasticEntityJob.put("enterpriseId", itemData.getSzMarketV2().getEnterpriseId());
                                plasticEntityJob.put("dataPlasticId", itemData.getP_base_id());
                                plasticEntityJob.put("channel", mMarketListAdapter.getChannel());
                                plasticEntity.add(plasticEntityJob);
                                Utils.logEnterprise(getContext(), plasticEntity).subscribe(baseResponse -> {
                                    Map map = new HashMap();
                                    map.put("uuid", itemData.getUuid());
                                    map.put("time", System.currentTimeMillis());
                                    map.put("result", baseResponse.getData());
                                    rlMarketItem.setTag(map);
                                }, throwable -> throwable.printStackTrace());
                            }
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = altevanLinearLayoutManager.getChildCount();
                int totalItemCount = altevanLinearLayoutManager.getItemCount();
                int lastVisibleItemPosition = altevanLinearLayoutManager.findLastVisibleItemPosition();
                // 接近列表底部时预加载下一页
                if (!isLoading && (lastVisibleItemPosition + 5) >= totalItemCount) {
                    refreshLayout.setEnableLoadMore(false);
                    if (!isNotLoadMore) {
                        getList(false);
                    }
                }

                firstVisibleItem = altevanLinearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = altevanLinearLayoutManager.findLastVisibleItemPosition();

                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });


        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                getList(false);
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // A play position of 0 or more means a player is active, and it is released before
                // the list is replaced.
                if(GSYVideoManager.instance().getPlayPosition() >= 0){
                    GSYVideoManager.releaseAllVideos();
                }
                getList(true);
            }
        });
        // The search box and its container both open the search screen with the current keyword
        // under request code 7676. The answer arrives in onActivityResult.
        etSearch.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MarketSearchActivity.class);
            intent.putExtra("Market_Search_Keys", search_key);
            startActivityForResult(intent, 7676);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llSearchBox.setOnClickListener(v -> {
            /**
             * 以"Market_Search_Keys"为键，将当前搜索关键字（search_key）传递给 MarketSearchActivity。
             */
            Intent intent = new Intent(mContext, MarketSearchActivity.class);
            intent.putExtra("Market_Search_Keys", search_key);
            startActivityForResult(intent, 7676);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Clearing resets every filter and the keyword, then reloads the recommend list.
        ivClearSearch.setOnClickListener(view -> {
            search_cid = 0;
            search_mid = "";
            search_iid = 0;
            search_enterperseId = "";
            loadPlasticList("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * 市场页搜索页返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK for request code 7676. An unchanged keyword causes no reload. A
        // null result differs from search_key, passes through setPlasticSearchKey, and is treated
        // as "" by loadPlasticList.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7676) {
                String str_search_key = data.getStringExtra("Market_Search_Keys");
                if (!search_key.equals(str_search_key)) {
                    setPlasticSearchKey(str_search_key);
                }
            }
        }
    }

    /**
     * Turns null into "", shows the keyword, shows the clear icon only for a non-empty keyword,
     * and triggers a refresh. Views are null-checked, so a call made before binding only stores
     * search_key, and the first onResume then loads with it.
     */
    public void loadPlasticList(String search) {
        if (TextUtils.isEmpty(search)) {
            search_key = "";
        } else {
            search_key = search;
        }
        if (etSearch != null) {
            etSearch.setText(search_key);
        }
        if (TextUtils.isEmpty(search_key)) {
            if (ivClearSearch != null) {
                ivClearSearch.setVisibility(View.GONE);
            }
        } else {
            if (ivClearSearch != null) {
                ivClearSearch.setVisibility(View.VISIBLE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Requests one page. The ad request runs first and flatMap then picks the list request. A
     * failed ad request therefore also skips the list request and goes to the error callback.
     * isRefresh restarts paging from page 1 and replaces dataList instead of appending to it.
     */
    public void getList(boolean isRefresh) {

        if (isLoading) {
            return;
        }
        if (isRefresh) {
            page = 0;
            /**
             * 清空加载广告id
             */
            adByKeyIds.clear();
            refreshLayout.setEnableLoadMore(true);
        }
        isLoading = true;
        // The ad request carries the ids already loaded, so the ads in the response can depend on
        // them.
        appRepository.getAdvertising(18, AD_NUM, search_key, adByKeyIds)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseApiResponse<AdvertisingData>, ObservableSource<ApiPageResp<ApiPlasticData>>>() {


                    @Override
                    public ObservableSource<ApiPageResp<ApiPlasticData>> apply(BaseApiResponse<AdvertisingData> advertisingDataBaseResponse) throws Exception {
                        if (advertisingDataBaseResponse.getData() != null && advertisingDataBaseResponse.getData().getAdvertisingList() != null && advertisingDataBaseResponse.getData().getAdvertisingList().size() > 0) {
                            adList.clear();
                            /**
                             * 更新加载广告id
                             */
                            adByKeyIds = advertisingDataBaseResponse.getData().getByKyeIds();
                            for (int j = 0; j < advertisingDataBaseResponse.getData().getAdvertisingList().size(); j++) {

                                // Each ad becomes an ApiPlasticData so it can sit in the same list
                                // as products. show_phone is 1 only when the ad has a non-empty
                                // phone number.
                                ApiPlasticData AdV2 = new ApiPlasticData("" + advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getId(), advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getImage(),
                                        advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getVideo(), advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getTitle());

                                AdV2.setAds_phone(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getTel());
                                AdV2.setShow_phone(!StringUtils.isNullOrEmpty(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getTel()) ? 1 : 0);
                                AdV2.setLink(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getLink());

                                AdV2.setHash(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getHash());
                                AdV2.setHas_url(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getHasContent());
                                AdV2.setRender_style(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getRenderStyle());
                                AdV2.setAd_company(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getCompany());
                                AdV2.setType(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getType());
                                AdV2.setValue(advertisingDataBaseResponse.getData().getAdvertisingList().get(j).getValue());

                                adList.add(AdV2);
                            }
                        }

                        /**
                         * 无搜索及筛选条件时加载推荐列表，否则加载搜索列表
                         */
                        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0 && TextUtils.isEmpty(search_enterperseId)) {
                            mMarketListAdapter.setChannel(7);
                            return appRepository.getMarketRecommendList(page + 1, PAGE_SIZE, isRefresh ? 1 : 0);
                        } else {
                            if (mMarketListAdapter != null) {
                                mMarketListAdapter.setChannel(8);
                            }
                            return appRepository.getMarketSearchList(page + 1, PAGE_SIZE, search_key, search_cid, search_mid, search_iid, search_enterperseId, isRefresh ? 1 : 0);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(response -> {
                    ApiPageData listData = response.getPageData();

                    if (isRefresh) {
                        dataList.clear();
                    }
                    // Counts every successful response, even an empty one.
                    page++;
                    if (ObjectUtils.isEmpty(listData.getItems())) {
                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mMarketListAdapter.removeAllFooterView();
                            mMarketListAdapter.addFooterView(mNoMoreView);
                        }
                    } else if (!ObjectUtils.isEmpty(listData.getItems()) && listData.getItems().size() < (PAGE_SIZE)) {
                        isNotLoadMore = true;
                        refreshLayout.setEnableLoadMore(false);
                        if (mNoMoreView != null) {
                            mMarketListAdapter.removeAllFooterView();
                            mMarketListAdapter.addFooterView(mNoMoreView);
                        }

                        dataList.addAll(insertAd(listData.getItems()));
                    } else {
                        isNotLoadMore = false;
                        refreshLayout.setEnableLoadMore(true);
                        dataList.addAll(insertAd(listData.getItems()));
                    }
                    mMarketListAdapter.notifyDataSetChanged();

                    // Filter options come only from a refresh response. The industry list is
                    // converted for the tab view, and the tabs are reset when no criterion is
                    // active.
                    if (isRefresh) {
                        filterData = new PlasticSearchData();
                        filterData = response.getSearch();
                        filterData.setIndustry(IndustryData.getSearchData((response.getSearch()).getIndustry()));
                        filterTabView.setFilterData(filterData);
                        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_iid <= 0 && TextUtils.isEmpty(search_mid) && TextUtils.isEmpty(search_enterperseId)) {
                            filterTabView.resetData();
                        }

                        if (dataList.size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The 100ms delay lets the new rows be laid out before scrolling to the top on
                    // refresh and before choosing a video to play.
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
                    // The network-unavailable empty view is shown only when a refresh fails with
                    // UnknownHostException or HttpException. Every error is still reported, and
                    // the loading guard is released.
                    if((throwable instanceof UnknownHostException || throwable instanceof HttpException) && isRefresh){
                        mMarketListAdapter.removeEmptyView();
                        if(networkUnavailableView != null){
                            mMarketListAdapter.setEmptyView(networkUnavailableView);
                        }
                    }
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                    isLoading = false;
                });
    }

    /**
     * 每隔 AD_RATIO 个产品插入一条广告
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> plasticData) {
        if (plasticData.size() > 0) {
            int count = 0;
            for (int i = 0; i < adList.size(); i++) {
                if (count < plasticData.size()) {
                    plasticData.add(count, adList.get(i));
                    count = count + AD_RATIO + 1;
                }
            }
        }
        return plasticData;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ((BaseActivity) mContext).showBaseToastMessage(message);
    }

    /**
     * Shows the message as a toast rather than as a loading indicator.
     */
    @Override
    public void showCLoading(String message) {
        ((BaseActivity) mContext).showBaseToastMessage(message);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Setting a new keyword drops every filter before reloading.
     */
    public void setPlasticSearchKey(String search_key) {
        search_cid = 0;
        search_mid = "";
        search_iid = 0;
        search_enterperseId = "";
        loadPlasticList(search_key);
    }

    /**
     * True when a keyword or any filter is set. This is the opposite of the condition getList uses
     * to choose the recommend list.
     */
    public boolean isSearchStatus() {
        if (!TextUtils.isEmpty(search_key) || search_cid > 0 || !TextUtils.isEmpty(search_mid) || search_iid > 0 || !TextUtils.isEmpty(search_enterperseId))
            return true;
        return false;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole fragment and cast to BaseActivity in several places.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_market, container, false);
    }

    /**
     * Handled only while MainActivity is the top activity. CLOSE_AD_MARKET removes the first item
     * whose ad uuid matches and counts the close. ALTEVAN_AD_MARKET_VIEW marks the first
     * not-yet-viewed ad with the matching hash and logs the view, so each loaded ad item is logged
     * at most once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent message) {
        if (AppManager.getAppManager().getTopActivity() instanceof MainActivity) {
            if (message.getFlag().equals("CLOSE_AD_MARKET")) {
                String str_mark = message.getObject().toString();
                int item_delete_pos = -1;
                for (int m = 0; m < dataList.size(); m++) {
                    // Items with an empty ad uuid are products, and they are skipped.
                    if (!TextUtils.isEmpty(dataList.get(m).getAd_uuid())) {
                        if (dataList.get(m).getAd_uuid().equals(str_mark)) {
                            item_delete_pos = m;
                            break;
                        }
                    }
                }
                if (item_delete_pos >= 0) {
                    dataList.remove(item_delete_pos);

                    mCloseAdCount += 1;
                    mMarketListAdapter.notifyDataSetChanged();
                }
            }else if(message.getFlag().equals("ALTEVAN_AD_MARKET_VIEW")){
                    String adHash = (String) message.getObject();
                    if(dataList != null && dataList.size()>0){
                        int m=0;
                        while (m < dataList.size()) {
                            if (!StringUtils.isNullOrEmpty(dataList.get(m).getAd_uuid())) {
                                if (!dataList.get(m).isAdView() && dataList.get(m).getHash().equals(adHash) ) {
                                    dataList.get(m).setAdView(true);
                                    Utils.logSZAdView(mContext, adHash);
                                    break;
                                }
                            }
                            m+=1;
                        }
                    }
            }
        }
    }
}
