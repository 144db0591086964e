/*
 * Shows a paged list of plastic material records with a rotating top banner and one ad row per
 * page, and lets the user search, filter, compare up to five records and open a detail screen.
 * initView wires the filter tab, search box and pull-to-refresh. On each refresh or load-more, the
 * keyword, the cid/mid/iid filter ids and the advanced-tab state pick one of three paths: the hot
 * list, the keyword/filter list, or building advanced-search parameters. The two list paths write
 * into dataList, which mPlasticListAdapter shares, and insertAd adds the page's ad. Scrolling runs
 * checkPlayerView, which posts PlayerViewRunnable and then PlayRunnable to start a fully visible
 * video ad. getSpeciseSearchData fills the static globalDataList with field definitions that
 * getAdvancedPlasticList later turns into key/value lists.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.FrData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.MeasureIsCondition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PencilHardness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.UL94Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULctiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULgwfiData;
import com.zalvano.suzaoimforandroid.model.data.ApiAdListData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.AdvancedSearchOneStepActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.AdvancedSearchTwoStepActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ad.AdVideoActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GlideImageLoader;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView2;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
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
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed for the class. Callers create it through newInstance,
 * which passes the search key in the arguments Bundle so that onCreate can read it back after the
 * system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class NewPlasticList2Fragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance and outlives this fragment. getSpeciseSearchData
     * replaces its contents, the advanced-search button checks whether it is empty to decide
     * whether to fetch, and getAdvancedPlasticList reads the check flags of its modules and rows.
     */
    public static List<PreciseSearchData<RowListData>> globalDataList;
    /**
     * Set in onAttach. The code casts it to BaseActivity in many places (loading dialogs, login
     * checks, navigation), so the host activity must be a BaseActivity or those casts throw
     * ClassCastException.
     */
    Context mContext;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Ad slot name sent to getAdList and then used as a key into the JSON response. Its entries
     * fill adBannerDataList, which feeds the top banner.
     */
    private final String adBannerName = "物性表列表置顶广告";
    /**
     * Second ad slot name. Its entries fill adPlasticDataList, and insertAd takes one entry per
     * page number from that list.
     */
    private final String adPlasticName = "物性表列表广告";
    /**
     * Only appended to, never cleared, by getAdList, which runs only on the first default refresh
     * (isfirst). Banner click positions index into this list in the same order as the image URLs
     * built in getHotPlasticList.
     */
    List<ApiAdListData> adBannerDataList = new ArrayList<>();
    /**
     * Indexed by page number minus one in insertAd: page 1 gets entry 0, page 2 gets entry 1.
     * Pages beyond its size get no ad.
     */
    List<ApiAdListData> adPlasticDataList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.filterTabView)
    PlasticFilterTabView2 filterTabView;
    @BindView(R.id.bt_confirm_compare)
    Button btConfirmCompare;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.fab_top)
    Button fabTop;
    @BindView(R.id.ll_search_box)
    LinearLayout llSearchBox;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Scratch list used only inside the map step of getPlasticList, which runs on the io
     * scheduler. It holds the response's market entries, and each entry is removed once it has
     * replaced a matching page item.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * The same list instance is handed to PlasticListAdapter, so any in-place clear or addAll here
     * shows up after notifyDataSetChanged. It mixes plastic rows (item type 0) with ad rows from
     * insertAd.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Adapter for the compare-confirm dialog. It is created once on the first setShowConfirmDialog
     * call and then keeps pointing at the selectPlasticList instance.
     */
    private LQRAdapterForRecyclerView comfirmAdapter;
    /**
     * Filter options passed to filterTabView. A keyword/filter refresh replaces it with the
     * server's search block, and a hot-list refresh rebuilds it from local RealmDb lists plus
     * industrys.
     */
    private PlasticSearchData filterData;
    /**
     * Created in initView over dataList. Its item types decide whether a child click is a plastic
     * row or an ad row.
     */
    private PlasticListAdapter mPlasticListAdapter;
    /**
     * 搜索框关键字
     */
    String search_key = "";
    /**
     * Filter ids from the filter tab. Zero means no filter; any value above 0 sends refresh and
     * load-more to getPlasticList instead of the hot list.
     */
    private int search_mid = 0;
    private int search_cid = 0;
    /**
     * Species ids passed to getSpeciseSearchData. Every shown path sets it to the empty string, so
     * field definitions are fetched with an empty id string.
     */
    private String search_species = "";
    private int search_iid = 0;
    /**
     * Page counter for the hot list only. It is reset to 0 on refresh, and getHotPlasticList
     * requests pageIndex + 1. getPlasticList instead works out its offset from the plastic rows
     * already loaded.
     */
    private int pageIndex = 0;
    /**
     * Reused output rectangle. Every getLocalVisibleRect call in checkPlayerView overwrites it, so
     * its value is only meaningful right after such a call.
     */
    Rect scrollBounds = new Rect();
    /**
     * Industry options read from MMKV storage in initView and put into the hot-list filterData on
     * each hot-list refresh.
     */
    List<IndustryData> industrys = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Handle of the in-flight request in checkvip. It is disposed before a new request starts, so
     * only the last tapped record's response opens a screen or dialog.
     */
    Disposable disposableForShareId;//检查分享id的订阅
    /**
     * Debounce handler for checkPlayerView. Each scroll cancels the previous PlayerViewRunnable
     * before posting a new one 400 ms later, so only the position where scrolling settles is
     * checked.
     */
    private Handler playerHandel = new Handler();
    private PlayerViewRunnable playerViewRunnable;
    //报错反馈弹窗
    CustomDialog feedBackDialog;
    //分享弹窗
    CustomDialog wxShareDialog;

    /**
     * Second stage of the autoplay delay. runnable holds the pending PlayRunnable so that
     * PlayerViewRunnable can cancel it, or see that it already targets the same player.
     */
    private Handler  playHandler       = new Handler();
    private PlayRunnable runnable;
    /**
     * Delayed start of one video player. The player is kept in a field so that PlayerViewRunnable
     * can compare it with the player it wants to play next.
     */
    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            // The player comes from the adapter's view cache and may be null; in that case nothing
            // starts.
            if (gsyBaseVideoPlayer != null) {
                startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
            }
        }
    }

    /**
     * Snapshot of the visible range computed by checkPlayerView. fullViewIndexs lists fully
     * visible positions between bars, for example "|2|3|5|", so that a lookup of "|3|" matches
     * position 3 exactly and never matches 13 or 23.
     */
    private class PlayerViewRunnable implements Runnable {
        int    firstVisibleItem = -1;
        int    lastVisibleItem  = -1;
        String fullViewIndexs   = "|";

        public PlayerViewRunnable(int firstVisibleItem, int lastVisibleItem, String fullViewIndexs) {
            this.firstVisibleItem = firstVisibleItem;
            this.lastVisibleItem = lastVisibleItem;
            this .fullViewIndexs= fullViewIndexs;
        }

        /**
         * Scans positions first to last for rows of view type 1, which carry
         * R.id.video_item_player, and stops at the first one that is fully visible. If
         * firstVisibleItem is 0 or more and lastVisibleItem is still -1, the loop runs no
         * iterations and nothing plays.
         */
        @Override
        public void run() {
            //需要播放的视频
            GSYBaseVideoPlayer player = null;
            boolean needPlay = false;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // getViewByPosition can return null for a row that has no bound view. player then
                // keeps the last video player looked up, but needPlay stays false unless that row
                // is fully visible.
                if (rvList.getAdapter().getItemViewType(i) == 1) {
                    player = (GSYBaseVideoPlayer) mPlasticListAdapter.getViewByPosition(i, R.id.video_item_player);
                    // With fullViewIndexs "|1|4|" and a video row at 4, indexOf("|4|") is 1, so
                    // position 4 is chosen. A partly visible video row at 2 is skipped because
                    // "|2|" is absent.
                    if (fullViewIndexs.indexOf("|" + i + "|") >= 0) {
                        needPlay = true;
                        // Resumes from the position that checkPlayerView saved on the data item
                        // when this video last scrolled out of view.
                        player.setSeekOnStart(mPlasticListAdapter.getData().get(i).getVideoSeek());
                        LogUtils.e("needPlay true");
                        break;
                    }
                }
            }
            // Nothing happens unless a fully visible video row was found. A player that is merely
            // the last one looked up is never started.
            if (player != null && needPlay) {
                //先停止当前的player，再去播放当前可见的
                if (runnable != null) {
                    // A start that is already pending is always cancelled first. If it targeted
                    // the same player, the player is started right away when the manager reports
                    // nothing playing, and the method returns without scheduling a new delay.
                    GSYBaseVideoPlayer gsyBaseVideoPlayer = runnable.gsyBaseVideoPlayer;
                    playHandler.removeCallbacks(runnable);
                    runnable = null;
                    if (gsyBaseVideoPlayer == player) {
                        LogUtils.e("当前在播放的Player1:" + GSYVideoManager.instance().isPlaying());
                        if (!GSYVideoManager.instance().isPlaying()) {
                            player.startPlayLogic();
                        }
                        return;
                    }
                }
                // GSYVideoManager is a single global manager. If anything is playing, a new video
                // is not scheduled, so at most one list video is started at a time.
                LogUtils.e("当前在播放的Player2:" + GSYVideoManager.instance().isPlaying());
                if (!GSYVideoManager.instance().isPlaying()) {
                    LogUtils.e("播放视频1");
                    // The 250 ms delay here adds to the 400 ms debounce in checkPlayerView, so a
                    // video starts about 650 ms after scrolling stops.
                    runnable = new PlayRunnable(player);
                    playHandler.postDelayed(runnable, 250);
                }
            }
        }
    }

    /**
     * 查看已选对比项时显示的确认dialog
     */
    CustomDialog showConfirmDialog;

    /**
     * Opens the first advanced-search step. That screen is expected to read the field definitions
     * from globalDataList.
     */
    public void showAdvancedActivity() {
        Intent intent = new Intent(mContext, AdvancedSearchOneStepActivity.class);
        startActivity(intent);
    }

    /**
     * Built by getAdvancedPlasticList as parallel arrays: base_key[i] is a row id and
     * base_value[i] holds that row's checked values joined with "|".
     */
    String[] base_key; //搜索条件key
    String[] base_value; //搜索条件值
    /**
     * Parallel lists: rangekey.get(i) pairs with rangevalue.get(i). A key with several ranges
     * appears once for each range.
     */
    List<String> rangekey; //范围条件key
    List<String> rangevalue;//范围条件值
    /**
     * Same pairing as rangekey/rangevalue, but only for keys that contain the two characters
     * backslash and star, which stand for an unselected condition.
     */
    List<String> rangekeyblur; //单个的模糊搜索
    List<String> rangevalueblur;//单个的模糊搜索
    /**
     * Filled from ulthickMap: ul_gwfi_gwit rows, condition_mix rows of search type condition_mix,
     * and condition_measure_mix rows, paired by index.
     */
    List<String> thickkeylist; //ul 厚度key
    List<String> thickvaluelist; //ul 厚度值
    /**
     * Filled from ul94Map, which holds both ul94 and fr rows, paired by index.
     */
    List<String> ul94key; //ul94颜色 厚度key
    List<String> ul94value; //ul94颜色 厚度值
    /**
     * Set in initView from UIUtils.getStoreCurrencyCodeArray.
     */
    String[] currencyArray = null;
    Map<Integer, String> map = new HashMap<>();
    /**
     * Row id to checked values for base_checkbox and st_use rows. It is cleared at the start of
     * every advanced refresh.
     */
    Map<String, List<String>> baseMap = new HashMap<>();
    Map<String, String> rangeMap = new HashMap<>();
    /**
     * Range key to a list of "min|max" strings. Keys are either a bare row id or a row id followed
     * by condition segments, for example "r7_23" or "r7\*".
     */
    Map<String, List<String>> rangeMapList = new HashMap<>();
    /**
     * Keys here may be a row id or a "row.value|row.key..." path list, and each value lines up
     * field by field with its key.
     */
    Map<String, List<String>> ulthickMap = new HashMap<>();
    /**
     * Shared by ul94 and fr rows, keyed by row id. A row id collision between those two types
     * would merge their values into one list.
     */
    Map<String, List<String>> ul94Map = new HashMap<>();
    /**
     * Scratch list reused by every row type that has conditions. It is cleared and refilled before
     * each use and sorted with Collections.sort, so Condition must be Comparable; its order
     * decides the key's segment order.
     */
    List<Condition> tempConditionlist = new ArrayList<>();
    /**
     * Built from the checked base_materiali row. It is only assigned inside that case, so an
     * advanced refresh with no such row checked keeps the value from an earlier refresh.
     */
    String material_id = "";

    /**
     * Fetches the field definitions for the given species ids and stores fresh copies of them in
     * globalDataList. When isSearch is true the first advanced step opens afterwards, whether the
     * server reported success or failure. Network errors go to onApiErr, and the list is left as
     * it was.
     */
    public void getSpeciseSearchData(String sp_ids, boolean isSearch) {
        // Lazy creation of the static list. It keeps a single instance afterwards, which is
        // cleared and refilled rather than replaced.
        if (globalDataList == null) {
            globalDataList = new ArrayList<>();
        }
        // Drops any advanced selection on the filter tab before the new definitions arrive,
        // because the old choices no longer match them.
        filterTabView.resetAdvancedView();
        ApiRetrofit.getInstance().getPreciseSearchData(sp_ids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listApiStatusDataResp -> {
                    // Status 1 means success. The list is cleared only in this branch and in the
                    // failure branch, so a thrown error keeps the previous definitions.
                    if (listApiStatusDataResp.getStatus() == 1) {
                        globalDataList.clear();
                        List<PreciseSearchData<RowListData>> result = listApiStatusDataResp.getData();
                        for (int a = 0; a < result.size(); a++) {
                            String mod_id = result.get(a).getMod_id();
                            String mod_nm = result.get(a).getMod_nm();
                            // Only the module id and name are copied. The rows are rebuilt below
                            // so that user choices later stored on them start from scratch.
                            PreciseSearchData<RowListData> preciseSearchData = new PreciseSearchData<>(mod_id, mod_nm);

                            List<RowListData> ori_row_list = result.get(a).getRow_list();
                            List<RowListData> rowlist = new ArrayList<>();
                            for (RowListData row_list : ori_row_list) {
                                // A null row type becomes "". Such rows skip the switch and are
                                // stored with their base fields only.
                                RowListData rowListData = new RowListData(
                                        row_list.getRow_id(),
                                        row_list.getRow_nm(),
                                        row_list.getIs_extend(),
                                        StringUtils.isNullOrEmpty(row_list.getApp_row_type()) ? "" : row_list.getApp_row_type(),
                                        row_list.getAttribute_hint());
                                // Each known row type copies its own sub-structure. Unknown types
                                // fall through and keep only the base fields set by the
                                // constructor.
                                if (!StringUtils.isNullOrEmpty(row_list.getApp_row_type())) {
                                    switch (row_list.getApp_row_type()) {
                                        // Options are rebuilt from key and value only, so only
                                        // those two fields of the response objects are carried
                                        // into the copies.
                                        case "base_checkbox":
                                            //把base_checkbox的值存进去
                                            List<K_V_Data> k_base_checkbox_list = new ArrayList<>();
                                            for (K_V_Data base_checkbox : row_list.getBase_checkbox()) {
                                                k_base_checkbox_list.add(new K_V_Data(base_checkbox.getK(), base_checkbox.getV()));
                                            }
                                            rowListData.setBase_checkbox(k_base_checkbox_list);
                                            break;
                                        // Each material entry keeps name and data2. A non-null
                                        // data1 from the server becomes the hint and data1 itself
                                        // starts as "", so later reads of data1 in
                                        // getAdvancedPlasticList see only what the user typed.
                                        case "base_materiali":
                                            List<Base_MaterialiData> materialiDataList = new ArrayList<>();
                                            for (Base_MaterialiData materiali : row_list.getBase_materiali()) {
                                                Base_MaterialiData base_materialiData = new Base_MaterialiData(materiali.getName(), materiali.getData2());
                                                if (materiali.getData1() != null) {
                                                    base_materialiData.setData1("");
                                                    base_materialiData.setHint(materiali.getData1());
                                                }
                                                List<K_V_Data> materialik_v_data = new ArrayList<>();
                                                for (K_V_Data mk_v : materiali.getData0()) {
                                                    materialik_v_data.add(new K_V_Data(mk_v.getK(), mk_v.getV()));
                                                }
                                                base_materialiData.setData0(materialik_v_data);
                                                base_materialiData.setIsDisplay(materiali.getIsDisplay());
                                                materialiDataList.add(base_materialiData);
                                            }
                                            rowListData.setBase_materiali(materialiDataList);
                                            break;
                                        // Each group keeps data0 and gets fresh option copies, so
                                        // checked values gathered later come from this group's own
                                        // options.
                                        case "st_use":
                                            //把st_use的值存起来
                                            List<StUseData> useDataList = new ArrayList<>();
                                            for (StUseData usedata : row_list.getSt_use()) {
                                                StUseData useData = new StUseData();
                                                useData.setData0(usedata.getData0());
                                                List<K_V_Data> k_st_use = new ArrayList<>();
                                                for (K_V_Data stuse : usedata.getData1()) {
                                                    k_st_use.add(new K_V_Data(stuse.getK(), stuse.getV()));
                                                }
                                                useData.setData1(k_st_use);
                                                useDataList.add(useData);
                                            }
                                            rowListData.setSt_use(useDataList);
                                            break;
                                        // The definition is copied into a single object, and the
                                        // per-row entry list starts empty. getAdvancedPlasticList
                                        // reads only that list, so a density range counts only
                                        // after entries are added to it.
                                        case "other_density":
                                            ArrayList<Other_DensityData> densityDataList = new ArrayList<>();
                                            Other_DensityData density = row_list.getOther_density();

                                            Other_DensityData density1 = new Other_DensityData(density.getData0(), density.getData1(), density.getData2(), density.getMeasure(), density.getData_name());
                                            rowListData.setOther_density(density1);
                                            rowListData.setOtherDensityDataList(densityDataList);
                                            break;
                                        // The copy keeps data0, data1, data2, measure and the
                                        // names. Each condition is rebuilt with its order and
                                        // display flag, because the order is what the later sort
                                        // uses to lay out key segments.
                                        case "other_data":
                                            Other_Data other_Data = row_list.getOther_data();
                                            Other_Data other_Data1 = new Other_Data(other_Data.getData0(), other_Data.getData1(), other_Data.getData2(), other_Data.getMeasure(), other_Data.getData_name(),other_Data.getCondition_name());
                                            // Conditions are optional here. Without them the copy
                                            // has none, and the key built later is just the row
                                            // id.
                                            if (other_Data.getConditionList() != null) {
                                                List<Condition> conditions = new ArrayList<>();
                                                for (Condition condition : other_Data.getConditionList()) {
                                                    Condition condition1 = new Condition(condition.getName());
                                                    List<K_V_Data> k_v_datas = new ArrayList<>();
                                                    for (K_V_Data k_v_data : condition.getDataList()) {
                                                        k_v_datas.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                    }
                                                    condition1.setDataList(k_v_datas);
                                                    condition1.setOrder(condition.getOrder());
                                                    condition1.setIsDisplay(condition.getIsDisplay());
                                                    conditions.add(condition1);
                                                }
                                                other_Data1.setConditionList(conditions);
                                            }
                                            // The row's search_type is placed on the copy, not on
                                            // rowListData. condition_mix sets it on rowListData
                                            // instead.
                                            other_Data1.setSearch_type(row_list.getSearch_type());
                                            rowListData.setOther_data(other_Data1);
                                            break;
                                        // All four option lists (colour, flame rating, HWI, HAI)
                                        // must be non-null, because each is iterated without a
                                        // check. The display flags are copied so the next screen
                                        // can hide the unused parts.
                                        case "ul94":
                                            UL94Data ul94data = row_list.getUl94();
                                            List<K_V_Data> ul_color = new ArrayList<>();
                                            for (K_V_Data colors : ul94data.getUl_color()) {
                                                ul_color.add(new K_V_Data(colors.getK(), colors.getV()));
                                            }
                                            List<K_V_Data> flameRating = new ArrayList<>();
                                            for (K_V_Data flameRatings : ul94data.getUl_flameRating()) {
                                                flameRating.add(new K_V_Data(flameRatings.getK(), flameRatings.getV()));
                                            }
                                            List<K_V_Data> HWI = new ArrayList<>();
                                            for (K_V_Data HWIs : ul94data.getUl_HWI()) {
                                                HWI.add(new K_V_Data(HWIs.getK(), HWIs.getV()));
                                            }
                                            List<K_V_Data> HAI = new ArrayList<>();
                                            for (K_V_Data HAIs : ul94data.getUl_HAI()) {
                                                HAI.add(new K_V_Data(HAIs.getK(), HAIs.getV()));
                                            }

                                            // The text parameters are passed as "" and "~" instead
                                            // of the server's values, so the input fields start
                                            // with no user value.
                                            UL94Data ul94Data1 = new UL94Data(ul_color, "", "~", "", flameRating, HWI, HAI, "", "~", "", "", "~", "", "", "~", "", ul94data.getThick_isDisplay(), ul94data.getUl_color_isDisplay(), ul94data.getUl_HWI_isDisplay(), ul94data.getUl_HAI_isDisplay(), ul94data.getUl_flameRating_isDisplay(), ul94data.getRTI_Elec_isDisplay(), ul94data.getRTI_Imp_isDisplay(), ul94data.getRTI_Str_isDisplay());
                                            rowListData.setUl94(ul94Data1);
                                            break;
                                        // Options are copied into a new ULctiData; the list of
                                        // user entries starts empty and is what
                                        // getAdvancedPlasticList reads.
                                        case "ul_cti":
                                            ULctiData ul_cti = row_list.getUl_cti();

                                            ArrayList<ULctiData> ulctiDataList = new ArrayList<>();
                                            List<K_V_Data> dataList = new ArrayList<>();
                                            for (K_V_Data data : ul_cti.getData()) {
                                                dataList.add(new K_V_Data(data.getK(), data.getV()));
                                            }
                                            ULctiData uli = new ULctiData(dataList, ul_cti.getMeasure(), ul_cti.getData_name());
                                            rowListData.setUl_cti(uli);
                                            rowListData.setuLctiDataList(ulctiDataList);
                                            break;
                                        // Unlike most cases, the server object is changed in place
                                        // rather than copied. Its data0 and data2 move to hint1
                                        // and hint2 and are cleared, and that same object is
                                        // stored on the row.
                                        case "ul_gwfi_gwit":
                                            ArrayList<ULgwfiData> ulgwfiDataList = new ArrayList<>();
                                            ULgwfiData ULgwfiData = row_list.getUl_gwfi_gwit();
                                            ULgwfiData.setHint1(ULgwfiData.getData0());
                                            ULgwfiData.setHint2(ULgwfiData.getData2());
                                            ULgwfiData.setData0("");
                                            ULgwfiData.setData2("");
                                            rowListData.setUl_gwfi_gwit(row_list.getUl_gwfi_gwit());
                                            rowListData.setuLgwfiDataList(ulgwfiDataList);
                                            break;
                                        // The local named PencilHardness is the server object and
                                        // pencilHardness is the fresh copy. Conditions and options
                                        // are copied only when present, so either list can stay
                                        // unset on the copy.
                                        case "pencil_hardness":
                                            PencilHardness pencilHardness = new PencilHardness();
                                            PencilHardness PencilHardness = row_list.getPencil_hardness();
                                            if (PencilHardness.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition condition : PencilHardness.getConditionList()) {
                                                    Condition newCondition = new Condition(condition.getName());
                                                    List<K_V_Data> k_v_datas = new ArrayList<>();
                                                    for (K_V_Data k_v_data : condition.getDataList()) {
                                                        k_v_datas.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                    }
                                                    newCondition.setDataList(k_v_datas);
                                                    newCondition.setIsDisplay(condition.getIsDisplay());
                                                    conditionList.add(newCondition);
                                                }
                                                pencilHardness.setConditionList(conditionList);
                                            }
                                            if (PencilHardness.getKvData() != null) {
                                                List<K_V_Data> kv_data = new ArrayList<>();
                                                for (K_V_Data k_v_data : PencilHardness.getKvData()) {
                                                    kv_data.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                }
                                                pencilHardness.setKvData(kv_data);
                                            }
                                            pencilHardness.setCondition_name(PencilHardness.getCondition_name());
                                            pencilHardness.setData_name(PencilHardness.getData_name());


                                            rowListData.setPencil_hardness(pencilHardness);
                                            rowListData.setPencilHardnessList(new ArrayList<>());
                                            break;
                                        // Copies colours and flame ratings, keeps the two
                                        // thickness values from the server, and starts an empty
                                        // list of user entries.
                                        case "fr":
                                            FrData fr = row_list.getFr();
                                            List<K_V_Data> fr_ul_color = new ArrayList<>();
                                            for (K_V_Data kv : fr.getUl_color()) {
                                                fr_ul_color.add(new K_V_Data(kv.getK(), kv.getV()));
                                            }
                                            List<K_V_Data> fr_flameRating = new ArrayList<>();
                                            for (K_V_Data kv : fr.getUl_flameRating()) {
                                                fr_flameRating.add(new K_V_Data(kv.getK(), kv.getV()));
                                            }

                                            FrData frd = new FrData(fr_ul_color, fr.getThick0(), fr.getThick2(), fr_flameRating);
                                            rowListData.setFr(frd);
                                            rowListData.setFrDataList(new ArrayList<>());
                                            break;
                                        // Each condition is rebuilt according to its row_type.
                                        // "list" copies the options and "input" moves data0/data2
                                        // into hints, changing the server input object in place. A
                                        // condition of any other row_type is dropped.
                                        case "condition_mix":
                                            ConditionMix condition_mix = row_list.getCondition_mix();
                                            List<Condition> conditionList = new ArrayList<>();
                                            for (Condition condition : condition_mix.getCondition()) {

                                                if (condition.getRow_type().equals("list")) {
                                                    List<K_V_Data> k_v_datas = new ArrayList<>();
                                                    for (K_V_Data k_v_data : condition.getMixList()) {
                                                        k_v_datas.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                    }
                                                    conditionList.add(new Condition(condition.getName(), k_v_datas, condition.getRow_type(), condition.getData_key(), condition.getOrder(), condition.getIsDisplay()));
                                                } else if (condition.getRow_type().equals("input")) {
                                                    // The hints keep the server's suggested bounds, and
                                                    // data0/data2 are cleared so later code can tell
                                                    // whether the user typed anything.
                                                    Condition.MixInputData mixInputData = condition.getInput();
                                                    mixInputData.setHint1(mixInputData.getData0());
                                                    mixInputData.setHint2(mixInputData.getData2());
                                                    mixInputData.setData0("");
                                                    mixInputData.setData2("");
                                                    conditionList.add(new Condition(condition.getName(), mixInputData, condition.getRow_type(), condition.getData_key(), condition.getOrder(), condition.getIsDisplay()));
                                                }

                                            }
                                            // The copy carries the rebuilt conditions. The row
                                            // also gets an empty entry list and the search_type,
                                            // and that search_type later chooses between the two
                                            // key formats in getAdvancedPlasticList.
                                            ConditionMix conditionMix = new ConditionMix(condition_mix.getData0(), condition_mix.getData1(), condition_mix.getData2(), condition_mix.getMeasure(), conditionList, condition_mix.getData_name(), condition_mix.getCondition_name());
                                            rowListData.setCondition_mix(conditionMix);
                                            rowListData.setConditionMixList(new ArrayList<ConditionMix>());
                                            rowListData.setSearch_type(row_list.getSearch_type());
                                            break;
                                        // Each measure condition keeps its name, options and
                                        // order; its display flag is not carried over. When the
                                        // server sends no measure list, the copy has none.
                                        case "measure_is_condition":
                                            MeasureIsCondition measure_is_condition = row_list.getMeasure_is_condition();
                                            MeasureIsCondition measureIsCondition = new MeasureIsCondition(measure_is_condition.getData0(), measure_is_condition.getData1(), measure_is_condition.getData2(), measure_is_condition.getData_name(), measure_is_condition.getMeasure_name());
                                            if (measure_is_condition.getMeasure() != null) {
                                                List<Condition> conditionList1 = new ArrayList<>();
                                                for (Condition measure : measure_is_condition.getMeasure()) {
                                                    Condition condition1 = new Condition(measure.getName());
                                                    List<K_V_Data> k_v_datas = new ArrayList<>();
                                                    for (K_V_Data k_v_data : measure.getDataList()) {
                                                        k_v_datas.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                    }
                                                    condition1.setDataList(k_v_datas);
                                                    condition1.setOrder(measure.getOrder());
                                                    conditionList1.add(condition1);
                                                }
                                                measureIsCondition.setMeasure(conditionList1);
                                            }
                                            rowListData.setMeasure_is_condition(measureIsCondition);
                                            rowListData.setMeasureIsConditionList(new ArrayList<>());
                                            break;
                                        // Same per-condition handling as condition_mix. The
                                        // measure options are also copied, because
                                        // getAdvancedPlasticList reads the first checked measure
                                        // for every entry.
                                        case "condition_measure_mix":
                                            ConditionMeasureMix condition_measure_mix = row_list.getCondition_measure_mix();
                                            ConditionMeasureMix conditionMeasureMix = new ConditionMeasureMix(condition_measure_mix.getData0(), condition_measure_mix.getData1(), condition_measure_mix.getData2(), condition_measure_mix.getName(), condition_measure_mix.getData_name(), condition_measure_mix.getCondition_name(), condition_measure_mix.getMeasure_name());
                                            if (condition_measure_mix.getCondition() != null) {
                                                List<Condition> conditionList1 = new ArrayList<>();
                                                for (Condition condition : condition_measure_mix.getCondition()) {

                                                    if (condition.getRow_type().equals("list")) {
                                                        List<K_V_Data> k_v_datas = new ArrayList<>();
                                                        for (K_V_Data k_v_data : condition.getMixList()) {
                                                            k_v_datas.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                        }
                                                        conditionList1.add(new Condition(condition.getName(), k_v_datas, condition.getRow_type(), condition.getData_key(), condition.getOrder(), condition.getIsDisplay()));
                                                    } else if (condition.getRow_type().equals("input")) {
                                                        Condition.MixInputData mixInputData = condition.getInput();
                                                        mixInputData.setHint1(mixInputData.getData0());
                                                        mixInputData.setHint2(mixInputData.getData2());
                                                        mixInputData.setData0("");
                                                        mixInputData.setData2("");
                                                        conditionList1.add(new Condition(condition.getName(), mixInputData, condition.getRow_type(), condition.getData_key(), condition.getOrder(), condition.getIsDisplay()));
                                                    }
                                                }
                                                conditionMeasureMix.setCondition(conditionList1);
                                            }
                                            if (condition_measure_mix.getMeasure() != null) {
                                                List<K_V_Data> k_v_datas1 = new ArrayList<>();
                                                for (K_V_Data k_v_data : condition_measure_mix.getMeasure()) {
                                                    k_v_datas1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                                }
                                                conditionMeasureMix.setMeasure(k_v_datas1);
                                            }
                                            rowListData.setCondition_measure_mix(conditionMeasureMix);
                                            rowListData.setConditionMeasureMixList(new ArrayList<>());
                                            break;
                                    }
                                }
                                // Every row is appended, including those skipped by the switch, so
                                // the copy keeps the server's row order.
                                rowlist.add(rowListData);
                            }
                            // Modules are appended in response order, and getAdvancedPlasticList
                            // walks them in that same order.
                            preciseSearchData.setRow_list(rowlist);
                            globalDataList.add(preciseSearchData);
                        }

                        //成功之后记得隐藏loading
                        ((BaseActivity) mContext).hideLoadingDialog();
                        // Opening the activity only after the list is filled means the next screen
                        // sees the new definitions.
                        if (isSearch) {
                            showAdvancedActivity();
                        }
                    } else {
                        //success状态不为1表示返回失败信息
                        ((BaseActivity) mContext).hideLoadingDialog();
                        // Shows only the first error string. The list is then emptied, so the next
                        // tap on the advanced tab fetches again.
                        UIUtils.showToast(listApiStatusDataResp.getErrors()[0]);
                        globalDataList.clear();
                        if (isSearch) {
                            showAdvancedActivity();
                        }
                    }
                }, throwable -> onApiErr(throwable));
    }


    /**
     * 接收高级搜索状态变化及微信支付结果
     *
     * @param event 接收事件  MMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // A "PlasticAdvancedSearch" event carries a Boolean that selects or resets the advanced
        // tab. The following autoRefresh reruns onRefresh, which checks isAdvancedSelected to pick
        // its path.
        if (event.getFlag().equals("PlasticAdvancedSearch")) {
            boolean isAdvanced = (boolean) event.getObject();
            if (isAdvanced) {
                filterTabView.selectAdvancedView();
            } else {
                filterTabView.resetAdvancedView();
            }
            refreshLayout.autoRefresh();
        } else if (event.getFlag().equals("WX_PAY_RESP") && MyApp.activities.get(0) instanceof MainActivity) {
            // Acts only while the first entry of MyApp.activities is a MainActivity. Code 0 calls
            // paySuccess and -1 shows a fixed toast; any other code falls through the switch with
            // no action.
            int errCode = (int) event.getObject();
            switch (errCode) {
                case 0://成功	展示成功页面
                    ((BaseActivity) mContext).paySuccess();
                    break;
                case -1://错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                    break;
            }
        }
    }

    /**
     * 当退出登录时，清空搜索框
     *
     * @param event 接收事件  RefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // On logout the search text and filters are cleared through setPlasticSerchKey, which also
        // reloads the list.
        if (event.getType() == RefreshEvent.EventType.Logout) {
            setPlasticSerchKey("");
        }
    }

    /**
     * Wires every control once. The order matters in two places: the adapter and the empty view
     * must exist before the refresh listener can fill them, and filterTabView needs the refresh
     * layout before its listener calls autoRefresh.
     */
    @Override
    public void initView(View fragment) {
        super.initView(fragment);
        // The same button switches between compare and cancel later; it starts in the compare
        // state.
        tvCancle.setText(getString(R.string.compare));
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        // Clearing first keeps repeated initView calls from doubling the industry list.
        industrys.clear();
        industrys.addAll(IndustryData.getMMKVValue());
        currencyArray = UIUtils.getStoreCurrencyCodeArray();

        // The tab listener keeps only the three ids and ignores the display names. The refresh it
        // triggers then takes the filter path, because a non-zero id makes isSearchStatus true.
        filterTabView.setRefreshLayout(refreshLayout);
        filterTabView.setPlasticFilterTabListener((tabDesName, cid, csNm, mid, msNm, iid) -> {
            search_mid = mid;
            search_cid = cid;
            search_iid = iid;
            refreshLayout.autoRefresh();
        });
        // Requires login. If definitions are already loaded, the button opens the second step when
        // an advanced search is active and the first step otherwise. If nothing is loaded yet, it
        // fetches with isSearch true, which opens the first step once the response arrives.
        filterTabView.getRlPlasticFilterAdvanced().setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!((BaseActivity)mContext).checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                    return;
                }
                if (globalDataList != null && globalDataList.size() > 0) {
                    if (filterTabView.isAdvancedSelected()) {
                        ((BaseActivity) mContext).jumpToActivity(AdvancedSearchTwoStepActivity.class);
                    } else {
                        showAdvancedActivity();
                    }
                } else {
                    getSpeciseSearchData(search_species, true);
                }
            }
        });

        // Banner images load through GlideImageLoader; the loop auto-advances every 1500 ms.
        banner.setAdapter(new GlideImageLoader());//设置加载器方法
        banner.isAutoLoop(true);
        banner.setLoopTime(1500);

        // pos indexes adBannerDataList directly, which works because getHotPlasticList builds the
        // image list from that same list in the same order. Items without a link do nothing.
        banner.setOnBannerListener((data, pos) -> {
            ApiAdListData adData = adBannerDataList.get(pos);
            if (!TextUtils.isEmpty(adData.getLink())) {
                // Ad type 2 treats the link as a numeric news id for NewsDetailActivity, and
                // Integer.valueOf throws on a non-numeric link. Any other type opens the link in
                // WebActivity.
                if (adData.getAc_type() == 2) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id", Integer.valueOf(adData.getLink()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", adData.getLink());
                    intent.putExtra("OPEN_URL_TITLE", adData.getAc_title());
                    startActivity(intent);
                }
            }
        });

        // The adapter gets the same list object as dataList, so later in-place edits only need a
        // notify.
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList);

        // Inflated with a null parent, so the layout parameters are set explicitly below;
        // otherwise the empty view would not fill the list area.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null);
        llSearchSuggest = (LinearLayout) emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView rvSearchSuggest = (RecyclerView) emptyView.findViewById(R.id.rv_search_suggest);
        // Suggestions use a flow layout so that keyword chips wrap. Tapping one runs a full new
        // keyword search, which also resets the filters.
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        rvSearchSuggest.setLayoutManager(new FlowLayoutManager());
        rvSearchSuggest.setAdapter(suggestAdapter);

        suggestAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = (String) adapter.getItem(position);
                setPlasticSerchKey(keyword);
            }
        });

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.tv_feedback);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opens the feedback screen with FeedbackDialogActivity's "FeedbackType" extra set to 0.
        emptyTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                intent.putExtra("FeedbackType", 0);
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mPlasticListAdapter);
        // The list does not scroll on its own: nested scrolling is off and the outer
        // NestedScrollView scrolls. This is why checkPlayerView measures visibility with
        // getLocalVisibleRect instead of asking the layout manager for visible positions.
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(mPlasticListAdapter);
        // Item type 0 is a plastic record and any other type is an ad. Ad rows post a count for
        // their ad uuid on every child click before routing by which child view was tapped.
        mPlasticListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData data = (ApiPlasticData) adapter.getItem(position);
                if (data.getItemType() == 0) {
                    // Opening a record requires login, then checkvip decides whether to open the
                    // detail screen, ask for payment, or ask for a share.
                    if (view.getId() == R.id.rl_plastic_item) {
                        if (!((BaseActivity)mContext).checkLogin()) {
                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                            return;
                        }

                        checkvip(data.getUuid());

                    } else if (view.getId() == R.id.rl_cb_chat) {
                        // Compare selection is keyed by uuid. Unchecking removes the record from
                        // both selectedmap and selectPlasticList; checking adds it only while
                        // fewer than 5 are selected and the uuid is not already present.
                        CheckBox cb = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            data.setChecked(false);
                            selectedmap.remove(data.getUuid());
                            if (selectPlasticList.contains(data)) {
                                selectPlasticList.remove(data);
                            }
                        } else {
                            // With 4 selected, a tap adds the fifth. With 5 selected, the next tap
                            // resets the box and shows the limit toast, and selectedmap stays at
                            // 5.
                            if (selectedmap.size() < 5) {
                                if (selectedmap.get(data.getUuid()) == null) {
                                    cb.setChecked(true);
                                    data.setChecked(true);
                                    selectedmap.put(data.getUuid(), data);
                                    selectPlasticList.add(data);
                                }
                            } else {
                                cb.setChecked(false);
                                data.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }
                        }
                        // Refreshes the "selected N" bar after every toggle, including a refused
                        // sixth pick.
                        checkSeclctCount();
                    }
                } else {
                    ApiRetrofit.getInstance().postCountHighlight(data.getAd_uuid());
                    if (view.getId() == R.id.ll_item) {
                        // Ad type 1 opens the link in WebActivity when there is one, and type 2
                        // opens a news item whose id is parsed from the link. Other types do
                        // nothing on an item tap.
                        if (data.getAct_type() == 1) {
                            if (!TextUtils.isEmpty(data.getLink())) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", data.getLink());
                                intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                                startActivity(intent);
                            }
                        } else if (data.getAct_type() == 2) {
                            if (TextUtils.isEmpty(data.getLink())) {
                                return;
                            }
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("id", Integer.valueOf(data.getLink()));
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.video_item_player) {
                        // A tapped video hands its current playback position to the next screen as
                        // "PalyTime". Ads without a link open AdVideoActivity with title, uuid,
                        // cover and video; type 1 opens WebActivity; any other type parses the
                        // link as a news id.
                        RvAdGSYVideoPlayer player = (RvAdGSYVideoPlayer) view;
                        if (!TextUtils.isEmpty(data.getLink())) {
                            if (data.getAct_type() == 1) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", data.getLink());
                                intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", Integer.valueOf(data.getLink()));
                                intent.putExtra("PalyTime", player.getCurrentPositionWhenPlaying());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, AdVideoActivity.class);
                            intent.putExtra("Title", data.getAd_title());
                            intent.putExtra("UUID", data.getAd_uuid());
                            intent.putExtra("Image", data.getAd_cover());
                            intent.putExtra("Video", data.getVideo());
                            intent.putExtra("PalyTime", player.getCurrentPositionWhenPlaying());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Auto-measure is turned off on the layout manager, which sits inside a NestedScrollView.
        rvList.getLayoutManager().setAutoMeasureEnabled(false);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the same test as isSearchStatus. With no keyword, no filter id and no
                // advanced tab, the hot list pages on; otherwise the advanced or keyword/filter
                // path continues.
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0 && search_iid <= 0 && !filterTabView.isAdvancedSelected()) {
                    getHotPlasticList(false);
                } else {
                    if (filterTabView.isAdvancedSelected()) {
                        getAdvancedPlasticList(false);
                    } else {
                        getPlasticList(false);
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新时停止播放视频
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        GSYVideoManager.releaseAllVideos();
                    }
                // Jumps to the top before reloading, so the visibility check that runs after the
                // refresh starts from the first rows.
                nestedScrollView.scrollTo(0, 0);
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0 && search_iid <= 0 && !filterTabView.isAdvancedSelected()) {
                    // The first default refresh calls checkLogin, then getAdList, which in turn
                    // loads the hot list. isfirst is cleared only on success, so after an error
                    // the next refresh goes through checkLogin again.
                    if (isfirst) {
                        //首次刷新先检查登录状态，再请求广告
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(body -> {
                                    isfirst = false;
                                    getAdList();
                                }, throwable -> onApiErr(throwable));
                    } else {
                        // Later default refreshes reuse the ads already loaded and go straight to
                        // the hot list.
                        getHotPlasticList(true);
                    }
                } else {
                    if (filterTabView.isAdvancedSelected()) {
                        getAdvancedPlasticList(true);
                    } else {
                        getPlasticList(true);
                    }
                }
            }
        });
        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Compare mode can only be switched while the list has data. Leaving it hides both
                // compare controls and clears every selection.
                if (mPlasticListAdapter.getData() != null && mPlasticListAdapter.getData().size() > 0) {
                    if (!isShowCheckbox) {
                        isShowCheckbox = true;
                        tvCancle.setText(getString(R.string.cancel));
                        btConfirmCompare.setVisibility(View.VISIBLE);
                    } else {
                        isShowCheckbox = false;
                        tvCancle.setText(getString(R.string.compare));
                        btConfirmCompare.setVisibility(View.GONE);
                        rlSelectCount.setVisibility(View.GONE);
                        clear();
                    }
                    // The adapter shows or hides row checkboxes based on this flag, and the full
                    // notify redraws every row.
                    mPlasticListAdapter.setShowCheckbox(isShowCheckbox);
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            }
        });

        /**
         *
         * 对比物性表item项的监听
         *
         */
        // The VIP-checked comparison.
        btConfirmCompare.setOnClickListener(new NewPlasticList2CompareClickListener(this));
        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Rebuilds the selection list from selectedmap before the dialog shows.
                setShowConfirmDialog();
            }
        });
        // Request code 1 is matched in onActivityResult, which reads "Plastic_Search_Keys" back
        // from the result.
        etSearch.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        llSearchBox.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        // Same steps as setPlasticSerchKey("") apart from the call itself. Ids and species reset,
        // the filter tab clears, and loadPlasticList("") refreshes into the hot list.
        ivClearSearch.setOnClickListener(view -> {
            nestedScrollView.scrollTo(0, 0);
            search_cid = 0;
            search_mid = 0;
            search_iid = 0;
            search_species = "";
            getSpeciseSearchData(search_species, false);
            filterTabView.setFilterData(null);
            filterTabView.resetData();
            loadPlasticList("");
        });
        fabTop.setOnClickListener(v -> {
            nestedScrollView.scrollTo(0, 0);
        });
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }

        });
        // Gives scrollBounds an initial value; checkPlayerView overwrites it on every use.
        nestedScrollView.getHitRect(scrollBounds);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The two heights are computed but not used. Every scroll event calls
                // checkPlayerView, which limits the work with its own 400 ms debounce.
                int summaryViewHeight = v.getChildAt(0).getMeasuredHeight();
                int nestedScrolViewHeigh = v.getMeasuredHeight();
                checkPlayerView();
            }
        });
    }

    /**
     * 查找可见项及完整展示的item，之后延时检查是否需要播放视频
     */
    public void checkPlayerView() {
        // Any exception during the visibility pass is printed and swallowed, so a scroll event
        // never crashes the fragment.
        try {
            // An empty or unattached list needs no pass; this also keeps the fab and video state
            // unchanged while the list is empty.
            if (rvList == null || rvList.getAdapter() == null || rvList.getAdapter().getItemCount() <= 0) {
                return;
            }
            int firstVisibleItem = -1;
            int lastVisibleItem = -1;
            String fullViewIndexs = "|";
            // Every adapter position is checked. Positions that were never laid out have no view
            // holder and are skipped, so only rows that are actually drawn count.
            for (int i = 0; i < rvList.getAdapter().getItemCount(); i++) {
                if (rvList.findViewHolderForLayoutPosition(i) == null) {
                    continue;
                }
                View view = rvList.findViewHolderForLayoutPosition(i).itemView;
                if (view == null) {
                    continue;
                }
                //第一步可见性
                if (view.getLocalVisibleRect(scrollBounds)) {
                    //第二步 可见高度不小于item高度表示完整展示
                    if (view.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= view.getHeight()) {
                        // Positions increase, so the first fully visible row sets firstVisibleItem
                        // and later ones move lastVisibleItem. Rows 2 to 5 fully visible give
                        // first 2, last 5 and fullViewIndexs "|2|3|4|5|".
                        if (firstVisibleItem >= 0) {
                            if (i > firstVisibleItem) {
                                lastVisibleItem = i;
                            } else if (i <= firstVisibleItem) {
                                firstVisibleItem = i;
                            }
                        } else {
                            firstVisibleItem = i;
                        }
                        fullViewIndexs += i + "|";
                    } else {
                        // A partly visible row also counts toward the range. Row 1 partly shown,
                        // rows 2 to 4 full and row 5 partly shown give first 1, last 5 and
                        // fullViewIndexs "|2|3|4|", so only rows 2 to 4 can autoplay.
                        if (firstVisibleItem >= 0) {
                            if (i > firstVisibleItem) {
                                lastVisibleItem = i;
                                continue;
                            } else if (i > firstVisibleItem) {
                                continue;
                            }
                        }
                        firstVisibleItem = i;
                    }
                }
            }

            // The back-to-top button appears once the first visible position is 3 or more, meaning
            // three rows have scrolled past.
            if (firstVisibleItem > 2) {
                fabTop.setVisibility(View.VISIBLE);
            } else {
                fabTop.setVisibility(View.GONE);
            }

            // A play position of 0 or more means a video is active. Only players tagged
            // "PlasticListAdapter" are checked against the visible range.
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                int currentPlayPosition = GSYVideoManager.instance().getPlayPosition();
                if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter") && (currentPlayPosition < firstVisibleItem || currentPlayPosition > lastVisibleItem)) {
                    if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter") && (currentPlayPosition < firstVisibleItem || currentPlayPosition > lastVisibleItem)) {
                        // Saves the playback position on the row's data before releasing, so
                        // PlayerViewRunnable can resume from there through setSeekOnStart.
                        ApiPlasticData data = mPlasticListAdapter.getData().get(currentPlayPosition);
                        data.setVideoSeek(GSYVideoManager.instance().getCurrentPosition());
                        LogUtils.e("停止播放");
                        //如果播放的视频滑出去了
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
            // Replaces any pending check, so fast scrolling runs only the last snapshot, 400 ms
            // after the final scroll event.
            playerHandel.removeCallbacks(playerViewRunnable);
            playerViewRunnable = new PlayerViewRunnable(firstVisibleItem, lastVisibleItem, fullViewIndexs);
            playerHandel.postDelayed(playerViewRunnable, 400);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context parameter is not used; the start goes directly to the player.
     */
    private void startPlayLogic(GSYBaseVideoPlayer rvAdGSYVideoPlayer, Context context) {
        LogUtils.e("播放视频2");
        rvAdGSYVideoPlayer.startPlayLogic();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check lets onStart run
        // many times. Unregistering happens only in onDestroy, so events still arrive while the
        // fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The banner runs only between onStart and onStop, so the loop does not run while the
        // fragment is stopped.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * Inside a pager this is called when the page is hidden or shown. Pausing the shared video
     * manager stops a list video playing behind another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        } else {
            GSYVideoManager.onResume(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is global, so these lifecycle calls pause and resume whichever video it
        // currently holds, not only this list's.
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases every video held by the shared manager when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Stores v's y position in the window plus offsetDp as its tag, then reports whether any part of v is
     * visible.
     */
    public static boolean getLocalVisibleRect(Context ctx, View v, int offsetDp) {
        // Needs an Activity context for the display size. ancestorRect starts as the full screen,
        // and getLocalVisibleRect then overwrites it with the visible part of v.
        Point point = new Point();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        Rect ancestorRect = new Rect(0, 0, screenWidth, screenHeight);
        int[] ancestorPosition = new int[2];
        int[] childPosition = new int[2];
        v.getLocationInWindow(childPosition);
        // offsetDp is converted with dip2Px before being added, so the tag holds a pixel y value.
        childPosition[1] += UIUtils.dip2Px(offsetDp);
        v.setTag(childPosition[1]);
        return v.getLocalVisibleRect(ancestorRect);
    }

    /**
     * An empty key from the arguments starts the default refresh, which runs the first-time ad and
     * hot-list path. A key goes through loadPlasticList, which shows it in the box and then
     * refreshes.
     */
    @Override
    public void initData() {
        super.initData();
        if (TextUtils.isEmpty(search_key)) {
            refreshLayout.autoRefresh();
        } else {
            loadPlasticList(search_key);
        }
    }


    public void getAdList() {

        // The response body is parsed by hand as a JSON object keyed by the two slot names. Parse
        // failures are only printed, and the hot list loads in every case, so missing ads never
        // block the list.
        ApiRetrofit.getInstance().getAdList(new String[]{adBannerName, adPlasticName}).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        // An absent or null slot leaves its list unchanged. The last argument to
                        // convertToBean2 is 0 for the banner slot and 1 for the in-list slot.
                        if (!jsonObject.isNull(adBannerName)) {
                            adBannerDataList.addAll(ApiAdListData.convertToBean2(jsonObject.getString(adBannerName), adBannerName, 0));
                        }
                        if (!jsonObject.isNull(adPlasticName)) {
                            adPlasticDataList.addAll(ApiAdListData.convertToBean2(jsonObject.getString(adPlasticName), adPlasticName, 1));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getHotPlasticList(true);
                }, throwable -> {
                    // A network error still loads the hot list, but with no ads, so the banner
                    // stays hidden and insertAd adds nothing.
                    getHotPlasticList(true);
                });
    }

    /**
     * 请求搜索列表
     */
    public void getPlasticList(boolean isRefresh) {
        // Load more asks from the number of plastic rows loaded, not counting ad rows, while a
        // refresh starts at 0 and turns load more back on.
        int offset;
        if (!isRefresh) {
            // Only plastic rows are counted because the server's offset does not include ad rows.
            // Ten plastic rows and one ad give offset 10, not 11.
            int plasticCount = 0;
            for (ApiPlasticData item : dataList) {
                if (item.getItemType() == 0) {
                    plasticCount++;
                }
            }
            offset = plasticCount;
        } else {
            // A refresh turns load-more back on, because an earlier empty refresh may have turned
            // it off.
            refreshLayout.setEnableLoadMore(true);
            offset = 0;
        }
        // Always asks for 10 rows, and the last argument is fixed at 0. The response also carries
        // filter options, suggestions and market entries.
        ApiRetrofit.getInstance().getHotPlasticV2(search_key, offset, 10, search_cid, search_mid, search_iid, 0)
                .subscribeOn(Schedulers.io())  //被观察者在io线程
                .map(new io.reactivex.functions.Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> itemApiPageResp) throws Exception {
                        // Runs on the io scheduler before results reach the main thread. Each
                        // market entry replaces at most one page item with the same uuid, in
                        // place.
                        marketPlasticList.clear();
                        if (itemApiPageResp.getMarket_plastic() != null && itemApiPageResp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(itemApiPageResp.getMarket_plastic());
                        }
                        // Example: items [A, B, C] and market [B2], where B2 has B's uuid, become
                        // [A, B2, C], and the market list empties. With no market entries the loop
                        // exits on its first pass.
                        for (int i = 0; i < itemApiPageResp.getPageData().getItems().size(); i++) {
                            if (marketPlasticList.size() <= 0) {
                                break;
                            }
                            Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                            while (iterator.hasNext()) {
                                ApiPlasticData data = iterator.next();
                                if (itemApiPageResp.getPageData().getItems().get(i).getUuid().equals(data.getUuid())) {
                                    itemApiPageResp.getPageData().getItems().set(i, data);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        return itemApiPageResp;

                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者在UI线程
                .doFinally(() -> {
                    // Ends whichever indicator is showing, on both success and error, so the
                    // refresh header or load-more footer never stays spinning.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                })
                .subscribe(newPlasticListResp -> {
                    ApiPageData<ApiPlasticData> pageData = newPlasticListResp.getPageData();
                    // A refresh replaces the list; load-more appends to it.
                    if (isRefresh) {
                        dataList.clear();
                    }
                    // Page number is offset / 10 in integer arithmetic, plus 1. Offset 0 gives
                    // page 1 and offset 10 gives page 2. Offset 15 gives 1, and Math.ceil(1) is 1,
                    // so page 2 again, and insertAd uses ad index 1.
                    dataList.addAll(
                            insertAd(pageData.getItems(),
                                    (int) (Math.ceil(offset / 10) + 1), 10));
                    // Filter options are replaced only on refresh. The industry list is converted
                    // through IndustryData.getSearchData before it reaches the filter tab.
                    if (isRefresh) {
                        filterData = newPlasticListResp.getSearch();
                        filterData.setIndustry(IndustryData.getSearchData(newPlasticListResp.getSearch().getIndustry()));
                        filterTabView.setFilterData(filterData);
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                    // The empty view is set again on every response; it appears only when dataList
                    // is empty.
                    mPlasticListAdapter.setEmptyView(emptyView);
                    if (isRefresh) {
                        // An empty refresh shows suggestions if the server sent any, hides the
                        // banner and disables load-more, so the user cannot page past an empty
                        // result.
                        if (dataList.size() <= 0) {
                            //设置搜索建议
                            if (newPlasticListResp.getSuggest() != null && newPlasticListResp.getSuggest().size() > 0) {
                                suggestAdapter.setNewData(newPlasticListResp.getSuggest());
                                llSearchSuggest.setVisibility(View.VISIBLE);
                            } else {
                                llSearchSuggest.setVisibility(View.GONE);
                            }
                            banner.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            // The banner shows only when banner ads were loaded; its images were
                            // set in getHotPlasticList.
                            if (adBannerDataList.size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                            } else
                                banner.setVisibility(View.GONE);
                        }
                    }
                    // The 100 ms delay lets the new rows lay out before checkPlayerView looks for
                    // view holders.
                    if (isRefresh) {
                        //延时检查视频播放
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkPlayerView();
                            }
                        }, 100);
                    }
                }, throwable -> onApiErr(throwable));
    }

    /**
     * Acts only on refresh. It rebuilds the search parameter fields from the checked modules and
     * rows in globalDataList, first grouping values into maps by key and then flattening each map
     * into parallel key and value lists.
     */
    public void getAdvancedPlasticList(boolean isRefresh) {
        //获取高级搜索的参数
        if (isRefresh) {
            pageIndex = 0;

            //整理各搜索条件数据
            baseMap.clear();
            // rangeMap is not cleared here; only these four maps are rebuilt.
            rangeMapList.clear();
            ul94Map.clear();
            ulthickMap.clear();
            // A value is gathered only if both its module and its row are checked. An unchecked
            // module skips all its rows, whatever their own flags.
            for (int i = 0; i < globalDataList.size(); i++) {
                PreciseSearchData<RowListData> mData = globalDataList.get(i);
                if (mData.isCheck()) {
                    for (int j = 0; j < mData.getRow_list().size(); j++) {
                        RowListData rowListData = mData.getRow_list().get(j);
                        if (rowListData.isCheck()) {
                            switch (rowListData.getApp_row_type()) {
                                // Every checked option is collected under the row id. Row "r1"
                                // with "a" and "c" checked gives baseMap r1 → [a, c], which is
                                // later joined into "a|c".
                                case "base_checkbox":
                                    for (K_V_Data k_v_data : rowListData.getBase_checkbox()) {
                                        if (k_v_data.isCheck()) {
                                            if (baseMap.get(rowListData.getRow_id()) == null) {
                                                List<String> values = new ArrayList<>();
                                                values.add(k_v_data.getV());
                                                baseMap.put(rowListData.getRow_id(), values);
                                            } else {
                                                baseMap.get(rowListData.getRow_id()).add(k_v_data.getV());
                                            }
                                        }
                                    }
                                    break;

                                case "base_materiali":
                                    // Takes the first checked option of each material entry. It
                                    // appends data0 followed by data1 and data2 when data1 is
                                    // non-empty, and joins the entries with "-". Picks "X" (no
                                    // data1) and "Y" with data1 "30" and empty data2 give "X-Y30".
                                    StringBuilder materialidbuilder = new StringBuilder();
                                    for (Base_MaterialiData base_materiali : rowListData.getBase_materiali()) {
                                        String data0 = "";
                                        for (K_V_Data k_v_data : base_materiali.getData0()) {
                                            if (k_v_data.isCheck()) {
                                                data0 = k_v_data.getV();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(data0)) {
                                            if (TextUtils.isEmpty(base_materiali.getData1())) {
                                                materialidbuilder.append(data0);
                                            } else {
                                                materialidbuilder.append(data0 + base_materiali.getData1() + (TextUtils.isEmpty(base_materiali.getData2()) ? "" : base_materiali.getData2()));
                                            }
                                            materialidbuilder.append("-");
                                        }
                                    }
                                    // Removes the trailing "-" added after the last non-empty
                                    // entry.
                                    if (materialidbuilder.length() > 0) {
                                        materialidbuilder.deleteCharAt(materialidbuilder.length() - 1);
                                    }
                                    material_id = materialidbuilder.toString();
                                    break;
                                // Collects checked options from every group of the row under one
                                // row id, the same way as base_checkbox.
                                case "st_use":
                                    for (StUseData happen2 : rowListData.getSt_use()) {
                                        for (K_V_Data k_v_data1 : happen2.getData1()) {
                                            if (k_v_data1.isCheck()) {
                                                if (baseMap.get(rowListData.getRow_id()) == null) {
                                                    List<String> values = new ArrayList<>();
                                                    values.add(k_v_data1.getV());
                                                    baseMap.put(rowListData.getRow_id(), values);
                                                } else {
                                                    baseMap.get(rowListData.getRow_id()).add(k_v_data1.getV());
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case "other_density":
                                    for (Other_DensityData density : rowListData.getOtherDensityDataList()) {
                                        String densityData0 = density.getData0();
                                        String densityData2 = density.getData2();
                                        // "NB", in any case and with spaces removed, is replaced
                                        // by the literal "9E30". Entries with both bounds empty
                                        // are skipped, and each kept entry becomes "min|max", so
                                        // "5" and " nb" give "5|9E30".
                                        if (densityData0.toUpperCase().replace(" ", "").equals("NB")) {
                                            densityData0 = "9E30";
                                        }
                                        if (densityData2.toUpperCase().replace(" ", "").equals("NB")) {
                                            densityData2 = "9E30";
                                        }
                                        if (TextUtils.isEmpty(densityData0) && TextUtils.isEmpty(densityData2)) {
                                            continue;
                                        }
                                        if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(densityData0 + "|" + densityData2);
                                            rangeMapList.put(rowListData.getRow_id(), values);
                                        } else {
                                            rangeMapList.get(rowListData.getRow_id()).add(densityData0 + "|" + densityData2);
                                        }
                                    }
                                    break;
                                case "other_data":
                                    for (Other_Data feature : rowListData.getOtherDataList()) {
                                        // The key starts with the row id and gets one segment per
                                        // condition in sorted order: "_" plus the checked value,
                                        // or the two characters backslash and star when nothing is
                                        // checked. Row "r7" with a pick "23" and then no pick
                                        // gives "r7_23\*".
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append(rowListData.getRow_id());
                                        // Skipped only when both bounds are empty. A range with
                                        // one side open, such as "10|", is still sent.
                                        if (TextUtils.isEmpty(feature.getData0()) && TextUtils.isEmpty(feature.getData2())) {
                                            continue;
                                        }
                                        if (feature.getConditionList() != null) {

                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(feature.getConditionList());
                                            //根据order排序
                                            Collections.sort(tempConditionlist);
                                            for (Condition condition : tempConditionlist) {
                                                String data = "";
                                                for (K_V_Data k_v_data : condition.getDataList()) {
                                                    if (k_v_data.isCheck()) {
                                                        data = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                stringBuilder.append(TextUtils.isEmpty(data) ? "\\*" : "_" + data);
                                            }
                                        }
                                        String data0 = feature.getData0();
                                        String data2 = feature.getData2();
                                        if (data0.toUpperCase().replace(" ", "").equals("NB")) {
                                            data0 = "9E30";
                                        }
                                        if (data2.toUpperCase().replace(" ", "").equals("NB")) {
                                            data2 = "9E30";
                                        }
                                        if (rangeMapList.get(stringBuilder.toString()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(data0 + "|" + data2);
                                            rangeMapList.put(stringBuilder.toString(), values);
                                        } else {
                                            rangeMapList.get(stringBuilder.toString()).add(data0 + "|" + data2);
                                        }
                                    }
                                    break;
                                case "pencil_hardness":
                                    for (PencilHardness pencilHardness : rowListData.getPencilHardnessList()) {
                                        // Uses the first checked option. If that option's value is
                                        // empty the entry is skipped, and options checked after it
                                        // are not considered.
                                        String Hardnessdata0 = "";
                                        for (K_V_Data k_v_data : pencilHardness.getKvData()) {
                                            if (k_v_data.isCheck()) {
                                                if (!TextUtils.isEmpty(k_v_data.getV())) {
                                                    Hardnessdata0 = k_v_data.getV();
                                                }
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(Hardnessdata0)) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            stringBuilder.append(rowListData.getRow_id());
                                            if (pencilHardness.getConditionList() != null) {
                                                tempConditionlist.clear();
                                                tempConditionlist.addAll(pencilHardness.getConditionList());
                                                //根据order排序
                                                Collections.sort(tempConditionlist);
                                                for (Condition condition : tempConditionlist) {
                                                    String data = "";
                                                    for (K_V_Data k_v_data : condition.getDataList()) {
                                                        if (k_v_data.isCheck()) {
                                                            data = k_v_data.getV();
                                                            break;
                                                        }
                                                    }
                                                    stringBuilder.append(TextUtils.isEmpty(data) ? "\\*" : "_" + data);
                                                }
                                            }
                                            if (rangeMapList.get(stringBuilder.toString()) == null) {
                                                List<String> values = new ArrayList<>();
                                                // A single pick becomes an exact-match range: value
                                                // "H" is stored as "H|H".
                                                values.add(Hardnessdata0 + "|" + Hardnessdata0);
                                                rangeMapList.put(stringBuilder.toString(), values);
                                            } else {
                                                rangeMapList.get(stringBuilder.toString()).add(Hardnessdata0 + "|" + Hardnessdata0);
                                            }
                                        }
                                    }
                                    break;
                                case "ul_cti":
                                    for (ULctiData ulctiData : rowListData.getuLctiDataList()) {
                                        // Same pattern as pencil hardness without conditions: the
                                        // first checked option v becomes "v|v" under the row id.
                                        if (ulctiData.getData() != null) {
                                            String ctiData = "";
                                            for (K_V_Data k_v_data : ulctiData.getData()) {
                                                if (k_v_data.isCheck()) {
                                                    ctiData = k_v_data.getV();
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(ctiData)) {
                                                if (rangeMapList.get(rowListData.getRow_id()) == null) {
                                                    List<String> values = new ArrayList<>();
                                                    values.add(ctiData + "|" + ctiData);
                                                    rangeMapList.put(rowListData.getRow_id(), values);
                                                } else {
                                                    rangeMapList.get(rowListData.getRow_id()).add(ctiData + "|" + ctiData);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case "ul_gwfi_gwit":
                                    for (ULgwfiData ulgwfiData : rowListData.getuLgwfiDataList()) {
                                        // Skipped only when all four fields are empty. Otherwise
                                        // each field becomes "9E30" if it reads "NB", and the four
                                        // are joined in thickness-then-data order.
                                        if (TextUtils.isEmpty(ulgwfiData.getThick0()) && TextUtils.isEmpty(ulgwfiData.getThick2()) && TextUtils.isEmpty(ulgwfiData.getData0()) && TextUtils.isEmpty(ulgwfiData.getData2())) {
                                            continue;
                                        }
                                        String thick0 = ulgwfiData.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getThick0();
                                        String thick2 = ulgwfiData.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getThick2();
                                        String data0 = ulgwfiData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getData0();
                                        String data2 = ulgwfiData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : ulgwfiData.getData2();
                                        // Example: thickness "1.5" to "" and data "960" to "" give
                                        // "1.5||960|" under the row id in ulthickMap.
                                        String ncaData = thick0 + "|" + thick2 + "|" + data0 + "|" + data2;
                                        if (ulthickMap.get(rowListData.getRow_id()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(ncaData);
                                            ulthickMap.put(rowListData.getRow_id(), values);
                                        } else {
                                            ulthickMap.get(rowListData.getRow_id()).add(ncaData);
                                        }
                                    }
                                    break;
                                case "ul94":
                                    for (UL94Data NCADataa : rowListData.getUl94DataList()) {
                                        // Builds 12 "|"-separated fields: checked colours
                                        // (comma-joined), thickness min and max, flame rating,
                                        // HWI, HAI, then the min and max of each of the three RTI
                                        // pairs. Colours "c1,c2", thickness "1.5" and flame "V-0"
                                        // with nothing else give "c1,c2|1.5||V-0||||||||".
                                        StringBuilder builder = new StringBuilder();
                                        if (NCADataa.getUl_color() != null) {
                                            //判断哪些颜色被选中了 具体是哪个颜色
                                            for (K_V_Data k_v_data : NCADataa.getUl_color()) {
                                                if (k_v_data.isCheck()) {
                                                    //如果有效就+逗号
                                                    builder.append(k_v_data.getV() + ",");
                                                }
                                            }
                                            // Removes the comma after the last colour. When no
                                            // colour is checked the builder stays empty, and the
                                            // string starts with "|".
                                            if (builder.length() > 0) {
                                                builder.deleteCharAt(builder.length() - 1);
                                            }
                                        }
                                        builder.append("|");

                                        builder.append((NCADataa.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getThick0()) + "|" + (NCADataa.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getThick2()) + "|");
                                        //阻燃等级、HWI、HAI均为单选，只取第一个选中项
                                        String ul_b = "";
                                        // Flame rating, HWI and HAI each take only the first
                                        // checked option; an empty string keeps its field
                                        // position.
                                        for (K_V_Data b_data : NCADataa.getUl_flameRating()) {
                                            if (b_data.isCheck()) {
                                                ul_b = b_data.getV();
                                                break;
                                            }
                                        }
                                        builder.append(ul_b + "|");

                                        ul_b = "";
                                        for (K_V_Data b_data : NCADataa.getUl_HWI()) {
                                            if (b_data.isCheck()) {
                                                ul_b = b_data.getV();
                                                break;
                                            }
                                        }
                                        builder.append(ul_b + "|");
                                        ul_b = "";
                                        for (K_V_Data b_data : NCADataa.getUl_HAI()) {
                                            if (b_data.isCheck()) {
                                                ul_b = b_data.getV();
                                                break;
                                            }
                                        }
                                        builder.append(ul_b + "|");
                                        builder.append((NCADataa.getRTI_Elec0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Elec0()) + "|" + (NCADataa.getRTI_Elec2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Elec2()) + "|");
                                        builder.append((NCADataa.getRTI_Imp0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Imp0()) + "|" + (NCADataa.getRTI_Imp2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Imp2()) + "|");
                                        builder.append((NCADataa.getRTI_Str0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Str0()) + "|" + (NCADataa.getRTI_Str2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getRTI_Str2()));
                                        // An entry is added even when nothing in it was chosen, so
                                        // an empty entry is sent as a string made only of
                                        // separators.
                                        if (ul94Map.get(rowListData.getRow_id()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(builder.toString());
                                            ul94Map.put(rowListData.getRow_id(), values);
                                        } else {
                                            ul94Map.get(rowListData.getRow_id()).add(builder.toString());
                                        }
                                    }
                                    break;
                                case "fr":
                                    for (FrData NCADataa : rowListData.getFrDataList()) {
                                        // Shorter form of the ul94 string: colours, thickness min
                                        // and max, then the first checked flame rating, with no
                                        // trailing "|" and an empty last field when nothing is
                                        // checked.
                                        StringBuilder builder = new StringBuilder();
                                        if (NCADataa.getUl_color() != null) {
                                            //判断哪些颜色被选中了 具体是哪个颜色
                                            for (K_V_Data k_v_data : NCADataa.getUl_color()) {
                                                if (k_v_data.isCheck()) {
                                                    //如果有效就+逗号
                                                    builder.append(k_v_data.getV() + ",");
                                                }
                                            }
                                            if (builder.length() > 0) {
                                                builder.deleteCharAt(builder.length() - 1);
                                            }
                                        }
                                        builder.append("|");

                                        builder.append((NCADataa.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getThick0()) + "|" + (NCADataa.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : NCADataa.getThick2()) + "|");
                                        //阻燃等级单选，只取第一个选中项
                                        for (K_V_Data b_data : NCADataa.getUl_flameRating()) {
                                            if (b_data.isCheck()) {
                                                builder.append(b_data.getV());
                                                break;
                                            }
                                        }
                                        // fr strings go into the same ul94Map as ul94 strings and
                                        // are sent through the same ul94 lists.
                                        if (ul94Map.get(rowListData.getRow_id()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(builder.toString());
                                            ul94Map.put(rowListData.getRow_id(), values);
                                        } else {
                                            ul94Map.get(rowListData.getRow_id()).add(builder.toString());
                                        }
                                    }
                                    break;
                                case "condition_mix":
                                    // The row's search_type chooses the format. "condition_mix"
                                    // produces a path key into ulthickMap, and
                                    // "CoefficientofLinearExpansion" produces an underscore key
                                    // into rangeMapList. Other search types add nothing.
                                    if (rowListData.getSearch_type().equals("condition_mix")) {
                                        for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                            if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                                continue;
                                            }
                                            StringBuilder Lxvalue = new StringBuilder();
                                            StringBuilder key = new StringBuilder();
                                            // The key lists field paths and the value lists the
                                            // matching ranges. Row "r9" with sorted conditions
                                            // "temp" (input 23 to "") and "cond" (list pick "dry")
                                            // and range 10 to 20 gives key
                                            // "r9.value|r9.temp|r9.cond" and value
                                            // "10|20|23||dry|dry".
                                            Lxvalue.append(rowListData.getRow_id() + ".value");
                                            String data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                            String data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                            key.append(data0 + "|" + data2);
                                            if (conditionMix.getCondition() != null) {
                                                tempConditionlist.clear();
                                                tempConditionlist.addAll(conditionMix.getCondition());
                                                Collections.sort(tempConditionlist);
                                            }
                                            for (Condition condition : tempConditionlist) {
                                                Lxvalue.append("|" + rowListData.getRow_id() + "." + condition.getData_key());
                                                if (condition.getRow_type().equals("list")) {
                                                    String data = "";
                                                    for (K_V_Data k_v_data : condition.getMixList()) {
                                                        if (k_v_data.isCheck()) {
                                                            data = k_v_data.getV();
                                                            break;
                                                        }
                                                    }
                                                    // A list condition is stored as an exact range, so a
                                                    // pick "dry" becomes "dry|dry", and no pick becomes
                                                    // "|".
                                                    key.append("|" + data + "|" + data);
                                                } else if (condition.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = condition.getInput();
                                                    data0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                    data2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                    key.append("|" + data0 + "|" + data2);
                                                }
                                            }
                                            if (ulthickMap.get(Lxvalue.toString()) == null) {
                                                List<String> values = new ArrayList<>();
                                                values.add(key.toString());
                                                ulthickMap.put(Lxvalue.toString(), values);
                                            } else {
                                                ulthickMap.get(Lxvalue.toString()).add(key.toString());
                                            }
                                        }
                                        break;
                                    } else if (rowListData.getSearch_type().equals("CoefficientofLinearExpansion")) {
                                        // Builds an underscore key like other_data. A list
                                        // condition adds one segment, and an input condition adds
                                        // two (its min and max), each "_value" or the
                                        // backslash-star marker. The row's own range is the value
                                        // in rangeMapList.
                                        for (ConditionMix conditionMix : rowListData.getConditionMixList()) {
                                            StringBuilder key = new StringBuilder();
                                            if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                                continue;
                                            }
                                            key.append(rowListData.getRow_id());
                                            if (conditionMix.getCondition() != null) {
                                                tempConditionlist.clear();
                                                tempConditionlist.addAll(conditionMix.getCondition());
                                                Collections.sort(tempConditionlist);
                                            }
                                            for (Condition condition : tempConditionlist) {
                                                if (condition.getRow_type().equals("list")) {
                                                    String data = "";
                                                    for (K_V_Data k_v_data : condition.getMixList()) {
                                                        if (k_v_data.isCheck()) {
                                                            data = k_v_data.getV();
                                                            break;
                                                        }
                                                    }
                                                    key.append(TextUtils.isEmpty(data) ? "\\*" : "_" + data);
                                                } else if (condition.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = condition.getInput();
                                                    String data0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                    String data2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                    key.append(TextUtils.isEmpty(data0) ? "\\*" : "_" + data0);
                                                    key.append(TextUtils.isEmpty(data2) ? "\\*" : "_" + data2);
                                                }
                                            }
                                            String data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                            String data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                            if (rangeMapList.get(key.toString()) == null) {
                                                List<String> values = new ArrayList<>();
                                                values.add(data0 + "|" + data2);
                                                rangeMapList.put(key.toString(), values);
                                            } else {
                                                rangeMapList.get(key.toString()).add(data0 + "|" + data2);
                                            }
                                        }
                                    }
                                    break;
                                case "measure_is_condition":
                                    // Key is the row id plus one segment per sorted measure, using
                                    // the same underscore/backslash-star rule. The value is the
                                    // row's own "min|max" after the NB replacement.
                                    for (MeasureIsCondition conditionMix : rowListData.getMeasureIsConditionList()) {
                                        StringBuilder key = new StringBuilder();
                                        if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                            continue;
                                        }
                                        key.append(rowListData.getRow_id());
                                        if (conditionMix.getMeasure() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(conditionMix.getMeasure());
                                            Collections.sort(tempConditionlist);
                                            for (Condition condition : tempConditionlist) {
                                                String data = "";
                                                for (K_V_Data k_v_data : condition.getDataList()) {
                                                    if (k_v_data.isCheck()) {
                                                        data = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                key.append(TextUtils.isEmpty(data) ? "\\*" : "_" + data);
                                            }
                                        }


                                        String data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                        String data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                        if (rangeMapList.get(key.toString()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(data0 + "|" + data2);
                                            rangeMapList.put(key.toString(), values);
                                        } else {
                                            rangeMapList.get(key.toString()).add(data0 + "|" + data2);
                                        }


                                    }
                                    break;
                                case "condition_measure_mix":
                                    // Same path key and value layout as condition_mix, with a
                                    // final measure pair at the end. For example a key ending
                                    // "|r4.measure" pairs with a value ending "|m|m", where m is
                                    // the first checked measure option or "" when none is checked.
                                    for (ConditionMeasureMix conditionMix : rowListData.getConditionMeasureMixList()) {
                                        StringBuilder Lxvalue = new StringBuilder();
                                        StringBuilder key = new StringBuilder();
                                        if (TextUtils.isEmpty(conditionMix.getData0()) && TextUtils.isEmpty(conditionMix.getData2())) {
                                            continue;
                                        }
                                        Lxvalue.append(rowListData.getRow_id() + ".value");
                                        String data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                        String data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                        // data0 and data2 are appended here before the loop reuses
                                        // the same variables for input conditions, so the row's
                                        // own range is kept.
                                        key.append(data0 + "|" + data2);
                                        if (conditionMix.getCondition() != null) {

                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(conditionMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition condition : tempConditionlist) {
                                            Lxvalue.append("|" + rowListData.getRow_id() + "." + condition.getData_key());
                                            if (condition.getRow_type().equals("list")) {
                                                String data = "";
                                                for (K_V_Data k_v_data : condition.getMixList()) {
                                                    if (k_v_data.isCheck()) {
                                                        data = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                key.append("|" + data + "|" + data);
                                            } else if (condition.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = condition.getInput();
                                                data0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                data2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                key.append("|" + data0 + "|" + data2);
                                            }
                                        }


                                        String measure = "";
                                        for (K_V_Data k_v_data : conditionMix.getMeasure()) {
                                            if (k_v_data.isCheck()) {
                                                measure = k_v_data.getV();
                                                break;
                                            }
                                        }
                                        Lxvalue.append("|" + rowListData.getRow_id() + "." + "measure");
                                        key.append("|" + measure + "|" + measure);


                                        if (ulthickMap.get(Lxvalue.toString()) == null) {
                                            List<String> values = new ArrayList<>();
                                            values.add(key.toString());
                                            ulthickMap.put(Lxvalue.toString(), values);
                                        } else {
                                            ulthickMap.get(Lxvalue.toString()).add(key.toString());
                                        }
                                    }

                                    break;
                            }

                        }

                    }
                }

            }

            //获取所有可用搜索条件的key和value

            //集合类型
            List<String> keylist = new ArrayList<>();

            // Keys come from HashMap.keySet, so their order is not fixed, but key i and value i
            // are always written together and stay paired.
            StringBuilder Sbuilder = new StringBuilder();
            Sbuilder.delete(0, Sbuilder.length());
            base_key = new String[baseMap.size()];
            base_value = new String[baseMap.size()];
            keylist.addAll(baseMap.keySet());
            for (int i = 0; i < keylist.size(); i++) {
                base_key[i] = keylist.get(i);
                if (Sbuilder.length() > 0) {
                    Sbuilder.delete(0, Sbuilder.length());
                }
                // Example: baseMap r1 → [a, c] gives base_key[i] "r1" and base_value[i] "a|c". A
                // key with an empty list gives "".
                for (String s : baseMap.get(keylist.get(i))) {
                    Sbuilder.append(s + "|");
                }
                if (Sbuilder.length() > 0) {
                    Sbuilder.deleteCharAt(Sbuilder.length() - 1);
                    base_value[i] = Sbuilder.toString();
                } else {
                    base_value[i] = "";
                }
            }
            Sbuilder.delete(0, Sbuilder.length());
            keylist.clear();
            // New list objects on each advanced refresh, so anything still holding the old lists
            // keeps the earlier parameters.
            rangekey = new ArrayList<>();
            rangevalue = new ArrayList<>();

            rangekeyblur = new ArrayList<>();
            rangevalueblur = new ArrayList<>();

            ul94key = new ArrayList<>();
            ul94value = new ArrayList<>();

            // Each range becomes its own pair, so keys repeat. "r3" with ["1|2", "5|9E30"] gives
            // rangekey [r3, r3] and rangevalue ["1|2", "5|9E30"].
            keylist.addAll(rangeMapList.keySet());
            for (int i = 0; i < keylist.size(); i++) {
                String keylistbyi = keylist.get(i);
                for (int j = 0; j < rangeMapList.get(keylistbyi).size(); j++) {
                    //key中含有\*的为模糊搜索条件
                    if (keylistbyi.contains("\\*")) {
                        // The Java literal "\\*" is the two characters backslash and star, the
                        // marker that other_data, pencil hardness and measure keys use for an
                        // unselected condition.
                        rangekeyblur.add(keylistbyi);
                        rangevalueblur.add(rangeMapList.get(keylistbyi).get(j));
                    } else {
                        rangekey.add(keylistbyi);
                        rangevalue.add(rangeMapList.get(keylistbyi).get(j));
                    }
                }

            }

            keylist.clear();
            // Flattened the same way as the range map; one pair per stored ul94 or fr string.
            keylist.addAll(ul94Map.keySet());
            for (int i = 0; i < keylist.size(); i++) {
                String keylistbyi = keylist.get(i);
                if (ul94Map.get(keylistbyi) == null) {
                    continue;
                }
                for (int j = 0; j < ul94Map.get(keylistbyi).size(); j++) {
                    //添加到ul94的参数
                    ul94key.add(keylistbyi);
                    ul94value.add(ul94Map.get(keylistbyi).get(j));
                }
            }

            keylist.clear();
            keylist.addAll(ulthickMap.keySet());
            // One pair per stored string from ul_gwfi_gwit, condition_mix and
            // condition_measure_mix rows.
            thickkeylist = new ArrayList<>();
            thickvaluelist = new ArrayList<>();
            for (int i = 0; i < keylist.size(); i++) {
                for (int j = 0; j < ulthickMap.get(keylist.get(i)).size(); j++) {
                    //添加到厚度的参数
                    thickkeylist.add(keylist.get(i));
                    thickvaluelist.add(ulthickMap.get(keylist.get(i)).get(j));
                }
            }
        }
    }


    /**
     * 显示Banner并请求热门列表
     */
    public void getHotPlasticList(boolean isRefresh) {

        //若为刷新，显示Banner
        if (isRefresh) {
            // Builds banner image URLs by putting a fixed image host in front of each cover name,
            // in the same order as adBannerDataList, so click positions map back to the right ad.
            if (adBannerDataList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                List<String> imagesUrl = new ArrayList<>();
                for (int i = 0; i < adBannerDataList.size(); i++) {
                    imagesUrl.add("https://main.bkt.vendor.example/" + adBannerDataList.get(i).getCover());
                }
                banner.setDatas(imagesUrl);
                banner.start();
            } else
                banner.setVisibility(View.GONE);
            //按热门列表请求数据
            pageIndex = 0;
            // The hot list has no server filter block, so the filter tab is rebuilt from local
            // manufacturer and species lists plus the stored industries, and its selection is
            // reset.
            filterData = new PlasticSearchData();
            filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
            filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
            filterData.setIndustry(industrys);
            filterTabView.setFilterData(filterData);
            filterTabView.resetData();
            if (adBannerDataList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else
                banner.setVisibility(View.GONE);
            // Turns load-more back on after a previous empty keyword refresh turned it off.
            refreshLayout.setEnableLoadMore(true);
        }
        // Requests page pageIndex + 1 with 10 rows. After a refresh, page 1 is requested, and on
        // success pageIndex becomes 1, so the next load-more requests page 2.
        ApiRetrofit.getInstance()
                .getHotPlastic(pageIndex + 1, 10)
                .subscribeOn(Schedulers.io())  //被观察者在io线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者在UI线程
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> listApiPageResp = resp.getPages();
                    if (isRefresh) {
                        dataList.clear();
                    }
                    // insertAd receives the page number before pageIndex is incremented, so page 1
                    // gets ad entry 0 and page 2 gets entry 1.
                    dataList.addAll(
                            insertAd(listApiPageResp.getItems(),
                                    pageIndex + 1, 10));
                    mPlasticListAdapter.notifyDataSetChanged();
                    if (listApiPageResp.getItems().size() > 0) {
                        // The counter advances only when the page had rows, so an empty page is
                        // requested again on the next load-more.
                        pageIndex++;
                    }
                    if (isRefresh) {
                        //延时检查视频播放
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkPlayerView();
                            }
                        }, 100);
                    }
                }, throwable -> onApiErr(throwable));
    }

    /**
     * Adds one ad row to a page and returns the same list object. Empty pages and page numbers
     * past the end of adPlasticDataList get no ad; page 3 with two ads loaded gives index 2 ≥ 2,
     * so no ad.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> data, int increPage, int increSize) {
        if (data.size() <= 0 || (increPage - 1) >= adPlasticDataList.size()) {
            return data;
        }
        // Pages with more than two rows get the ad as the second row; shorter pages get it at the
        // end. A page of two records ends with the ad as its third row.
        if (data.size() > 2) {
            // Title and phone are trimmed, so those two fields must be non-null. The ad's uuid
            // goes into the row, and the item click handler later reads it back as the ad uuid.
            data.add(1, new ApiPlasticData(
                    adPlasticDataList.get(increPage - 1).getUuid(),
                    adPlasticDataList.get(increPage - 1).getCover(),
                    adPlasticDataList.get(increPage - 1).getTitle().trim(),
                    adPlasticDataList.get(increPage - 1).getShow_phone(),
                    adPlasticDataList.get(increPage - 1).getAds_phone().trim(),
                    adPlasticDataList.get(increPage - 1).getHas_url(),
                    adPlasticDataList.get(increPage - 1).getAc_type(),
                    adPlasticDataList.get(increPage - 1).getLink(),
                    adPlasticDataList.get(increPage - 1).getVideo()));
        } else {
            data.add(new ApiPlasticData(
                    adPlasticDataList.get(increPage - 1).getUuid(),
                    adPlasticDataList.get(increPage - 1).getCover(),
                    adPlasticDataList.get(increPage - 1).getTitle().trim(),
                    adPlasticDataList.get(increPage - 1).getShow_phone(),
                    adPlasticDataList.get(increPage - 1).getAds_phone().trim(),
                    adPlasticDataList.get(increPage - 1).getHas_url(),
                    adPlasticDataList.get(increPage - 1).getAc_type(),
                    adPlasticDataList.get(increPage - 1).getLink(),
                    adPlasticDataList.get(increPage - 1).getVideo()));
        }
        return data;
    }


    /**
     * Layout inflated by BaseFragment.onCreateView; its views are bound by ButterKnife in this
     * class's onCreateView.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_plastic_list2;
    }

    LinearLayout llSearchSuggest;
    SearchSuggestAdapter suggestAdapter;
    /**
     * Compare mode flag. The adapter reads it to show or hide checkboxes, and the tvCancle button
     * flips it.
     */
    boolean isShowCheckbox = false;
    private boolean isUseVisible = false;
    /**
     * True until the first default refresh gets a successful login check; after that, refreshes
     * skip the ad request.
     */
    private boolean isfirst = true;
    View emptyView;

    /**
     * The search key travels in the arguments Bundle, which the system restores when it recreates
     * the fragment; onCreate reads it back.
     */
    public static NewPlasticList2Fragment newInstance(String search_key) {

        Bundle args = new Bundle();
        args.putString("SearchKey", search_key);
        NewPlasticList2Fragment fragment = new NewPlasticList2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ValidFragment")
    public NewPlasticList2Fragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment; every dialog, intent and BaseActivity call in the class
        // uses it.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments Bundle leaves search_key at "", so initData takes the default
        // refresh.
        if (getArguments() != null) {
            search_key = getArguments().getString("SearchKey");
        }
    }

    /**
     * No presenter; all requests are made directly through ApiRetrofit.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Fired after a share completes. It shows a toast and closes the share dialog if it was built;
     * the share flag itself is cleared in the dialog's click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        if (wxShareDialog != null) {
            wxShareDialog.dismiss();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the search screen (request code 1) returning OK. Reloading is skipped
        // when the returned keys equal the current key.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String keys = data.getStringExtra("Plastic_Search_Keys");
            if (!search_key.equals(keys)) {
                setPlasticSerchKey(keys);
            }
        }
    }

    /**
     * A new keyword also clears every filter: ids reset, definitions are fetched again for the
     * empty species without opening a screen, and the filter tab is cleared before the list
     * reloads.
     */
    public void setPlasticSerchKey(String keys) {
        nestedScrollView.scrollTo(0, 0);
        search_cid = 0;
        search_mid = 0;
        search_iid = 0;
        search_species = "";
        getSpeciseSearchData(search_species, false);
        filterTabView.setFilterData(null);
        filterTabView.resetData();
        loadPlasticList(keys);
    }

    /**
     * The parameter shadows the field, so this.search_key is the one being set. The clear icon
     * shows only for a non-empty key, and autoRefresh then picks the path from the new key.
     */
    public void loadPlasticList(String search_key) {
        this.search_key = search_key;
        etSearch.setText(this.search_key);
        if (TextUtils.isEmpty(this.search_key)) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView touches any @BindView field; the Unbinder is kept in
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Ends both refresh indicators before handing the error to the base class's
     * onApiExceptionError.
     */
    private void onApiErr(Throwable throwable) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
        onApiExceptionError(throwable);
    }

    /**
     * Logged-out users are sent to login instead. A new dialog is created on every call and
     * replaces the previous feedBackDialog reference.
     */
    public void initFeedBackDialog() {
        if (((BaseActivity)mContext).checkLogin()) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View viewDialog = inflater.inflate(R.layout.view_plastic_feedback, null);
            TextView tvFeedbackTip = (TextView) viewDialog.findViewById(R.id.tv_feedback_tip);
            // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFeedbackTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvFeedbackTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>"));
            }
            ImageView ivClose = (ImageView) viewDialog.findViewById(R.id.ivClose);

            EditText etMfrsName = (EditText) viewDialog.findViewById(R.id.etMfrsName);
            EditText etTrademark = (EditText) viewDialog.findViewById(R.id.etTrademark);
            EditText etSpeciesName = (EditText) viewDialog.findViewById(R.id.etSpeciesName);
            EditText etGradeNo = (EditText) viewDialog.findViewById(R.id.etGradeNo);
            EditText etContent = (EditText) viewDialog.findViewById(R.id.etContent);
            Button btnSubmit = (Button) viewDialog.findViewById(R.id.btnSubmit);
            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (feedBackDialog != null) {
                        feedBackDialog.dismiss();
                    }
                }
            });
            btnSubmit.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The trademark field is not part of this check. If manufacturer, species,
                    // grade and content are all empty, the dialog just closes without a request.
                    if (TextUtils.isEmpty(etMfrsName.getText()) && TextUtils.isEmpty(etSpeciesName.getText()) && TextUtils.isEmpty(etGradeNo.getText()) && TextUtils.isEmpty(etContent.getText())) {
                        if (feedBackDialog != null) {
                            feedBackDialog.dismiss();
                        }
                        return;
                    }
                    ((BaseActivity) mContext).showLoadingDialog("提交中...");
                    ApiRetrofit.getInstance().postPlasticNoResult(etMfrsName.getText().toString().trim(), etTrademark.getText().toString().trim(), etSpeciesName.getText().toString().trim(), etGradeNo.getText().toString().trim(), etContent.getText().toString().trim(), null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(apiStatusResp -> {
                                ((BaseActivity) mContext).hideLoadingDialog();
                                // On status 1 the dialog closes with a success toast. Otherwise it
                                // stays open and shows the server message so the user can retry.
                                if (apiStatusResp.getStatus() == 1) {
                                    if (feedBackDialog != null) {
                                        feedBackDialog.dismiss();
                                    }
                                    UIUtils.showToast("提交成功");
                                } else {
                                    UIUtils.showToast(apiStatusResp.getErrMsg());
                                }
                            }, throwable -> {
                                ((BaseActivity) mContext).hideLoadingDialog();
                                if (feedBackDialog != null) {
                                    feedBackDialog.dismiss();
                                }
                                onApiExceptionError(throwable);
                            });
                }
            });

            //创建自定义样式的反馈对话框
            feedBackDialog = new CustomDialog(mContext, viewDialog, R.style.MyRoundCDialog);
            // Shown right away; the close icon and a successful submit both dismiss it through the
            // feedBackDialog field.
            feedBackDialog.show();
        }else{
            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
        }
    }

    /**
     * The bar text shows the number of selected records and appears only while at least one is
     * selected.
     */
    public void checkSeclctCount() {
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }


    }

    /**
     * Row checked flags are reset only when there is a selection, then both selection stores are
     * emptied.
     */
    public void clear() {
        if (!selectedmap.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setChecked(false);

            }
        }
        selectedmap.clear();
        selectPlasticList.clear();
    }

    /**
     * Selection by uuid is the source of truth. selectPlasticList mirrors it for the dialog
     * adapter and is rebuilt from the map each time the dialog opens.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();

    /**
     * Rebuilds selectPlasticList from selectedmap, reusing the same list instance so that the
     * adapter created on the first call stays in sync. The adapter and the dialog are built once;
     * later calls only notify and show again.
     */
    public void setShowConfirmDialog() {
        selectPlasticList.clear();
        for (String key : selectedmap.keySet()) {
            selectPlasticList.add(selectedmap.get(key));
        }
        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData data, int position) {
                    ((CheckBox) helper.getView(R.id.dialog_checkbox)).setChecked(true);
                    // Every row in the dialog starts checked because it was built from the current
                    // selection.
                    helper.setText(R.id.tv_plastic_no, data.getP_base_gradeno());
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(data.getName()) ? "" : (data.getName() + " ")) + data.getSp_name());
                    if (!TextUtils.isEmpty(data.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, data.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    String zhname = "";
                    if (!StringUtils.isNullOrEmpty(data.getZhname())) {
                        zhname = data.getZhname();
                    }
                    String enname = "";
                    if (!StringUtils.isNullOrEmpty(data.getEnname())) {
                        enname = data.getEnname();
                    }
                    // The English name is left out when it equals the Chinese name ignoring case;
                    // missing names become "".
                    helper.setText(R.id.tv_plastic_manufacturer, zhname + " " + (zhname.equalsIgnoreCase(enname) ? "" : enname));
                    ImageView iv_mfrs_logo = helper.getView(R.id.iv_mfrs_logo);

                    if (!TextUtils.isEmpty(data.getMfrslogo())) {
                        Glide.with(mContext)
                                .load("https://logo.bkt.vendor.example/" + data.getMfrslogo())
                                .apply(UIUtils.getGlideOptionCenterCrop())
                                .into(iv_mfrs_logo);
                    }

                    List<String> imgUrlList = new ArrayList<>();
                    // Certificates come as a comma-separated list of image names, and each name
                    // gets a fixed image path prefix.
                    if (!TextUtils.isEmpty(data.getCerts())) {
                        if (data.getCerts().indexOf(",") > -1) {
                            String[] imgUrlArray = data.getCerts().split(",");
                            int length = imgUrlArray.length;
                            for (int i = 0; i < length; i++) {
                                imgUrlList.add("https://www.vendor.example/images/certificate/" + imgUrlArray[i]);
                            }
                        } else {
                            imgUrlList.add("https://www.vendor.example/images/certificate/" + data.getCerts());
                        }
                    }
                    LQRRecyclerView rv_certificate = helper.getView(R.id.rv_certificate);

                    if (imgUrlList.size() > 0) {
                        LQRAdapterForRecyclerView<String> adapterForRecyclerView =
                                new LQRAdapterForRecyclerView<String>(mContext,
                                        imgUrlList, R.layout.item_plastic_certificate_img) {
                                    @Override
                                    public void convert(LQRViewHolderForRecyclerView helper, String data, int position) {
                                        ImageView iv_certificate = helper.getView(R.id.iv_certificate);
                                        Glide.with(mContext)
                                                .load(data)
                                                .apply(UIUtils.getGlideOptionCenterCrop())
                                                .into(iv_certificate);
                                    }
                                };
                        rv_certificate.setAdapter(adapterForRecyclerView);

                        rv_certificate.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the certificate row's space, so rows
                        // keep the same height.
                        rv_certificate.setVisibility(View.INVISIBLE);
                    }
                }
            };
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {

                    // Unchecking removes the uuid from selectedmap only. The row stays in the
                    // dialog until it is reopened, so the user can check it again in place.
                    CheckBox cb = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    ApiPlasticData data = selectPlasticList.get(position);
                    String uuid = data.getUuid();
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                        selectedmap.remove(uuid);
                    } else {
                        cb.setChecked(true);
                        selectedmap.put(uuid, selectPlasticList.get(position));
                    }
                }
            });
        }
        // Built once. Later calls reuse it and only refresh its adapter.
        if (showConfirmDialog == null) {
            View view = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv = (LQRRecyclerView) view.findViewById(R.id.lv_compare);
            Button btn = (Button) view.findViewById(R.id.btn_dialog_confirm);
            lv.setAdapter(comfirmAdapter);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            /**
             * 创建自定义样式dialog
             */
            showConfirmDialog = new CustomDialog(mContext, view, R.style.MyDialog);
            // On close, the count bar is updated, all list rows are unchecked, and then only rows
            // whose uuid is still in selectedmap are checked again, so changes made in the dialog
            // carry back to the list.
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkSeclctCount();
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(false);
                    }
                    if (!selectedmap.isEmpty()) {
                        for (Map.Entry<String, ApiPlasticData> entry : selectedmap.entrySet()) {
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
        // Shown on every call; the dialog's button only dismisses it, which triggers the sync
        // above.
        showConfirmDialog.show();
    }

    /**
     * 检查物性表vip
     */
    public void checkvip(String uuid) {
        // Cancels any earlier request still running, so a quick second tap never opens two
        // screens.
        if (disposableForShareId != null) {
            if (!disposableForShareId.isDisposed()) {
                disposableForShareId.dispose();
            }
        }
        // The flag is stored per user id. While it is set, every record tap shows the share dialog
        // without a network call.
        int userId = SharedPreferencesUtils.getInt("login_user_id");
        if (SharedPreferencesUtils.getBoolean("wx_share_" + userId)) {
            showWxShareDialog();
        } else {
            ((BaseActivity) mContext).showWaitingDialog();
            disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(results -> {
                        ((BaseActivity) mContext).hideWaitingDialog();
                        // With status 1, can_view 1 opens the detail screen with ids and share
                        // data. can_view 0 shows the pay dialog with the try flag and items. Any
                        // other value sets the share flag and shows the share dialog; can_view 2,
                        // for example, blocks later taps until the user shares.
                        if (results.getStatus() == 1) {
                            if (results.getData().getCan_view() == 1) {
                                String shareId = results.getData().getUuid();
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", results.getData().getId());
                                intent.putExtra("plastic_uuid", uuid);
                                intent.putExtra("plastic_shareuuid", shareId);
                                intent.putExtra("noad", results.getData().getNoad());
                                intent.putExtra("sharer", results.getData().getSharer());   //分享者id
                                ((BaseActivity) mContext).jumpToActivity(intent);
                            } else if (results.getData().getCan_view() == 0) {
                                new VIPPayDialog(mContext).showDialog(0, results.getData().getCan_try(), results.getData().getItems(), new NewPlasticList2VipPayListener(this));
                            } else {
                                SharedPreferencesUtils.save("wx_share_" + userId, true);
                                showWxShareDialog();
                            }
                        } else {
                            // Falls back to a generic message when the server sends an empty error
                            // array.
                            if (results.getErrors().length > 0) {
                                UIUtils.showToast(results.getErrors()[0]);
                            } else {
                                UIUtils.showToast("未知错误，请重试");
                            }
                        }
                        // Disposed after handling. The error branch does not do this, and the next
                        // checkvip call disposes it instead.
                        disposableForShareId.dispose();
                    }, throwable -> {
                        ((BaseActivity) mContext).hideWaitingDialog();
                        onApiExceptionError(throwable);
                    });
        }
    }

    /**
     * 强制进行分享
     */
    public void showWxShareDialog() {
        // Built once; both click handlers clear the flag of the user logged in at click time. The
        // dialog cannot be cancelled: either share option clears the flag, and a ShareEvent closes it.
        if (wxShareDialog == null) {
            View inflater = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout ll_share_wx = (LinearLayout) inflater.findViewById(R.id.ll_share_wx);
            LinearLayout ll_share_wx_pyq = (LinearLayout) inflater.findViewById(R.id.ll_share_wx_pyq);

            SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
            // Read once when the dialog is built and used only in the statistics map. The share
            // flag key reads the current user id at click time.
            int userId = sharedPreferences.getInt("login_user_id", 0);
            ll_share_wx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1",
                            "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);
                    // Clearing the flag after sharing lets the next record tap go through
                    // checkvip's network check again.
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });
            ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", "" + userId);
                    // Records a statistics event with the user id before sharing to the timeline
                    // target (last argument 1); the other button uses 0.
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1",
                            "物性表APP\r\n" +
                                    "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, inflater, R.style.MyDialog);
        }
        // Applied on every show, so the dialog can only be closed by the ShareEvent handler after
        // a share.
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();

    }

    /**
     * The reverse of the default-list test used by refresh and load-more: true when a keyword, a
     * filter id above 0 or the advanced tab is active.
     */
    public boolean isSearchStatus() {
        return !TextUtils.isEmpty(search_key)
                || search_cid > 0
                || search_mid > 0
                || search_iid > 0
                || filterTabView.isAdvancedSelected();
    }

    public String getSearch_key() {
        return search_key;
    }

}
