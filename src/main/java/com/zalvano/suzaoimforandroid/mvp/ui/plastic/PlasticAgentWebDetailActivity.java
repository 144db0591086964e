/*
 * Shows one plastic grade's data sheet in a WebView, together with a supplier list, a
 * related-grades list with ads spliced in, and a bottom toolbar for comparing, switching language
 * or units, downloading, favouriting and sharing. initData reads the launch extras and builds the
 * base page address, initActvityView wires views and listeners, and initActvityData starts the
 * page load alongside a chained request for substitutes and then the detail JSON. The related list
 * is published by whichever comes second of the page-finished callback and the substitutes
 * callback, with isFirst as the shared flag. Toolbar buttons are created only after the detail
 * response has set plasticObject, which their handlers then read.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.BottomNavBtnAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketSupplierAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareFrom;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.BottomNavBtnData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSupplierData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayTypeData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedBackActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CLWebView;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NewNestedScrollView.AddScrollChangeListener so that scrolling drives the title bar,
 * and a scroll coming to rest triggers ad and supplier exposure logging.
 */
public class PlasticAgentWebDetailActivity extends BaseActivity<MainPresenter> implements IView, NewNestedScrollView.AddScrollChangeListener {
    public static final String TAG = "PlasticDetail";
    @BindView(R.id.ll_fbbj)
    LinearLayout ivFbbj;
    @BindView(R.id.iv_bt_back)
    ImageView ivBtBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    /**
     * Adapter for the related list in rvTuijian. It is built with channel value 5, which the
     * exposure logging in onScrollState reads back through getChannel.
     */
    PlasticListAdapter listAdapter;
    private boolean isShowCheckbox = false;
    /**
     * Backing list for the related section: substitutes from the server, with ad rows spliced in
     * by insertTjAd. It is cleared on every substitutes response and is only changed in
     * main-thread callbacks.
     */
    List<ApiPlasticData> dataList = new ArrayList<>();
    //供应信息
    @BindView(R.id.ll_supplier)
    LinearLayout llSupplier;
    @BindView(R.id.rv_supplier)
    RecyclerView rvSupplier;
    MarketSupplierAdapter supplierAdapter;
    /**
     * Search context from the launching intent. Both ids default to -1, and every analytics call
     * in this screen is skipped unless mQueryId is above -1.
     */
    Integer mQueryId, mQaId;
    String mQueryContent;
    int plastic_id;
    @BindView(R.id.ll_webview)
    MyWebview llWebView;
    WebSettings mWebSettings;
    @BindView(R.id.nestedScrollView)
    NewNestedScrollView nestedScrollView;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    /**
     * Base detail page address built in initData. loadUrl always appends its parameter to this
     * field. The local url variables in the toolbar handler hold only the extra query string.
     */
    private String url;
    AppRepository appRepository;
    /**
     * Parsed detail response, null until the detail request succeeds. Its info object, sv, units,
     * fav_id and optional market.supplier are read across the toolbar, share and bind handlers.
     */
    JSONObject plasticObject;
    MMKV mmkv;
    Disposable plasticDetailDisposable;
    Disposable disposableForWxShareImg;
    Disposable adDisposable;
    /**
     * Non-zero means the grade is a favourite, and the value is the favourite record id that
     * delFav sends back. It is set from fav_id, replaced by addFav's response id, and reset to 0
     * after a delete.
     */
    private int favId = 0;
    /**
     * Comparison entry for the grade on screen. It is rebuilt from info on each detail response
     * and added by the VS toolbar button.
     */
    PKPlasticData minePkData;
    /**
     * Holds only the ISO and ASTM entries of info.all_stan. It is filled once by
     * initBottomNavBtnVal.
     */
    List<String> plastic_standard = new ArrayList();
    private String cur_standard = "";
    /**
     * 0 means Chinese and 1 means English. Page loads send it as lang=zh or lang=en, while the
     * share link sends the raw number.
     */
    private int cur_EnOrZh = 0;
    /**
     * 1 stands for ASTM and 2 for ISO, as set in initBottomNavBtnVal. Only the share link uses the
     * number.
     */
    private int cur_standard_id = 1;
    private String cur_units = "";
    /**
     * 0 keeps the page's own units and 1 asks for SI. The Units case and the More dialog both flip
     * it before reloading.
     */
    private int cur_units_id = 0;
    private String mfrs, species, gradeno, plastic_name, plastic_uuid, sharer;
    private boolean isSoleAgency = false;
    private String share_gradeno = "";
    private String share_uuid = "";
    private String share_title = "";
    private String share_content = "";
    private String share_image = "";
    private String share_group_title = "";
    private String plastic_share_qqImage = "";
    private String sales_phone = "";
    /**
     * Stays true until the first page finish. Together with dataList's size, it decides which of
     * the two callbacks publishes the related list, so that the list is published once per load.
     */
    public boolean isFirst = true;

    // 广告
    private int noad = 0;
    private String plastic_shareuuid;
    /**
     * Ad rows fetched for the related list, kept in the order they are spliced in. publishRelated
     * clears them before each new ad request.
     */
    private List<ApiPlasticData> adPlastic2DataList = new ArrayList<>();
    private int adCount = 0;  // 相关推荐中插入的广告数量
    /**
     * Number of related items between ads. publishRelated also divides by it to decide how many ad
     * slots to request.
     */
    private int adStepIndex = 5;
    boolean isAdView = false;
    private boolean isMarketShow = false;
    private String dowloadPath = "";
    /**
     * Counts the ads the user closed in the related list. It is only ever incremented.
     */
    int mCloseAdCount = 0;
    AdV2Model adV2Model;
    LinearLayout llAdView;
    LinearLayout llQQAd;
    RvAdGSYVideoPlayer gsyVideoPlayer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    @BindView(R.id.rv_bottom_toolbar)
    RecyclerView rvBottomToolbar;
    BottomNavBtnAdapter bottomNavBtnAdapter;
    Disposable disposableForShareId;
    /**
     * info.id of the grade on screen. Supplier exposure logs report it as dataPlasticId.
     */
    int dataPlasticId;

    /**
     * Syncs the VS toolbar badge with PKPlasticData's count. When the count has changed, the
     * related list is redrawn so each row's compare label follows. A non-null location is the
     * tapped icon's window position and starts the fly-to-badge animation. Before the detail
     * response fills the toolbar, the adapter is empty and only the final refresh runs.
     */
    public void showPKCount(int[] location) {
        PKPlasticData.getList();

        rlPKCount.setVisibility(View.GONE);
        for (int i = 0; i < bottomNavBtnAdapter.getData().size(); i++) {
            BottomNavBtnData data = bottomNavBtnAdapter.getData().get(i);
            if (data.getType().equalsIgnoreCase("VS")) {
                if (data.getBadge() != PKPlasticData.getCount()) {
                    // Related rows show whether each item is already in the comparison, so a
                    // changed count means some labels may be stale.
                    listAdapter.notifyDataSetChanged();
                }
                data.setBadge(PKPlasticData.getCount());
                if (location != null) {
                    RelativeLayout rl_icon = (RelativeLayout) bottomNavBtnAdapter.getViewByPosition(i, R.id.rl_icon);
                    // The animation runs inside fl_content, from the tapped row icon to the VS
                    // button's icon.
                    PKCountAniUtil.addPK(mContext, (FrameLayout) findViewById(R.id.fl_content), rl_icon, location);
                }
                break;
            }
        }
        bottomNavBtnAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches ads for the related list, then calls insertTjAd on both success and error, so the
     * list is published even when no ads arrive. Any earlier pending ad request is disposed first,
     * so only one response splices ads in. The count asked for is capped at 5: with 30 items
     * adCount is 6, but 5 ads are requested.
     */
    public void getHighlightV2() {
        if (adDisposable != null) {
            adDisposable.dispose();
        }
        // 最多请求 5 条广告
        adDisposable = appRepository.getAdvertising(100015, adCount > 5 ? 5 : adCount, "", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Each ad becomes an ApiPlasticData row. show_phone is 1 only when the ad
                    // carries a non-empty telephone number.
                    if (response.getData().getAdvertisingList() != null && response.getData().getAdvertisingList().size() > 0) {
                        for (int i = 0; i < response.getData().getAdvertisingList().size(); i++) {
                            AdV2Model ad = response.getData().getAdvertisingList().get(i);
                            ApiPlasticData adData = new ApiPlasticData("" + ad.getId(), ad.getImage(), ad.getVideo(), ad.getTitle());
                            adData.setAds_phone(ad.getTel());
                            adData.setShow_phone(!StringUtils.isNullOrEmpty(ad.getTel()) ? 1 : 0);
                            adData.setLink(ad.getLink());
                            adData.setHash(ad.getHash());
                            adData.setHas_url(ad.getHasContent());
                            adData.setRender_style(ad.getRenderStyle());
                            adData.setAd_company(ad.getCompany());
                            adData.setType(ad.getType());
                            adData.setValue(ad.getValue());
                            adPlastic2DataList.add(adData);
                        }
                    }
                    insertTjAd();
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    insertTjAd();
                });
    }

