/*
 * Shows a paged list of plastic grade records with ad rows spliced into each page, lets the user
 * tick up to five records for comparison, and opens detail or comparison screens after login and
 * membership checks. A pull-to-refresh or load-more gesture runs initNativeExpressAD, which first
 * gathers ad rows from the app's own highlight API or, when an MMKV flag is set, from the native
 * express ad SDK. It then picks getHotPlasticList when no keyword, category, manufacturer or
 * industry filter is set, and getPlasticList otherwise. Each fetched page passes through insertAd,
 * which re-marks already selected rows and inserts ad rows, before it is appended to dataList, the
 * list the adapter renders. Selection state lives in selectedmap keyed by uuid. EventBus messages
 * delivered on the main thread close ads, log ad views, open details and report payment results.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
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
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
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
import com.zalvano.suzaoimforandroid.util.LogUtils;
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several paths cast mContext to BaseActivity, and the search tip, the guide overlay and the event
 * handlers also cast it to MainActivity or check that MainActivity is first in MyApp.activities.
 * The host activity must therefore be a BaseActivity, and for those features a MainActivity, or
 * the casts throw.
 */
public class NewPlasticList4Fragment extends BaseFragment {

    /**
     * Assigned in onAttach and used for every dialog, adapter, intent and activity cast in this
     * class, so no listener may run before the fragment is attached.
     */
    Context mContext;

