/*
 * Shows a paged, refreshable list of plastic grades with ad rows mixed in, plus filter tabs,
 * keyword search, a compare mode of up to five grades and VIP-gated detail pages. Every refresh or
 * load-more starts in getAdList, which fetches a batch of ads and then hands off to
 * getHotPlasticList when no keyword or filter is set, or to getPlasticList otherwise. Both merge
 * ads into the page through insertAd and append to dataList, the list the adapter shows. The
 * counters pageIndex, offset, oldLoadPage and loadAdPage stop the scroll preload and the load-more
 * callback from requesting the same page twice.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment hosted by a BaseActivity. Every cast of mContext assumes that host, and the search tip,
 * the guide overlay and the payment event also assume it is MainActivity. EventBus events are
 * received from onStart until onDestroy, so they also arrive while the fragment is stopped.
 */
public class NewPlasticList5Fragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.filterTabView)
    NewPlasticFilterTabView filterTabView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.bt_confirm_compare)
    Button btConfirmCompare;
    @BindView(R.id.fab_scan)
    Button fabScan;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.llSearchBox)
    LinearLayout llSearchBox;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_search_tip)
    TextView tvSearchTip;
    @BindView(R.id.fab_top)
    Button fabTop;
    /**
     * Host activity, stored in onAttach; the listeners set up in initView rely on it being set by
     * then.
     */
    Context mContext;
    /**
     * Current keyword. An empty keyword together with search_cid <= 0, empty search_mid and
     * search_iid <= 0 means browse mode (hot list); any other combination means search mode
     * (getPlasticList).
     */
    String search_key = "";
    /**
     * Filter options for the tab view, built from local data in initFilterData or replaced by the
     * server's search facets after a keyword-only refresh.
     */
    private PlasticSearchData filterData;
    String[] currencyArray = null;
    private LQRAdapterForRecyclerView comfirmAdapter;
    private PlasticListAdapter mPlasticListAdapter;

    /**
     * Filter values from the tab view. They are sent to getHotPlasticV2 together with search_key
     * and are reset to empty or zero whenever a new keyword is set.
     */
    private String search_mid = "";
    private int search_cid = 0;
    private int search_iid = 0;

    View emptyView;
    TextView tvFeedBack;
    LinearLayout llSearchSuggest;
    SearchSuggestAdapter suggestAdapter;

    /**
     * True while compare mode is on. In compare mode the adapter shows checkboxes and taps on the
     * grade number do not start a search.
     */
    boolean isShowCheckbox = false;
    CustomDialog wxShareDialog;

    /**
     * Mirrors setUserVisibleHint; the newbie guide in showNBTip only appears while this is true.
     */
    private boolean isUseVisible = false;//是否可见
    /**
     * Cleared only after the first login check succeeds, so a failed check is repeated on the next
     * pull-to-refresh.
     */
    private boolean isfirst = true;
    /**
     * Pending detail-permission request from checkvip. It is disposed before a new one starts, so
     * only the latest tap's response opens a page.
     */
    Disposable disposableForShareId;
    /**
     * Main-thread handler used only for the initFilterData retry loop; its callbacks are removed
     * in onDestroy.
     */
    private final Handler filterRetryHandler = new Handler(Looper.getMainLooper());

    /**
     * Backing list passed to mPlasticListAdapter. It holds plastic rows and inserted ad rows, so
     * adapter positions count both kinds.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Every ad fetched since the last refresh, in arrival order. insertAd reads it in slices of
     * AD_NUM per page, so page n uses indexes (n-1)*AD_NUM upward.
     */
    private List<ApiPlasticData> adPlasticDataList = new ArrayList<>();

    /**
     * Grades chosen for comparison, keyed by uuid so the same grade cannot be added twice; capped
     * at 5 by the checkbox handler.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    /**
     * Display list for the confirm dialog. setShowConfirmDialog rebuilds it from selectedmap on
     * every opening.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    CustomDialog showConfirmDialog;

    /**
     * One-based page count already loaded in hot-list mode. It rises only when a page returns
     * items, so an empty page is asked for again on the next load.
     */
    private int pageIndex = 0;

    /**
     * Number of ad rows removed through CLOSE_AD_PLASTIC events since the fragment was created.
     */
    public int mCloseAdCount = 0;

    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * True in landscape (set in onConfigurationChanged); while true, scrolling no longer drives
     * video autoplay.
     */
    boolean mFull = false;

    /**
     * Plastic rows requested per page. initView overwrites it with AD_NUM * AD_RATIO, so with the
     * default ratio of 3 a page holds 15 grades and 5 ads.
     */
    private int PAGE_SIZE = 15;
    private int AD_NUM = 5;
    private int AD_RATIO = 3;

    /**
     * Mode flag read from MMKV: 1 shows the scan button and hides the back-to-top button, 2 shows
     * showHuizhouDialog, anything else hides the scan button.
     */
    private int SCAN2H5 = 0;

    @Override
    public void initView(View rootView) {
        // The BindView fields are used right after this call, so the views must be bound by the
        // time super.initView returns.
        super.initView(rootView);
        tvCancle.setText(getString(R.string.compare));
        etSearch.setHint(getString(R.string.hint_search_input_plastic));

        // Layout settings come from a multi-process MMKV store, so another process can change
        // them; the values are read only once, here.
        MMKV imMmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        AD_RATIO = imMmkv.decodeInt("MMKV_AD_RATIO", 3);
        // Page size follows the ad ratio so each page has room for exactly AD_NUM ads: with ratio
        // 4 the page is 20 grades and 5 ads.
        PAGE_SIZE = AD_NUM * AD_RATIO;
        SCAN2H5 = imMmkv.decodeInt("MMKV_SCAN2H5", 0);
        if (SCAN2H5 == 1) {
            // The dialog appears only while the stored counter is zero or below; nothing in this
            // file increments it.
            if(imMmkv.decodeInt("ALTEVAN_H5_CHOUJIANG", 0) <= 0){
                ((BaseActivity) mContext).showChoujiangDialog();
            }
            fabScan.setVisibility(View.VISIBLE);
            fabScan.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Scanning needs a logged-in user; otherwise the login flow starts with the
                    // INTENT_OPER_SCANQR tag.
                    if (!((BaseActivity) mContext).checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin("INTENT_OPER_SCANQR");
                        return;
                    }
                    ((BaseActivity) mContext).openScanQrCodeActivity();
                }
            });
            fabTop.setVisibility(View.GONE);
        } else if (SCAN2H5 == 2) {
            ((BaseActivity) mContext).showHuizhouDialog();
            fabScan.setVisibility(View.GONE);

        } else {
            fabScan.setVisibility(View.GONE);
        }

        currencyArray = UIUtils.getStoreCurrencyCodeArray();

        filterTabView.setRefreshLayout(refreshLayout);
        // A tab change keeps the current keyword and only swaps the category, manufacturer and
        // industry ids; autoRefresh then reaches getAdList(true) through onRefresh.
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String key, int cid, String cname, String mid, String mname, int iid) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCompareClick() {

            }
        });

        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList);
        // The empty view is inflated once and reused. getPlasticList attaches it after each load
        // and fills its suggestion list when a search returns nothing.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null);

        llSearchSuggest = (LinearLayout) emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView rv_search_suggest = (RecyclerView) emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<String>());
        rv_search_suggest.setLayoutManager(new FlowLayoutManager());
        rv_search_suggest.setAdapter(suggestAdapter);
        // Tapping a suggested keyword starts a new keyword search and clears all tab filters.
        suggestAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String key = (String) adapter.getItem(position);
                setPlasticSerchKey(key);
            }
        });

        tvFeedBack = (TextView) emptyView.findViewById(R.id.tv_feedback);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Feedback needs login; the feedback screen is opened with type 0.
        tvFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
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

        mPlasticListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 仅标题、内容、价格类控件的位置需要减去头部
                int plasticPosition = adapter.getHeaderLayoutCount() > 0 && (view.getId() == R.id.tv_plastic_title || view.getId() == R.id.tv_plastic_content || view.getId() == R.id.tv_unit_price || view.getId() == R.id.tv_unit_price_foreign || view.getId() == R.id.tv_market_content) ? position - 1 : position;
                ApiPlasticData mResponse = (ApiPlasticData) adapter.getItem(plasticPosition);

                // Rows are told apart by their view type string. Any string that is not one of the
                // three ad types is handled like a plastic row.
                int adType = 0;
                if (mResponse.getViewType().equals("plastic")) {
                    adType = 0;
                } else if (mResponse.getViewType().equals("ad_video")) {
                    adType = 1;
                } else if (mResponse.getViewType().equals("ad_image_one")) {
                    adType = 2;
                } else if (mResponse.getViewType().equals("ad_image_more")) {
                    adType = 3;
                }
                if (adType == 0) {
                    if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_title || view.getId() == R.id.tv_plastic_content || view.getId() == R.id.tv_unit_price || view.getId() == R.id.tv_unit_price_foreign || view.getId() == R.id.tv_market_content) {
                        // Opening a grade needs login; checkvip then asks the server whether this
                        // user may view it.
                        if (!checkLogin()) {
                            ((BaseActivity) mContext).showUMLogin();
                            return;
                        }
                        checkvip(mResponse.getUuid());
                    } else if (view.getId() == R.id.ll_cellphone) { // 电话联系
                        // The call is logged under a list source in browse mode and under a
                        // search-result source otherwise; ACTION_DIAL only fills in the dialer, so
                        // no call permission is needed.
                        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                            UIUtils.logCellphone("wxb.list", mResponse.getMarket_id());
                        } else {
                            UIUtils.logCellphone("wxb.search.result", mResponse.getMarket_id());
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mResponse.getCellphone()));
                        ((BaseActivity) mContext).startActivity(intent);
                    } else if (view.getId() == R.id.tv_plastic_no) { // 按牌号搜索
                        // In compare mode a tap on the grade number does nothing, so selecting
                        // rows cannot start a search.
                        if (isShowCheckbox) {
                            return;
                        }
                        setPlasticSerchKey(mResponse.getName());
                    } else if (view.getId() == R.id.rl_cb_chat) {
                        // The checkbox is looked up at the raw position plus the header count, not
                        // at the adjusted plasticPosition used for the data.
                        CheckBox cbCheckBox = (CheckBox) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.checkbox);
                        if (cbCheckBox.isChecked()) {
                            cbCheckBox.setChecked(false);
                            mResponse.setChecked(false);
                            selectedmap.remove(mResponse.getUuid());
                            if (selectPlasticList.contains(mResponse)) {
                                selectPlasticList.remove(mResponse);
                            }
                        } else {

                            // At most 5 grades can be selected. A sixth tap unticks the box again
                            // and shows a toast, and a grade whose uuid is already in the map is
                            // not added twice.
                            if (selectedmap.size() < 5) {
                                if (selectedmap.get(mResponse.getUuid()) == null) {
                                    cbCheckBox.setChecked(true);
                                    mResponse.setChecked(true);
                                    selectedmap.put(mResponse.getUuid(), mResponse);
                                    selectPlasticList.add(mResponse);
                                }
                            } else {
                                cbCheckBox.setChecked(false);
                                mResponse.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }

                        }
                        // Refreshes the floating counter after every toggle, including the
                        // rejected sixth one.
                        checkSeclctCount();
                    }

                } else {
                    // An ad with its own link opens that link. An ad without a link opens a built
                    // page only when has_url is 1; any other ad does nothing on tap.
                    if (!StringUtils.isNullOrEmpty(mResponse.getLink())) {
                        UIUtils.logSZAdClick(mResponse.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", mResponse.getLink());
                        intent.putExtra("OPEN_URL_TITLE", mResponse.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", mResponse.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", mResponse.getHash());

                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    } else if (StringUtils.isNullOrEmpty(mResponse.getLink()) && mResponse.getHas_url() == 1) {
                        UIUtils.logSZAdClick(mResponse.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", "https://www.vendor.example/page/highlightV2?id=" + mResponse.getAd_uuid());
                        intent.putExtra("OPEN_URL_TITLE", mResponse.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", mResponse.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", mResponse.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // Vertical band for the video helper: 300 dp above and below the screen centre. On a
        // screen 800 dp tall, that spans 100 dp to 700 dp.
        int minY = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int maxY = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, minY, maxY);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Preload runs only when the last visible row changes and sits within 2 rows of
                // the end. getAdList and the list loaders skip a page already requested, which
                // keeps this from colliding with onLoadMore.
                if (lastVisibleItem != layoutManager.findLastVisibleItemPosition()) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (mPlasticListAdapter.getItemCount() > 0 && mPlasticListAdapter.getItemCount() - lastVisibleItem <= 2) {
                        if (!refreshLayout.isLoading()) {
                            getAdList(false);
                        }
                    }
                }
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // In scan mode the back-to-top button stays hidden; otherwise it appears once the
                // first visible row reaches index 5.
                if (SCAN2H5 != 1) {
                    if (firstVisibleItem < 5) {
                        fabTop.setVisibility(View.GONE);
                    } else {
                        fabTop.setVisibility(View.VISIBLE);
                    }
                }
                // During a keyword search the tip appears past five pages of grades plus the ads
                // loaded so far; with PAGE_SIZE 15 and 25 ads, that is row 100. Back at the top it
                // is hidden again.
                if (!StringUtils.isNullOrEmpty(search_key) && lastVisibleItem >= PAGE_SIZE * 5 + adPlasticDataList.size()) {
                    tvSearchTip.setVisibility(View.VISIBLE);
                }
                if (!rvList.canScrollVertically(-1)) {
                    tvSearchTip.setVisibility(View.GONE);
                }

                // The third argument is the visible row span, last minus first.
                if (!mFull)
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });


        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getAdList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A playing video is released before the list is rebuilt, because its row is about
                // to be replaced.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }

                // The first refresh waits for a login check call and then loads whether or not the
                // check succeeded. Only a success clears isfirst.
                if (isfirst) {
                    ApiRetrofit.getInstance().checkLogin()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                isfirst = false;
                                getAdList(true);
                            }, e -> {
                                onApiErr(e);
                                getAdList(true);
                            });
                } else {
                    getAdList(true);
                }

            }
        });


        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Compare mode can only be toggled while the list has rows. Leaving it hides the
                // buttons and clears every selection through clear().
                if (null != mPlasticListAdapter.getData() && mPlasticListAdapter.getData().size() > 0) {
                    if (!isShowCheckbox) {
                        isShowCheckbox = true;
                        tvCancle.setText(getString(R.string.compare_canccel));
                        btConfirmCompare.setVisibility(View.VISIBLE);
                    } else {
                        isShowCheckbox = false;
                        tvCancle.setText(getString(R.string.compare));
                        btConfirmCompare.setVisibility(View.GONE);

                        rlSelectCount.setVisibility(View.GONE);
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
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                // Comparison needs at least two grades; the upgrade check can redirect the user
                // before any network call.
                if (selectedmap.size() > 1) {
                    if (UIUtils.checkUpgradeStatus()) {
                        Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return;
                    }

                    ApiRetrofit.getInstance().getVIPServiceStatus("plastic")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                // Status 1 with an active service starts the comparison; an
                                // inactive service shows the VIP purchase dialog; any other status
                                // shows the first server error, or a fallback text when there is
                                // none.
                                if (resp.getStatus() == 1) {
                                    if (resp.getData().getServiceStatus() == 1) {
                                        ((BaseActivity) mContext).showLoadingDialog();
                                        StringBuilder sbUUid = new StringBuilder();
                                        StringBuilder sbPlasticName = new StringBuilder();
                                        StringBuilder sbPlasticInfo = new StringBuilder();
                                        sbPlasticInfo.append("物性表各性能对比:");
                                        // Iterates a HashMap, so grades appear in hash order, not
                                        // selection order; the uuid list and the name list are
                                        // built in the same order.
                                        Set set=selectedmap.entrySet();
                                        Iterator i=set.iterator();
                                        while(i.hasNext()){
                                            Map.Entry me=(Map.Entry)i.next();
                                            ApiPlasticData data= (ApiPlasticData)me.getValue();
                                            sbUUid.append(data.getUuid()+",");
                                            // The separator is added only when another entry
                                            // follows. For grades A and B the name reads "A vs B",
                                            // while the uuid builder ends as "uA,uB," with a
                                            // trailing comma.
                                            sbPlasticName.append(data.getP_base_gradeno() + (i.hasNext() ? " vs " : ""));
                                            sbPlasticInfo.append("牌号" + data.getP_base_gradeno() + (i.hasNext() ? " vs " : ""));
                                        }
                                        sbPlasticInfo.append("比较");
                                        if (sbUUid.length() > 0) {  // 调用对比接口
                                            ApiRetrofit.getInstance().checkLogin()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(resp1 -> {
                                                        ((BaseActivity) mContext).hideLoadingDialog();
                                                        if (resp1.getStatus() == 1) {
                                                            // Drops the trailing comma before the uuids are
                                                            // sent: "uA,uB," becomes "uA,uB".
                                                            sbUUid.deleteCharAt(sbUUid.length() - 1);
                                                            ApiRetrofit.getInstance().getCompareCode(sbUUid.toString())
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(resp2 -> {
                                                                        // A status other than 1 is treated as an expired
                                                                        // login: the stored login data is cleared and the
                                                                        // login screen opens.
                                                                        if (resp2.getStatus() == 1) {
                                                                            // can_view 1 opens the comparison screen with the
                                                                            // code returned by the server; any other value shows
                                                                            // the QR-code prompt.
                                                                            if (resp2.getData().getCan_view() == 1) {
                                                                                Intent intent = new Intent(NewPlasticList5Fragment.this.getContext(), PreciseSearchCompareActivity.class);
                                                                                intent.putExtra("selectUuid", resp2.getData().getCode());
                                                                                intent.putExtra("selectPlastic", sbPlasticName.toString());
                                                                                intent.putExtra("selectPlasticInfo", sbPlasticInfo.toString());
                                                                                ((BaseActivity) mContext).jumpToActivity(intent);
                                                                                ((BaseActivity) mContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                                                            } else {
                                                                                ((BaseActivity) mContext).showWxQrCode();
                                                                            }
                                                                        } else {
                                                                            // 清除所有存储的登录信息 提示用户重新登录
                                                                            SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                                                        }
                                                                    }, e -> {
                                                                        ((BaseActivity) mContext).hideLoadingDialog();
                                                                        onApiExceptionError(e);
                                                                    });
                                                        } else {
                                                            // 清除所有存储的登录信息 提示用户重新登录
                                                            SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                                        }
                                                    }, e -> {
                                                        ((BaseActivity) mContext).hideLoadingDialog();
                                                        onApiExceptionError(e);
                                                    });

                                        }
                                    } else {
                                        new VIPPayDialog(mContext)
                                                .showDialog(0, resp.getData().getCanTry(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                                    @Override
                                                    public void pay(Dialog dialog, String productCode, int payMethod) {
                                                        // Fetches the order for the chosen product. On
                                                        // success the dialog closes, and only payMethod 2
                                                        // goes on to start the WeChat payment; the result
                                                        // comes back as a WX_PAY_RESP event.
                                                        ApiRetrofit.getInstance().getPayInfo(productCode, payMethod, 1)
                                                                .subscribeOn(Schedulers.io())
                                                                .doOnSubscribe(disposable -> ((BaseActivity) mContext).showLoadingDialog())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doFinally(() -> ((BaseActivity) mContext).hideLoadingDialog())
                                                                .subscribe(resp3 -> {
                                                                    if (resp3.getStatus() == 1) {
                                                                        if(dialog != null){
                                                                            dialog.dismiss();
                                                                        }
                                                                        // 正式调起支付
                                                                        if(payMethod == 2){  //微信
                                                                            ((BaseActivity) mContext).sendWxPay(resp3.getData());

                                                                        }
                                                                    } else {
                                                                        ((BaseActivity) mContext).showToast((resp3.getErrors().length > 0 ? resp3.getErrors()[0] : "未知错误"));
                                                                    }
                                                                }, e -> onApiExceptionError(e));
                                                    }
                                                });
                                    }
                                } else {
                                    ((BaseActivity) mContext).showToast((resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误"));
                                }
                            }, e -> onApiExceptionError(e));

                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }
            }
        });

        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setShowConfirmDialog();
            }
        });

        // The search box and its container open the same search screen with request code 1; the
        // chosen keyword comes back through onActivityResult.
        etSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        llSearchBox.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });

        // Clears the filters and the keyword; loadPlasticList("") then reloads the local filter
        // data and refreshes into browse mode.
        ivClearSearch.setOnClickListener(view ->{
            search_cid = 0;
            search_mid = "";
            search_iid = 0;
            loadPlasticList("");
        });

        fabTop.setOnClickListener(view -> {
            rvList.scrollToPosition(0);
        });

        // Switches the host MainActivity's pager to its second page.
        tvSearchTip.setOnClickListener(view -> {
            ((MainActivity) mContext).getmVpContent().setCurrentItem(1);
        });

    }

    @Override
    public void initData() {
        super.initData();
        // A keyword from the fragment arguments skips the filter setup and starts a keyword
        // search; without one, the local filters load and browse mode refreshes.
        if (TextUtils.isEmpty(search_key)) {
            initFilterData();
            refreshLayout.autoRefresh();
        } else {
            loadPlasticList(search_key);
        }
    }

    /**
     * Central entry point for a keyword change. It syncs the text box and the clear icon, then
     * refreshes. The filter ids are not touched here; callers such as setPlasticSerchKey reset
     * them first.
     */
    public void loadPlasticList(String key) {
        search_key = key;
        etSearch.setText(search_key);
        if (TextUtils.isEmpty(search_key)) {
            initFilterData();
            ivClearSearch.setVisibility(View.GONE);
        }else{
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();
    }

    /**
     * @Description: 加载筛选条件，数据未就绪时每800毫秒重试
     * @return: void
     */
    public void initFilterData() {
        // The manufacturer and species lists come from the Realm database, and the industries from
        // MMKV.
        List<ApiMfrsData> mfrsList = RealmDb.getInstance().getPlasticMfrsList();
        List<ApiSpeciesData> speciesList = RealmDb.getInstance().getPlasticSpeciesList();
        List<IndustryData> industryList = IndustryData.getMMKVValue();
        // All three lists must be non-empty before the tabs are filled; if any is empty the whole
        // load is retried.
        if (mfrsList != null && mfrsList.size() > 0 && speciesList != null && speciesList.size() > 0 && industryList != null && industryList.size() > 0) {
            filterData = new PlasticSearchData();
            filterData.setMfrs(mfrsList);
            filterData.setSpecies(speciesList);
            filterData.setIndustry(industryList);
            filterTabView.setFilterData(filterData);
            filterTabView.resetData();
        } else {
            // Pending retries are cleared first, so repeated calls leave only one retry queued;
            // the loop runs every 800 ms until the data exists or the fragment is destroyed.
            filterRetryHandler.removeCallbacksAndMessages(null);
            filterRetryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initFilterData();
                }
            }, 800);
        }
    }

    public void getAdList(boolean isRefresh) {
        int pageIndex = 0;
        if (isRefresh) {
            loadAdPage = 0;
        }else{
            // Next ad page from the ads held so far. The division is done on ints before ceil, so
            // 7 ads with AD_NUM 5 give 7/5 = 1, and the page is 2.
            pageIndex = ((int) Math.ceil(adPlasticDataList.size() / AD_NUM)) + 1;   // 每页数据pageIndex
            // Asking for the same ad page twice skips the ad request and loads the plastic list
            // directly, which has its own page check.
            // This keeps the scroll-triggered preload and onLoadMore from fetching the same page
            // together.
            if(pageIndex == 0 || pageIndex != loadAdPage){
                loadAdPage = pageIndex;
            }else{
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                    getHotPlasticList(false);
                } else {
                    getPlasticList(false);
                }
                return;
            }
        }
        // 获取广告位100012的广告
        ApiRetrofit.getInstance().getHighlightV2ByNum(100012, AD_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adList -> {
                    if (isRefresh) {
                        adPlasticDataList.clear();
                    }
                    // Each ad becomes an ApiPlasticData row. show_phone is 1 only when the ad has
                    // a phone number.
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            ApiPlasticData mResponse = new ApiPlasticData("" + adList.get(i).getId(), adList.get(i).getImage(), adList.get(i).getVideo(), adList.get(i).getTitle());
                            mResponse.setAds_phone(adList.get(i).getTel());
                            mResponse.setShow_phone(StringUtils.isNullOrEmpty(adList.get(i).getTel()) ? 0 : 1);
                            mResponse.setLink(adList.get(i).getLink());
                            mResponse.setHash(adList.get(i).getHash());
                            mResponse.setHas_url(adList.get(i).getHasContent());
                            mResponse.setRender_style(adList.get(i).getRenderStyle());
                            mResponse.setAd_company(adList.get(i).getCompany());
                            adPlasticDataList.add(mResponse);
                        }
                    }
                    if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                        getHotPlasticList(isRefresh);
                    } else {
                        getPlasticList(isRefresh);
                    }
                }, e -> {
                    if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
                        getHotPlasticList(isRefresh);
                    } else {
                        getPlasticList(isRefresh);
                    }
                });
    }

    /**
     * Number of grades received so far in search mode, used as the request offset; ad rows are not
     * counted.
     */
    private int offset = 0;
    /**
     * Last page requested, shared by getPlasticList and getHotPlasticList; a request for the same
     * page again is dropped.
     */
    private int oldLoadPage = 0;
    /**
     * Last ad page requested by a load-more in getAdList; reset to 0 on refresh.
     */
    private int loadAdPage = 0;
    public void getPlasticList(boolean isRefresh) {
        int pageIndex = 0;
        if (isRefresh) {
            offset = 0;
            refreshLayout.setEnableLoadMore(true);
            oldLoadPage = 0;
        } else {
            // Search page number from the offset, e.g. offset 30 with PAGE_SIZE 15 gives 2. Page 0
            // always loads, and any other page is dropped when it equals oldLoadPage, which ends
            // the load-more spinner.
            pageIndex = (int) Math.ceil(offset / PAGE_SIZE);   // 每页数据pageIndex
            if(pageIndex == 0 || pageIndex != oldLoadPage){
                oldLoadPage = pageIndex;
            }else{
                if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadMore();
                }
                return;
            }
        }
        ApiRetrofit.getInstance().getHotPlasticV2(search_key, offset, PAGE_SIZE, search_cid, search_mid, search_iid, 1)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(@NonNull ApiPageResp<ApiPlasticData> resp) throws Exception {
                        // Copy of the market-price entries; each one replaces at most one page
                        // item with the same uuid and is then removed from the copy.
                        List<ApiPlasticData> marketPlasticList = new ArrayList<>();
                        if(resp.getMarket_plastic() != null && resp.getMarket_plastic().size()>0){
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        // 用行情数据替换列表中相同uuid的条目
                        for(int i=0; i<resp.getPageData().getItems().size(); i++){
                            if(marketPlasticList.size() > 0){
                                for (Iterator iterator = marketPlasticList.iterator(); iterator.hasNext();) {
                                    ApiPlasticData userTmp =(ApiPlasticData) iterator.next();
                                    if (resp.getPageData().getItems().get(i).getUuid().equals(userTmp.getUuid())){
                                        resp.getPageData().getItems().set(i, userTmp);
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh(0);
                        }
                        if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore(0);
                        }
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> mData = resp.getPageData();
                    if (isRefresh) {
                        dataList.clear();
                    }

                    // A short page means the end of the results, so load-more is turned off until
                    // the next refresh turns it on again.
                    if(mData.getItems().size() < PAGE_SIZE){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The offset grows before insertAd adds ads, so it counts only grades: 15
                    // grades move the offset from 0 to 15.
                    offset += mData.getItems().size();
                    // The ad page is oldLoadPage + 1: page 1 after a refresh, page 2 once offset
                    // 15 was requested, so ads 5 to 9 go in.
                    dataList.addAll(insertAd(mData.getItems(), oldLoadPage + 1, PAGE_SIZE));


                    // A refresh of a pure keyword search replaces the tab filters with the
                    // server's facets for that keyword; a search that also has filter ids keeps
                    // the current tabs.
                    if(isRefresh && !TextUtils.isEmpty(search_key) && search_cid <= 0 && search_iid <= 0 && TextUtils.isEmpty(search_mid)){
                        filterData = new PlasticSearchData();
                        filterData = resp.getSearch();
                        filterData.setIndustry(IndustryData.getSearchData(resp.getSearch().getIndustry()));
                        filterTabView.setFilterData(filterData);
                        filterTabView.resetData();
                    }

                    mPlasticListAdapter.notifyDataSetChanged();
                    mPlasticListAdapter.setEmptyView(emptyView);
                    // An empty first page shows the server's suggestions if any, turns off
                    // load-more and shows the feedback link only to logged-in users.
                    if (isRefresh && dataList.size() <= 0) {
                        if (resp.getSuggest() != null && resp.getSuggest().size() > 0) {
                            suggestAdapter.setNewData(resp.getSuggest());
                            llSearchSuggest.setVisibility(View.VISIBLE);
                        } else {
                            llSearchSuggest.setVisibility(View.GONE);
                        }
                        refreshLayout.setEnableLoadMore(false);
                        if (!checkLogin()) {
                            tvFeedBack.setVisibility(View.GONE);
                        } else {
                            tvFeedBack.setVisibility(View.VISIBLE);
                        }
                    }
                    // Delayed 100 ms so the new rows are laid out before scrolling to the top
                    // (refresh only) and before the helper picks a video to play.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isRefresh) {
                                rvList.smoothScrollToPosition(0);
                            }
                            scrollCalculatorHelper.playVideo(rvList);
                        }
                    }, 100);
                }, e -> {
                    onApiErr(e);
                });
    }

    /**
     * 加载热门性能
     *
     * @param isRefresh
     */
    public void getHotPlasticList(boolean isRefresh) {
        // Browse mode pages by number, not offset: a refresh returns to page 1 and removes any
        // header views.
        if (isRefresh) {
            pageIndex = 0;
            oldLoadPage = 0;
            refreshLayout.setEnableLoadMore(true);
        } else {
            int nextPage = pageIndex + 1;   // 每页数据pageIndex
            // Drops a repeat request for the page equal to oldLoadPage and ends the load-more
            // spinner.
            if(nextPage == 0 || nextPage != oldLoadPage){
                oldLoadPage = nextPage;
            }else{
                if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadMore();
                }
                return;
            }
        }

        // Pages are one-based on the server, so after two loaded pages this asks for page 3.
        ApiRetrofit.getInstance().getHotPlastic(pageIndex+1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh(0);
                        }
                        if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore(0);
                        }
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> mData = resp.getPages();

                    if (isRefresh) {
                        mPlasticListAdapter.removeAllHeaderView();
                        dataList.clear();
                    }
                    // insertAd gets the page number before it is increased, so the first page uses
                    // ads 0 to 4.
                    dataList.addAll(insertAd(mData.getItems(), pageIndex + 1, PAGE_SIZE));
                    mPlasticListAdapter.notifyDataSetChanged();
                    // The page counter advances only on a non-empty page, so an empty page is
                    // asked for again next time.
                    if(mData.getItems().size() > 0){
                        pageIndex = pageIndex + 1;
                    }

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isRefresh) {
                                // The newbie guide is tried only after a refresh, once the first
                                // row has had time to be laid out.
                                showNBTip();
                                rvList.smoothScrollToPosition(0);
                            }
                            scrollCalculatorHelper.playVideo(rvList);
                        }
                    }, 100);
                }, e -> {
                    onApiErr(e);
                });
    }

    public void showNBTip() {
        // No guide while the host's version dialog is showing; the guide needs a first row with a
        // name, its laid-out TextView and a visible fragment.
        if (((MainActivity) mContext).versionDialog != null && ((MainActivity) mContext).versionDialog.isShowing()) {
            return;
        }
        // 列表第一条的名称处显示新手引导
        if (dataList.size() > 0 && isUseVisible) {
            ApiPlasticData mResponse = dataList.get(0);
            if (!TextUtils.isEmpty(mResponse.getName())) {
                TextView textView = (TextView) ((PlasticListAdapter) rvList.getAdapter()).getViewByPosition(0, R.id.tv_plastic_no);
                if (null == textView) {
                    return;
                }
                // The highlight is as wide as the name in the row's text size, plus fixed dp
                // margins, and its vertical bounds are offset by the status bar height.
                TextPaint tp = new TextPaint();
                tp.setTextSize(textView.getTextSize());
                float width = tp.measureText(mResponse.getName());
                RectF saveRectF = new RectF(UIUtils.dip2Px(10), UIUtils.dip2Px(119) + Utils.getStatusBarHeight(mContext), width + UIUtils.dip2Px(22), UIUtils.dip2Px(89) + Utils.getStatusBarHeight(mContext));
                // The guide library keeps it to one showing under the label SEARCH_PLASTIC_NAME.
                NewbieGuide.with(((MainActivity) mContext))
                        .setLabel("SEARCH_PLASTIC_NAME")
                        .setShowCounts(1)//控制次数
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(saveRectF)
                                .setLayoutRes(R.layout.view_ps_tip3)
                        )
                        .anchor(textView.getRootView())
                        .show();
            }
        }


    }

    /**
     * Changes the passed list in place and returns it. Rows whose uuid is selected get their tick
     * back, then this page's ads are placed in the list.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> items, int pageIndex, int PAGE_SIZE) {
        if (items.size() > 0) {
            // 恢复已选中项的勾选状态
            if(this.selectedmap != null && this.selectedmap.keySet() != null && this.selectedmap.keySet().size() > 0 ) {
                for (String key : this.selectedmap.keySet()) {
                    for (int j = 0; j < items.size(); j++) {
                        if (key.equals(items.get(j).getUuid())) {
                            items.get(j).setChecked(true);
                            break;
                        }
                    }
                }
            }

            // 每 AD_RATIO 条数据插入一条广告
            if (pageIndex <= Math.ceil(adPlasticDataList.size()/AD_NUM)) {
                int x = 1;
                // The first ad goes at index 1 and each next one AD_RATIO + 1 rows further. With
                // 15 grades and ratio 3, ads land at 1, 5, 9, 13 and 17, giving 20 rows; the loop
                // stops placing once x passes the list's end.
                for (int i = (pageIndex-1) * AD_NUM; i < adPlasticDataList.size(); i++) {
                    if(x < items.size()){
                        items.add(x, adPlasticDataList.get(i));
                    }
                    x = x + AD_RATIO + 1;
                }
            }
        }
        return items;
    }

    /**
     * Starts a new keyword search with every filter id cleared; used by suggestion taps,
     * grade-number taps, search results and logout.
     */
    public void setPlasticSerchKey(String key) {
        search_cid = 0;
        search_mid = "";
        search_iid = 0;
        loadPlasticList(key);
    }

    /**
     * True when a keyword or any filter is set, which is the same test that picks getPlasticList
     * over getHotPlasticList.
     */
    public boolean isSearchStatus() {
        if (TextUtils.isEmpty(search_key) && search_cid <= 0 && TextUtils.isEmpty(search_mid) && search_iid <= 0) {
            return false;
        }
        return true;
    }


    /**
     * 判断view是否可见
     *
     * @param context
     * @param view
     * @return
     */
    public static boolean getLocalVisibleRect(Context context, View view, int offset) {
        // The rectangle first holds the screen size, but getLocalVisibleRect overwrites it with
        // the view's visible part.
        Rect localRect = new Rect();
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        localRect.set(0, 0, width, height);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The view's window y plus offset dp is stored in its tag, e.g. y 400 px with offset 10 at
        // density 2 stores 420.
        location[1] += UIUtils.dip2Px(offset);

        view.setTag(location[1]);

        if (view.getLocalVisibleRect(localRect)) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts as full screen; mFull pauses scroll-driven video in the list.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        if (event.getFlag().equals("WX_PAY_RESP")) {
            // The WeChat payment result is handled only when the first activity in
            // MyApp.activities is MainActivity. Code 0 means success, -1 shows an error toast, and
            // other codes are ignored.
            if (MyApp.activities.get(0) instanceof MainActivity) {
                int result = (int)event.getObject();
                if(result == 0){
                    ((BaseActivity) mContext).paySuccess();
                }else if(result == -1){
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            }
        } else if (event.getFlag().equals("PLASTIC_DETAIL")) {
            // Opening a grade from elsewhere follows the same path as a list tap: login first,
            // then checkvip with the uuid in the event.
            if (MyApp.activities.get(0) instanceof  MainActivity) {
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                checkvip(event.getObject().toString());
            }
        } else if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {

            // Removes only the first row whose ad uuid matches. The ad stays in adPlasticDataList,
            // so this only changes what is shown.
            String mAd_uuid_close = event.getObject().toString();
            int mPosition = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid())) {
                    if (dataList.get(i).getAd_uuid().equals(mAd_uuid_close)) {
                        mPosition = i;
                        break;
                    }
                }
            }

            if (mPosition >= 0) {
                dataList.remove(mPosition);

                mCloseAdCount = mCloseAdCount + 1;
                mPlasticListAdapter.notifyDataSetChanged();
            }

        }else if(event.getFlag().equals("ALTEVAN_AD_VIEW")){
            String hash = (String) event.getObject();

            // Finds the first ad row with this hash whose impression is not yet logged, marks it
            // and logs it; the mark stops a second log for the same row.
            if(dataList != null && dataList.size()>0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid())) {
                       continue;
                    }
                    if(dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN")){
                        continue;
                    }
                    // Each ad row logs its impression at most once. Rows without an ad uuid, and
                    // the QQ_AD_ALTEVAN placeholder, are skipped.
                    if(dataList.get(i).isAdView()){
                        continue;
                    }
                    if (dataList.get(i).getHash().equals(hash)) {
                        dataList.get(i).setAdView(true);

                        UIUtils.logSZAdView(hash);
                        break;
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // On logout the box and keyword are cleared and the list reloads in browse mode.
        if(event.getType() == RefreshEvent.EventType.Logout){
            etSearch.setText("");
            setPlasticSerchKey("");
        }

    }

    /**
     * 接收微信分享结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Any share result toasts and dismisses the share dialog once it has been built; the
        // dialog itself cannot be cancelled.
        if(wxShareDialog != null){
            UIUtils.showToast("分享成功");
            wxShareDialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String key = data.getStringExtra("Plastic_Search_Keys");
                // An unchanged keyword does nothing, so returning from the search screen does not
                // reload the list.
                if (!search_key.equals(key)) {
                    setPlasticSerchKey(key);
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground, and registering the same
        // subscriber twice throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUseVisible = isVisibleToUser;
        // Hiding the page pauses video. Showing it resumes playback and puts the keyword back into
        // the box 300 ms later.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        } else {
            if (etSearch != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etSearch.setText(search_key);
                    }
                }, 300);
            }
            GSYVideoManager.onResume(false);
        }
    }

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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        filterRetryHandler.removeCallbacksAndMessages(null);
        GSYVideoManager.releaseAllVideos();

    }


    /**
     * The keyword travels in the arguments under SearchKey and is read back in onCreate, before
     * initData decides between browse and search.
     */
    public static NewPlasticList5Fragment newInstance(String search_key) {
        NewPlasticList5Fragment fragment = new NewPlasticList5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("SearchKey", search_key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            search_key = getArguments().getString("SearchKey");
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_plastic_list5;
    }

    /**
     * Stops both spinners before the shared error handling, for list failures and the first login
     * check.
     */
    private void onApiErr(Throwable e) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh(0);
        }
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore(0);
        }
        onApiExceptionError(e);
    }

    public void checkSeclctCount() {
        // Shows the floating "selected" bar with the count while anything is selected, and hides
        // it otherwise.
        if (null != selectedmap && selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }


    /**
     * Unticks every row in dataList and empties both selection collections; the caller refreshes
     * the adapter.
     */
    public void clear() {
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


    public void setShowConfirmDialog() {
        // Rebuilt from the map each time, so grades unticked in the dialog last time are gone when
        // it opens again.
        selectPlasticList.clear();
        for (String key : selectedmap.keySet()) {
            selectPlasticList.add(selectedmap.get(key));
        }
        // The adapter and the dialog are built once and reused; later calls just refresh the
        // adapter.
        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(final LQRViewHolderForRecyclerView helper, final ApiPlasticData food, int position) {
                    CheckBox cbCheckBox = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    cbCheckBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, food.getP_base_gradeno());

                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(food.getName()) ? "" : food.getName() + " ") + food.getSp_name()); // 物性表名称 + 分类名称
                    if (!TextUtils.isEmpty(food.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, food.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }

                    String zhName = StringUtils.isNullOrEmpty(food.getZhname()) ? "" : food.getZhname();
                    String enName = StringUtils.isNullOrEmpty(food.getEnname()) ? "" : food.getEnname();
                    // The English name is added only when it differs from the Chinese one,
                    // ignoring case: "ABC" and "abc" show just "ABC ".
                    helper.setText(R.id.tv_plastic_manufacturer, zhName + " " + (!zhName.equalsIgnoreCase(enName) ? enName : ""));

                    ImageView ivMfrsLogo = (ImageView) helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(food.getMfrslogo())) {
                        Glide.with(mContext)
                                .load("https://logo.bkt.vendor.example/" + food.getMfrslogo()) // 品牌
                                .apply(UIUtils.getGlideOptionCenterCrop()) // 图片质量配置
                                .into(ivMfrsLogo);
                    }
                    List<String> images = new ArrayList<>();
                    if (!TextUtils.isEmpty(food.getCerts())) {
                        // Certificates arrive as one comma-separated string, and each entry
                        // becomes an image URL; with no certificates the strip stays INVISIBLE and
                        // keeps its space.
                        if (food.getCerts().indexOf(",") > -1) {
                            String arr[] = food.getCerts().split(",");
                            for (int index = 0; index < arr.length; index++) {
                                images.add("https://www.vendor.example/images/certificate/" + arr[index]);
                            }
                        } else {
                            images.add("https://www.vendor.example/images/certificate/" + food.getCerts());
                        }
                    }
                    LQRRecyclerView rvCertificate = (LQRRecyclerView) helper.getView(R.id.rv_certificate);

                    if (images.size() > 0) {
                        LQRAdapterForRecyclerView<String> adapter = new LQRAdapterForRecyclerView<String>(mContext, images, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String image, int position) {
                                ImageView imageView = (ImageView) helper.getView(R.id.iv_certificate);
                                Glide.with(mContext)
                                        .load(image) // 证书图片
                                        .apply(UIUtils.getGlideOptionCenterCrop()) // 图片质量配置
                                        .into(imageView);
                            }
                        };
                        rvCertificate.setAdapter(adapter);
                        rvCertificate.setVisibility(View.VISIBLE);
                    } else {
                        rvCertificate.setVisibility(View.INVISIBLE);
                    }
                }
            };

            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                    CheckBox cbCheckBox = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    // Unticking removes the grade from the map only; the row stays in the dialog
                    // until it is opened again.
                    String uuid = selectPlasticList.get(position).getUuid();
                    if (cbCheckBox.isChecked()) {
                        cbCheckBox.setChecked(false);
                        selectedmap.remove(uuid);
                    } else {
                        cbCheckBox.setChecked(true);
                        selectedmap.put(uuid, selectPlasticList.get(position));
                    }
                }
            });

        }

        if (showConfirmDialog == null) {
            View inflate = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv = (LQRRecyclerView) inflate.findViewById(R.id.lv_compare);
            Button confirmBtn = (Button) inflate.findViewById(R.id.btn_dialog_confirm);
            lv.setAdapter(comfirmAdapter);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });

            showConfirmDialog = new CustomDialog(mContext, inflate, R.style.MyDialog);
            // On close, every row's tick is reset to match selectedmap and the counter updates, so
            // changes made in the dialog show in the list.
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

        showConfirmDialog.show();
    }

    public void checkvip(String uuid) {
        // A new tap cancels the previous pending permission request, so only the latest response
        // is handled.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }

        ((BaseActivity) mContext).showWaitingDialog();
        // 获取分享及性能id
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ((BaseActivity) mContext).hideWaitingDialog();
                    if(resp.getStatus() == 1){
                        // can_view 1 可查看详情
                        // can_view 0 需购买vip
                        // can_view -2 显示微信二维码
                        // 其他 查看次数受限
                        if (resp.getData().getCan_view() == 1) { // jump详情
                            String shareUuid = resp.getData().getUuid();
                            if(resp.getData().getPop_industry() == 1){
                                ((BaseActivity) mContext).showPopIndustry(resp.getData().getId(), uuid, shareUuid, resp.getData().getNoad(),resp.getData().getSharer());
                            }else{
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", uuid);
                                intent.putExtra("plastic_shareuuid", shareUuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());

                                ((BaseActivity) mContext).jumpToActivity(intent);
                            }
                        } else if (resp.getData().getCan_view() == 0) {  // 购买vip
                            new VIPPayDialog(mContext).showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String productCode, int payMethod) {
                                    ApiRetrofit.getInstance().getPayInfo(productCode, payMethod, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> ((BaseActivity)mContext).showLoadingDialog())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> ((BaseActivity)mContext).hideLoadingDialog())
                                            .subscribe(resp3 -> {
                                                if (resp3.getStatus() == 1) {
                                                    if(dialog != null){
                                                        dialog.dismiss();
                                                    }
                                                    // 正式调起支付
                                                    if(payMethod == 2){  //微信
                                                        ((BaseActivity)mContext).sendWxPay(resp3.getData());

                                                    }
                                                } else {
                                                    ((BaseActivity)mContext).showToast((resp3.getErrors().length > 0 ? resp3.getErrors()[0] : "未知错误"));
                                                }
                                            }, e -> onApiExceptionError(e));
                                }
                            });
                        } else if (resp.getData().getCan_view() == -2) {
                            ((BaseActivity)mContext).showWxQrCode();
                        } else { // 查看次数受限
                            UIUtils.showViewLimitTipDialog(mContext);
                        }
                    }else{
                        UIUtils.showToast((resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试"));
                    }
                    // Disposes the finished subscription so the check at the top of the next call
                    // sees it as done.
                    disposableForShareId.dispose();
                }, e -> {
                    ((BaseActivity)mContext).hideWaitingDialog();
                    onApiExceptionError(e);
                });
    }


    public void showWxShareDialog() {
        //显示分享对话框
        if (wxShareDialog == null) {
            View inflate = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout llShareDialogWx = inflate.findViewById(R.id.ll_share_wx);
            LinearLayout llShareDialogWxPYQ = inflate.findViewById(R.id.ll_share_wx_pyq);

            SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("login_user_data",
                    Activity.MODE_PRIVATE);

            // The user id is read once, when the dialog is first built, for the statistics event;
            // the click handlers clear the flag of the user logged in at click time.
            int userId = sharedPreferences.getInt("login_user_id", 0);

            llShareDialogWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1", "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);
                    // Both share buttons set the wx_share flag of the user logged in at click time
                    // to false.
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });

            llShareDialogWxPYQ.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // 百度统计事件 - 强制朋友圈分享
                    Map<String, String> sdk_stat_list_tag_id = new HashMap<>();
                    sdk_stat_list_tag_id.put("userId", userId + "");
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, sdk_stat_list_tag_id);

                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);

                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh?m=1", "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, inflate, R.style.MyDialog);
        }

        // Not cancellable, so the dialog closes only when a ShareEvent arrives.
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();

    }


}
