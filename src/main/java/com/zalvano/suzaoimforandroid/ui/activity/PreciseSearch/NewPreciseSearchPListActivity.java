/*
 * Shows the result list of a multi-condition plastic search, with promoted ad rows mixed into each
 * page, and lets the user pick up to five rows to compare. Every load starts in getHighlightV2,
 * which fetches one batch of ads and then calls getAdvancedPlasticList whether that call succeeds
 * or fails. On refresh, getAdvancedPlasticList turns the rows checked in
 * NewPreciseSearchStepOneFragment.mSelectedDataList into parallel key and value arrays, and later
 * load-more calls reuse those arrays. Each response page gets market entries swapped in by uuid
 * and ads woven in by insertAd, and is then appended to dataList, the list the adapter shows.
 * Opening a row goes through checkvip, which asks the server whether the item may be viewed before
 * it starts a detail screen.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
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
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.ui.activity.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PlasticCtivityMircoV2;
import com.zalvano.suzaoimforandroid.ui.activity.WebViewActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.NewPreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精准搜索列表
 */
public class NewPreciseSearchPListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.filter_tab_view)
    NewPlasticFilterTabView filterTabView;
    @BindView(R.id.rv_plastic_list)
    RecyclerView rvList;
    @BindView(R.id.fab_top)
    Button fabTop;
    @BindView(R.id.bt_confirm_compare)
    Button btConfirmCompare;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Wraps dataList itself, so rows added to or removed from dataList appear after
     * notifyDataSetChanged. Because totalView is added as a header, adapter view positions are the
     * data position plus the header count.
     */
    private PlasticListAdapter mPlasticListAdapter;
    /**
     * Filled from the first refresh response and never cleared, so the filter tab receives its
     * options once per activity even when later refreshes return different search data.
     */
    private PlasticSearchData filterData;
    LinearLayout llSearchSuggest;
    LinearLayout llTotal;
    TextView tvTotal;
    TextView tvFeedBack;
    private String[] search_color;
    private String[] search_use;
    private String[] search_feature;
    View totalView;
    View emptyView;
    /**
     * Feeds the flow list inside emptyView with the suggestions a refresh returns when it finds no
     * rows.
     */
    SearchSuggestAdapter suggestAdapter;
    /**
     * Built on the first tap of the selection count bar and reused on later taps.
     */
    CustomDialog showConfirmDialog;
    /**
     * Created once over selectPlasticList; it keeps showing the current selection because
     * setShowConfirmDialog refills that same list object rather than replacing it.
     */
    private LQRAdapterForRecyclerView comfirmAdapter;
    CustomDialog wxShareDialog;
    /**
     * Read from the starting intent in init; on each refresh a non-empty value of the second extra
     * becomes material_id.
     */
    private String mBaseMateraili = "";
    private String mBaseMaterailiVal = "";
    /**
     * True while compare mode is on, which makes the adapter draw a checkbox on each row.
     */
    boolean isShowCheckbox = false;
    //设置参数
    private String search_key = "";
    /**
     * These three values come from the filter tab callback and go into every list request until
     * the next tab change.
     */
    private int search_iid = 0;
    private String search_mid = "";
    private int search_cid = 0;
    /**
     * Scratch list for the response map step on the io thread; it is cleared at the start of each
     * response and holds the market entries still waiting to be matched.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * Rows on screen, ads included. Only a refresh response clears it; load-more responses append
     * to it.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    //配置map确定不重复
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    /**
     * Ordered copy of the selected rows. setShowConfirmDialog rebuilds it from selectedmap before
     * showing the dialog, because the dialog adapter reads positions from this list.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    /**
     * Page number sent with the next list request. A refresh resets it to 0 and each successful
     * response raises it by one, so the first page requested is 0.
     */
    private int pageIndex = 0;
    /**
     * Page number of the last load-more request, used to drop a second request for the same page
     * while the first is still pending.
     */
    private int oldLoadPage = 0;
    /**
     * Replaced in init by AD_NUM * AD_RATIO, so each page holds exactly enough plain rows to
     * separate one batch of ads; with the defaults that is 5 * 3 = 15.
     */
    private int PAGE_SIZE = 15;
    /**
     * Number of ads requested per ad call and the number of ads insertAd takes per page.
     */
    private int AD_NUM = 5;     //插入个数
    /**
     * Plain rows placed between two ads; init overwrites it with the value stored in MMKV, falling
     * back to 3.
     */
    private int AD_RATIO = 3;   //间隔条数
    /**
     * Ads collected across calls. A refresh response clears it; a load-more response appends a new
     * batch, and insertAd reads the batch for a page by page number.
     */
    private List<ApiPlasticData> adPlasticDataList = new ArrayList<>();

    // 参数
    ScrollCalculatorHelper scrollCalculatorHelper;//滚动时判断是否开启局部播放
    /**
     * Set from the current orientation; while true, scrolling no longer feeds the scroll helper.
     */
    boolean mFull = false; // 按键和自动旋转
    /**
     * Pending access check from checkvip; a new check disposes the previous one so only the latest
     * tap gets a result.
     */
    Disposable disposableForShareId; //检测分享id是否可用的订阅
    /**
     * Holds the ad and list requests so onDestroy can cancel them before their callbacks touch
     * views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    //详细判断的参数
    List<String> color = new ArrayList<>();
    /**
     * These three lists and the maps below are filled from the selected condition rows on each
     * refresh and cleared at its start; the flattening step then turns them into the arrays sent
     * with the request.
     */
    List<String> use = new ArrayList<>();
    List<String> feature = new ArrayList<>();
    Map<Integer, String> map = new HashMap<>();
    /**
     * Row id to the checked values of a base checkbox row, except the color row, which goes to
     * color.
     */
    Map<String, List<String>> baseMap = new HashMap<>();
    Map<String, String> rangeMap = new HashMap<>();
    /**
     * Range key to "start|end" strings; one key can hold several ranges when a row has several
     * groups.
     */
    Map<String, List<String>> rangeMapList = new HashMap<>();
    /**
     * Key to pipe-joined value strings for UL wall-thickness rows and the condition mix rows.
     */
    Map<String, List<String>> ulthickMap = new HashMap<>();
    /**
     * Row id to pipe-joined strings for ul94 and fr rows; both kinds share this map.
     */
    Map<String, List<String>> ul94Map = new HashMap<>();
    /**
     * Scratch list reused by several row types to sort a row's conditions; each use clears it
     * first, so the contents from an earlier row never carry over.
     */
    List<com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition> tempConditionlist = new ArrayList<>();
    //base分类 key
    String[] base_key;
    //base分类 value
    String[] base_value;
    //材料
    String material_id = "";
    //多条件类型 key
    List<String> rangekey;
    //多条件类型 value
    List<String> rangevalue;
    //多条件有省略标识的 key
    List<String> rangekeyblur;
    //多条件有省略标识的 value
    List<String> rangevalueblur;
    //壁厚 key
    List<String> thickkeylist;
    //壁厚 value
    List<String> thickvaluelist;
    //ul94 key
    List<String> ul94key;
    //ul94 value
    List<String> ul94value;

    /**
     * Keeps mFull in step with orientation, so a landscape screen stops the scroll listener from
     * driving the video helper.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFull = true;
        } else {
            mFull = false;
        }
    }

    /**
     * This activity works without a presenter and calls ApiRetrofit directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_precise_search_plist;
    }

    /**
     * Runs before the first load, so PAGE_SIZE is already final when initData starts the first
     * request. Example: a stored ratio of 4 gives PAGE_SIZE 5 * 4 = 20; with nothing stored the
     * ratio is 3 and PAGE_SIZE 15.
     */
    @Override
    public void init() {
        super.init();
        mBaseMateraili = getIntent().getStringExtra("BASE_MATERIAIL");
        mBaseMaterailiVal = getIntent().getStringExtra("BASE_MATERIAIL_VAL");
        // Opened in multi-process mode, so a ratio written by another process of the app is read
        // here too.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        AD_RATIO = mmkv.decodeInt("MMKV_AD_RATIO", 3);
        PAGE_SIZE = AD_NUM * AD_RATIO;
    }

    /**
     * Handles bus events on the main thread. A detail event opens an item only when the first
     * entry of MyApp.activities is MainActivity, and an ad-view event marks a shown ad row as
     * seen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        if (event.getFlag().equals("PLASTIC_DETAIL")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {  //证明在主页才可以跳转
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                // The event object is turned into a string and used as the uuid for the access
                // check, the same path a row tap takes.
                checkvip(event.getObject().toString());
            }
        } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
            // The cast assumes the ad-view event always carries the row hash as a String.
            String hash = (String) event.getObject();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    // An ad-view event marks only the first matching row that is an own ad (ad
                    // uuid set and not "QQ_AD_ALTEVAN") and not yet counted, so each row logs its
                    // view once.
                    if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid()) && !dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN")
                            && !dataList.get(i).isAdView() && dataList.get(i).getHash().equals(hash)) {
                        dataList.get(i).setAdView(true);
                        UIUtils.logSZAdView(hash);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pauses the shared video player with the screen; onResume resumes it, and onDestroy releases
     * every video it holds.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // Cancels any ad or list request still running, so its callbacks won't update the adapter
        // or refresh layout of a destroyed screen.
        mDisposables.dispose();
    }

    /**
     * Wires the toolbar, filter tab, list adapter with header and empty view, scroll and refresh
     * listeners, and the compare controls. The first load itself is started later, from initData.
     */
    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.precise_title));
        tvCancle.setText(getString(R.string.compare));
        tvCancle.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        // Hands the refresh layout to the filter tab view before any tab can be chosen.
        filterTabView.setRefreshLayout(refreshLayout);
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String filterTabId, int cid, String cvalue, String mid, String mvalue, int iid) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                refreshLayout.autoRefresh();
            }
        });

        // dataList is passed by reference, which is why later code edits dataList and then calls
        // notifyDataSetChanged instead of handing the adapter new data.
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList);
        totalView = getLayoutInflater().inflate(R.layout.view_search_total, null);
        llTotal = totalView.findViewById(R.id.ll_total);
        tvTotal = totalView.findViewById(R.id.tv_total);
        // The total header sits above the rows, which is why row checkbox lookups add
        // getHeaderLayoutCount to the position.
        mPlasticListAdapter.addHeaderView(totalView);

        // Shown by the adapter once setEmptyView has been called, which happens after the first
        // response; the feedback link inside it stays hidden.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data2, null);
        llSearchSuggest = emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView recyclerView = emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(suggestAdapter);
        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String suggestStr = (String) adapter.getItem(position);
            }
        });
        tvFeedBack = emptyView.findViewById(R.id.tv_feedback);
        tvFeedBack.setVisibility(View.GONE);
        // Match-parent layout params let the empty view fill the list area instead of wrapping its
        // content.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                intent.putExtra("FeedbackType", 0);
                startActivity(intent);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mPlasticListAdapter);
        // Binding the adapter to the list lets getViewByPosition find row views when a checkbox
        // area is tapped.
        mPlasticListAdapter.bindToRecyclerView(rvList);
        // Dispatches taps inside a row by view id: the phone area dials, the checkbox area toggles
        // selection, the ad area opens an ad page, and any other child opens the item after a
        // login check.
        mPlasticListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData plasticData = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.ll_cellphone) {
                    // Logs the call with the market id before the dialer starts, so the log is
                    // written even if the user backs out of the dialer.
                    UIUtils.logCellphone("wxb.advsearch.result", plasticData.getMarket_id());
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + plasticData.getCellphone()));
                    ((BaseActivity) mContext).startActivity(phone);
                } else if (view.getId() == R.id.rl_cb_chat) {
                    // getViewByPosition counts the header, so the data position is shifted by the
                    // header count. Example: one header and data position 2 give view position 3.
                    CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.checkbox);
                    // The state shown on screen decides the direction: a checked box is cleared
                    // and its row leaves both selection collections.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        plasticData.setChecked(false);
                        //移除指定key值得item
                        selectedmap.remove(plasticData.getUuid());
                        if (selectPlasticList.contains(plasticData)) {
                            selectPlasticList.remove(plasticData);
                        }
                    } else {

                        // New checks are allowed only while fewer than 5 rows are selected. The
                        // map check below also ignores a row whose uuid is already there, so a
                        // duplicate tap can't inflate the count.
                        if (selectedmap.size() < 5) {
                            if (selectedmap.get(plasticData.getUuid()) == null) {
                                checkBox.setChecked(true);
                                plasticData.setChecked(true);
                                selectedmap.put(plasticData.getUuid(), plasticData);
                                selectPlasticList.add(plasticData);
                            }
                        } else {
                            // With 5 rows already selected, the sixth tap leaves both the checkbox
                            // and the row flag unchecked and shows the limit message.
                            checkBox.setChecked(false);
                            plasticData.setChecked(false);
                            UIUtils.showToast("对比项目最多可选5项");
                        }
                    }
                    // Updates the selection count bar after every checkbox change, including a
                    // rejected one.
                    checkSeclctCount();
                } else if (view.getId() == R.id.ll_ad_view) {

                    // An ad with a link opens that link in the web view. Its title, cover and hash
                    // go along, and the click is logged first.
                    if (!StringUtils.isNullOrEmpty(plasticData.getLink())) {
                        UIUtils.logSZAdClick(plasticData.getHash());
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("OPEN_URL", plasticData.getLink());
                        intent.putExtra("OPEN_URL_TITLE", plasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", plasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", plasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    } else if (StringUtils.isNullOrEmpty(plasticData.getLink()) && plasticData.getHas_url() == 1) {
                        UIUtils.logSZAdClick(plasticData.getHash());
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        String url = "https://www.plastics.example/page/highlightV2?id=" + plasticData.getAd_uuid();
                        intent.putExtra("OPEN_URL", url);
                        intent.putExtra("OPEN_URL_TITLE", plasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", plasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", plasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    }
                } else {
                    // Any other child tap opens the item. Without login the login screen is shown
                    // and nothing else runs.
                    if (!checkLogin()) {
                        showUMLogin();
                        return;
                    }
                    checkvip(plasticData.getUuid());
                }
            }
        });

        //上下滚动监听，判断可见视频
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player,
                CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300),
                CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300));
        // Drives two things while the list scrolls: the video helper and load-more before the user
        // reaches the bottom.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Forwards scroll state changes, so the helper can act on the visible rows once
                // scrolling stops.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checks the near-end condition only when the last visible position changes, so
                // slow scrolling within one row doesn't repeat the request. Example: 20 adapter
                // items and last visible 18 gives 20 - 18 = 2, which starts a load unless one is
                // running.
                if (lastVisibleItem != layoutManager.findLastVisibleItemPosition()) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (mPlasticListAdapter.getItemCount() > 0
                            && mPlasticListAdapter.getItemCount() - lastVisibleItem <= 2
                            && !refreshLayout.isLoading()) {
                        getHighlightV2(false);
                    }
                }
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The back-to-top button appears once the first visible position is 5 or more.
                if (firstVisibleItem < 5) {
                    fabTop.setVisibility(View.GONE);
                } else {
                    fabTop.setVisibility(View.VISIBLE);
                }

                if (!mFull) {
                    // The fourth argument is the visible span; in landscape this call is skipped.
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

        // Auto load-more plus the scroll listener above means a page can be requested from two
        // places. The page guards in getHighlightV2 and getAdvancedPlasticList stop the duplicate.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getHighlightV2(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh resets ad and list paging through getHighlightV2(true).
                getHighlightV2(true);
            }
        });

        // Toggles compare mode, but only when the adapter has rows. Leaving compare mode hides the
        // compare controls and clears every selection before the rows are redrawn.
        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                if (mPlasticListAdapter.getData() != null && mPlasticListAdapter.getData().size() > 0) {
                    if (!isShowCheckbox) {
                        isShowCheckbox = true;
                        tvCancle.setText(getString(R.string.compare_canccel));
                        btConfirmCompare.setVisibility(View.VISIBLE);
                    } else {
                        isShowCheckbox = false;
                        tvCancle.setText(getString(R.string.compare));
                        btConfirmCompare.setVisibility(View.GONE);
                        rlSelectCount.setVisibility(View.GONE);
                        //清空已选数据
                        clear();
                    }
                    mPlasticListAdapter.setShowCheckbox(isShowCheckbox);
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            }
        });
        btConfirmCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // With zero or one selected row there is nothing to compare. One row is opened
                // through the access check instead, and an empty selection only falls through the
                // empty loop.
                if (selectedmap.size() <= 1) {
                    if (!selectedmap.isEmpty()) {
                        showWaitingDialog();
                    }
                    Iterator<String> it = selectedmap.keySet().iterator();
                    while (it.hasNext()) {
                        String s = it.next();
                        //循环遍历，得到map的key值
                        checkvip(s);
                    }
                } else {
                    // Two to five rows go to the compare screen as a uuid list, in the map's key
                    // iteration order rather than the order they were picked.
                    Intent intent = new Intent(mContext, PlasticCtivityMircoV2.class);
                    Set<String> set = selectedmap.keySet();
                    Iterator<String> iterator = set.iterator();
                    ArrayList<String> list = new ArrayList<String>();
                    while (iterator.hasNext()) {
                        list.add(iterator.next());
                    }
                    intent.putExtra("SHARE_ID_LIST", list);
                    jumpToActivity(intent);
                }
            }
        });
        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opens the dialog listing the current selection; closing it re-syncs the row
                // checkboxes.
                setShowConfirmDialog();
            }
        });
        fabTop.setOnClickListener(view -> rvList.scrollToPosition(0));
    }

    @Override
    public void initData() {
        super.initData();
        // First load; like a pull to refresh, it fetches ads before the result list.
        getHighlightV2(true);
    }

    /**
     * 获取多组搜索列表
     */
    public void getAdvancedPlasticList(boolean isRefresh) {
        // Sends the search request and applies its page. position is sent as the last request
        // argument: 1 on a refresh and 0 on load-more, after the value computed for the page guard
        // is reset. Load-more reuses the key and value arrays built by the last refresh, so a
        // refresh must have run first.
        int position = 0;
        // A refresh rebuilds every search parameter from the selected rows; the page counters
        // restart at 0 and the old map contents are cleared first.
        if (isRefresh) {
            pageIndex = 0;
            oldLoadPage = 0;
            baseMap.clear();
            rangeMapList.clear();
            //壁厚
            ul94Map.clear();
            ulthickMap.clear();
            use.clear();
            feature.clear();
            color.clear();

            // An empty base material value keeps whatever material_id already holds.
            if (!TextUtils.isEmpty(mBaseMaterailiVal)) {
                material_id = mBaseMaterailiVal;
            }
            // Reads the selection held by the step-one fragment's static list; only rows whose
            // isCheck is true contribute, and each row's app_row_type selects how its values are
            // encoded.
            if (NewPreciseSearchStepOneFragment.mSelectedDataList != null
                    && NewPreciseSearchStepOneFragment.mSelectedDataList.size() > 0) {
                for (RowListData rowListData : NewPreciseSearchStepOneFragment.mSelectedDataList) {
                    if (rowListData.isCheck()) {
                        //遍历对象，分类每一行的数据，下拉选择框，下拉多选框，输入框，
                        switch (rowListData.getApp_row_type()) {
                            // Checked values of a checkbox row are collected under the row id. The
                            // "color" row goes to the separate color list instead.
                            case "base_checkbox":
                                for (K_V_Data kvData : rowListData.getBase_checkbox()) {
                                    if (kvData.isCheck()) {
                                        if (rowListData.getRow_id().equals("color")) {
                                            color.add(kvData.getV());
                                        } else {
                                            if (baseMap.get(rowListData.getRow_id()) == null) {
                                                List<String> list = new ArrayList<>();
                                                list.add(kvData.getV());
                                                baseMap.put(rowListData.getRow_id(), list);
                                            } else {
                                                baseMap.get(rowListData.getRow_id()).add(kvData.getV());
                                            }
                                        }
                                    }
                                }
                                break;
                            case "st_use":
                                // Walks every group of a use row; checked values of the
                                // "materialProperties" row go to feature, and those of every other
                                // st_use row go to use.
                                for (StUseData useData : rowListData.getSt_use()) {
                                    for (K_V_Data k_v_data : useData.getData1()) {
                                        if (k_v_data.isCheck()) {
                                            if (rowListData.getRow_id().equals("materialProperties")) {
                                                feature.add(k_v_data.getV());
                                            } else {
                                                use.add(k_v_data.getV());
                                            }
                                        }
                                    }
                                }
                                break;
                            case "other_density":
                                //处理多组其他数据的问题
                                for (Other_DensityData other2Data : rowListData.getOtherDensityDataList()) {
                                    // An input reading NB, in any case and with spaces removed, is
                                    // sent as the string 9E30; the same substitution is applied to
                                    // every range value below.
                                    String thick_start = other2Data.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : other2Data.getData0();
                                    String thick_end = other2Data.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : other2Data.getData2();
                                    // A group with both ends empty is skipped. One empty end is
                                    // kept, so "5|" means a range with only a start.
                                    if (TextUtils.isEmpty(thick_start) && TextUtils.isEmpty(thick_end)) {
                                        continue;
                                    }
                                    if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(thick_start + "|" + thick_end);
                                        rangeMapList.put(rowListData.getRow_id(), list);
                                    } else {
                                        rangeMapList.get(rowListData.getRow_id()).add(thick_start + "|" + thick_end);
                                    }
                                }
                                break;
                            case "other_data":
                                //处理多组其他数据的问题
                                for (Other_Data otherData : rowListData.getOtherDataList()) {
                                    // The key starts with the row id, and then each sorted
                                    // condition adds "_" plus its checked value, or a
                                    // backslash-star when none is checked. Example: row id r1 with
                                    // conditions checked as 23 and none gives r1_23 followed by
                                    // the backslash-star.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(rowListData.getRow_id());
                                    if (TextUtils.isEmpty(otherData.getData0()) && TextUtils.isEmpty(otherData.getData2())) {
                                        continue;
                                    }
                                    if (otherData.getConditionList() != null) {
                                        tempConditionlist.clear();
                                        tempConditionlist.addAll(otherData.getConditionList());
                                        // Sorting uses Condition's natural order, so the same
                                        // conditions always produce the same key however the row
                                        // listed them.
                                        Collections.sort(tempConditionlist);

                                        for (Condition conditionItem : tempConditionlist) {
                                            String s = "";
                                            for (K_V_Data kvData : conditionItem.getDataList()) {
                                                if (kvData.isCheck()) {
                                                    s = kvData.getV();
                                                    break;
                                                }
                                            }
                                            // The backslash-star marker later moves the whole key
                                            // into the blur lists instead of the plain range
                                            // lists.
                                            sb.append(TextUtils.isEmpty(s) ? "\\*" : "_" + s);
                                        }
                                    }

                                    String thick_start = otherData.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : otherData.getData0();
                                    String thick_end = otherData.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : otherData.getData2();
                                    if (rangeMapList.get(sb.toString()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(thick_start + "|" + thick_end);
                                        rangeMapList.put(sb.toString(), list);
                                    } else {
                                        rangeMapList.get(sb.toString()).add(thick_start + "|" + thick_end);
                                    }
                                }
                                break;
                            case "pencil_hardness":
                                for (PencilHardness pencilHardness : rowListData.getPencilHardnessList()) {
                                    //获取铅笔硬度
                                    String value = "";
                                    // Takes the first checked option and stops there even if its
                                    // value is empty, so a checked empty option means no value and
                                    // the group is skipped.
                                    for (K_V_Data kvData : pencilHardness.getKvData()) {
                                        if (kvData.isCheck()) {
                                            if (!TextUtils.isEmpty(kvData.getV())) {
                                                value = kvData.getV();
                                            }
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(value)) {
                                        //获取铅笔测试条件
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(rowListData.getRow_id());
                                        if (pencilHardness.getConditionList() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(pencilHardness.getConditionList());
                                            Collections.sort(tempConditionlist);

                                            for (Condition condition : tempConditionlist) {
                                                String v = "";
                                                for (K_V_Data kvData : condition.getDataList()) {
                                                    if (kvData.isCheck()) {
                                                        v = kvData.getV();
                                                        break;
                                                    }
                                                }
                                                sb.append(TextUtils.isEmpty(v) ? "\\*" : "_" + v);
                                            }
                                        }
                                        // A single hardness value is sent as a range with equal
                                        // ends, for example "2H|2H" for a chosen 2H.
                                        String thick_start = value;
                                        String thick_end = value;
                                        if (rangeMapList.get(sb.toString()) == null) {
                                            List<String> list = new ArrayList<>();
                                            list.add(thick_start + "|" + thick_end);
                                            rangeMapList.put(sb.toString(), list);
                                        } else {
                                            rangeMapList.get(sb.toString()).add(thick_start + "|" + thick_end);
                                        }
                                    }
                                }
                                break;
                            case "ul_cti":
                                // Each CTI group adds its first checked value as an equal-ended
                                // range under the row id. Groups with no data list or no checked
                                // value add nothing.
                                for (ULctiData ulcti : rowListData.getuLctiDataList()) {
                                    if (ulcti.getData() != null) {
                                        String v = "";
                                        for (K_V_Data kvData : ulcti.getData()) {
                                            if (kvData.isCheck()) {
                                                v = kvData.getV();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(v)) {
                                            if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                                List<String> list = new ArrayList<>();
                                                list.add(v + "|" + v);
                                                rangeMapList.put(rowListData.getRow_id(), list);
                                            } else {
                                                rangeMapList.get(rowListData.getRow_id()).add(v + "|" + v);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                for (ULgwfiData ulgwfi : rowListData.getuLgwfiDataList()) {
                                    // The group is skipped only when all four fields are empty.
                                    if (TextUtils.isEmpty(ulgwfi.getThick0()) && TextUtils.isEmpty(ulgwfi.getThick2()) &&
                                            TextUtils.isEmpty(ulgwfi.getData0())
                                            && TextUtils.isEmpty(ulgwfi.getData2())) {
                                        continue;
                                    }
                                    String thick_start = ulgwfi.getThick0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : ulgwfi.getThick0();
                                    String thick_end = ulgwfi.getThick2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : ulgwfi.getThick2();
                                    String data0 = ulgwfi.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : ulgwfi.getData0();
                                    String data01 = ulgwfi.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : ulgwfi.getData2();
                                    // Joins thickness start, thickness end and the two data ends.
                                    // Example: 1.5, 3, 100 and NB give "1.5|3|100|9E30".
                                    String dimenType = thick_start + "|" + thick_end + "|" + data0 + "|" + data01;
                                    if (ulthickMap.get(rowListData.getRow_id()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(dimenType);
                                        ulthickMap.put(rowListData.getRow_id(), list);
                                    } else {
                                        ulthickMap.get(rowListData.getRow_id()).add(dimenType);
                                    }
                                }
                                break;
                            case "ul94":
                                for (UL94Data uL94Data : rowListData.getUl94DataList()) {
                                    //颜色
                                    StringBuilder sb = new StringBuilder();
                                    // Builds one ul94 entry with 12 pipe-separated fields in fixed
                                    // order: comma-joined checked colors, thickness start and end,
                                    // flame rating, HWI, HAI, then start and end for the
                                    // electrical, impact and mechanical RTI values. Unchecked
                                    // choices leave their fields empty, but the pipes stay so that
                                    // positions hold.
                                    if (uL94Data.getUl_color() != null) {
                                        //遍历ul94的颜色数据
                                        for (K_V_Data kvData : uL94Data.getUl_color()) {
                                            if (kvData.isCheck()) {
                                                sb.append(kvData.getV() + ",");
                                            }
                                        }
                                        // Drops the trailing comma left by the color loop; with no
                                        // checked color the field stays empty.
                                        if (sb.length() > 0) {
                                            sb.deleteCharAt(sb.length() - 1);
                                        }
                                    }
                                    sb.append("|");
                                    //壁厚
                                    String thick_start = uL94Data.getThick0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getThick0();
                                    String thick_end = uL94Data.getThick2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getThick2();
                                    sb.append(thick_start + "|" + thick_end + "|");
                                    //ul94级别
                                    String ul94Rating = "";
                                    for (K_V_Data kvData : uL94Data.getUl_flameRating()) {
                                        if (kvData.isCheck()) {
                                            ul94Rating = kvData.getV();
                                            break;
                                        }
                                    }
                                    sb.append(ul94Rating + "|");
                                    //HWI
                                    String HWI = "";
                                    for (K_V_Data kvData : uL94Data.getUl_HWI()) {
                                        if (kvData.isCheck()) {
                                            HWI = kvData.getV();
                                            break;
                                        }
                                    }
                                    sb.append(HWI + "|");
                                    //HAI
                                    String HAI = "";
                                    for (K_V_Data kvData : uL94Data.getUl_HAI()) {
                                        if (kvData.isCheck()) {
                                            HAI = kvData.getV();
                                            break;
                                        }
                                    }
                                    sb.append(HAI + "|");
                                    //电气
                                    String RTI_Elec0 = uL94Data.getRTI_Elec0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Elec0();
                                    String RTI_Elec2 = uL94Data.getRTI_Elec2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Elec2();
                                    sb.append(RTI_Elec0 + "|" + RTI_Elec2 + "|");
                                    //冲击
                                    String RTI_Imp0 = uL94Data.getRTI_Imp0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Imp0();
                                    String RTI_Imp2 = uL94Data.getRTI_Imp2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Imp2();
                                    sb.append(RTI_Imp0 + "|" + RTI_Imp2 + "|");
                                    //机械
                                    String RTI_Str0 = uL94Data.getRTI_Str0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Str0();
                                    String RTI_Str2 = uL94Data.getRTI_Str2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : uL94Data.getRTI_Str2();
                                    sb.append(RTI_Str0 + "|" + RTI_Str2);

                                    // ul94 and fr entries share ul94Map and are told apart only by
                                    // row id and field count.
                                    if (ul94Map.get(rowListData.getRow_id()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(sb.toString());
                                        ul94Map.put(rowListData.getRow_id(), list);
                                    } else {
                                        ul94Map.get(rowListData.getRow_id()).add(sb.toString());
                                    }
                                }
                                break;
                            case "fr":
                                for (FrData fr : rowListData.getFrDataList()) {
                                    // An fr entry has four fields: colors, thickness start,
                                    // thickness end and the first checked flame rating, or nothing
                                    // when none is checked.
                                    StringBuilder sb = new StringBuilder();
                                    if (fr.getUl_color() != null) {

                                        for (K_V_Data kvData : fr.getUl_color()) {
                                            if (kvData.isCheck()) {
                                                sb.append(kvData.getV() + ",");
                                            }
                                        }
                                        if (sb.length() > 0) {
                                            sb.deleteCharAt(sb.length() - 1);
                                        }
                                    }
                                    sb.append("|");
                                    //壁厚
                                    String thick_start = fr.getThick0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : fr.getThick0();
                                    String thick_end = fr.getThick2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : fr.getThick2();
                                    sb.append(thick_start + "|" + thick_end + "|");
                                    for (K_V_Data kvData : fr.getUl_flameRating()) {
                                        if (kvData.isCheck()) {
                                            sb.append(kvData.getV());
                                            break;
                                        }
                                    }

                                    if (ul94Map.get(rowListData.getRow_id()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(sb.toString());
                                        ul94Map.put(rowListData.getRow_id(), list);
                                    } else {
                                        ul94Map.get(rowListData.getRow_id()).add(sb.toString());
                                    }
                                }
                                break;
                            case "condition_mix":
                                // search_type picks one of two encodings for a condition mix row.
                                // Any other search_type adds nothing.
                                if (rowListData.getSearch_type().equals("condition_mix")) {
                                    for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                        if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                            continue;
                                        }
                                        StringBuilder sb = new StringBuilder();
                                        StringBuilder sb1 = new StringBuilder();
                                        // In this form the key names each field and the value
                                        // carries a start and an end per field. Example:
                                        // conditions a (list, checked X) and b (input 1 to 2) with
                                        // range 10 to 20 give the key "rid.value|rid.a|rid.b" and
                                        // the value "10|20|X|X|1|2".
                                        sb.append(rowListData.getRow_id() + ".value");
                                        String thick_start = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                                "9E30" : conditionMix.getData0();
                                        String thick_end = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                                "9E30" : conditionMix.getData2();
                                        sb1.append(thick_start + "|" + thick_end);

                                        // Cleared before the null check, so a missing condition
                                        // list gives no condition fields instead of the previous
                                        // row's.
                                        tempConditionlist.clear();
                                        if (conditionMix.getCondition() != null) {
                                            tempConditionlist.addAll(conditionMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition condition : tempConditionlist) {
                                            sb.append("|" + rowListData.getRow_id() + "." + condition.getData_key());
                                            // List conditions add their first checked value twice
                                            // as equal ends; input conditions add both typed ends
                                            // after the NB substitution. Other row types add a key
                                            // field but no value, so the two strings can differ in
                                            // length.
                                            if (condition.getRow_type().equals("list")) {
                                                String listvalue = "";
                                                for (K_V_Data kvData : condition.getMixList()) {
                                                    if (kvData.isCheck()) {
                                                        listvalue = kvData.getV();
                                                        break;
                                                    }
                                                }
                                                sb1.append("|" + listvalue + "|" + listvalue);
                                            } else if (condition.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = condition.getInput();
                                                String inputvalue_start = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                                        "9E30" : mixInputData.getData0();
                                                String inputvalue_end = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                                        "9E30" : mixInputData.getData2();
                                                sb1.append("|" + inputvalue_start + "|" + inputvalue_end);
                                            }
                                        }
                                        // These keys go to ulthickMap rather than rangeMapList, so
                                        // they are sent with the thickness arrays.
                                        if (ulthickMap.get(sb.toString()) == null) {
                                            List<String> list = new ArrayList<>();
                                            list.add(sb1.toString());
                                            ulthickMap.put(sb.toString(), list);
                                        } else {
                                            ulthickMap.get(sb.toString()).add(sb1.toString());
                                        }
                                    }
                                } else if (rowListData.getSearch_type().equals("CoefficientofLinearExpansion")) {
                                    //处理多组其他数据的问题
                                    for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                        if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                            continue;
                                        }
                                        // In the linear expansion form, conditions are folded into
                                        // the key the same way as other_data, and the value stays
                                        // a plain "start|end" range. Each input condition adds two
                                        // key segments, one per end.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(rowListData.getRow_id());
                                        tempConditionlist.clear();
                                        if (conditionMix.getCondition() != null) {
                                            tempConditionlist.addAll(conditionMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition condition : tempConditionlist) {
                                            if (condition.getRow_type().equals("list")) {
                                                String listvalue = "";
                                                for (K_V_Data kvData : condition.getMixList()) {
                                                    if (kvData.isCheck()) {
                                                        listvalue = kvData.getV();
                                                        break;
                                                    }
                                                }
                                                sb.append(TextUtils.isEmpty(listvalue) ? "\\*" : "_" + listvalue);
                                            } else if (condition.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = condition.getInput();
                                                String inputvalue_start = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                                        "9E30" : mixInputData.getData0();
                                                String inputvalue_end = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                                        "9E30" : mixInputData.getData2();
                                                // An empty input end becomes the backslash-star
                                                // marker, which sends the key to the blur lists.
                                                sb.append(TextUtils.isEmpty(inputvalue_start) ? "\\*" : "_" + inputvalue_start);
                                                sb.append(TextUtils.isEmpty(inputvalue_end) ? "\\*" : "_" + inputvalue_end);
                                            }
                                        }
                                        String thick_start = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                                "9E30" : conditionMix.getData0();
                                        String thick_end = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                                "9E30" : conditionMix.getData2();

                                        if (rangeMapList.get(sb.toString()) == null) {
                                            List<String> list = new ArrayList<>();
                                            list.add(thick_start + "|" + thick_end);
                                            rangeMapList.put(sb.toString(), list);
                                        } else {
                                            rangeMapList.get(sb.toString()).add(thick_start + "|" + thick_end);
                                        }
                                    }
                                }
                                break;
                            // Works like other_data, but the key segments come from the measure
                            // list.
                            case "measure_is_condition":
                                //处理多组其他数据的问题
                                for (MeasureIsCondition measureIsCondition : rowListData.getMeasureIsConditionList()) {
                                    if (TextUtils.isEmpty(measureIsCondition.getData0()) && TextUtils.isEmpty(measureIsCondition.getData2())) {
                                        continue;
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(rowListData.getRow_id());
                                    if (measureIsCondition.getMeasure() != null) {
                                        tempConditionlist.clear();
                                        tempConditionlist.addAll(measureIsCondition.getMeasure());
                                        Collections.sort(tempConditionlist);

                                        for (Condition conditionItem : tempConditionlist) {
                                            String s = "";
                                            for (K_V_Data kvData : conditionItem.getDataList()) {
                                                if (kvData.isCheck()) {
                                                    s = kvData.getV();
                                                    break;
                                                }
                                            }
                                            sb.append(TextUtils.isEmpty(s) ? "\\*" : "_" + s);
                                        }
                                    }

                                    String thick_start = measureIsCondition.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : measureIsCondition.getData0();
                                    String thick_end = measureIsCondition.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : measureIsCondition.getData2();
                                    if (rangeMapList.get(sb.toString()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(thick_start + "|" + thick_end);
                                        rangeMapList.put(sb.toString(), list);
                                    } else {
                                        rangeMapList.get(sb.toString()).add(thick_start + "|" + thick_end);
                                    }
                                }
                                break;
                            // Encoded like the condition_mix form, plus a final measure field:
                            // "|rid.measure" on the key and the first checked measure value twice
                            // on the value.
                            case "condition_measure_mix":
                                for (ConditionMeasureMix conditionMix : rowListData.getConditionMeasureMixList()) {
                                    if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                        continue;
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    StringBuilder sb1 = new StringBuilder();
                                    sb.append(rowListData.getRow_id() + ".value");
                                    String thick_start = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : conditionMix.getData0();
                                    String thick_end = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                            "9E30" : conditionMix.getData2();
                                    sb1.append(thick_start + "|" + thick_end);

                                    tempConditionlist.clear();
                                    if (conditionMix.getCondition() != null) {
                                        tempConditionlist.addAll(conditionMix.getCondition());
                                        Collections.sort(tempConditionlist);
                                    }
                                    for (Condition condition : tempConditionlist) {
                                        sb.append("|" + rowListData.getRow_id() + "." + condition.getData_key());
                                        if (condition.getRow_type().equals("list")) {
                                            String listvalue = "";
                                            for (K_V_Data kvData : condition.getMixList()) {
                                                if (kvData.isCheck()) {
                                                    listvalue = kvData.getV();
                                                    break;
                                                }
                                            }
                                            sb1.append("|" + listvalue + "|" + listvalue);
                                        } else if (condition.getRow_type().equals("input")) {
                                            Condition.MixInputData mixInputData = condition.getInput();
                                            String inputvalue_start = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ?
                                                    "9E30" : mixInputData.getData0();
                                            String inputvalue_end = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ?
                                                    "9E30" : mixInputData.getData2();
                                            sb1.append("|" + inputvalue_start + "|" + inputvalue_end);
                                        }
                                    }
                                    String listvalue = "";
                                    for (K_V_Data kvData : conditionMix.getMeasure()) {
                                        if (kvData.isCheck()) {
                                            listvalue = kvData.getV();
                                            break;
                                        }
                                    }
                                    sb.append("|" + rowListData.getRow_id() + ".measure");
                                    sb1.append("|" + listvalue + "|" + listvalue);

                                    if (ulthickMap.get(sb.toString()) == null) {
                                        List<String> list = new ArrayList<>();
                                        list.add(sb1.toString());
                                        ulthickMap.put(sb.toString(), list);
                                    } else {
                                        ulthickMap.get(sb.toString()).add(sb1.toString());
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            // Flattens baseMap into two parallel arrays: base_key[i] is a row id and base_value[i]
            // its checked values joined by pipes. Example: {r1: [a, b]} gives ["r1"] and ["a|b"].
            StringBuilder sb = new StringBuilder();
            List<String> list = new ArrayList<>();
            sb.delete(0, sb.length());
            // Sized to baseMap, so an empty selection sends two empty arrays rather than null.
            base_key = new String[baseMap.size()];
            base_value = new String[baseMap.size()];
            list.addAll(baseMap.keySet());
            for (int i = 0; i < list.size(); i++) {
                base_key[i] = list.get(i);
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                for (String value : baseMap.get(list.get(i))) {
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
            list.clear();


            // New list objects on every refresh; load-more reuses them as they are.
            rangekey = new ArrayList<>();
            rangevalue = new ArrayList<>();
            rangekeyblur = new ArrayList<>();
            rangevalueblur = new ArrayList<>();
            ul94key = new ArrayList<>();
            ul94value = new ArrayList<>();

            // Each range becomes one key and value pair, the key repeated once per range. Keys
            // holding the backslash-star marker go to the blur pair and all others to the plain
            // pair, so the index i of each key list matches the index i of its value list.
            list.addAll(rangeMapList.keySet());
            for (int i = 0; i < list.size(); i++) {
                String key = list.get(i);
                for (int j = 0; j < rangeMapList.get(key).size(); j++) {
                    if (key.contains("\\*")) {
                        rangekeyblur.add(key);
                        rangevalueblur.add(rangeMapList.get(key).get(j));
                    } else {
                        rangekey.add(key);
                        rangevalue.add(rangeMapList.get(key).get(j));
                    }
                }
            }
            list.clear();

            // Same flattening for ul94 and fr entries.
            list.addAll(ul94Map.keySet());
            for (int i = 0; i < list.size(); i++) {
                String key = list.get(i);
                if (ul94Map.get(key) != null) {
                    for (int j = 0; j < ul94Map.get(key).size(); j++) {
                        ul94key.add(key);
                        ul94value.add(ul94Map.get(key).get(j));
                    }
                }
            }
            list.clear();

            // Same flattening for thickness and condition-mix entries.
            list.addAll(ulthickMap.keySet());
            thickkeylist = new ArrayList<>();
            thickvaluelist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < ulthickMap.get(list.get(i)).size(); j++) {
                    thickkeylist.add(list.get(i));
                    thickvaluelist.add(ulthickMap.get(list.get(i)).get(j));
                }
            }
            // Marks the request as a refresh in the last request argument.
            position = 1;
        } else {
            //获取到的页数
            position = pageIndex + 1;
            // position is the page about to be requested. Example: pageIndex 2 gives position 3;
            // if oldLoadPage is already 3, that page was requested before, so the spinner is
            // stopped and nothing is sent.
            if (position != 0 && position == oldLoadPage) {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                return;
            }
            // Records the page before the request, so a second trigger for it returns while the
            // first is in flight.
            oldLoadPage = position;
            position = 0;
        }

        // pageIndex is sent before it is raised, so a refresh asks for page 0 and each successful
        // response moves on to the next page.
        mDisposables.add(ApiRetrofit.getInstance().advanceSearchV2ByNew(search_key, search_iid, search_mid, search_cid, PAGE_SIZE, pageIndex, material_id, base_key, base_value,
                rangekey.toArray(new String[rangekey.size()]),
                rangevalue.toArray(new String[rangevalue.size()]),
                rangekeyblur.toArray(new String[rangekeyblur.size()]),
                rangevalueblur.toArray(new String[rangevalueblur.size()]),
                thickkeylist.toArray(new String[thickkeylist.size()]),
                thickvaluelist.toArray(new String[thickvaluelist.size()]),
                ul94key.toArray(new String[ul94key.size()]),
                ul94value.toArray(new String[ul94value.size()]),
                color.toArray(new String[color.size()]),
                use.toArray(new String[use.size()]),
                feature.toArray(new String[feature.size()]),
                position
        )
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiStatusDataResp<ApiPageData<ApiPlasticData>>, ApiStatusDataResp<ApiPageData<ApiPlasticData>>>() {
                    @Override
                    public ApiStatusDataResp<ApiPageData<ApiPlasticData>> apply(ApiStatusDataResp<ApiPageData<ApiPlasticData>> listApiStatusDataResp) throws Exception {
                        // Runs on the io thread, before the main-thread subscriber sees the page.
                        // Each page item whose uuid matches a market entry is replaced by that
                        // entry.
                        marketPlasticList.clear();
                        if (listApiStatusDataResp.getMarket_plastic() != null && listApiStatusDataResp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(listApiStatusDataResp.getMarket_plastic());
                        }
                        // Each market entry is removed once it is used, so it can replace at most
                        // one item. The loop stops early when no entries are left.
                        for (int i = 0; i < listApiStatusDataResp.getData().getItems().size(); i++) {
                            if (marketPlasticList.size() <= 0) {
                                break;
                            }

                            Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                            while (iterator.hasNext()) {
                                ApiPlasticData nextA = iterator.next();
                                if (listApiStatusDataResp.getData().getItems().get(i).getUuid().equals(nextA.getUuid())) {
                                    listApiStatusDataResp.getData().getItems().set(i, nextA);
                                    iterator.remove();
                                    break;
                                }
                            }

                        }
                        return listApiStatusDataResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Stops whichever spinner is running, after success or failure alike.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                }).subscribe(data -> {
            ApiPageData<ApiPlasticData> responseData = data.getData();
            // The old rows are cleared only when the refresh response arrives, so the previous
            // results stay visible while it loads. The total header is shown only for a positive
            // total.
            if (isRefresh) {
                dataList.clear();
                if (totalView != null) {
                    if (responseData.getTotal() > 0) {
                        llTotal.setVisibility(View.VISIBLE);
                        tvTotal.setText(Html.fromHtml("共找到 <font color='red'>" + responseData.getTotal() + "</font> 条符合条件的结果"));
                    } else {
                        llTotal.setVisibility(View.GONE);
                    }
                }
            }
            // Re-applies checked flags to new rows whose uuid is already selected, so a selected
            // row keeps its tick after a refresh or on a later page.
            if (null != selectedmap && selectedmap.keySet().size() > 0) {
                // 保留勾选
                for (String key : selectedmap.keySet()) {
                    for (int i = 0; i < responseData.getItems().size(); i++) {
                        if (key.equals(responseData.getItems().get(i).getUuid())) {
                            responseData.getItems().get(i).setChecked(true);
                            break;
                        }
                    }
                }
            }
            // Ads are woven in by page number starting at 1, so request page 0 uses ad batch 1.
            // insertAd also edits and returns the response list itself.
            dataList.addAll(insertAd(responseData.getItems(), pageIndex + 1, PAGE_SIZE));
            // Only the first refresh fills the filter tab; filterData is never reset here, so
            // later refreshes leave the tab's options alone.
            if (isRefresh && filterData == null) {
                filterData = new PlasticSearchData();
                filterData = data.getSearch();
                filterData.setIndustry(IndustryData.getSearchData(data.getSearch().getIndustry()));
                filterTabView.setFilterData(filterData);
                filterTabView.resetData();
            }
            mPlasticListAdapter.notifyDataSetChanged();
            // Raised only on success; a failed request leaves the page number unchanged, so the
            // same page is requested again next time.
            pageIndex++;
            mPlasticListAdapter.setEmptyView(emptyView);
            // An empty refresh shows the server's suggestions when there are any, and turns off
            // load-more, since there are no further pages to fetch.
            if (isRefresh && dataList.size() <= 0) {
                if (data.getSuggest() != null && data.getSuggest().size() > 0) {
                    suggestAdapter.setNewData(data.getSuggest());
                    llSearchSuggest.setVisibility(View.VISIBLE);
                } else {
                    llSearchSuggest.setVisibility(View.GONE);
                }
                refreshLayout.setEnableLoadMore(false);
            }
            // After a refresh the list is redrawn, then 100 ms later the helper gets an idle
            // state, so it checks the first screen of rows without waiting for a scroll.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        scrollCalculatorHelper.onScrollStateChanged(rvList, RecyclerView.SCROLL_STATE_IDLE);
                    }
                }
            }, 100);
        }, e -> onApiErr(e)));
    }

    /**
     * Stops both spinners, then hands the error to the base class handler.
     */
    private void onApiErr(Throwable e) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
        e.printStackTrace();
        onApiExceptionError(e);
    }

    /**
     * 判断已选个数
     */
    public void checkSeclctCount() {
        // Shows the count bar with the current number only when something is selected.
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }

    //清空所有选中状态
    public void clear() {
        // Unchecks every row and empties both selection collections, so nothing stays ticked when
        // compare mode is turned off.
        if (!selectedmap.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setChecked(false);
            }
        }
        selectedmap.clear();
        selectPlasticList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setChecked(false);
        }
    }

    /**
     * 设置对比dialog
     */
    public void setShowConfirmDialog() {
        // Refills the list the dialog adapter already holds instead of creating a new one, so the
        // adapter made on the first call stays current.
        selectPlasticList.clear();
        Set<String> selectKey = selectedmap.keySet();
        for (String s : selectKey) {
            selectPlasticList.add(selectedmap.get(s));
        }

        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData data, int position) {
                    // Every row in the dialog starts checked; toggling happens in the click
                    // listener below.
                    CheckBox checkBox = helper.getView(R.id.dialog_checkbox);
                    checkBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, data.getP_base_gradeno());
                    // The species line is the name and a space when a name exists, followed by
                    // sp_name.
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(data.getName()) ? "" : data.getName() + " ") + data.getSp_name());
                    if (!TextUtils.isEmpty(data.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, data.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    String zhname = StringUtils.isNullOrEmpty(data.getZhname()) ? "" : data.getZhname();
                    String enname = StringUtils.isNullOrEmpty(data.getEnname()) ? "" : data.getEnname();
                    // The English name is left off when it equals the Chinese name ignoring case,
                    // so the same name doesn't appear twice.
                    helper.setText(R.id.tv_plastic_manufacturer, zhname + " " + (zhname.equalsIgnoreCase(enname) ? "" : enname));
                    ImageView ivMFrsLogo = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(data.getMfrslogo())) {
                        Glide.with(NewPreciseSearchPListActivity.this.mContext).load("https://logo.plastics.example/" + data.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(ivMFrsLogo);
                    }

                    List<String> certList = new ArrayList<>();
                    if (!TextUtils.isEmpty(data.getCerts())) {
                        // A comma list gives one image per entry. Example: "a,b" gives two images
                        // and "a" gives one; with no certificates the row keeps its space but the
                        // image list is hidden.
                        if (data.getCerts().indexOf(",") > -1) {
                            String[] split = data.getCerts().split(",");
                            for (String str : split) {
                                certList.add("https://www.plastics.example/images/certificate/" + str);
                            }
                        } else {
                            certList.add("https://www.plastics.example/images/certificate/" + data.getCerts());
                        }
                    }
                    LQRRecyclerView rvCertificate = helper.getView(R.id.rv_certificate);
                    if (certList.size() > 0) {
                        rvCertificate.setAdapter(new LQRAdapterForRecyclerView<String>(NewPreciseSearchPListActivity.this.mContext, certList, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                                ImageView img = helper.getView(R.id.iv_certificate);
                                Glide.with(NewPreciseSearchPListActivity.this.mContext).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(img);
                            }
                        });
                        rvCertificate.setVisibility(View.VISIBLE);
                    } else {
                        rvCertificate.setVisibility(View.INVISIBLE);
                    }
                }
            };
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // Toggling in the dialog only adds or removes the map entry; the row stays in
                    // the dialog list, so it can be rechecked before closing. Rechecking skips the
                    // limit of 5.
                    CheckBox checkBox = helper.getView(R.id.dialog_checkbox);
                    String shareid = selectPlasticList.get(position).getUuid();
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedmap.remove(shareid);
                    } else {
                        checkBox.setChecked(true);
                        selectedmap.put(shareid, selectPlasticList.get(position));
                    }
                }
            });
        }
        // The dialog and its listeners are made once; later opens only refresh the adapter before
        // showing.
        if (showConfirmDialog == null) {
            View view = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lvcompare = view.findViewById(R.id.lv_compare);
            Button btnSure = view.findViewById(R.id.btn_dialog_confirm);
            lvcompare.setAdapter(comfirmAdapter);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new CustomDialog(mContext, view, R.style.MyDialog);
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On close, the count bar is updated and every row flag is rebuilt from
                    // selectedmap: all flags are cleared, then each selected uuid is checked on
                    // its first matching row.
                    checkSeclctCount();
                    //清除所有原有点击选中的状态
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(false);
                    }
                    //高亮选中的item的状态
                    if (!selectedmap.isEmpty()) {
                        Iterator<Map.Entry<String, ApiPlasticData>> it = selectedmap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, ApiPlasticData> entry = it.next();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (entry.getKey().equals(dataList.get(i).getUuid())) {
                                    dataList.get(i).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            comfirmAdapter.notifyDataSetChangedWrapper();
        }
        showConfirmDialog.show();
    }

    /**
     * 检查是否vip
     */
    public void checkvip(String shareid) {
        // Cancels a check still pending from an earlier tap, so only the latest tap can open a
        // screen.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showWaitingDialog();
        // Asks the server whether the uuid may be viewed from the search screen. The reply's
        // can_view decides the outcome: 1 opens the item, 0 offers the VIP pay dialog, -2 shows a
        // QR code, and any other value shows the view-limit dialog.
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(shareid, "search")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    hideWaitingDialog();
                    // A status other than 1 shows the first error text the server sent, or a fixed
                    // retry message when there is none.
                    if (data.getStatus() == 1) {
                        if (data.getData().getCan_view() == 1) {
                            String mShareuuid = data.getData().getUuid();
                            // When pop_industry is 1, the industry prompt comes first and receives
                            // the same ids and flags the detail screen would get.
                            if (data.getData().getPop_industry() == 1) {
                                showPopIndustry(data.getData().getId(), shareid, mShareuuid, data.getData().getNoad(), data.getData().getSharer());
                            } else {
                                // The detail screen gets the server id, the tapped uuid and the
                                // share uuid from the reply, plus its noad and sharer flags.
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", data.getData().getId());
                                intent.putExtra("plastic_uuid", shareid);
                                intent.putExtra("plastic_shareuuid", mShareuuid);
                                intent.putExtra("noad", data.getData().getNoad());
                                intent.putExtra("sharer", data.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (data.getData().getCan_view() == 0) {
                            // The pay listener ignores the chosen days and opens the share dialog.
                            new VIPPayDialog(mContext).showDialog(0, data.getData().getCan_try(), data.getData().getItems(),
                                    new VIPPayDialog.OnPayListener() {
                                        @Override
                                        public void onPayAction(int days) {
                                            showWxShareDialog();
                                        }
                                    });
                        } else if (data.getData().getCan_view() == -2) {
                            ((BaseActivity) mContext).showWxQrCode();
                        } else {
                            UIUtils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        //查询数据错误
                        UIUtils.showToast(data.getErrors().length > 0 ? data.getErrors()[0] : "未知错误，请重试");
                    }
                    // 完成后，执行取消订阅动作
                    disposableForShareId.dispose();
                }, e -> {
                    // On error only the waiting dialog is hidden; the base class shows the
                    // failure.
                    hideWaitingDialog();
                    onApiExceptionError(e);
                });
    }

    /**
     * 分享至微信
     */
    public void showWxShareDialog() {
        // The dialog is built once. The user id for the stats event is read when it is built and
        // is 0 when none is stored.
        if (wxShareDialog == null) {
            View wxShareView = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout llShareWX = wxShareView.findViewById(R.id.ll_share_wx);
            LinearLayout llShareWXPYQ = wxShareView.findViewById(R.id.ll_share_wx_pyq);
            // userId is captured here once and used later in the stats event of the second share
            // choice.
            SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
            int userId = sp.getInt("login_user_id", 0);
            llShareWX.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The first choice calls shareUrlToWx with title and description as separate
                    // arguments and a final 0; the second choice below puts both texts in the
                    // title and passes 1.
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics.example/mobile/sharePlasticDownZh?m=1", "物性表APP",
                            "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);
                    // Both share choices store false under "wx_share_" plus the id of the user logged in now.
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });
            llShareWXPYQ.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Logs a StatService event carrying the stored user id, with a count of 1.
                    Map<String, String> map = new HashMap();
                    map.put("userId", userId + "");
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics.example/mobile/sharePlasticDownZh?m=1", "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, wxShareView, R.style.MyDialog);
        }
        // Back press and outside touch can't close this dialog, and it is set that way on every
        // show.
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();
    }

    /**
     * 插入广告
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> plasticList, final int pageIndex, final int pageSize) {

        // An empty page is returned untouched, with no ads added.
        if (plasticList.size() > 0) {
            // Sets checked flags on rows already selected, the same pass the subscriber makes
            // before calling here.
            if (null != selectedmap && selectedmap.keySet().size() > 0) {
                // 保留勾选
                for (String key : selectedmap.keySet()) {
                    for (int i = 0; i < plasticList.size(); i++) {
                        if (key.equals(plasticList.get(i).getUuid())) {
                            plasticList.get(i).setChecked(true);
                            break;
                        }
                    }
                }
            }

            // Pages past the last ad batch get no ads. Example: 7 ads with AD_NUM 5 give ceil(1.4)
            // = 2 batches, so page 3 is returned as it came.
            int mIpage = (int) Math.ceil(adPlasticDataList.size() / (double) AD_NUM);
            if (pageIndex > mIpage) {
                return plasticList;
            }

            // This page's ads start at index (pageIndex - 1) * AD_NUM. The first goes in at
            // position 1 and each following one AD_RATIO + 1 further on. Example: 15 rows, 5 ads
            // and ratio 3 put ads at 1, 5, 9, 13 and 17, each followed by three rows.
            int itemsIndex = (pageIndex - 1) * AD_NUM;
            int adIndex = 1;
            for (int index = itemsIndex; index < adPlasticDataList.size(); index++) {
                // The loop runs to the end of the ad list, but an ad is placed only while its
                // position is inside the growing list, so a short page takes fewer ads.
                if (adIndex < plasticList.size()) {
                    plasticList.add(adIndex, adPlasticDataList.get(index));
                    adIndex = adIndex + AD_RATIO + 1;
                }
            }
            return plasticList;
        } else {
            return plasticList;
        }
    }

    /**
     * 获取广告数据
     */
    public void getHighlightV2(boolean isRefresh) {
        // Entry point for every load. A refresh restarts ad paging; load-more first checks that
        // the ad list has grown since the last call, and then either way the list request follows
        // the ad request.
        if (isRefresh) {
            loadAdPage = 0;
        } else {
            // adPlasticDataList.size() / AD_NUM is integer division, so Math.ceil gets an already
            // rounded-down value. Example: 7 ads give 7 / 5 = 1, so cpage is 2; if loadAdPage is
            // already 2, load-more stops here.
            int cpage = (int) Math.ceil(adPlasticDataList.size() / AD_NUM) + 1;
            if (cpage != 0 && cpage == loadAdPage) {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                return;
            }
            loadAdPage = cpage;
        }
        // Type code sent with the ad request, together with AD_NUM as the count.
        int recovType = 100012; //广告 Type
        mDisposables.add(ApiRetrofit.getInstance().getHighlightV2ByNum(recovType, AD_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respData -> {
                    // Old ads are dropped only on a refresh reply; a load-more reply appends its
                    // batch.
                    if (isRefresh) {
                        adPlasticDataList.clear();
                    }
                    if (null != respData && respData.size() > 0) {
                        for (int i = 0; i < respData.size(); i++) {
                            // Each returned item becomes a list row built from its id, image,
                            // video and title, with its phone, link, hash, content flag, render
                            // style and company copied over. show_phone is 1 only when a phone
                            // number is present.
                            ApiPlasticData data = new ApiPlasticData(respData.get(i).getId() + "", respData.get(i).getImage(), respData.get(i).getVideo(), respData.get(i).getTitle());
                            data.setAds_phone(respData.get(i).getTel());
                            data.setShow_phone((!StringUtils.isNullOrEmpty(respData.get(i).getTel())) ? 1 : 0);
                            data.setLink(respData.get(i).getLink());
                            data.setHash(respData.get(i).getHash());
                            data.setHas_url(respData.get(i).getHasContent());
                            data.setRender_style(respData.get(i).getRenderStyle());
                            data.setAd_company(respData.get(i).getCompany());
                            adPlasticDataList.add(data);
                        }
                    }
                    //广告成功之后处理数据
                    getAdvancedPlasticList(isRefresh);
                }, e -> {
                    //广告失败之后处理数据
                    getAdvancedPlasticList(isRefresh);
                }));
    }

    /**
     * Ad page counter for the guard in getHighlightV2: 0 after a refresh, then the last computed
     * cpage.
     */
    private int loadAdPage = 0;
}