    /**
     * Compare-confirm button; it is shown only while checkbox mode is on and is hidden again when
     * that mode is left.
     */
    @BindView(R.id.btn_toggle)
    Button btConfirmCompare;
    @BindView(R.id.ll_search_box)
    LinearLayout llSearchBox;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancle;
    @BindView(R.id.tv_search_tip)
    TextView tvSearchTip;
    @BindView(R.id.tv_selected)
    TextView tvSelectCount;
    @BindView(R.id.rl_selected)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tab)
    NewPlasticFilterTabView filterTabView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fab_top)
    Button fabTop;
    @BindView(R.id.rl_back)
    ImageView ivBack;

    /**
     * Replaced either by initFilterData, which uses the local database and MMKV, or by the search
     * block of a keyword-only refresh response; the filter tab is pushed the new object each time.
     */
    private PlasticSearchData filterData;
    private PlasticListAdapter mPlasticListAdapter;
    /**
     * Built lazily on the first setShowConfirmDialog call and then reused; it holds
     * selectPlasticList by reference, so refilling that list and notifying the adapter is enough
     * to refresh the dialog.
     */
    private LQRAdapterForRecyclerView comfirmAdapter;

    /**
     * Inflated once in initView and handed to the adapter after every successful getPlasticList;
     * it holds the suggestion keyword list and the feedback link, whose visibility is set per
     * empty result.
     */
    View emptyView;
    LinearLayout llSearchSuggest;
    SearchSuggestAdapter suggestAdapter;
    TextView tvFeedBack;

    /**
     * Filled from the "SearchKey" argument in onCreate; an empty value means no keyword search,
     * which together with the three filter fields below decides between the hot list and the
     * filtered list.
     */
    String search_key = ""; //搜索关键字
    String[] currencyArray = null;

    /**
     * When search_key, search_mid, search_cid and search_iid are all empty or zero, loads take the
     * hot-list route; any one of them set switches to getPlasticList. setPlasticSerchKey and the
     * clear button reset all three filters.
     */
    private String search_mid = "";//搜索的制造商
    private int search_cid = 0;//搜索的分类
    private int search_iid = 0;//搜索的行业
    boolean isShowCheckbox = false;//是否显示复选框
    /**
     * Mirrors the last setUserVisibleHint value; showNBTip only shows its guide overlay while this
     * is true.
     */
    private boolean isUseVisible = false;
    /**
     * Until one checkLogin call succeeds, each refresh waits for that call before loading; an
     * error leaves it true, so the next refresh checks again.
     */
    private boolean isfirst = true;

    /**
     * Filled and consumed inside the io-thread map step of getPlasticList: each entry replaces at
     * most one page item with the same uuid and is then removed.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    /**
     * Backing list shared with mPlasticListAdapter; it holds plastic rows and ad rows together, is
     * cleared on refresh and appended on load more, and every mutation is followed by a notify
     * call.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Slot-1 ad rows, indexed by page number minus one in insertAd. Refresh clears it and each
     * load appends one entry, so after a refresh and one load more it holds two entries and page 2
     * can use index 1.
     */
    private List<ApiPlasticData> adPlasticDataList = new ArrayList<>();//广告位1的
    /**
     * Slot-2 ad rows, filled only on the own-ad path from the second highlight result; insertAd
     * reads it only while the third-party flag is off.
     */
    private List<ApiPlasticData> adPlastic2DataList = new ArrayList<>();//广告位2的

    /**
     * Source of truth for the comparison: uuid to row, capped at five entries by the checkbox
     * handler and read when building the compare request.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    /**
     * Kept alongside selectedmap by the checkbox handler; setShowConfirmDialog rebuilds it from
     * the map because the dialog adapter renders this list.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();

    /**
     * Both dialogs are created on first use and reused afterwards; wxShareDialog is also dismissed
     * by ShareEvent.
     */
    CustomDialog wxShareDialog, showConfirmDialog;
    /**
     * checkvip disposes any request still pending here before starting another, so only the latest
     * tap can open a detail screen or a pay dialog.
     */
    Disposable disposableForShareId;
    /**
     * Number of non-empty hot-list pages loaded so far; requests ask for pageIndex + 1, and a
     * refresh resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Incremented when an own ad row is closed through CLOSE_AD_PLASTIC; in this class it is only
     * written to the log.
     */
    public int mCloseAdCount = 0;

    //是否全屏
    boolean mFull = false;
    /**
     * Offset sent by the latest getPlasticList call; its success handler turns it into the page
     * number passed to insertAd, which picks the ad index for that page.
     */
    private int finalOffset = 0;

    /**
     * Every orientation other than landscape counts as not full screen; while mFull is true the
     * scroll listener skips the autoplay calculation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //新建的Configuration中的orientation为portrait
            //此处纵向屏逻辑
            mFull = false;
        } else {
            //新建的Configuration中的orientation为landscape
            //此处横向屏逻辑
            mFull = true;
        }
    }

    /**
     * 判断控件在屏幕范围内是否可见，并把控件在窗口中的纵坐标存入 tag
     **/
    public static boolean getLocalVisibleRect(Context context, View v, int dp) {
        Point point = new Point();
        int screenWidth, screenHeight;
        int[] location = new int[2];
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        Rect bounds = new Rect(0, 0, screenWidth, screenHeight);

        v.getLocationInWindow(location);
        location[1] += UIUtils.dip2Px(dp);
        v.setTag(location[1]);
        if (v.getLocalVisibleRect(bounds)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Wires every listener once the bound views exist. The adapter is attached before the scroll
     * listener, and scrollCalculatorHelper is created before that listener is added, because the
     * listener calls it on every scroll event.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        tvCancle.setText(getString(R.string.compare));
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        currencyArray = UIUtils.getStoreCurrencyCodeArray();

        // The tab view receives the refresh layout so it can coordinate with it when its filter
        // panels open.
        filterTabView.setRefreshLayout(refreshLayout);
        // A tab choice stores manufacturer id, category and industry and triggers autoRefresh,
        // which reloads through onRefresh; search_key is kept, so filters combine with any
        // keyword, and the manufacturer, search_txt and pno arguments are not used.
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String manufacturer, int category, String search_txt, String mid, String pno, int iid) {
                search_mid = mid;
                search_cid = category;
                search_iid = iid;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCompareClick() {

            }
        });

        // The adapter keeps a reference to dataList, so code in this class edits dataList in place
        // and then calls notifyDataSetChanged instead of handing over new lists.
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null);
        llSearchSuggest = emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView rv = emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        rv.setLayoutManager(new FlowLayoutManager());
        rv.setAdapter(suggestAdapter);
        // A tapped suggestion becomes the new keyword through setPlasticSerchKey, which clears
        // category, manufacturer and industry before reloading.
        suggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            String keyword = (String) adapter.getItem(position);
            setPlasticSerchKey(keyword);
        });

        tvFeedBack = emptyView.findViewById(R.id.tv_feedback);

        // Both dimensions fill the parent so the empty view covers the whole list area when a
        // search has no rows.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // Logged-out users are sent to the login screen; logged-in users open the feedback screen
        // with FeedbackType 0.
        tvFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                } else {
                    Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                    intent.putExtra("FeedbackType", 0);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mPlasticListAdapter);
        mPlasticListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When the adapter has a header, taps from the title and the two content views are
                // shifted back one position before reading the item, while other child views use
                // the position as given. For example, with one header, tapping the title at
                // position 4 reads item 3.
                int headerCount = adapter.getHeaderLayoutCount();
                int position2 = position;
                if (headerCount > 0) {
                    if (view.getId() == R.id.tv_plastic_no//物性表标题中点击是替换榜单的
                            || view.getId() == R.id.rv_content_1
                            || view.getId() == R.id.rv_content_2
                    ) {
                        position2 = position - 1;//判断有没有头部广告
                    }
                }
                ApiPlasticData mApiPlasticData = (ApiPlasticData) adapter.getItem(position2);
                // Unrecognised view type strings leave type at 0, so such rows are handled like
                // plastic rows.
                int type = 0;

                if (mApiPlasticData.getViewType().equals("plastic")) {
                    type = 0;
                } else if (mApiPlasticData.getViewType().equals("ad_video")) {
                    type = 1;
                } else if (mApiPlasticData.getViewType().equals("ad_image_one")) {
                    type = 2;
                } else if (mApiPlasticData.getViewType().equals("ad_image_more")) {
                    type = 3;
                }

                // Tapping the row body or either content view requires login and then goes through
                // checkvip, which decides between detail, payment and limit dialogs.
                if (type == 0) {
                    if (view.getId() == R.id.rl_plastic_item
                            || view.getId() == R.id.rv_content_1
                            || view.getId() == R.id.rv_content_2) {
                        //判断是否登录
                        if (!checkLogin()) {
                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                            return;
                        }
                        checkvip(mApiPlasticData.getUuid());
                    } else if (view.getId() == R.id.tv_plastic_no) {
                        if (isShowCheckbox) {
                            return;
                        } else {
                            // This local shadows the field of the same name; the field changes
                            // only through setPlasticSerchKey.
                            String search_key = mApiPlasticData.getName();
                            setPlasticSerchKey(search_key);
                        }
                    } else if (view.getId() == R.id.rl_cb_chat) {
                        // The checkbox view is looked up at the click position plus the header
                        // count.
                        CheckBox cb = (CheckBox) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.checkbox);
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            mApiPlasticData.setChecked(false);
                            selectedmap.remove(mApiPlasticData.getUuid());
                            if (selectPlasticList.contains(mApiPlasticData)) {
                                selectPlasticList.remove(mApiPlasticData);
                            }
                        } else {
                            if (selectedmap.size() < 5) {
                                if (selectedmap.get(mApiPlasticData.getUuid()) == null) {
                                    cb.setChecked(true);
                                    mApiPlasticData.setChecked(true);
                                    selectedmap.put(mApiPlasticData.getUuid(), mApiPlasticData);
                                    selectPlasticList.add(mApiPlasticData);
                                }
                            } else {
                                cb.setChecked(false);
                                mApiPlasticData.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }
                        }
                        // Re-syncs the "selected N" bar with the new map size after every toggle.
                        checkSeclctCount();
                    }
                } else { //所有类型的广告 统一处理
                    // Both ad branches log the click by hash before opening WebActivity. A
                    // non-empty link opens that link; an empty link with has_url 1 opens a page
                    // built from the ad uuid; any other ad row does nothing.
                    if (!StringUtils.isNullOrEmpty(mApiPlasticData.getLink())) {
                        UIUtils.logSZAdClick(mApiPlasticData.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", mApiPlasticData.getLink());
                        intent.putExtra("OPEN_URL_TITLE", mApiPlasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", mApiPlasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", mApiPlasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    } else if (StringUtils.isNullOrEmpty(mApiPlasticData.getLink()) && mApiPlasticData.getHas_url() == 1) {//打开后台维护的
                        UIUtils.logSZAdClick(mApiPlasticData.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", "https://www.plastics-app.example/page/highlightV2?id=" + mApiPlasticData.getAd_uuid());
                        intent.putExtra("OPEN_URL_TITLE", mApiPlasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", mApiPlasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", mApiPlasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // The autoplay zone spans 300dp above and below the screen centre. For a 2400 px tall
        // screen at density 3 (300dp = 900 px) it runs from 300 to 2100 px.
        int screenheight15 = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int screenheight85 = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, screenheight15, screenheight85);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept as listener fields so onScrolled can compare the two positions and pass their
            // difference to the autoplay helper.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // The back-to-top button appears once the first visible position reaches 5 and
                // hides above that.
                if (firstVisibleItem < 5) {
                    fabTop.setVisibility(View.GONE);
                } else {
                    fabTop.setVisibility(View.VISIBLE);
                }
                // During a keyword search, the tip shows once the last visible position reaches
                // twice the slot-1 ad count plus 40; with one slot-1 ad that is position 42. It
                // hides again whenever the list is back at the top.
                if (!StringUtils.isNullOrEmpty(search_key)) {
                    if (lastVisibleItem >= (adPlasticDataList.size() + 40 + adPlasticDataList.size())) {
                        tvSearchTip.setVisibility(View.VISIBLE);
                    }
                }
                if (!rvList.canScrollVertically(-1)) {
                    tvSearchTip.setVisibility(View.GONE);
                }
                // Autoplay decisions are skipped in landscape, where the video is presumably full
                // screen and list scrolling should not switch it.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

        // Auto load more lets scrolling near the bottom trigger onLoadMore, which reloads ads and
        // appends the next page.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableNestedScroll(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more passes false, so ad lists are appended to rather than cleared and
                // getPlasticList computes an offset from the rows already shown.
                initNativeExpressAD(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A play position of 0 or more means a list video is active; it is released so it
                // does not keep playing while its row is replaced.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                // On the first refresh the login check runs first; whether it succeeds or fails,
                // the list load still follows.
                if (isfirst) {
                    ApiRetrofit.getInstance().checkLogin()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                isfirst = false;
                                initNativeExpressAD(true);
                            }, e -> {
                                onApiErr(e);
                                initNativeExpressAD(true);
                            });
                } else {
                    initNativeExpressAD(true);
                }
            }
        });

        // The compare toggle only acts when the list has data. Entering compare mode shows the
        // confirm button; leaving it hides the button and the count bar and clears every
        // selection. Either way the adapter is redrawn with the new checkbox state.
        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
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
                    mPlasticListAdapter.setShowCheckbox(isShowCheckbox);
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Comparing needs login and at least two selected rows. A pending profile upgrade takes
        // priority; otherwise the "plastic" VIP service status decides between building the
        // comparison and offering payment.
        btConfirmCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                    return;
                }

                if (selectedmap.size() > 1) {
                    if (UIUtils.checkUpgradeStatus()) {
                        Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        ApiRetrofit.getInstance().getVIPServiceStatus("plastic")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> {
                                    if (resp.getStatus() == 1) {
                                        if (resp.getData().getServiceStatus() == 1) {
                                            ((BaseActivity) mContext).showLoadingDialog();
                                            // sb collects uuids with a trailing comma, removed
                                            // later; selectPlastic and selectPlasticInfo build
                                            // display titles. With two grades X and Y, sb becomes
                                            // "u1,u2," and selectPlastic becomes "X vs Y". The
                                            // order follows HashMap iteration, not the order of
                                            // selection.
                                            StringBuilder sb = new StringBuilder();
                                            StringBuilder selectPlastic = new StringBuilder();
                                            StringBuilder selectPlasticInfo = new StringBuilder();
                                            selectPlasticInfo.append("物性表各性能对比:");
                                            for (Iterator<ApiPlasticData> it = selectedmap.values().iterator(); it.hasNext(); ) {
                                                ApiPlasticData m = it.next();
                                                sb.append(m.getUuid() + (",")); //得到每个key多对用value的值
                                                selectPlastic.append(m.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                                                selectPlasticInfo.append("牌号" + m.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                                            }
                                            selectPlasticInfo.append("比较");


                                            if (sb.length() > 0) {
                                                //判断是否登录
                                                ApiRetrofit.getInstance().checkLogin()
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(resp0 -> {
                                                            ((BaseActivity) mContext).hideLoadingDialog();
                                                            // The login is checked again before asking for a
                                                            // compare code; a non-success status clears the
                                                            // stored login key and sends the user to the login
                                                            // screen.
                                                            if (resp0.getStatus() == 1) {
                                                                //删除最后一个逗号
                                                                sb.deleteCharAt(sb.length() - 1);

                                                                // The server turns the comma-joined uuid list into a
                                                                // code, and that code, not the uuids, is passed on
                                                                // as "selectUuid".
                                                                ApiRetrofit.getInstance().getCompareCode(sb.toString())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(resp1 -> {
                                                                            if (resp1.getStatus() == 1) {
                                                                                // can_view 1 opens the comparison screen with the
                                                                                // slide animation; any other value shows the QR code
                                                                                // dialog instead.
                                                                                if (resp1.getData().getCan_view() == 1) {
                                                                                    Intent intent = new Intent(getContext(), PreciseSearchCompareActivity.class);
                                                                                    intent.putExtra("selectUuid", resp1.getData().getCode());
                                                                                    intent.putExtra("selectPlastic", selectPlastic.toString());
                                                                                    intent.putExtra("selectPlasticInfo", selectPlasticInfo.toString());
                                                                                    ((BaseActivity) mContext).jumpToActivity(intent);
                                                                                    ((BaseActivity) mContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                                                                } else {
                                                                                    ((BaseActivity) mContext).showWxQrCode();
                                                                                }
                                                                            } else {
                                                                                // A failed compare-code status is treated as an
                                                                                // expired login: the stored login key is cleared and
                                                                                // the login screen opens.
                                                                                SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                                                ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                                                            }
                                                                        }, e -> {
                                                                            ((BaseActivity) mContext).hideLoadingDialog();
                                                                            onApiExceptionError(e);
                                                                        });
                                                            } else {
                                                                SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                                ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                                            }
                                                        }, e -> {
                                                            ((BaseActivity) mContext).hideLoadingDialog();
                                                            onApiExceptionError(e);
                                                        });

                                            }
                                        } else { //未加入服务
                                            // Without the service, the pay dialog is offered. Its
                                            // pay callback requests pay info for the chosen
                                            // payment and item, dismisses the dialog on success,
                                            // and starts sendWxPay only when itemid is 2.
                                            VIPPayDialog mVipPayDialog = new VIPPayDialog(mContext);
                                            mVipPayDialog.showDialog(0, resp.getData().getCanTry(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                                @Override
                                                public void pay(Dialog dialog, String payment, int itemid) {
                                                    ApiRetrofit.getInstance().getPayInfo(payment, itemid, 1)
                                                            .subscribeOn(Schedulers.io())
                                                            .doOnSubscribe(disposable -> ((BaseActivity) mContext).showLoadingDialog())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .doFinally(() -> ((BaseActivity) mContext).hideLoadingDialog())
                                                            .subscribe(resp -> {
                                                                if (resp.getStatus() == 1) {
                                                                    if (dialog != null) {
                                                                        dialog.dismiss();
                                                                    }
                                                                    if (itemid == 2) {
                                                                        ((BaseActivity) mContext).sendWxPay(resp.getData());
                                                                    }
                                                                } else {
                                                                    ((BaseActivity) mContext).showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                                                }
                                                            }, e -> {
                                                                onApiExceptionError(e);
                                                            });
                                                }
                                            });
                                        }
                                    } else {
                                        ((BaseActivity) mContext).showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                    }
                                },  e -> {
                                    onApiExceptionError(e);
                                });
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }

            }
        });

        // Tapping the count bar opens the confirm dialog listing the current selection.
        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setShowConfirmDialog();
            }
        });
        // The search box and its container both open the search screen with the current keyword
        // under request code 1, which onActivityResult handles.
        etSearch.setOnClickListener(view ->{
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });
        llSearchBox.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewPlasticSearchActivity.class);
            intent.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(intent, 1);
        });

        // Clearing resets all filters and loads with an empty key, which reloads the local filter
        // options and hides this button.
        ivClearSearch.setOnClickListener(view -> {
            search_cid = 0;
            search_mid = "";
            search_iid = 0;
            loadPlasticList("");
        });

        // Jumps straight to the top without smooth scrolling, so the distance scrolled does not
        // matter.
        fabTop.setOnClickListener(view -> {
            rvList.scrollToPosition(0);
        });
        // Switches the host MainActivity's pager to page 1; any other host would fail the cast.
        tvSearchTip.setOnClickListener(view -> {
            ((MainActivity) mContext).getmVpContent().setCurrentItem(1);
        });
    }

    /**
     * Messages are handled only on the main thread. Payment and detail messages are acted on only
     * when MainActivity is first in MyApp.activities. For a payment result, errCode 0 runs
     * paySuccess, -1 shows the configuration-error toast, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        if (event.getFlag().equals("WX_PAY_RESP")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {
                int errCode = (int) event.getObject();
                if (errCode == 0) {//微信支付完成
                    ((BaseActivity) mContext).paySuccess();
                } else if (errCode == -1) {
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            }
        } else if (event.getFlag().equals("PLASTIC_DETAIL")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {
                //判断是否登录
                if (!checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                    return;
                }

                // The event object carries the plastic uuid, which goes through the same login and
                // checkvip path as a row tap.
                checkvip(event.getObject().toString());
            }
        } else if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {
            // Only the first row whose ad uuid matches is removed; rows with an empty ad uuid are
            // skipped, so plastic rows are never removed here.
            String adUUid = event.getObject().toString();
            int index = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid())) {
                    if (dataList.get(i).getAd_uuid().equals(adUUid)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                dataList.remove(index);
                mCloseAdCount++;
                mPlasticListAdapter.notifyDataSetChanged();
            }
        } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
            // Marks the first not-yet-viewed own ad row with the matching hash and logs one view.
            // Third-party rows are skipped, and rows already marked are skipped too, so a repeated
            // event for the same hash does not log twice.
            String hash = (String) event.getObject();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid())) {
                        if (!dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN")) {//第三方广告不统计
                            if (!dataList.get(i).isAdView()) {
                                if (dataList.get(i).getHash().equals(hash)) {
                                    dataList.get(i).setAdView(true);
                                    UIUtils.logSZAdView(hash);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On logout the search text and keyword are cleared, and setPlasticSerchKey("") also resets
     * filters and triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event.getType() == RefreshEvent.EventType.Logout) {
            etSearch.setText("");
            setPlasticSerchKey("");
        }
    }

    /**
     * A share event closes the share dialog if it was ever built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (null != wxShareDialog) {
            wxShareDialog.dismiss();
        }
    }


    /**
     * Only request code 1 with RESULT_OK is handled. The returned keyword triggers a reload only
     * when it differs from the current one, so returning the same keyword keeps the list, filters
     * and scroll position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    String keys = intent.getStringExtra("Plastic_Search_Keys");
                    if(!search_key.equals(keys)){//判断关键字
                        setPlasticSerchKey(keys);
                    }
                }
                break;
            }
        }
    }

    /**
     * Registration happens in onStart and unregistration only in onDestroy, so events keep
     * arriving while the fragment is stopped; the isRegistered check prevents a second register on
     * each restart.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hiding the page pauses list video. Showing it resumes video and, if the view exists,
     * restores the keyword text after 300 ms.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUseVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        } else {
            if(etSearch != null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etSearch.setText(search_key);
                    }
                },300);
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

    /**
     * Unregisters from EventBus, releases all videos and destroys every third-party ad view held
     * in mAdList.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GSYVideoManager.releaseAllVideos();
        if (mAdList != null) {
            for (NativeExpressADView ad : mAdList) {
                ad.destroy();
            }
        }
    }

    /**
     * With no initial keyword, local filter options are loaded before the first refresh; with a
     * keyword, loadPlasticList does the same steps while also showing the keyword and the clear
     * button.
     */
    @Override
    public void initData() {
        super.initData();

        if (TextUtils.isEmpty(search_key)) {
            initFilterData();
            refreshLayout.autoRefresh();
        } else {
            loadPlasticList(search_key);
        }
    }

    /**
     * Sets and displays the keyword but leaves category, manufacturer and industry as they are;
     * callers that need a clean search go through setPlasticSerchKey. An empty key reloads local
     * filter options and hides the clear button, and every call ends in autoRefresh.
     */
    public void loadPlasticList(String key) {
        search_key = key;
        etSearch.setText(search_key);
        LogUtils.e("asdasdasdaL "+search_key+ " xxx:"+etSearch.getText().toString());
        if (TextUtils.isEmpty(search_key)) {
            initFilterData();
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();

    }
    
    /**
     * SDK ad views, cleared only when a refresh load arrives and destroyed in onDestroy; insertAd
     * reads them by page index for the second ad slot.
     */
    private List<NativeExpressADView> mAdList = new ArrayList<>();
    private com.qq.e.ads.nativ.NativeExpressAD mADManager;
    /**
     * Runs the same refresh-style load as pull-to-refresh, clearing ad lists and the data list,
     * without the refresh animation.
     */
    public void getAdList (){
        initNativeExpressAD(true);
    }



    /**
     * An MMKV flag chooses the ad source. With 0, two own ads are fetched, result 0 for slot 1 and
     * result 1 for slot 2; otherwise the SDK loads one ad and getHighlightV2 supplies slot 1. Both
     * success and failure continue to the hot or filtered list, so an ad error never blocks the
     * data load.
     */
    private void initNativeExpressAD(boolean isRefresh) {
        if( MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeInt("MMKV_THIRD_PARTY_AD", 0) == 0){
            ApiRetrofit.getInstance().getHighlightV2ByNum(100012, 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // Ad lists are cleared only on refresh; on load more each call appends, so
                        // the list index keeps pace with the page number used in insertAd.
                        if(isRefresh) {
                            adPlasticDataList.clear();
                            adPlastic2DataList.clear();
                        }
                        if (resp!= null&& resp.size()>0){
                            for (int i = 0 ; i < resp.size();i++){
                                ApiPlasticData data = new ApiPlasticData(resp.get(i).getId()+"",resp.get(i).getImage(),resp.get(i).getVideo(),resp.get(i).getTitle());
                                data.setAds_phone(resp.get(i).getTel());
                                data.setShow_phone(!StringUtils.isNullOrEmpty(resp.get(i).getTel()) ? 1:0);
                                data.setLink(resp.get(i).getLink());
                                data.setHash(resp.get(i).getHash());
                                data.setHas_url(resp.get(i).getHasContent());
                                data.setRender_style(resp.get(i).getRenderStyle());
                                data.setAd_company(resp.get(i).getCompany());
                                // Only the first two results are used; any further ones are built
                                // and then dropped.
                                if( i==0) {
                                    adPlasticDataList.add(data);
                                }else if( i == 1){
                                    adPlastic2DataList.add(data);
                                }
                            }
                        }
                        // The same routing test appears in every ad callback: no keyword and no
                        // filters means the hot list, anything else means the filtered list.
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

        }else {
            // A new ad manager is built on every load call; loadAD(1) asks for one ad per page.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            mADManager = new com.qq.e.ads.nativ.NativeExpressAD(mContext, adSize,
                     "YOUR_QQ_AD_PLACEMENT_ID",
                    new com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                            Log.i("QQAD_TAG", "onADLoaded: "+ nativeExpressADViews.size());
                            if(isRefresh) {
                                mAdList.clear();
                            }
                            // On load more the new views are appended, so mAdList.get(page - 1)
                            // lines up with the page being inserted.
                            mAdList.addAll(nativeExpressADViews);
                            Log.i("QQAD_TAG", "onADLoaded:  mAdList-"+ mAdList.size());
                            // After SDK ads arrive, the own slot-1 ad is fetched before the list,
                            // keeping the data load as the last step of the chain.
                            getHighlightV2(isRefresh);
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            Log.i("QQAD_TAG", "onRenderFail");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            Log.i("QQAD_TAG", "onRenderSuccess");
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            Log.i("QQAD_TAG", "onADExposure");
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            Log.i("QQAD_TAG", "onADClicked");
                        }

                        @Override //广告关闭
                        public void onADClosed(NativeExpressADView nativeExpressADV) {
                            Log.i("QQAD_TAG", "onADClosed");
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getAd_uuid() != null) {
                                    if (dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN")) {//只处理第三方广告
                                        if (dataList.get(i).getNativeExpressADView() == nativeExpressADV) {
                                            dataList.remove(i);
                                            mPlasticListAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            Log.i("QQAD_TAG", "onADLeftApplication");
                        }

                        @Override
                        public void onNoAD(com.qq.e.comm.util.AdError adError) {
                            Log.i("QQAD_TAG", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(),
                                    adError.getErrorMsg()));
                            // When no ad is available, loading still continues through
                            // getHighlightV2 so the list is never left empty for lack of ads.
                            getHighlightV2(isRefresh);
                        }
                    });

            // Ad videos autoplay only on Wi-Fi and start muted.
            mADManager.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            mADManager.loadAD(1);
        }

    }

    /**
     * Adds at most one own ad to slot 1 and clears only that list on refresh; slot 2 comes from
     * mAdList on this path. Errors skip the ad but still load the list.
     */
    public void getHighlightV2(boolean isRefresh) {//获取快看内容
        ApiRetrofit.getInstance().getHighlightV2(100012)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if(isRefresh) {
                        adPlasticDataList.clear();
                    }
                    if (resp!= null && resp.size()>0){
                        ApiPlasticData data = new ApiPlasticData(resp.get(0).getId()+"",resp.get(0).getImage(),resp.get(0).getVideo(),resp.get(0).getTitle());
                        data.setAds_phone(resp.get(0).getTel());
                        data.setShow_phone(!StringUtils.isNullOrEmpty(resp.get(0).getTel()) ? 1:0);
                        data.setLink(resp.get(0).getLink());
                        data.setHash(resp.get(0).getHash());
                        data.setHas_url(resp.get(0).getHasContent());
                        data.setRender_style(resp.get(0).getRenderStyle());
                        data.setAd_company(resp.get(0).getCompany());
                        adPlasticDataList.add(data);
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
     * Computes the server offset from the rows already shown. On refresh the offset is 0 and load
     * more is re-enabled. On load more, surplus is dataList.size() % 10; the ceil call does not
     * change an int result.
     */
    public void getPlasticList(boolean isRefresh) {
        finalOffset = 0;

        int offet = isRefresh? 0: dataList.size();
        int take = 10;
        int surplus = 0;

        if (!isRefresh) {
            surplus = (int) Math.ceil(dataList.size() % 10);
            // If the leftover count fits within the number of ad rows, those rows are taken to be
            // ads. For example, 12 rows with one slot-1 and one slot-2 ad gives surplus 2 ≤ 2, so
            // the offset is 10. Otherwise one less than each non-empty ad list's size is
            // subtracted.
            if (surplus <= mAdList.size() + adPlasticDataList.size() + adPlastic2DataList.size()) {//只要有加载任意数量少于等于数据和广告的就用上次的数据
                offet = dataList.size() - surplus;
            } else {
                offet = dataList.size() - (adPlasticDataList.size() > 0 ? adPlasticDataList.size() - 1 : 0) - (mAdList.size() > 0 ? mAdList.size() - 1 : 0) - (adPlastic2DataList.size() > 0 ? adPlastic2DataList.size() - 1 : 0);
            }
            // Saved for the success handler, which derives the insertAd page from it after the
            // request completes.
            finalOffset = offet;
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        LogUtils.e("page~~~~~~~~" + finalOffset + "  " + offet + " " + surplus + "  " + mCloseAdCount);
        // Requests 10 items; the last argument is 1 on refresh and 0 on load more.
        ApiRetrofit.getInstance().getHotPlasticV2(search_key, offet, take, search_cid, search_mid, search_iid, isRefresh ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(@NonNull ApiPageResp<ApiPlasticData> results) throws Exception {//处理 市场价格
                        marketPlasticList.clear();
                        if (results.getMarket_plastic() != null && results.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(results.getMarket_plastic());
                        }
                        for (int i = 0; i < results.getPageData().getItems().size(); i++) {
                            if (marketPlasticList.size() > 0) {
                                Iterator<ApiPlasticData> iter = marketPlasticList.iterator();
                                while (iter.hasNext()) {
                                    ApiPlasticData next = iter.next();
                                    if (results.getPageData().getItems().get(i).getUuid().equals(next.getUuid())) {//判断是否相同
                                        results.getPageData().getItems().set(i, next);//替换每一行数据
                                        iter.remove();
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        return results;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> pages = resp.getPageData();
                    if (isRefresh) {
                        dataList.clear();
                    }
                    // A short page means the end of the data, so load more is turned off until the
                    // next refresh re-enables it.
                    if (pages.getItems().size() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The page number is finalOffset / 10 + 1 with integer division. Offset 0
                    // gives page 1 (ad index 0), offset 10 gives page 2, and offset 25 gives page
                    // 3.
                    dataList.addAll(insertAd(pages.getItems(), (int) (Math.ceil(finalOffset / 10) + 1), 10));
                    // After a keyword-only refresh, the filter tab shows the options returned with
                    // the search; the industry list is converted by IndustryData.getSearchData
                    // first, and the tab is then reset.
                    if (isRefresh && !TextUtils.isEmpty(search_key) && search_cid <= 0 && search_iid <= 0 && TextUtils.isEmpty(search_mid)) {
                        filterData = new PlasticSearchData();
                        filterData = resp.getSearch();
                        filterData.setIndustry(IndustryData.getSearchData(resp.getSearch().getIndustry()));
                        filterTabView.setFilterData(filterData);
                        filterTabView.resetData();
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                    // The empty view appears when the adapter has no rows. On an empty refresh,
                    // suggestions show if the server sent any, load more is disabled, and the
                    // feedback link shows only for logged-in users.
                    mPlasticListAdapter.setEmptyView(emptyView);
                    if (isRefresh && (dataList.size() <= 0)) {
                        //显示断句提示语
                        if (resp.getSuggest() != null && resp.getSuggest().size() > 0) {
                            suggestAdapter.setNewData(resp.getSuggest());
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
                    // The 100 ms delay lets the new rows lay out before the list scrolls to the
                    // top and the helper picks a video to play.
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
     * Builds filter options from locally stored manufacturers and species plus the industry list
     * kept in MMKV, then resets the tab to those options.
     */
    public void initFilterData() {
        filterData = new PlasticSearchData();
        filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
        filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
        filterData.setIndustry(IndustryData.getMMKVValue());
        filterTabView.setFilterData(filterData);
        filterTabView.resetData();
    }

    /**
     * The hot list pages by number: a refresh resets to page 1, removes adapter headers and clears
     * rows. The page is inserted with number pageIndex + 1 before the increment, and pageIndex
     * only advances on a non-empty page, so an empty page is requested again next time. Load more
     * is never turned off on this path.
     */
    public void getHotPlasticList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        ApiRetrofit.getInstance().getHotPlastic(pageIndex + 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> pages = resp.getPages();
                    if (isRefresh) {
                        mPlasticListAdapter.removeAllHeaderView();
                        dataList.clear();
                    }
                    dataList.addAll(insertAd(pages.getItems(), pageIndex + 1, 10));
                    mPlasticListAdapter.notifyDataSetChanged();
                    if (pages.getItems().size() > 0) {
                        pageIndex = pageIndex + 1;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh) {
                                // The guide overlay is tried only after a refresh, once rows have
                                // had time to lay out.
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


    /**
     * The guide is skipped while the host's version dialog is showing, when there is no data, or
     * when the page is not visible. It also stops if row 0's title view is not laid out yet.
     */
    public void showNBTip() {
        if (((MainActivity) mContext).versionDialog != null) {
            if (((MainActivity) mContext).versionDialog.isShowing()) {
                return;
            }
        }
        if (dataList.size() > 0) {
            if (isUseVisible) {
                ApiPlasticData apiPlasticData = dataList.get(0);
                if (!TextUtils.isEmpty(apiPlasticData.getName())) {
                    TextView tvItemName = (TextView) mPlasticListAdapter.getViewByPosition(0, R.id.tv_plastic_no);
                    if (tvItemName == null) {
                        return;
                    }
                    // The highlight rectangle is sized from the measured width of the first row's
                    // name at the title view's text size, plus fixed dp offsets and the status bar
                    // height.
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(tvItemName.getTextSize());
                    float textLength = textPaint.measureText(apiPlasticData.getName());
                    RectF rectF = new RectF(UIUtils.dip2Px(10), Utils.getStatusBarHeight(mContext)
                            + UIUtils.dip2Px(65 + 54),
                            UIUtils.dip2Px(22) + textLength, Utils.getStatusBarHeight(mContext) + UIUtils.dip2Px(74 + 15));


                    // setShowCounts(1) with a label lets the library show this guide only once
                    // under that label.
                    NewbieGuide.with(((MainActivity) mContext)).setLabel("SEARCH_PLASTIC_NAME")
                            .setShowCounts(1)
                            .addGuidePage(GuidePage.newInstance().addHighLight(rectF).setLayoutRes(R.layout.view_ps_tip3))
                            .anchor(tvItemName.getRootView())
                            .show();

                }
            }
        }

    }

    /**
     * Changes and returns the same list. Rows whose uuid is in selectedmap are re-marked checked,
     * so selection survives paging and refresh. The ad index is page - 1; for page 1 with 10 rows
     * and both own ads, slot 1 goes in at position 1 (11 rows), then slot 2 at 7 (12 rows).
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> tmpAllList, int page, int take) {

        if (tmpAllList.size() > 0) {
            if (selectedmap != null && selectedmap.keySet().size() > 0) {
                for (Iterator<String> it = selectedmap.keySet().iterator(); it.hasNext(); ) {
                    String uuid = it.next(); //得到每个key
                    for (int j = 0; j < tmpAllList.size(); j++) {
                        if (uuid.equals(tmpAllList.get(j).getUuid())) {
                            tmpAllList.get(j).setChecked(true);
                            break;
                        }
                    }
                }
            }

            int index = page - 1;
            // 第一个位置广告
            LogUtils.e("page~~~~~~~~insert " + page + " " + index + " " + tmpAllList.size());
            // A slot-1 ad needs at least two rows; with a single row the page gets no slot-1 ad.
            if (index < adPlasticDataList.size()) {
                if (tmpAllList.size() >= 2) {
                    tmpAllList.add(1, adPlasticDataList.get(index));
                }
            }
            // The third-party flag is read again here, so slot 2 uses own ads while the flag is 0
            // and SDK ads otherwise. Either way it needs at least 8 rows, counting the slot-1 ad
            // already inserted.
            if( MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeInt("MMKV_THIRD_PARTY_AD", 0) == 0) {
                if (index < adPlastic2DataList.size()) {
                    if (tmpAllList.size() >= 8) {
                        tmpAllList.add(7, adPlastic2DataList.get(index));
                    }
                }
            }else {
                if (index < mAdList.size()) {
                    // A third-party ad view is wrapped in a row whose ad_uuid and view type are
                    // both "QQ_AD_ALTEVAN". The close handler and the view logger recognise these
                    // rows by that value.
                    ApiPlasticData data = new ApiPlasticData();
                    data.setAd_uuid("QQ_AD_ALTEVAN");
                    data.setViewType("QQ_AD_ALTEVAN");
                    data.setNativeExpressADView(mAdList.get(index));
                    if (tmpAllList.size() >= 8) {
                        tmpAllList.add(7, data);
                    }
                }
            }

        }
        return tmpAllList;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_plastic_list4;
    }

    /**
     * The key is stored under "SearchKey" and read back in onCreate.
     */
    public static NewPlasticList4Fragment newInstance(String key) {
        Bundle args = new Bundle();
        NewPlasticList4Fragment fragment = new NewPlasticList4Fragment();
        args.putString("SearchKey", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context for the casts and views used throughout this class.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            search_key = getArguments().getString("SearchKey");
        }
    }

    /**
     * No presenter is used; all requests are made directly through ApiRetrofit.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Resets category, manufacturer and industry before loading, so the new keyword search starts
     * without leftover filters.
     */
    public void setPlasticSerchKey(String key) {
        search_cid = 0;
        search_mid = "";
        search_iid = 0;
        loadPlasticList(key);
    }

    /**
     * True exactly when the filtered-list route would be taken, the reverse of the hot-list test
     * used in the ad callbacks.
     */
    public boolean isSearchStatus() {
        if(!TextUtils.isEmpty(search_key) || search_cid > 0 || !TextUtils.isEmpty(search_mid) || search_iid >0 ){
            return true;
        }
        return false;
    }

    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Stops any running refresh or load-more animation before handing the error to the shared
     * handler.
     */
    private void onApiErr(Throwable e) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
        onApiExceptionError(e);
    }

    /**
     * Shows the bar with the count while anything is selected; for example three entries read "已选择
     * 3 个，查看>".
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
     * Unticks every row in dataList and empties both selection collections; callers redraw the
     * adapter afterwards.
     */
    public void clear() {
        if (!selectedmap.isEmpty()) {
            for (int j = 0; j < dataList.size(); j++) {
                dataList.get(j).setChecked(false);
            }
        }
        selectedmap.clear();
        selectPlasticList.clear();
        for (int j = 0; j < dataList.size(); j++) {
            dataList.get(j).setChecked(false);
        }
    }

    /**
     * The list is rebuilt from the map first, so the dialog shows exactly what is selected at this
     * moment.
     */
    public void setShowConfirmDialog() {
        selectPlasticList.clear();
        for (Iterator<String> it = selectedmap.keySet().iterator(); it.hasNext(); ) {
            String uuid = it.next(); //得到每个key
            selectPlasticList.add(selectedmap.get(uuid));
        }

        if (comfirmAdapter == null) {
            // Each dialog row starts ticked. The species line prefixes the name when present, the
            // manufacturer line drops the English name when it equals the Chinese one ignoring
            // case, and certificates come from the comma-separated certs field.
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @SuppressLint("SetTextI18n")
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int position) {

                    //判断选中相关信息
                    CheckBox checkBox = helper.getView(R.id.dialog_checkbox);
                    checkBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(item.getName()) ? "" : item.getName() + " ") + item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    String zhname = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                    String enname = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                    if (zhname.equalsIgnoreCase(enname)) {
                        enname = "";
                    }
                    helper.setText(R.id.tv_plastic_manufacturer, zhname + " " + enname);

                    //设置logo
                    ImageView mfrsLogo = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo()))
                        Glide.with(mContext).load("https://logo.bkt.plastics-app.example/" + item.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(mfrsLogo);
                    List<String> certificationList = new ArrayList<>();
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] certArray = item.getCerts().split(",");
                            for (String cert : certArray) {
                                certificationList.add("https://www.plastics-app.example/images/certificate/" + cert);
                            }
                        } else {
                            certificationList.add("https://www.plastics-app.example/images/certificate/" + item.getCerts());
                        }
                    }

                    LQRRecyclerView rvCertificate = helper.getView(R.id.rv_certificate);
                    if (certificationList.size() > 0) {
                        LQRAdapterForRecyclerView<String> certificationAdapter = new LQRAdapterForRecyclerView<String>(mContext, certificationList, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                                ImageView iv = helper.getView(R.id.iv_certificate);
                                Glide.with(mContext).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(iv);
                            }
                        };
                        rvCertificate.setAdapter(certificationAdapter);
                        rvCertificate.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the row height stable when a grade has
                        // no certificates.
                        rvCertificate.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // Unticking removes the uuid from selectedmap but keeps the row in the dialog list, so
            // it can be ticked again before closing; the list page picks up the result on dismiss.
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    CheckBox checkBox = helper.getView(R.id.dialog_checkbox);
                    String key = selectPlasticList.get(position).getUuid();
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedmap.remove(key);
                    } else {
                        checkBox.setChecked(true);
                        selectedmap.put(key, selectPlasticList.get(position));
                    }
                }
            });
        }
        // The dialog is built once; later calls only notify the adapter, whose list was just
        // rebuilt.
        if (showConfirmDialog == null) {

            View contentView = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lvCompare = contentView.findViewById(R.id.lv_compare);
            Button btnConfirm = contentView.findViewById(R.id.btn_dialog_confirm);
            lvCompare.setAdapter(comfirmAdapter);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm only dismisses; the dismiss listener updates the count bar and
                    // re-marks rows in dataList from selectedmap, then redraws the list.
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new CustomDialog(mContext, contentView, R.style.MyDialog);
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkSeclctCount();
                    for (int j = 0; j < dataList.size(); j++) {
                        dataList.get(j).setChecked(false);
                    }

                    if (!selectedmap.isEmpty()) {
                        for (Map.Entry<String, ApiPlasticData> entry : selectedmap.entrySet()) {
                            for (int j = 0; j < dataList.size(); j++) {
                                if (entry.getKey().equals(dataList.get(j).getUuid())) {
                                    dataList.get(j).setChecked(true);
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
     * Opens a grade after server checks. can_view 1 opens the detail with id, uuid, share uuid,
     * noad and sharer; 0 offers payment; -2 shows the QR code; any other value shows the
     * view-limit dialog; a failed status shows the first error.
     */
    public void checkvip(String uuid) {

        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }

        ((BaseActivity) mContext).showWaitingDialog();
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ((BaseActivity) mContext).hideWaitingDialog();
                    if (resp.getStatus() == 1) {
                        if (resp.getData().getCan_view() == 1) {
                            String shareid = resp.getData().getUuid();
                            Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                            intent.putExtra("plastic_id", resp.getData().getId());
                            intent.putExtra("plastic_uuid", uuid);
                            intent.putExtra("plastic_shareuuid", shareid);
                            intent.putExtra("noad", resp.getData().getNoad());
                            intent.putExtra("sharer", resp.getData().getSharer());
                            ((BaseActivity) mContext).jumpToActivity(intent);
                        } else if (resp.getData().getCan_view() == 0) { //判断是否加入会员
                            VIPPayDialog mVipPayDialog = new VIPPayDialog(mContext);
                            mVipPayDialog.showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String payment, int itemid) {
                                    ApiRetrofit.getInstance().getPayInfo(payment, itemid, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> ((BaseActivity) mContext).showLoadingDialog())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> ((BaseActivity) mContext).hideLoadingDialog())
                                            .subscribe(resp -> {
                                                if (resp.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    if (itemid == 2) {
                                                        ((BaseActivity) mContext).sendWxPay(resp.getData());
                                                    }
                                                } else {
                                                    ((BaseActivity) mContext).showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                                }
                                            }, e -> {
                                                onApiExceptionError(e);
                                            });
                                }
                            });
                        } else if (resp.getData().getCan_view() == -2) {
                            ((BaseActivity) mContext).showWxQrCode();
                        } else {
                            UIUtils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                    }
                    // The handled request is disposed so the next checkvip call finds nothing to
                    // cancel.
                    disposableForShareId.dispose();
                }, e -> {
                    ((BaseActivity) mContext).hideWaitingDialog();
                    onApiExceptionError(e);
                });
    }

    /**
     * The dialog is built once and cannot be cancelled by back or outside taps; a ShareEvent
     * dismisses it. The user id for the analytics event is read when the dialog is built. Both
     * options store false under "wx_share_" plus the login id.
     */
    public void showWxShareDialog() {
        if (wxShareDialog == null) {
            View customView = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout llShareWx = (LinearLayout) customView.findViewById(R.id.ll_share_wx);
            LinearLayout llShareWxPyq = (LinearLayout) customView.findViewById(R.id.ll_share_wx_pyq);
            int userId = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE).getInt("login_user_id", 0);
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    String title = "物性表APP";
                    String desc = "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书";
                    // The final argument picks the share target: 0 here, 1 for the other option,
                    // which packs the description into the title.
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics-app.example/mobile/sharePlasticDownZh?m=1", title, desc, "", 0);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });

            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", userId + "");
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);

                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);

                    String title = "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书";
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics-app.example/mobile/sharePlasticDownZh?m=1", title, "", "", 1);
                }
            });

            wxShareDialog = new CustomDialog(mContext, customView, R.style.MyDialog);

        }
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();
    }

}