    /**
     * Publishes the related list. One ad slot per five related items, for example 12 items give 2
     * and 4 items give 0. With 0, the list is published without an ad request.
     */
    private void publishRelated() {
        adCount = Math.abs(dataList.size() / adStepIndex);
        if (adCount > 0) {
            // The ad list is cleared here, before the request, so ads from a previous publish are
            // replaced rather than added to.
            adPlastic2DataList.clear();
            getHighlightV2();
        } else {
            insertTjAd();
        }
    }

    /**
     * Splices ads into dataList, hands the result to the adapter, and then reveals the related
     * section. With a step of 5, the first ad goes to index 5 and the second to 5*2+1 = 11, so
     * every ad sits after five items. If there are no items or no ads, the list is published
     * unchanged.
     */
    public void insertTjAd() {
        if (dataList.size() > 0 && adPlastic2DataList.size() > 0) {
            for (int i = 0; i < adPlastic2DataList.size(); i++) {
                // 每 adStepIndex 条插入一条广告，已插入的广告会使后续位置后移
                dataList.add(adStepIndex * (i + 1) + i, adPlastic2DataList.get(i));
            }
        }
        LogUtils.e("getHighlightV3:" + dataList.size() + ">" + adPlastic2DataList.size() + "<" + adCount);
        listAdapter.setList(dataList);
        if (llTuijian != null) {
            llTuijian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the launch extras that checkvip also writes. Views are built before any request
     * starts, because initActvityData's callbacks use adapters created in initActvityView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Turns on hardware acceleration for the window, matching the hardware layer that
        // initWebView sets on newer releases.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        // Multi-process MMKV store. It supplies the user id for download folders and the
        // EnterpriseBindButton flag.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Intent intent = getIntent();
        plastic_id = intent.getIntExtra("plastic_id", 0);
        plastic_uuid = intent.getStringExtra("plastic_uuid");
        isSoleAgency = intent.getBooleanExtra("plastic_Soleagency", false);
        plastic_shareuuid = intent.getStringExtra("plastic_shareuuid");
        noad = intent.getIntExtra("noad", 1);
        sharer = intent.getStringExtra("sharer");
        // The base address comes from the app.domain system property, with a built-in host as
        // fallback, and targets the share page of plastic_shareuuid.
        url = System.getProperty("app.domain", "https://www.material-data.example/") + "plastic/detailByShare?v=2&noad=1&id=" + plastic_shareuuid;
        // -1 marks the absence of a search context for the analytics checks.
        mQueryId = intent.getIntExtra("queryId", -1);
        mQaId = intent.getIntExtra("qaId", -1);
        mQueryContent = intent.getStringExtra("query");
        initActvityView();
        initActvityData();
    }

    /**
     * Shows the loading cover, hides the related section until insertTjAd reveals it, and
     * configures the WebView. It then attaches the list, toolbar, scroll and button listeners. It
     * only wires handlers; no request starts here.
     */
    public void initActvityView() {
        rl_loading.setVisibility(View.VISIBLE);
        llTuijian.setVisibility(View.GONE);
        initWebView();
        listAdapter = new PlasticListAdapter(this, new ArrayList<>(), 5);
        LinearLayoutManager linearLayoutManagerPre = new LinearLayoutManager(mContext);
        rvTuijian.setLayoutManager(linearLayoutManagerPre);
        rvTuijian.setAdapter(listAdapter);
        // The item animator is off so that frequent notifyItemChanged and setList calls from
        // comparing and ad insertion redraw without animation.
        rvTuijian.setItemAnimator(null);

        // 添加点击事件
        listAdapter.addChildClickViewIds(R.id.rl_plastic_item);
        listAdapter.addChildClickViewIds(R.id.ll_pk);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                // Opening a related grade goes through EventBus. PLASTIC_DETAIL is handled in
                // onEventMainThread, which checks login again and calls checkvip.
                if (view.getId() == R.id.rl_plastic_item) {
                    // 未登录重定向到登录页面
                    if (!checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent<>("PLASTIC_DETAIL", item));
                } else if (view.getId() == R.id.ll_pk) {
                    ImageView iv_pk = (ImageView) adapter.getViewByPosition(position, R.id.iv_pk);
                    TextView tv_pk = (TextView) adapter.getViewByPosition(position, R.id.tv_pk);
                    // The current compare state is read from the row's label text. This branch
                    // therefore depends on the adapter writing exactly this cancel label when the
                    // item is already in the comparison.
                    if (tv_pk.getText().toString().equalsIgnoreCase("取消对比")) {
                        PKPlasticData.removeData(item.getUuid());
                        showPKCount(null);
                    } else {
                        PKPlasticData pkData = new PKPlasticData();
                        pkData.setUuid(item.getUuid());
                        pkData.setP_base_gradeno(item.getP_base_gradeno());
                        pkData.setName(item.getName());
                        pkData.setZhname(item.getZhname());
                        pkData.setEnname(item.getEnname());
                        pkData.setSp_name(item.getSp_name());
                        // addData returns false when it does not accept the item. The message then
                        // refers to the five-item maximum.
                        boolean ret = PKPlasticData.addData(pkData);
                        if (ret) {
                            // The icon's window position becomes the animation's starting point.
                            int[] location = new int[2];
                            iv_pk.getLocationInWindow(location);
                            showPKCount(location);
                        } else {
                            showMessage("对比项目最多可选5项");
                        }
                    }
                    // Only this row is refreshed, so that its label flips between add and cancel.
                    listAdapter.notifyItemChanged(position);
                }
            }
        });

        // Six-column grid with one cell per toolbar button. The buttons are created in the detail
        // callback.
        bottomNavBtnAdapter = new BottomNavBtnAdapter(this, new ArrayList<>());
        rvBottomToolbar.setLayoutManager(new GridLayoutManager(this, 6));
        rvBottomToolbar.setAdapter(bottomNavBtnAdapter);
        bottomNavBtnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every button first runs initBottomNavBtnVal so that the standard and units
                // defaults from plasticObject are in place. A JSONException from it is only
                // printed, and the switch still runs.
                BottomNavBtnData item = (BottomNavBtnData) adapter.getItem(position);
                // This local url holds only the extra query string. loadUrl prefixes it with the
                // base address stored in the field.
                String url = "";
                try {
                    initBottomNavBtnVal();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (item.getType()) {
                    case "VS":
                        // Adds the grade on screen to the comparison and then opens the comparison
                        // list. If addData refuses it, the ShowTip action lets that screen show a
                        // tip. showPKCount refreshes the badge in either case.
                        Intent intent = new Intent(PlasticAgentWebDetailActivity.this, PlasticPKListActivity.class);
                        boolean ret = PKPlasticData.addData(minePkData);
                        if (!ret) {
                            intent.setAction("ShowTip");
                        }
                        showPKCount(null);
                        PlasticAgentWebDetailActivity.this.startActivity(intent);
                        break;
                    case "Lang":
                        // Scrolls to the top and reloads with the current standard and units and
                        // the flipped language. Example: ISO standard, units 0, Chinese showing
                        // gives a load with &sv=ISO&units=0&lang=en; cur_EnOrZh becomes 1 and the
                        // button is checked.
                        PlasticAgentWebDetailActivity.this.nestedScrollView.scrollTo(0, 0);
                        // Any standard other than ASTM, including an empty value, selects ISO.
                        url += "ASTM".equals(cur_standard) ? "&sv=ASTM" : "&sv=ISO";
                        url += "&units=" + cur_units_id;
                        if (cur_EnOrZh == 1) {
                            cur_EnOrZh = 0;
                            url += "&lang=zh";
                            loadUrl(url);
                            item.setCheck(false);
                        } else {
                            cur_EnOrZh = 1;
                            url += "&lang=en";
                            loadUrl(url);
                            item.setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "Units":
                        // Same reload as Lang, but with units flipped between 0 and 1 while
                        // language and standard stay the same. Example: English with units 0 loads
                        // &sv=ISO&lang=en&units=1.
                        PlasticAgentWebDetailActivity.this.nestedScrollView.scrollTo(0, 0);
                        url += "ASTM".equals(cur_standard) ? "&sv=ASTM" : "&sv=ISO";
                        url += cur_EnOrZh == 1 ? "&lang=en" : "&lang=zh";

                        if (cur_units_id == 0) {
                            cur_units_id = 1;
                            url += "&units=" + cur_units_id;
                            loadUrl(url);
                        } else {
                            cur_units_id = 0;
                            url += "&units=" + cur_units_id;
                            loadUrl(url);
                        }
                        break;
                    case "Download":
                        // Asks the server for a PDF of the grade in the current language. The call
                        // runs on OkHttp's background thread, so every UI update is posted back
                        // through a main-looper Handler.
                        if (!checkSDCardPermission()) {
                            return;
                        }
                        showBaseLoading("请求中...");
                        url = System.getProperty("app.domain", "https://www.material-data.example/") + "plastic/downloadV2?id=" + plastic_uuid + "&lang=" + (cur_EnOrZh == 1 ? "en" : "zh");
                        Request request = new Request.Builder()
                                .url(url)
                                .get()//默认就是GET请求，可以不写
                                .build();
                        // Uses the app component's OkHttpClient rather than building a new client.
                        Call call = ArtUtils.obtainAppComponentFromContext(mContext).okHttpClient().newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideBaseLoading();
                                        showMessage("下载失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    try {
                                        String fileName = response.header("Content-Disposition");
                                        //获取数据类型
                                        String contentDisposition = response.header("content-type");
                                        // A missing content-type header makes this line throw, and
                                        // the catch below then reports a failed download.
                                        if (contentDisposition.toLowerCase(Locale.ROOT).contains("application/pdf")) {
                                            // The default file name is the grade number. A
                                            // Content-Disposition segment replaces it only when
                                            // that segment is a filename= parameter, ignoring case.
                                            String defaultName = gradeno + ".pdf";
                                            // Example: Content-Disposition 'attachment;
                                            // filename="A B|C.pdf"' splits into two parts. The
                                            // second part starts with filename=, so the name
                                            // becomes A B|C.pdf once the quotes are removed.
                                            // Without such a part, the name stays as the grade
                                            // number plus .pdf.
                                            if (!TextUtils.isEmpty(fileName)) {
                                                String[] split = fileName.split(";");
                                                if (split.length > 0) {
                                                    for (int i = 0; i < split.length; i++) {
                                                        String part = split[i].trim();
                                                        if (part.toLowerCase(Locale.ROOT).startsWith("filename=")) {
                                                            defaultName = part.substring("filename=".length()).replace("\"", "");
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Vertical bars, slashes and spaces become
                                            // underscores, so the example above is saved as
                                            // A_B_C.pdf.
                                            defaultName = defaultName.replaceAll("\\|", "_").replaceAll("\\/", "_").replaceAll(" ", "_");
                                            // Files go into a per-user folder under the external
                                            // Download directory, keyed by the user id stored in
                                            // MMKV.
                                            String apath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/17Suzao/" + mmkv.decodeInt("SP_USER_ID") + "/";
                                            boolean fileOrExistsDir = FileUtils.createOrExistsDir(apath);
                                            if (fileOrExistsDir) {
                                                File f = new File(apath, defaultName);
                                                // The whole body is read and written in a single
                                                // call. finally closes the stream even when the
                                                // write fails, and that exception then reaches the
                                                // catch below.
                                                FileOutputStream fos = new FileOutputStream(f);
                                                try {
                                                    fos.write(response.body().bytes());
                                                } finally {
                                                    fos.close();
                                                }
                                                // Stores the saved file's full path.
                                                dowloadPath = apath + defaultName;
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideBaseLoading();
                                                        showMessage("下载成功，请在我的下载中查看");
                                                    }
                                                });
                                            } else {
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideBaseLoading();
                                                        showMessage("下载失败");
                                                    }
                                                });
                                            }
                                        } else {
                                            // Non-PDF replies are treated as JSON error bodies.
                                            // Codes 5007, 5008 and 5009 only close the loading
                                            // view, any other body is shown to the user as it is,
                                            // and text that cannot be parsed falls into the catch.
                                            String rStr = response.body().string();
                                            com.alibaba.fastjson.JSONObject responseObject = JSON.parseObject(rStr);
                                            if (responseObject.containsKey("code") && (responseObject.getIntValue("code") == 5007 || responseObject.getIntValue("code") == 5008 || responseObject.getIntValue("code") == 5009)) {
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideBaseLoading();
                                                    }
                                                });
                                            } else {
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideBaseLoading();
                                                        showMessage(rStr);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new Handler(getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideBaseLoading();
                                                showMessage("下载失败");
                                            }
                                        });
                                    }
                                } else {
                                    // Unsuccessful responses close the body here, because it is
                                    // never read.
                                    response.close();
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideBaseLoading();
                                            showMessage("下载失败");
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Fav":
                        // setFav chooses between adding and removing based on favId.
                        setFav(item);
                        break;
                    case "Share":
                        // Sharing goes through the server's permission check first. onShareDialog
                        // runs only when the check succeeds.
                        PlasticAgentWebDetailActivity.this.hasSharePermission();
                        break;
                    case "Feedback":
                        showFeedBackDialog();
                        break;
                    case "More":
                        PlasticAgentWebDetailActivity.this.showMoreDialog();
                        break;
                }
            }
        });

        // Scroll position and scroll state changes are delivered to onScrollChange and
        // onScrollState below.
        nestedScrollView.setAddScrollChangeListener(this);

        ivBtBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });
        // Bind action. It requires login and passes identifiers from plasticObject.info to onWYBJ.
        // If the detail has not loaded or a field is missing, the exception is printed and nothing
        // opens.
        ivFbbj.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                try {
                    onWYBJ(plastic_uuid, plasticObject.getJSONObject("info").getInt("p_base_mid"), plasticObject.getJSONObject("info").getString("zhname"), plasticObject.getJSONObject("info").getInt("id"),
                            plasticObject.getJSONObject("info").getString("p_base_gradeno"), plasticObject.getJSONObject("info").getString("species_en"),
                            plasticObject.getJSONObject("info").getString("name"), plasticObject.getJSONObject("info").getInt("p_base_cid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Starts two loads: the page on the UI thread, and a chain that fetches substitutes and then
     * the detail JSON. Any earlier chain is disposed first, so a second call, such as after
     * payment, replaces the old requests. Results are observed on the main thread, which keeps
     * dataList and isFirst changes on the same thread as the page-finished callback.
     */
    public void initActvityData() {
        // 信息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty parameter means the first load uses only the base address, without sv,
                // lang or units.
                loadUrl("");
            }
        });

        // 供应商
        if (plasticDetailDisposable != null) {
            plasticDetailDisposable.dispose();
        }
        plasticDetailDisposable = appRepository.getSubstitute(plastic_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ApiPageResp<ApiPlasticData>, ObservableSource<ResponseBody>>) resp -> {
                    // dataList is rebuilt from scratch on every response.
                    dataList.clear();
                    if (!ObjectUtils.isEmpty(resp.getPageData().getItems())) {
                        for (int index = 0; index < resp.getPageData().getItems().size(); index++) {

                            // Copies contact and price data from the first market_plastic entry
                            // with the same uuid, turning empty or null text into empty strings,
                            // and marks the item as a market, sole-agency supplier. The matched
                            // entry is then removed so it cannot match a later item. The break
                            // right after the removal keeps the for-each loop from throwing
                            // ConcurrentModificationException.
                            if (!ObjectUtils.isEmpty(resp.getMarket_plastic())) {
                                for (ApiPlasticData back : resp.getMarket_plastic()) {
                                    if (resp.getPageData().getItems().get(index).getUuid().equals(back.getUuid())) {
                                        resp.getPageData().getItems().get(index).setCellphone(TextUtils.isEmpty(back.getCellphone()) ? "" : back.getCellphone());
                                        resp.getPageData().getItems().get(index).setLocation(TextUtils.isEmpty(back.getLocation()) ? "" : back.getLocation());
                                        resp.getPageData().getItems().get(index).setUnit_price(TextUtils.isEmpty(back.getUnit_price()) ? "" : back.getUnit_price());
                                        resp.getPageData().getItems().get(index).setUnit(TextUtils.isEmpty(back.getUnit()) ? "" : back.getUnit());
                                        resp.getPageData().getItems().get(index).setOrigin(TextUtils.isEmpty(back.getOrigin()) ? "" : back.getOrigin());
                                        resp.getPageData().getItems().get(index).setCurrency(back.getCurrency());
                                        resp.getPageData().getItems().get(index).setMarket_id(back.getMarket_id());
                                        resp.getPageData().getItems().get(index).setCompanyname(TextUtils.isEmpty(back.getCompanyname()) ? "" : back.getCompanyname());
                                        resp.getPageData().getItems().get(index).setCompanytype(TextUtils.isEmpty(back.getCompanytype()) ? "" : back.getCompanytype());
                                        resp.getPageData().getItems().get(index).setSales_phone(TextUtils.isEmpty(back.getSales_phone()) ? "" : back.getSales_phone());
                                        resp.getPageData().getItems().get(index).setSales_name(TextUtils.isEmpty(back.getSales_name()) ? "" : back.getSales_name());
                                        resp.getPageData().getItems().get(index).setSales_email(TextUtils.isEmpty(back.getSales_email()) ? "" : back.getSales_email());
                                        resp.getPageData().getItems().get(index).setSubscribe(back.getSubscribe());
                                        resp.getPageData().getItems().get(index).setMarketPlastic(true);
                                        resp.getPageData().getItems().get(index).setSoleagency(true);  //处理为独代供应商
                                        resp.getMarket_plastic().remove(back);
                                        break;
                                    }
                                }
                            }

                            // 多供应商
                            if (!ObjectUtils.isEmpty(resp.getRecommendedSmallBusiness())) {
                                // Attaches the first recommended business whose uuid matches,
                                // ignoring case, and gathers every small-business entry for that
                                // uuid. A supplier list is kept only when more than one entry
                                // matches: three matches give a list of three, and a single match
                                // gives an empty list.
                                for (AIRecommendedSmallBusiness back : resp.getRecommendedSmallBusiness()) {
                                    if (back.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(index).getUuid())) {
                                        resp.getPageData().getItems().get(index).setRecommendedSmallBusiness(back);
                                        resp.getPageData().getItems().get(index).setMarket_id(back.getMarketId());
                                        resp.getPageData().getItems().get(index).setMarketPlastic(true);
                                        if (!ObjectUtils.isEmpty(resp.getSmallBusiness())) {
                                            List<AIRecommendedSmallBusiness> smallBusinessList = new ArrayList<>();
                                            for (AIRecommendedSmallBusiness smallBusinessBean : resp.getSmallBusiness()) {
                                                if (smallBusinessBean.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(index).getUuid())) {
                                                    smallBusinessList.add(smallBusinessBean);
                                                }
                                            }

                                            if (smallBusinessList.size() > 1) {
                                                resp.getPageData().getItems().get(index).setSupplierList(smallBusinessList);
                                            } else {
                                                resp.getPageData().getItems().get(index).setSupplierList(new ArrayList<>());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        dataList.addAll(resp.getPageData().getItems());
                    }
                    // 页面已先加载结束时，在此发布相关推荐
                    if (!isFirst && dataList.size() > 0) {
                        publishRelated();
                    }

                    // The detail request is chained after the substitutes, so it starts only once
                    // they have been merged. An error in either one reaches the error handler at
                    // the end.
                    return appRepository.getPlasticDetail(plastic_uuid);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    String responstStr = resp.string();
                    // org.json's getInt, getString and getJSONObject throw on missing keys. Any
                    // such throw inside this consumer is delivered by RxJava to the error callback
                    // below.
                    plasticObject = new JSONObject(responstStr);
                    favId = plasticObject.getInt("fav_id");
                    // The section is hidden first so that a detail without suppliers leaves it
                    // hidden after a reload.
                    llSupplier.setVisibility(View.GONE);
                    if (plasticObject.has("market") && plasticObject.getJSONObject("market").has("supplier") && plasticObject.getJSONObject("market").getJSONArray("supplier").length() > 0) {
                        llSupplier.setVisibility(View.VISIBLE);
                        Type listType = new TypeToken<List<MarketSupplierData>>() {
                        }.getType();
                        // market.supplier is converted back to JSON text and parsed by Gson into
                        // MarketSupplierData items for the adapter.
                        List<MarketSupplierData> supplierList = GsonUtils.fromJson(plasticObject.getJSONObject("market").getJSONArray("supplier").toString(), listType);
                        supplierAdapter = new MarketSupplierAdapter(supplierList);

                        rvSupplier.setLayoutManager(new LinearLayoutManager(this));
                        rvSupplier.setAdapter(supplierAdapter);
                        // 添加子view触发接口
                        supplierAdapter.addChildClickViewIds(R.id.iv_cellphone);
                        supplierAdapter.addChildClickViewIds(R.id.tv_email);

                        //设置点击监听
                        supplierAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                MarketSupplierData supplierData = supplierList.get(position);
                                if (mQueryId > -1) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("queryId", mQueryId);
                                    map.put("qaId", mQaId);
                                    map.put("query", mQueryContent);
                                    map.put("companyId", supplierData.getMarketId());
                                    map.put("itemId", plastic_uuid);
                                    SensorsDataAPIUtil.track("S100104", map);
                                }

                                if (view.getId() == R.id.iv_cellphone) {
                                    if (ObjectUtils.isEmpty(supplierData.getCellphone())) {
                                        return;
                                    }
                                    new PlasticAgentWebDetailActivitySupplierClickListener(PlasticAgentWebDetailActivity.this).onItemChildClick(adapter, view, position);
                                } else if (view.getId() == R.id.tv_email) {
                                    if (ObjectUtils.isEmpty(supplierData.getEmail())) {
                                        return;
                                    }
                                    new PlasticAgentWebDetailActivitySupplierClickListener(PlasticAgentWebDetailActivity.this).onItemChildClick(adapter, view, position);
                                }
                            }
                        });
                    }
                    // Stored for the supplier exposure logs in onScrollState.
                    dataPlasticId = plasticObject.getJSONObject("info").getInt("id");

                    mfrs = plasticObject.getJSONObject("info").getString("zhname").trim();
                    species = plasticObject.getJSONObject("info").getString("species_en").trim();
                    gradeno = plasticObject.getJSONObject("info").getString("p_base_gradeno").trim();
                    // Joins manufacturer, species and grade with spaces: zhname A, species_en PP
                    // and grade X1 give "A PP X1". The result is passed to the share dialog.
                    plastic_name = mfrs + " " + species + " " + gradeno;

                    // The comparison entry is built from info with trimmed fields, and the VS
                    // button adds it.
                    minePkData = new PKPlasticData();
                    minePkData.setUuid(plastic_uuid);
                    minePkData.setP_base_gradeno(plasticObject.getJSONObject("info").getString("p_base_gradeno").trim());
                    minePkData.setName(plasticObject.getJSONObject("info").getString("name").trim());
                    minePkData.setZhname(plasticObject.getJSONObject("info").getString("zhname").trim());
                    minePkData.setEnname(plasticObject.getJSONObject("info").getString("enname").trim());
                    minePkData.setSp_name(plasticObject.getJSONObject("info").getString("species_zh").trim());

                    // The toolbar buttons are created here, after plasticObject has been set. The
                    // VS badge starts at the stored comparison count, and Fav starts checked when
                    // favId is positive.
                    List<BottomNavBtnData> bottomNavBtnDataList = new ArrayList<>();
                    bottomNavBtnDataList.add(new BottomNavBtnData("VS", "物性对比", R.mipmap.icon_bnav_pk, R.mipmap.icon_bnav_pk, PKPlasticData.getCount()));
                    bottomNavBtnDataList.add(new BottomNavBtnData("Lang", "En/中", R.mipmap.icon_bnav_zh2en, R.mipmap.icon_bnav_en2zh));
                    bottomNavBtnDataList.add(new BottomNavBtnData("Download", "下载", R.mipmap.icon_plastic_download, R.mipmap.icon_plastic_download));
                    bottomNavBtnDataList.add(new BottomNavBtnData("Fav", "收藏", R.mipmap.icon_bnav_fav, R.mipmap.icon_bnav_fav_p, favId > 0));
                    bottomNavBtnDataList.add(new BottomNavBtnData("Share", "分享", R.mipmap.icon_bnav_share, R.mipmap.icon_bnav_share));
                    bottomNavBtnDataList.add(new BottomNavBtnData("More", "更多", R.mipmap.icon_plastic_more_2, R.mipmap.icon_plastic_more_2));
                    bottomNavBtnAdapter.setNewData(bottomNavBtnDataList);

                    // Sole-agency grades never show the bind button. Otherwise visibility depends
                    // on the EnterpriseBindButton flag and on the count of regions where it is not
                    // available: one region shows the button and two hide it.
                    if (isSoleAgency) {
                        ivFbbj.setVisibility(View.GONE);
                    } else {
                        if (mmkv.decodeBool("EnterpriseBindButton", false)) {
                            // 不可用地区少于两个时显示绑定按钮
                            appRepository.getNotAvailableRegion(plasticObject.getJSONObject("info").getInt("id"), plasticObject.getJSONObject("info").getInt("p_base_cid"), plasticObject.getJSONObject("info").getInt("p_base_mid"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (ObjectUtils.isEmpty(response.getData()) || response.getData().size() < 2) {
                                            ivFbbj.setVisibility(View.VISIBLE);
                                        } else {
                                            ivFbbj.setVisibility(View.GONE);
                                        }
                                    });
                        } else {
                            ivFbbj.setVisibility(View.GONE);
                        }
                    }

                }, throwable -> {
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });

    }

    /**
     * Configures the WebView before the first load. The page client, download listener and
     * load-finish listener are set here, so loadUrl must not run before this method.
     */
    public void initWebView() {
        mWebSettings = llWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);//true表示支持缩放
        mWebSettings.setBuiltInZoomControls(false);//设置内置的缩放控件。
        mWebSettings.setSavePassword(false);
        // The cache mode is chosen once, from the network state at setup time.
        if (AgentWebUtils.checkNetwork(mContext)) {
            //根据cache-control决定是否从网络上取数据。
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //无网络时优先使用缓存
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //硬件加速器的降级策略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //适配https 和http
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Newer releases render the WebView on a hardware layer, and releases older than
            // KitKat use a software layer.
            llWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            llWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setSupportMultipleWindows(false);
        // Network images stay blocked until onProgress reaches 100. Text therefore lays out first,
        // and images are fetched afterwards.
        mWebSettings.setBlockNetworkImage(true);
        // File access from the page is switched off, including access from file URLs.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDefaultFontSize(16);
        mWebSettings.setMinimumFontSize(12);
        mWebSettings.setGeolocationEnabled(true);
        // AgentWeb's cache folder is shared as the geolocation, database and app cache path.
        String dir = AgentWebConfig.getCachePath(mContext);
        //设置定位的数据库路径
        mWebSettings.setGeolocationDatabasePath(dir);
        //设置数据库路径
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);
        //缓存文件最大值
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Every navigation inside the page passes through MyWebClient below.
        llWebView.setWebViewClient(new PlasticAgentWebDetailActivity.MyWebClient());

        //设置下载监听
        llWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String cd, final String mimeType, long len) {
                // Only PDF downloads are handled; other MIME types are ignored. The temporary
                // folder is emptied first, so it only ever holds the most recent PDF.
                if ("application/pdf".equals(mimeType)) {
                    if (!checkSDCardPermission()) {
                        return;
                    }
                    File fileTmp = new File(Utils.getFileTempPath());
                    if (fileTmp.exists()) {
                        File[] files = fileTmp.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                    }
                    downloadByFileDownloader(url, cd, mimeType);
                }
            }
        });
        // The work is moved to the UI thread. The first finish hides the loading cover and
        // publishes the related list if the substitutes have already arrived. If they arrive
        // later, initActvityData's callback publishes the list instead.
        llWebView.setLoadFinishListener(new CLWebView.LoadFinishListener() {
            @Override
            public void onLoadFinish(WebView view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (rl_loading != null) {
                            rl_loading.setVisibility(View.GONE);
                        }
                        if (isFirst) {  // 加载结束
                            isFirst = false;
                            if (dataList.size() > 0) {
                                publishRelated();
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageTitle(String title) {
                // The toolbar title follows the page's own title.
                if (tvToolbarTitle != null) {
                    tvToolbarTitle.setText(title);
                }
            }

            @Override
            public void onProgress(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                    // Reaching 100 lifts the image block set in initWebView. The bar stays visible
                    // until onLoadFinish hides it.
                    if (newProgress == 100) {
                        mWebSettings.setBlockNetworkImage(false);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Syncs the cookies for the base address into the WebView and hides the title bar until the
     * next scroll past the threshold. It then loads the base address plus param with the custom
     * headers. JSHookAop.loadUrl receives the same URL and headers just before the real load.
     */
    public void loadUrl(String param) {
        CookieJarManager.getInstance(this).synWebCookies(url);
        rlTitleBar.setVisibility(View.GONE);
        JSHookAop.loadUrl(llWebView, url + param, getHttpHeaders());
        llWebView.loadUrl(url + param, getHttpHeaders());
    }

    /**
     * A fresh map is built on each call. downloadByFileDownloader also sends Client-Type 4, so
     * both paths identify the client the same way.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Client-Type", 4 + "");
        map.put("Accept-Encoding", "gzip, deflate");
        return map;
    }

    /**
     * 使用 FileDownloader 下载并打开 PDF
     *
     * @param url                下载地址
     * @param contentDisposition Content-Disposition 头
     * @param mimetype           文件类型
     */
    private void downloadByFileDownloader(String url, String contentDisposition, String mimetype) {
        // guessFileName derives a name from the disposition, the URL and the MIME type.
        // Apostrophes are then stripped from it.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype).replace("'", "");
        String path = Utils.getFileTempPath() + fileName;
        this.showBaseLoading("加载中...");
        // FileDownloader is set up on each download before getImpl is used.
        FileDownloader.setup(this);
        // Only the first cookie string from CookieJarManager is sent; when there is none, the
        // header is empty.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .addHeader("Cookie", !ObjectUtils.isEmpty(CookieJarManager.getInstance(this).getCookieStr(url)) ? CookieJarManager.getInstance(this).getCookieStr(url).get(0) : "")
                .addHeader("Client-Type", 4 + "")
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LogUtils.e("" + soFarBytes);
                    }

                    // Once the file is fully written, it is opened through openPdf using the path
                    // computed above.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideBaseLoading();
                        File file = new File(path);
                        openPdf(file.getAbsolutePath(), fileName);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideBaseLoading();
                        LogUtils.e(e.getMessage());
                        showMessage("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        if (task != null) {
            task.start();
        }
    }

    /**
     * Passes the local path and the display name to PdfViewPager2Activity.
     */
    private void openPdf(String pdfPath, String pdfName) {
        Intent intent = new Intent(this, PdfViewPager2Activity.class);
        intent.putExtra("pdf_url", pdfPath);
        intent.putExtra("pdf_name", pdfName);
        jumpToActivity(intent);
    }

    /**
     * Fills the standard and units defaults from plasticObject. Each value is set only while still
     * empty, so later toggles survive repeated calls. sv "ISO" gives ISO and id 2, and any other
     * value gives ASTM and id 1. units 0 gives id 0, and any other value gives id 1. A missing sv,
     * units, info or all_stan makes org.json throw.
     */
    public void initBottomNavBtnVal() throws JSONException {
        if (StringUtils.isNullOrEmpty(cur_standard)) {
            if (plasticObject.getString("sv").equals("ISO")) {
                cur_standard = "ISO";
                cur_standard_id = 2;
            } else {
                cur_standard = "ASTM";
                cur_standard_id = 1;
            }
        }
        if (plastic_standard.isEmpty() && plasticObject.getJSONObject("info").getJSONArray("all_stan") != null) {
            JSONArray allStandards = plasticObject.getJSONObject("info").getJSONArray("all_stan");
            for (int i = 0; i < allStandards.length(); i++) {
                if (allStandards.getString(i).equals("ISO") || allStandards.getString(i).equals("ASTM")) {
                    plastic_standard.add(allStandards.getString(i));
                }
            }
        }
        if (StringUtils.isNullOrEmpty(cur_units)) {
            if (plasticObject.getInt("units") == 0) {
                cur_units = "原文";
                cur_units_id = 0;
            } else {
                cur_units = "SI";
                cur_units_id = 1;
            }
        }
    }

    @BindView(R.id.rv_tuijian)
    RecyclerView rvTuijian;

    /**
     * Sends every in-page navigation back through view.loadUrl with synced cookies and the custom
     * headers. Other schemes are handed to the system, and pages with certificate errors are not
     * loaded.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("物性表加载开始：" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断scheme协议
            if (url.startsWith("http:") || url.startsWith("https:")) {
                //加载的url是http/https协议地址
                if (url.indexOf("/plastic/getFileByShareV2") > 1) {
                    if (Utils.checkUpgradeStatus()) {
                        Intent intent = new Intent(PlasticAgentWebDetailActivity.this, UpgradeUserInfoActivity.class);
                        PlasticAgentWebDetailActivity.this.startActivity(intent);
                        return true;
                    } else {
                        url = url.replace("https://files.material-data.example", "https://www.material-data.example");
                    }
                }

                CookieJarManager.getInstance(mContext).synWebCookies(url);
                JSHookAop.loadUrl(view, url, getHttpHeaders());
                view.loadUrl(url, getHttpHeaders());
            } else {
                //加载的url是自定义协议地址
                try {
                    // With the BROWSABLE category and the component and selector cleared, only
                    // activities declared browsable for this URI can receive it. When no app
                    // handles it, the exception is printed and the page stays where it is.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    //没有安装响应scheme对应app的时候，会出现错误导致app崩溃，需要捕获异常
                    e.printStackTrace();
                }
            }
            // Returning true for every URL means the WebView never navigates on its own; each load
            // is one of the explicit loadUrl calls above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of continuing.
            handler.cancel();
        }
    }

    /**
     * Resolves whether the user may open a related grade. Any pending request is disposed first,
     * so rapid taps do not open several screens. Status 1 with can_view 1 opens the grade, or
     * shows an industry prompt when memberSupStr is set. can_view -2 shows a QR code, 0 opens the
     * pay dialog, and any other value shows the view-limit dialog.
     */
    public void checkvip(ApiPlasticData data) {

        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseToastMessage("加载中...");
        disposableForShareId = appRepository.getPlasticShareIdV2(data.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            hideBaseLoading();
                            if (response.getStatus() == 1) {
                                if (response.getData().getCan_view() == 1) {
                                    String shareUUID = response.getData().getUuid();
                                    if (com.blankj.utilcode.util.StringUtils.isEmpty(response.getData().getMemberSupStr())) {
                                        // Opens a new instance of this screen with the same extras
                                        // that initData reads, so the keys here and there must
                                        // stay in step.
                                        Intent intent = new Intent(this, PlasticAgentWebDetailActivity.class);
                                        intent.putExtra("plastic_id", response.getData().getId());
                                        intent.putExtra("plastic_uuid", data.getUuid());
                                        intent.putExtra("plastic_Soleagency", data.isSoleagency());
                                        intent.putExtra("plastic_shareuuid", shareUUID);
                                        intent.putExtra("noad", response.getData().getNoad());
                                        intent.putExtra("sharer", response.getData().getSharer());
                                        jumpToActivity(intent);
                                    } else {
                                        showPopIndustry(response.getData().getMemberSupStr(), response.getData().getId(), data.getUuid(), shareUUID,
                                                response.getData().getNoad(), response.getData().getSharer());
                                    }
                                } else if (response.getData().getCan_view() == -2) {
                                    showWxQrCode();
                                } else if (response.getData().getCan_view() == 0) {
                                    // can_try and the pay items go to VIPPayDialog, and
                                    // PlasticAgentWebDetailActivityVipPayListener receives its
                                    // result.
                                    new VIPPayDialog(mContext).showDialog(0, response.getData().getCan_try(), response.getData().getItems(), new PlasticAgentWebDetailActivityVipPayListener(this));
                                } else {
                                    Utils.showViewLimitTipDialog(mContext);
                                }
                            } else {
                                showMessage(response.getErrors());
                            }
                            // Disposed after the response is handled. The error path leaves it for
                            // the next checkvip call to dispose.
                            disposableForShareId.dispose();
                        }, throwable ->

                        {
                            ResponseErrorListenerImpl.showError(mContext, throwable);
                        }
                );
    }

    /**
     * Disposes the detail chain and the ad request, destroys the WebView, and releases all GSY
     * video players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (plasticDetailDisposable != null) {
            plasticDetailDisposable.dispose();
        }

        if (adDisposable != null) {
            adDisposable.dispose();
        }
        if (llWebView != null) {
            llWebView.destroy();
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Resumes the WebView and videos, and refreshes the VS badge because the comparison may have
     * changed on another screen. The E100102 timer starts only when there is a search context, and
     * onPause ends it under the same condition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (llWebView != null) {
            llWebView.onResume();
        }
        GSYVideoManager.onResume(false);
        showPKCount(null); // 更新角标
        if (mQueryId > -1) {
            SensorsDataAPIUtil.trackTimerStart("E100102");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (llWebView != null) {
            llWebView.onPause();
        }
        GSYVideoManager.onPause();
        // Ends the E100102 timer with the search context and the grade uuid attached.
        if (mQueryId > -1) {
            Map<String, Object> map = new HashMap<>();
            map.put("queryId", mQueryId);
            map.put("qaId", mQaId);
            map.put("query", mQueryContent);
            map.put("itemId", plastic_uuid);
            SensorsDataAPIUtil.trackTimerEnd("E100102", map);
        }
    }

    @Override
    public void onBackPressed() {
        // If no MainActivity instance is alive, leaving would close the app's last screen, so the
        // app restarts from SplashActivity with a cleared task.
        if (!AppManager.getAppManager().activityClassIsLive(MainActivity.class)) {
            jumpToActivityAndClearTask(SplashActivity.class);
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(MessageEvent event) {

        // Related-list and detail-opening events are handled only while a screen of this class is
        // on top. Payment results arrive while another screen sits above it and are handled in the
        // else branch.
        if (AppManager.getAppManager().getTopActivity() instanceof PlasticAgentWebDetailActivity) {
            if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {  //关闭广告
                // Removes the first row whose ad uuid matches and republishes the list. An unknown
                // uuid changes nothing.
                String ad_uuid = event.getObject().toString();
                int pos = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid()) && dataList.get(i).getAd_uuid().equals(ad_uuid)) {  //广告码
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    dataList.remove(pos);
                    mCloseAdCount = mCloseAdCount + 1;
                    listAdapter.setList(dataList);
                }

                return;
            } else if (event.getFlag().equalsIgnoreCase("onLogCellphone")) {
                Utils.logCellphone(mContext, "wxb.detail",
                        (Integer) event.getObject());
            } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
                // Marks the first not-yet-viewed ad row with a matching hash and logs its
                // exposure. Rows already marked are skipped, so repeated events for the same ad
                // log only once.
                String mark = (String) event.getObject();  //广告码
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid()) && !dataList.get(i).isAdView() && dataList.get(i).getHash().equals(mark)) {  //广告码
                            dataList.get(i).setAdView(true);
                            Utils.logSZAdView(mContext, mark);
                            break;
                        }
                    }
                }
            } else if (event.getFlag().equals("PLASTIC_DETAIL") && AppManager.getAppManager().getTopActivity() == this) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                checkvip((ApiPlasticData) event.getObject());
            }
        } else {
            if (event.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
                // 0 counts as success and -1 is logged and shown to the user. Any other value is
                // ignored.
                int error = (int) event.getObject();
                if (error == 0) {
                    this.onPaySuccess();
                } else if (error == -1) {
                    LogUtils.e("WX_PAY_RESP", "error", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等" +
                            "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                    showBaseToastMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            } else if (event.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
                // Any value other than -1 counts as success.
                if (!event.getObject().toString().equalsIgnoreCase("-1")) {
                    this.onPaySuccess();
                }
            }
        }


    }

    /**
     * Reloads the page and runs initActvityData again. Since isFirst is already false, the
     * substitutes callback republishes the related list by itself.
     */
    public void onPaySuccess() {
        showBaseToastMessage("支付成功");
        llWebView.reload();
        initActvityData();
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String s) {
        showBaseToastMessage(s);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 700 with obj 2 is acted on: the PayInfoData stored in the bundle under PayInfo
        // goes to sendWxPay.
        switch (message.what) {
            case 700:
                if ((int) message.obj == 2) {
                    sendWxPay((PayInfoData) message.getData().getSerializable("PayInfo"));
                }
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_plastic_agent_web_detail;
    }

    public String getShare_image() {
        // share_image holds a relative logo name, and the fixed logo host is put in front of it.
        // An empty name gives just the host.
        return "https://logo.material-data.example/" + share_image;
    }

    public String getPlastic_share_qqImage() {
        // Same host prefix for the QQ image name chosen in onShareDialog; it stays empty when the
        // image check was skipped offline.
        return "https://logo.material-data.example/" + plastic_share_qqImage;
    }

    public void setFav(BottomNavBtnData data) {
        // A positive favId means the grade is already a favourite, so the tap removes it.
        if (favId > 0) {
            delFav(data);
        } else {
            addFav(data);
        }
    }

    public void addFav(BottomNavBtnData data) {
        // On status 1 the new record id is kept in favId for a later delete, and the button is
        // checked. Other statuses show the server's errors and leave favId unchanged.
        appRepository.postFavAdd(7, plastic_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        favId = response.getId();
                        showMessage("收藏成功");
                        if (data != null) {
                            data.setCheck(true);
                            bottomNavBtnAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(response.getErrors());
                    }

                }, throwable -> {
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });


    }

    public void delFav(BottomNavBtnData data) {
        // Sends a one-element list with the current favId. On status 1, favId is reset to 0 and
        // the button unchecked.
        List<Integer> ids = new ArrayList<>();
        ids.add(favId);
        appRepository.postFavDel(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        favId = 0;
                        showMessage("取消收藏成功");
                        if (data != null) {
                            data.setCheck(false);
                            bottomNavBtnAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage(response.getErrors());
                    }

                }, throwable -> {
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });
    }

    public void showFeedBackDialog() {
        // mfrs, species and gradeno are set by the detail callback, so they are null if it has not
        // arrived.
        Intent intent = new Intent(PlasticAgentWebDetailActivity.this, FeedBackActivity.class);
        intent.putExtra("FeedbackType", 1);
        intent.putExtra("mfrs", mfrs);
        intent.putExtra("species", species);
        intent.putExtra("gradeno", gradeno);
        intent.putExtra("plastic_uuid", plastic_uuid);
        startActivity(intent);
    }

    /**
     * Asks the server whether detail sharing is allowed. Only a success continues to
     * onShareDialog; a refusal does nothing, and errors show a long toast.
     */
    public void hasSharePermission() {
        appRepository.sharePermissionVerification(BaseShareApiResponse.Type_DetailShare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        onShareDialog();
                    }
                }, throwable -> ToastUtils.showLong(throwable.getMessage()));
    }

    /**
     * Works in two passes. The first call fills the share fields once, resolves the QQ image, and
     * then calls hasSharePermission again. That second call re-enters here with share_title set
     * and opens the share dialog. A JSONException from missing fields propagates to
     * hasSharePermission's error toast.
     */
    public void onShareDialog() throws JSONException {
        if (StringUtils.isNullOrEmpty(share_title)) {
            share_image = plasticObject.getJSONObject("info").getString("mfrslogo");
            share_title = "物性表 \r\n" + plasticObject.getJSONObject("info").getString("p_base_gradeno");
            // Builds text lines separated by \r\n. Example: species PP, no name, and zhname equal
            // to enname A give "PP \r\nA".
            share_content = plasticObject.getJSONObject("info").getString("species_en").trim() + " \r\n";
            share_gradeno = plasticObject.getJSONObject("info").getString("p_base_gradeno");
            if (!plasticObject.getJSONObject("info").isNull("name")) {
                share_content += plasticObject.getJSONObject("info").getString("name").trim() + " \r\n";
            }
            // When the Chinese and English manufacturer names are the same, the name is written
            // only once.
            if (plasticObject.getJSONObject("info").getString("zhname").trim().equals(plasticObject.getJSONObject("info").getString("enname").trim())) {
                share_content += plasticObject.getJSONObject("info").getString("zhname").trim();
            } else {
                share_content += plasticObject.getJSONObject("info").getString("zhname").trim() + " " + plasticObject.getJSONObject("info").getString("enname").trim();
            }

            // 分享标题
            if (!StringUtils.isNullOrEmpty(plasticObject.getJSONObject("info").getString("zhname").trim())) {
                // The group title starts from zhname, or from enname when zhname is blank, and
                // then adds name, species and grade. Example: A with no name, PP and X1 give "A PP
                // X1" followed by the fixed suffix.
                share_group_title += plasticObject.getJSONObject("info").getString("zhname").trim();
            } else {
                share_group_title += plasticObject.getJSONObject("info").getString("enname").trim();
            }
            if (!plasticObject.getJSONObject("info").isNull("name")) {
                share_group_title = share_group_title + " " + plasticObject.getJSONObject("info").getString("name").trim();
            }
            share_group_title = share_group_title + " " + plasticObject.getJSONObject("info").getString("species_en").trim();
            share_group_title = share_group_title + " " + plasticObject.getJSONObject("info").getString("p_base_gradeno").trim();
            share_group_title += " 物性表";
            // When offline, the QQ image stays empty and the second pass starts immediately.
            if (NetworkUtils.isConnected()) {
                disposableForWxShareImg = appRepository
                        .getPlasticWxShareImg(share_image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                // A successful check uses the _wx_share variant of the logo;
                                // otherwise the plain logo is used.
                                plastic_share_qqImage = share_image + "_wx_share";
                            } else {
                                plastic_share_qqImage = share_image;
                            }
                            disposableForWxShareImg.dispose();
                            hasSharePermission();
                        }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
            } else {
                hasSharePermission();
            }

        } else {
            // The share link sends cur_standard_id and cur_EnOrZh as numbers, whereas page loads
            // send sv and lang as text.
            String shareUrl = "https://www.material-data.example/plastic/detailByShare?v=2&id=" + plastic_shareuuid + "&iswx=1&sv=" + cur_standard_id + "&lang=" + this.cur_EnOrZh;
            AltevanShareUtil.showSharePlasticDetailDialog(mContext, AltevanShareFrom.plastic.name(), plastic_uuid, plastic_name, shareUrl, share_title, share_content, share_group_title, getShare_image(), getPlastic_share_qqImage(), true);
        }
    }

    /**
     * Bottom sheet with feedback, download and cancel items. Each item dismisses the sheet before
     * acting.
     */
    public void showMoreDialog() {
        View contentView = View.inflate(this, R.layout.dialog_plastic_more, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        LinearLayout llFeedback = contentView.findViewById(R.id.ll_more_feedback);
        LinearLayout llDownload = contentView.findViewById(R.id.ll_more_download);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(contentView);

        llFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFeedBackDialog();
            }
        });
        llDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reloads with the current standard and language and flips cur_units_id, building
                // the same query string as the Units toolbar case.
                PlasticAgentWebDetailActivity.this.nestedScrollView.scrollTo(0, 0);
                String sv = "ASTM".equals(cur_standard) ? "&sv=ASTM" : "&sv=ISO";
                String lang = cur_EnOrZh == 1 ? "&lang=en" : "&lang=zh";
                String url = sv + lang;
                if (cur_units_id == 0) {
                    cur_units_id = 1;
                    url += "&units=" + cur_units_id;
                    loadUrl(url);
                } else {
                    cur_units_id = 0;
                    url += "&units=" + cur_units_id;
                    loadUrl(url);
                }
            }
        });
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onScrollChange(int l, int t, int oldl, int oldt) {
        // 滚动超过 100dp 后显示标题栏
        if (oldt <= ConvertUtils.dp2px(100)) {
            rlTitleBar.setVisibility(View.GONE);
        } else {
            rlTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollState(NewNestedScrollView.ScrollState state) {
        // Exposure work runs only when scrolling stops, so the logs reflect what settled on screen
        // rather than every frame.
        if (state == NewNestedScrollView.ScrollState.IDLE) {
            llQQAdIsView();
            llTjAdIsView();
            // Supplier exposure: every laid-out item with a visible rect is reported as S100105
            // when there is a search context, and is gathered with channel 5 for one upload.
            if(llSupplier!= null && llSupplier.getVisibility() == View.VISIBLE && rvSupplier !=null){
                // 获取列表的 LayoutManager
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvSupplier.getLayoutManager();
                if (layoutManager != null) {
                    // 获取第一个和最后一个可见项的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();


                    List<Map<String, Object>> energyListRe = new ArrayList<Map<String, Object>>();

                    // 遍历第一个到最后一个可见项
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // 获取每个可见项的 View
                        View itemView = layoutManager.findViewByPosition(i);
                        // 检查该项是否在屏幕中可见
                        if (itemView != null && itemView.getGlobalVisibleRect(new Rect())) {
                            // Positions match supplierAdapter's data, which is the list parsed
                            // from market.supplier.
                            MarketSupplierData supplierData = supplierAdapter.getData().get(i);
                            if(mQueryId > -1) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("queryId", mQueryId);
                                map.put("qaId", mQaId);
                                map.put("query", mQueryContent);
                                map.put("companyId", supplierData.getMarketId());
                                map.put("itemId", plastic_uuid);
                                SensorsDataAPIUtil.track("S100105", map);
                            }
                            Map<String, Object> energyMap = new HashMap<>();
                            energyMap.put("enterpriseId", supplierData.getEnterpriseId());
                            energyMap.put("dataPlasticId", this.dataPlasticId);
                            energyMap.put("channel", 5);
                            energyListRe.add(energyMap);
                        }
                    }

                    // The upload is gated by Utils.checkLogEnterpriseUploadTag on rvSupplier. On
                    // success, the view's tag is replaced by a map of uuid, current time and
                    // server result, and that tag is what the same check receives on the next
                    // idle.
                    if(energyListRe.size() > 0  && Utils.checkLogEnterpriseUploadTag(rvSupplier,plastic_uuid)) {
                        Utils.logEnterprise(this, energyListRe).subscribe(response -> {
                            Map<String, Object> tagMap = new HashMap<>();
                            tagMap.put("uuid", plastic_uuid);
                            tagMap.put("time", System.currentTimeMillis());
                            tagMap.put("result", response.getData());
                            rvSupplier.setTag(tagMap);
                        }, e -> e.printStackTrace());
                    }
                }
            }
            // Related-list exposure: both supplier blocks of a row, when visible, log through the
            // same item-view tag, so the second upload's result replaces the first one's tag.
            if(llTuijian!= null && llTuijian.getVisibility() == View.VISIBLE && rvTuijian !=null){
                // 获取列表的 LayoutManager
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvTuijian.getLayoutManager();
                if (layoutManager != null) {
                    // 获取第一个和最后一个可见项的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // 遍历第一个到最后一个可见项
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // 获取每个可见项的 View
                        LinearLayout itemView = (LinearLayout)listAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        LinearLayout supplier_title_view = (LinearLayout)listAdapter.getViewByPosition(i, R.id.ll_cellphone);

                        // Single recommended business: one enterprise is logged, keyed by the
                        // business uuid.
                        if (itemView != null && supplier_title_view != null && supplier_title_view.getVisibility() == View.VISIBLE) {
                            if(listAdapter.getData().get(i).getRecommendedSmallBusiness() != null){
                                AIRecommendedSmallBusiness  smallBusiness = listAdapter.getData().get(i).getRecommendedSmallBusiness();
                                if (Utils.checkLogEnterpriseUploadTag(itemView,smallBusiness.getUuid())) {
                                    List<Map<String, Object>> energyListRe = new ArrayList<Map<String, Object>>();
                                    Map<String, Object> energyMap = new HashMap<>();
                                    energyMap.put("enterpriseId", listAdapter.getData().get(i).getRecommendedSmallBusiness().getEnterpriseId());
                                    energyMap.put("dataPlasticId", listAdapter.getData().get(i).getP_base_id());
                                    energyMap.put("channel", listAdapter.getChannel());
                                    energyListRe.add(energyMap);
                                    Utils.logEnterprise(this, energyListRe).subscribe(response -> {
                                        Map<String, Object> tagMap = new HashMap<>();
                                        tagMap.put("uuid", smallBusiness.getUuid());
                                        tagMap.put("time", System.currentTimeMillis());
                                        tagMap.put("result", response.getData());
                                        itemView.setTag(tagMap);
                                    }, e -> e.printStackTrace());
                                }
                            }
                        }

                        LinearLayout supplier_more_view = (LinearLayout)listAdapter.getViewByPosition(i, R.id.ll_supplier_more);
                        // Multiple suppliers: every entry in the row's supplier list goes into one
                        // upload, keyed by the row's uuid. Nothing is sent when the list is empty.
                        if (itemView != null && supplier_more_view != null && supplier_more_view.getVisibility() == View.VISIBLE) {  // 确保 supplier_more 是可见的
                            if(Utils.checkLogEnterpriseUploadTag(itemView,listAdapter.getData().get(i).getUuid())) {
                                List<Map<String, Object>> energyListRe = new ArrayList<Map<String, Object>>();
                                for (AIRecommendedSmallBusiness smallBusiness : listAdapter.getData().get(i).getSupplierList()) {
                                    Map<String, Object> energyMap = new HashMap<>();
                                    energyMap.put("enterpriseId", smallBusiness.getEnterpriseId());
                                    energyMap.put("dataPlasticId", listAdapter.getData().get(i).getP_base_id());
                                    energyMap.put("channel", listAdapter.getChannel());
                                    energyListRe.add(energyMap);
                                }
                                if (energyListRe.size() > 0) {
                                    ApiPlasticData data1 = listAdapter.getData().get(i);
                                    Utils.logEnterprise(this, energyListRe).subscribe(response -> {
                                        Map<String, Object> tagMap = new HashMap<>();
                                        tagMap.put("uuid", data1.getUuid());
                                        tagMap.put("time", System.currentTimeMillis());
                                        tagMap.put("result", response.getData());
                                        itemView.setTag(tagMap);
                                    }, e -> e.printStackTrace());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 判断 View 是否可见的方法
    private boolean isViewVisible(View view) {
        // A view counts as visible only when part of it is drawn and that part overlaps the
        // screen's height range. Example: on a 2000-pixel screen, a rect from 1900 to 2100
        // qualifies, while one starting at 2000 does not.
        Rect visibleRect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(visibleRect);

        // 获取屏幕高度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        return isVisible && visibleRect.top < screenHeight && visibleRect.bottom > 0;
    }

    private void llQQAdIsView() {
        // Exposure and autoplay for the single ad view. Nothing happens while llAdView is unset.
        if (llAdView == null) return;
        if (getLocalVisibleRect(mContext, llAdView, 0)) {  //在屏幕内
            if (adV2Model != null) {
                if(!isAdView){
                    // isAdView makes the exposure log fire once per screen, however often the view
                    // scrolls back into sight.
                    isAdView = true;
                    String hash = adV2Model.getHash();
                    LogUtils.e("ALTEVAN_AD_" + hash);
                    if (!StringUtils.isNullOrEmpty(hash)) {
                        Utils.logSZAdView(mContext, hash);
                    }
                }
                if (!StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                    // Players in the NORMAL or ERROR state start playing from the beginning, and a
                    // paused player resumes through GSYVideoManager.
                    if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                            || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                        // 自动开始播放
                        gsyVideoPlayer.startPlayLogic();
                    } else if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        // 暂停中则恢复播放
                        GSYVideoManager.onResume();
                    }
                }
            }
        } else {
            // Off screen, a playing or failed video ad is paused.
            if (!StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                        || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                    GSYVideoManager.onPause();
                }
            }
        }
    }

    // 相关推荐中广告的曝光统计与视频自动播放
    public void llTjAdIsView()  {
        // Checks every ad row in the related list after a scroll settles. Rows with an empty ad
        // uuid, the QQ_AD_ALTEVAN marker, or an item type other than 1 or 2 are skipped.
        if (dataList.size() > 0 && adPlastic2DataList.size() > 0){
            for (int index = 0; index < dataList.size(); index++){
                if(!StringUtils.isNullOrEmpty(dataList.get(index).getAd_uuid())
                        && !dataList.get(index).getAd_uuid().equals("QQ_AD_ALTEVAN")
                        && (dataList.get(index).getItemType() == 1 || dataList.get(index).getItemType() == 2)){
                    LinearLayout ll_ad_view = (LinearLayout) listAdapter.getViewByPosition(index, R.id.ll_ad_view);
                    if(ll_ad_view != null){
                        boolean isView =  getLocalVisibleRect(mContext, ll_ad_view, 0);

                        if(isView){
                            // Exposure goes through EventBus to onEventMainThread, which logs each
                            // ad only once.
                            EventBus.getDefault().post(new MessageEvent<>("ALTEVAN_AD_VIEW", dataList.get(index).getHash()));
                        }
                        // Type 1 rows carry a video player, which starts automatically when on
                        // screen and idle or failed.
                        if(dataList.get(index).getItemType() == 1 && isView){
                            GSYBaseVideoPlayer video_item_player = (GSYBaseVideoPlayer) listAdapter.getViewByPosition(index, R.id.video_item_player);
                            if (video_item_player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                                    || video_item_player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                                // 自动开始播放
                                video_item_player.startPlayLogic();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether any part of lv is on screen using View.getLocalVisibleRect, which overwrites
     * rect with the view's visible part. As a side effect, lv's tag is set to the view's y
     * position in the window.
     */
    public boolean getLocalVisibleRect(Context context, View lv, int dp) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;   // 屏幕宽度（像素）
        int screenHeight = point.y;  // 屏幕高度（像素）
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        location[1] = location[1] + ConvertUtils.dp2px(dp);
        lv.getLocationInWindow(location);
        lv.setTag(location[1]);
        if (lv.getLocalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    /**
     * On confirm, the supplier address is copied to the clipboard and the user is told. The click
     * is reported by hand through SensorsDataAutoTrackHelper.trackViewOnClick.
     */
    public void showNotEmailDialog(String supplier_mail) {
        View view = View.inflate(this, R.layout.dialog_email_tip, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        CustomDialog mailDialog = new CustomDialog(this, view, R.style.Dialog);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mailDialog != null) {
                    mailDialog.dismiss();
                }
                Utils.copy(supplier_mail, mContext);
                showMessage("邮箱地址已复制到粘贴板");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mailDialog.show();

    }
}
