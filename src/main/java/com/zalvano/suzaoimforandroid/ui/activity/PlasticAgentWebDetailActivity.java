/*
 * Shows one plastic grade's data sheet in a WebView, together with a supplier contact card and a
 * list of substitute grades interleaved with ad items. init reads the launch extras and builds the
 * page address, and initView wires the list, the bottom toolbar and the web view. initData loads
 * the page and, in one chained request, fills dataList with substitutes and then parses the detail
 * JSON into plasticObject. The first finished page load inserts ads into the list. Toolbar buttons
 * reload the page with new query parameters, switch compare mode on or off, share, favourite or
 * give feedback, and opening another grade goes through checkvip.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.model.BottomNavBtnData;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.response.ApiDataResp;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.BottomNavBtnAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CLWebView;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物性表
 */
public class PlasticAgentWebDetailActivity extends BaseActivity implements NewNestedScrollView.AddScrollChangeListener {

    public static final String TAG = "PlasticDetail";

    ImageView ivBtBack, ivCallLink, ivSupplierCallPhone;
    TextView tvToolbarTitle, tvSupplierName, tvSupplierPhone, tvSupplierMail, tvSupplierAddr, tvSelectCount, tvSelectCancel;
    MyWebview llWebView;
    ProgressBar progressBar;
    RelativeLayout rlTitleBar, rl_loading, rlSelectCount;
    RecyclerView rvBottomToolbar, rvTuijian;
    NewNestedScrollView nestedScrollView;
    LinearLayout llAdView, llSupplier, llQQAd, llTuijian;

    /**
     * Numeric grade id from the launch intent, 0 when absent; it only feeds vendor log calls,
     * which are skipped unless it is above 0.
     */
    int plastic_id;
    /**
     * plastic_uuid identifies the grade for every API call here, while plastic_shareuuid only goes
     * into the web page address and the shared link.
     */
    private String plastic_uuid;
    private String plastic_shareuuid;
    /**
     * plasticDetailDisposable holds the initData chain and is disposed in onDestroy;
     * disposableForShareId is replaced on each checkvip call; disposableForWxShareImg covers the
     * share-image lookup in onShareDialog.
     */
    Disposable plasticDetailDisposable, disposableForWxShareImg, disposableForShareId;
    PlasticListAdapter listAdapter;
    private boolean isShowCheckbox = false;
    Button btConfirmCompare;
    BottomNavBtnAdapter bottomNavBtnAdapter;
    /**
     * Rows behind listAdapter: substitutes from getSubstitute, into which insertTjAd later splices
     * ad items. Every structural change here is followed by setNewData so the adapter shows the
     * new order.
     */
    List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Compare selection keyed by uuid, capped at 5 entries by the click handlers, so a uuid can be
     * picked only once. While compare mode is on it also holds the current grade, so the user can
     * pick at most four others. Its size drives the count label and the minimum of two needed to
     * compare.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    /**
     * Holds the same entries as selectedmap, in the order they were picked; every add and remove
     * on the map is mirrored here and clear() empties both.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    /**
     * Parsed detail response, set in initData before the toolbar buttons exist, so
     * initBottomNavBtnVal and onShareDialog, which are reached only through those buttons, always
     * find it set.
     */
    JSONObject plasticObject;
    WebSettings mWebSettings;
    AdV2Model adV2Model;
    RvAdGSYVideoPlayer gsyVideoPlayer;//播放器
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    private int favId = 0;
    private String mfrs;//厂商中文名
    private String species;//材料通用名
    private String gradeno;//牌号
    /**
     * Filled once by initBottomNavBtnVal from info.all_stan, keeping only the entries "ISO" and
     * "ASTM" in server order.
     */
    List<String> plastic_standard = new ArrayList<>();//当前显示的所有标准列表
    /**
     * Empty until the first toolbar click, when initBottomNavBtnVal sets it from the response's
     * "sv" value; the Lang and Units handlers send it back as the sv parameter.
     */
    private String cur_standard = "";//当前标准
    private int cur_EnOrZh = 0;//0:中文 1:英文
    private int cur_standard_id = 1;//1:ASTM 2:ISO
    /**
     * Empty until the first toolbar click, when initBottomNavBtnVal sets it together with
     * cur_units_id from the response's "units" value; later unit toggles change only cur_units_id.
     */
    private String cur_units = "";
    private int cur_units_id = 0;//值0原文  1SI

    /**
     * Share texts stay empty until the first share tap; onShareDialog uses a non-empty share_image
     * as the sign that all of them are already built.
     */
    private String share_gradeno = "";
    private String share_uuid = "";
    private String share_title = "";
    private String share_content = "";
    private String share_image = "";
    private String share_group_title = "";
    //QQ分享图片
    private String plastic_share_qqImage = "";

    /**
     * Base page address built in init; loadUrl appends query parameters to it and also syncs
     * cookies for it.
     */
    private String url= "";
    private String sharer;


    /**
     * Sales phone from info.sales_phone, set only when the response has no market supplier; while
     * it is empty the ivCallLink handler dials nothing.
     */
    String sales_phone = "";


    /**
     * One-shot guard so that ad loading and list insertion run on the first finished page load
     * only, not on the reloads triggered by the Lang and Units buttons.
     */
    public boolean isFirst = true;

    /**
     * Taken from the intent with a default of 1; only an explicit 0 makes the first page load call
     * refreshAd2.
     */
    private int noad = 0;

    /**
     * Counts ad rows removed through CLOSE_AD_PLASTIC events.
     */
    int mCloseAdCount = 0;

    /**
     * Ads fetched by getHighlightV2 waiting to be spliced into dataList; cleared before each
     * fetch, and llTjAdIsView skips its work while it is empty.
     */
    private List<ApiPlasticData> adPlastic2DataList = new ArrayList<>();
    /**
     * Number of ad slots the substitute list can take: one per full block of adStepIndex rows, so
     * 12 substitutes give 12 / 5 = 2.
     */
    private int adCount = 0;
    /**
     * Number of substitute rows placed before each ad row.
     */
    private int adStepIndex = 5;
    /**
     * Makes sure the top ad view is logged only once, the first time llQQAdIsView finds it on
     * screen.
     */
    boolean isAdView = false;

    /**
     * Runs before initView and initData, so the fields read here are set before the page is
     * loaded.
     */
    @Override
    public void init() {
        super.init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The window-level hardware-acceleration flag lets the layer types set in initWebView and
        // the video players render with hardware acceleration.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        this.plastic_id = intent.getIntExtra("plastic_id", 0);
        this.plastic_uuid = intent.getStringExtra("plastic_uuid");
        this.plastic_shareuuid = intent.getStringExtra("plastic_shareuuid");
        // With no "noad" extra the default 1 keeps native ads off; the caller has to pass 0 to get
        // them.
        noad = intent.getIntExtra("noad", 1);
        sharer = intent.getStringExtra("sharer");
        // The page parameter noad=1 is fixed here, whatever the intent asked for; the noad field
        // only controls the native ad list built after the first load.
        url = "https://www.material-data.example/plastic/detailByShare?v=2&noad=1&id=" + this.plastic_shareuuid;
    }

    @Override
    public void initView() {
        super.initView();
        // The loading overlay stays up until the first onLoadFinish, and the recommendation
        // section stays hidden until insertTjAd has filled the list.
        rl_loading.setVisibility(View.VISIBLE);
        llTuijian.setVisibility(View.GONE);
        initWebView();
        listAdapter = new PlasticListAdapter(this, new ArrayList<>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvTuijian.setLayoutManager(mLayoutManager);
        rvTuijian.setAdapter(listAdapter);
        // Item type 0 rows are substitute grades and respond per tapped child view; every other
        // type is an ad and only opens its landing page.
        listAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ApiPlasticData plasticData = (ApiPlasticData) adapter.getItem(position);
                // 0:物性表条目，其余为广告条目
                if (plasticData.getItemType() == 0) {
                    // Tapping the body of a grade card opens that grade after the login check,
                    // even in compare mode; checkvip then decides with the server whether the user
                    // may view it.
                    if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_title || view.getId() == R.id.tv_plastic_content ||
                            view.getId() == R.id.tv_unit_price || view.getId() == R.id.tv_unit_price_foreign || view.getId() == R.id.tv_market_content) {
                        if (!checkLogin()) {
                            showUMLogin();
                            return;
                        }
                        checkvip(plasticData.getUuid());
                    } else if (view.getId() == R.id.ll_cellphone) {
                        // Logs the call against the item's market id and only opens the dialer
                        // with the number filled in; nothing is dialled without the user.
                        UIUtils.logCellphone("wxb.detail", plasticData.getMarket_id());
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + plasticData.getCellphone());
                        intent.setData(data);
                        ((BaseActivity) mContext).startActivity(intent);
                    } else if (view.getId() == R.id.rl_cb_chat) {
                        CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            plasticData.setChecked(false);
                            selectedmap.remove(plasticData.getUuid());
                            if (selectPlasticList.contains(plasticData)) {
                                selectPlasticList.remove(plasticData);
                            }
                        } else {
                            if (selectedmap.size() < 5) {
                                // A uuid already in the map is not added a second time, which
                                // keeps the map and the list the same length.
                                if (selectedmap.get(plasticData.getUuid()) == null) {
                                    checkBox.setChecked(true);
                                    plasticData.setChecked(true);
                                    selectedmap.put(plasticData.getUuid(), plasticData);
                                    selectPlasticList.add(plasticData);
                                }
                            } else {
                                checkBox.setChecked(false);
                                plasticData.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }
                        }
                        checkSeclctCount();
                    } else {
                        if (listAdapter.isShowCheckbox()) {
                            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                plasticData.setChecked(false);
                                selectedmap.remove(plasticData.getUuid());
                                if (selectPlasticList.contains(plasticData)) {
                                    selectPlasticList.remove(plasticData);
                                }
                            } else {
                                if (selectedmap.size() < 5) {
                                    if (selectedmap.get(plasticData.getUuid()) == null) {
                                        checkBox.setChecked(true);
                                        plasticData.setChecked(true);
                                        selectedmap.put(plasticData.getUuid(), plasticData);
                                        selectPlasticList.add(plasticData);
                                    }
                                } else {
                                    checkBox.setChecked(false);
                                    plasticData.setChecked(false);
                                    UIUtils.showToast("对比项目最多可选5项");
                                }
                            }
                            checkSeclctCount();
                        }
                    }
                } else {
                    // An ad with its own link opens that link; one without a link but with has_url
                    // == 1 opens a highlight page built from its ad uuid. Both paths log the click
                    // by hash first, and an ad with neither opens nothing.
                    if (!StringUtils.isNullOrEmpty(plasticData.getLink())) {
                        UIUtils.logSZAdClick(plasticData.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", plasticData.getLink());
                        intent.putExtra("OPEN_URL_TITLE", plasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", plasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", plasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    } else if (StringUtils.isNullOrEmpty(plasticData.getLink()) && plasticData.getHas_url() == 1) {
                        UIUtils.logSZAdClick(plasticData.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", "https://www.material-data.example/page/highlightV2?id=" + plasticData.getAd_uuid());
                        intent.putExtra("OPEN_URL_TITLE", plasticData.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", plasticData.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", plasticData.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    }
                }
            }
        });

        tvSelectCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Leaving compare mode: hides the compare controls, empties the selection,
                // unchecks the VS toolbar button (the first one of that type) and refreshes both
                // adapters so the checkboxes disappear.
                isShowCheckbox = false;
                btConfirmCompare.setVisibility(View.GONE);
                rlSelectCount.setVisibility(View.GONE);
                clear();
                for (int i = 0; i < bottomNavBtnAdapter.getData().size(); i ++) {
                    if (bottomNavBtnAdapter.getData().get(i).getType().equals("VS")) {
                        bottomNavBtnAdapter.getData().get(i).setCheck(false);
                        break;
                    }
                }
                bottomNavBtnAdapter.notifyDataSetChanged();
                listAdapter.setShowCheckbox(isShowCheckbox);
                listAdapter.notifyDataSetChanged();
            }
        });
        btConfirmCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // At least two selections are needed; since entering compare mode already adds the
                // current grade, one extra pick is enough. When UIUtils.checkUpgradeStatus() is
                // true the upgrade screen opens instead of the comparison.
                if (selectedmap.size() > 1) {
                    if (UIUtils.checkUpgradeStatus()){
                        Intent intent = new Intent(PlasticAgentWebDetailActivity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        showLoadingDialog();
                        // sb collects uuids for the server, sb1 the grade names joined by " vs ",
                        // sb2 a labelled sentence. With two picks A (uuid u1) and B (u2), sb is
                        // "u1,u2," and sb1 is "A vs B". The order follows HashMap iteration, not
                        // the order of selection.
                        StringBuilder sb = new StringBuilder();
                        StringBuilder sb1 = new StringBuilder();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("物性表各性能对比:");
                        Iterator<ApiPlasticData> iter = selectedmap.values().iterator();
                        while (iter.hasNext()) {
                            ApiPlasticData plastic = iter.next();
                            sb.append(plastic.getUuid() + ",");
                            sb1.append(plastic.getP_base_gradeno() + (iter.hasNext() ? " vs " : ""));
                            sb2.append("牌号" + plastic.getP_base_gradeno() + (iter.hasNext() ? " vs " : ""));
                        }
                        sb2.append("比较");
                        if (sb.length() > 0) {
                            // Login is checked on the server first. With status 1 the trailing
                            // comma is removed and a compare code is requested; can_view 1 opens
                            // the compare screen with that code, any other value shows the QR code
                            // dialog. A status other than 1 at either step clears the stored
                            // preference under that fixed key and opens WeChat login.
                            ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resp -> {
                                        hideLoadingDialog();
                                        if (resp.getStatus() == 1) {
                                            // sb is local to this click, so the trailing comma is
                                            // removed exactly once before the uuids are sent.
                                            sb.deleteCharAt(sb.length() - 1);
                                            ApiRetrofit.getInstance().getCompareCode(sb.toString()).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resp1 -> {
                                                        if (resp1.getStatus() == 1) {
                                                            if (resp1.getData().getCan_view() == 1) {
                                                                Intent intent = new Intent(PlasticAgentWebDetailActivity.this, PreciseSearchCompareActivity.class);
                                                                intent.putExtra("selectUuid", resp1.getData().getCode());
                                                                intent.putExtra("selectPlastic", sb1.toString());
                                                                intent.putExtra("selectPlasticInfo", sb2.toString());
                                                                jumpToActivity(intent);
                                                                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                                            } else {
                                                                showWxQrCode();
                                                            }
                                                        } else {
                                                            SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                            jumpToActivity(WxLoginActivity.class);

                                                        }
                                                    }, throwable -> {
                                                        hideLoadingDialog();
                                                        onApiExceptionError(throwable);
                                                    });
                                        } else {
                                            SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                            jumpToActivity(WxLoginActivity.class);
                                        }
                                    }, throwable -> {
                                        hideLoadingDialog();
                                        onApiExceptionError(throwable);
                                    });
                        }
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }
            }
        });
        bottomNavBtnAdapter = new BottomNavBtnAdapter(this, new ArrayList<>());
        // Five columns match the five buttons initData always builds, whether or not substitutes
        // exist.
        rvBottomToolbar.setLayoutManager(new GridLayoutManager(this, 5));
        rvBottomToolbar.setAdapter(bottomNavBtnAdapter);
        bottomNavBtnAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            BottomNavBtnData bottomNavBtnData = (BottomNavBtnData) baseQuickAdapter.getItem(i);
            try {
                // Fills cur_standard, plastic_standard and cur_units from plasticObject on the
                // first click. A JSONException from a missing key is only printed, and the switch
                // below still runs with the values it already had.
                initBottomNavBtnVal();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (bottomNavBtnData.getType()) {
                // Switches the page language and keeps the standard and units. Example: with
                // cur_standard "ASTM", cur_units_id 0 and cur_EnOrZh 0, loadUrl gets
                // "&sv=ASTM&units=0&lang=en", cur_EnOrZh becomes 1 and the button shows as
                // checked. Any standard other than ASTM is sent as ISO.
                case "Lang":
                    nestedScrollView.scrollTo(0, 0);
                    String strUrl = "";
                    if ("ASTM".equals(cur_standard)) {
                        strUrl += "&sv=ASTM";
                    } else {
                        strUrl += "&sv=ISO";
                    }
                    strUrl += "&units=" + cur_units_id;
                    if (cur_EnOrZh == 1) {
                        cur_EnOrZh = 0;
                        strUrl += "&lang=zh";
                        loadUrl(strUrl);
                        bottomNavBtnData.setCheck(false);
                    } else {
                        cur_EnOrZh = 1;
                        strUrl += "&lang=en";
                        loadUrl(strUrl);
                        bottomNavBtnData.setCheck(true);
                    }
                    baseQuickAdapter.notifyDataSetChanged();
                    break;
                // Switches cur_units_id between 0 and 1 and reloads with the current standard and
                // language. The button's checked state is not changed, and cur_units keeps its
                // first value.
                case "Units":
                    nestedScrollView.scrollTo(0, 0);
                    String strUrl1 = "";
                    if ("ASTM".equals(cur_standard)) {
                        strUrl1 += "&sv=ASTM";
                    } else {
                        strUrl1 += "&sv=ISO";
                    }
                    if (cur_EnOrZh == 1) {
                        strUrl1 += "&lang=en";
                    } else {
                        strUrl1 += "&lang=zh";
                    }
                    if (cur_units_id == 0) {
                        cur_units_id = 1;
                        strUrl1 += "&units=" + cur_units_id;
                    } else {
                        cur_units_id = 0;
                        strUrl1 += "&units=" + cur_units_id;
                    }
                    loadUrl(strUrl1);
                    break;
                // Does nothing when the recommendation list is empty. Turning compare mode on
                // scrolls to the list and seeds the selection with the current grade, built from
                // plastic_uuid and gradeno, so the count shows 1 at once. That seed item is not in
                // dataList, so clear() never has to uncheck it.
                case "VS":
                    if (listAdapter.getData() != null && listAdapter.getData().size() > 0) {
                        if (!isShowCheckbox) {
                            nestedScrollView.scrollTo(0, llTuijian.getTop());
                            isShowCheckbox = true;
                            bottomNavBtnData.setCheck(true);
                            btConfirmCompare.setVisibility(View.VISIBLE);

                            clear();
                            ApiPlasticData plasticData = new ApiPlasticData();
                            plasticData.setUuid(plastic_uuid);
                            plasticData.setP_base_gradeno(gradeno);
                            plasticData.setChecked(true);
                            selectedmap.put(plasticData.getUuid(), plasticData);
                            selectPlasticList.add(plasticData);
                            checkSeclctCount();

                        } else {
                            isShowCheckbox = false;
                            bottomNavBtnData.setCheck(false);
                            btConfirmCompare.setVisibility(View.GONE);
                            rlSelectCount.setVisibility(View.GONE);
                            clear();
                        }
                        baseQuickAdapter.notifyDataSetChanged();
                        listAdapter.setShowCheckbox(isShowCheckbox);
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                case "Share":
                    try {
                        onShareDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "Fav":
                    // Adds or removes the favourite according to favId and updates this button's
                    // checked state when the request succeeds.
                    setFav(bottomNavBtnData);
                    break;
                case "Feedback":
                    showFeedBackDialog();
                    break;
                case "More":
                    showMoreDialog();
                    break;
            }
        });
        // Scroll callbacks switch the title bar on and off and, once scrolling stops, run the ad
        // visibility checks.
        nestedScrollView.setAddScrollChangeListener(this);
        ivCallLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Dials the manufacturer sales number only when initData has set one; the vendor
                // log call is skipped unless plastic_id is above 0.
                if (!TextUtils.isEmpty(sales_phone)) {
                    if (plastic_id > 0) {
                        UIUtils.postVendorLog("wxb.enterprise.mfrs.phone", "android.wxb.detail", plastic_id + "");
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + sales_phone);
                    intent.setData(data);
                    jumpToActivity(intent);
                }
            }
        });
        ivBtBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Configures the web view: JavaScript and DOM storage on, file access off, network images
        // held back until loading reaches 100 percent, and one AgentWeb cache directory for
        // geolocation, database and app cache data.
        mWebSettings = llWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setSavePassword(false);

        // Online loads use normal HTTP caching; offline loads fall back to cached copies first, so
        // a page seen before can still open.
        if (AgentWebUtils.checkNetwork(mContext)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Lollipop and later also allow mixed content in compatibility mode; KitKat and later use
        // a hardware layer, older versions a software layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            llWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            llWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            llWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(false);
        // Held back so the text of the data sheet renders first; onProgress lifts the block when
        // progress reaches 100.
        mWebSettings.setBlockNetworkImage(true);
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
        // Geolocation data, web databases and the app cache all share one directory, and the app
        // cache size has no practical cap.
        String dir = AgentWebConfig.getCachePath(mContext);
        mWebSettings.setGeolocationDatabasePath(dir);
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        llWebView.setWebViewClient(new MyWebClient());
        llWebView.setDownloadListener(new DownloadListener() {
            @SuppressLint("NewApi")
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only PDF downloads are handled; other types are ignored. On Android 11 and later
                // without all-files access the settings screen opens and the download is dropped,
                // so the user must tap again after granting it. Below that,
                // checkSDCardPermission() must return true.
                if ("application/pdf".equals(mimetype)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                            return;
                        }
                    }else {
                        if (!checkSDCardPermission())
                            return;
                    }
                    // Deletes the files in the temporary directory before each download, so the
                    // newly downloaded PDF is not mixed with older ones.
                    File tmpFile = new File(UIUtils.getFileTempPath());
                    if (tmpFile.exists()) {
                        File[] files = tmpFile.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                    }
                    downloadByFileDownloader(url, contentDisposition, mimetype);
                }
            }
        });
        // Callbacks from the custom web view; the finish handler switches to the UI thread because
        // it changes views.
        llWebView.setLoadFinishListener(new CLWebView.LoadFinishListener() {
            @Override
            public void onLoadFinish(WebView view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        rl_loading.setVisibility(View.GONE);
                        // Runs once. Example: 12 substitutes give adCount 2, so two ads are
                        // fetched and spliced in; 3 substitutes give adCount 0, and insertTjAd
                        // just shows the list unchanged. If initData has not filled dataList by
                        // the time the first page finishes, no list is built here.
                        if (isFirst) {
                            isFirst = false;
                            if (noad == 0) {
                                refreshAd2();
                            }
                            if (dataList.size() > 0) {
                                // Integer division already floors the count and is never negative,
                                // so Math.abs leaves the value unchanged.
                                adCount = Math.abs(dataList.size() / adStepIndex);
                                if (adCount > 0) {
                                    adPlastic2DataList.clear();
                                    getHighlightV2();
                                } else {
                                    insertTjAd();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageTitle(String title) {
                tvToolbarTitle.setText(title);
            }

            @Override
            public void onProgress(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 percent only the image block is lifted; the bar itself is hidden by
                // onLoadFinish. Any lower value makes the bar visible again for a reload.
                if (newProgress == 100) {
                    mWebSettings.setBlockNetworkImage(false);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // An empty parameter string loads the base address exactly as init built it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl("");
            }
        });
        // The detail request starts only after the substitutes response has arrived, so dataList
        // is already filled when the subscriber below chooses the toolbar buttons.
        this.plasticDetailDisposable = ApiRetrofit.getInstance().getSubstitute(this.plastic_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(apiDataResp -> {
                    // Runs on the main thread; an empty or null data list leaves dataList empty.
                    dataList.clear();
                    if (apiDataResp.getData() != null && apiDataResp.getData().size() > 0) {
                        dataList.addAll(apiDataResp.getData());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ApiDataResp<ApiPlasticData>, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ApiDataResp<ApiPlasticData> apiDataResp) throws Exception {
                        LogUtils.e("ZSD加载时间2:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
                        return ApiRetrofit.getInstance().getPlasticDetail(plastic_uuid);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    LogUtils.e("ZSD加载时间3:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
                    String text = responseBody.string();
                    this.plasticObject = new JSONObject(text);
                    this.favId = this.plasticObject.getInt("fav_id");
                    //设备、市场\销售联系方式
                    ivCallLink.setVisibility(View.GONE);
                    llSupplier.setVisibility(View.GONE);
                    if (!(plasticObject.isNull("market")) && !(plasticObject.getJSONObject("market").isNull("supplier")) && !(plasticObject.getJSONObject("market").get("supplier") instanceof Boolean)) {
                        JSONObject jsonObject = plasticObject.getJSONObject("market").getJSONObject("supplier");
                        llSupplier.setVisibility(View.VISIBLE);
                        tvSupplierName.setText(jsonObject.getString("seller"));
                        tvSupplierPhone.setText(jsonObject.getString("cellphone"));
                        // These values stay in fields because the click listeners set up below
                        // read them later, after this method has returned.
                        supplier_market_id = jsonObject.getInt("market_id");
                        supplier_callphone = jsonObject.getString("cellphone");
                        if (jsonObject.isNull("email")) {
                            tvSupplierMail.setVisibility(View.GONE);
                        } else {
                            tvSupplierMail.setVisibility(View.VISIBLE);
                            tvSupplierMail.setText(jsonObject.getString("email"));
                            supplier_mail = jsonObject.getString("email");
                            // The email label opens a mail app with the address filled in; with no
                            // app able to handle mailto, the dialog offers to copy the address.
                            tvSupplierMail.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View view) {
                                    try {
                                        if (plastic_id > 0) {
                                            UIUtils.postVendorLog("wxb.enterprise.market.email", "android.wxb.detail", supplier_market_id + "");
                                        }
                                        Intent email = new Intent(Intent.ACTION_SENDTO);
                                        email.setData(Uri.parse("mailto:" + supplier_mail));
                                        email.putExtra(Intent.EXTRA_SUBJECT, "");
                                        email.putExtra(Intent.EXTRA_TEXT, "");
                                        //检查是否有处理发送邮件的应用
                                        if (email.resolveActivity(getPackageManager()) != null) {
                                            startActivity(email);
                                        } else {
                                            showNotEmailDialog();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        tvSupplierAddr.setText(jsonObject.getString("companyname"));
                        ivSupplierCallPhone.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View view) {
                                if (supplier_market_id > 0) {
                                    UIUtils.postVendorLog("wxb.enterprise.market.phone", "android.wxb.detail", supplier_market_id + "");
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + supplier_callphone);
                                intent.setData(data);
                                jumpToActivity(intent);
                            }
                        });
                    }
                    // With no market supplier the card falls back to the manufacturer contact in
                    // "info", shown only when sales_phone is present and not empty. Its listeners
                    // log against plastic_id instead of the market id.
                    if (llSupplier.getVisibility() == View.GONE) {
                        if (!(plasticObject.getJSONObject("info").isNull("sales_phone"))
                                && !TextUtils.isEmpty(plasticObject.getJSONObject("info").getString("sales_phone"))) {
                            llSupplier.setVisibility(View.VISIBLE);
                            tvSupplierName.setText(plasticObject.getJSONObject("info").getString("sales_name"));
                            tvSupplierPhone.setText(plasticObject.getJSONObject("info").getString("sales_phone"));
                            sales_phone = plasticObject.getJSONObject("info").getString("sales_phone");
                            if (plasticObject.getJSONObject("info").isNull("sales_email")
                                    || TextUtils.isEmpty(plasticObject.getJSONObject("info").getString("sales_email"))) {
                                tvSupplierMail.setVisibility(View.GONE);
                            } else {
                                tvSupplierMail.setVisibility(View.VISIBLE);
                                tvSupplierMail.setText(plasticObject.getJSONObject("info").getString("sales_email"));
                                supplier_mail = plasticObject.getJSONObject("info").getString("sales_email");
                                tvSupplierMail.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View view) {
                                        try {
                                            if (plastic_id > 0) {
                                                UIUtils.postVendorLog("wxb.enterprise.mfrs.email", "android.wxb.detail", plastic_id + "");
                                            }
                                            Intent email = new Intent(Intent.ACTION_SENDTO);
                                            email.setData(Uri.parse("mailto:" + supplier_mail));
                                            email.putExtra(Intent.EXTRA_SUBJECT, "");
                                            email.putExtra(Intent.EXTRA_TEXT, "");
                                            //检查是否有处理发送邮件的应用
                                            if (email.resolveActivity(getPackageManager()) != null) {
                                                startActivity(email);
                                            } else {
                                                showNotEmailDialog();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            tvSupplierAddr.setText(plasticObject.getJSONObject("info").getString("mfrs_full_name_zh"));
                            ivSupplierCallPhone.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View view) {
                                    if (plastic_id > 0) {
                                        UIUtils.postVendorLog("wxb.enterprise.mfrs.phone", "android.wxb.detail", plastic_id + "");
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + sales_phone);
                                    intent.setData(data);
                                    jumpToActivity(intent);
                                }
                            });
                        }
                    }
                    // Trimmed identity fields, later passed to the feedback screen and used to
                    // build the seed entry for compare mode.
                    this.mfrs = plasticObject.getJSONObject("info").getString("zhname").trim();
                    this.species = plasticObject.getJSONObject("info").getString("species_en").trim();
                    this.gradeno = plasticObject.getJSONObject("info").getString("p_base_gradeno").trim();
                    // Lang and Units are always present. With substitutes, VS, Share and More
                    // follow, and favourite and feedback are reached through More. Without
                    // substitutes the list section is hidden and Share, Fav (checked when fav_id
                    // is above 0) and Feedback follow. Either way there are five buttons.
                    List<BottomNavBtnData> datas = new ArrayList<>();
                    datas.add(new BottomNavBtnData("Lang", "En/中", R.mipmap.icon_en2zh, R.mipmap.icon_zh2en));
                    datas.add(new BottomNavBtnData("Units", "单位切换", R.mipmap.icon_convert_unit, R.mipmap.icon_convert_unit));
                    if (dataList.size() > 0) {
                        datas.add(new BottomNavBtnData("VS", "对比", R.mipmap.icon_vs, R.mipmap.icon_vs_on));
                        datas.add(new BottomNavBtnData("Share", "分享", R.mipmap.icon_share, R.mipmap.icon_share));
                        datas.add(new BottomNavBtnData("More", "更多", R.mipmap.icon_plastic_more, R.mipmap.icon_plastic_more));
                    } else {
                        llTuijian.setVisibility(View.GONE);
                        datas.add(new BottomNavBtnData("Share", "分享", R.mipmap.icon_share, R.mipmap.icon_share));
                        datas.add(new BottomNavBtnData("Fav", "收藏", R.mipmap.icon_fav_red, R.mipmap.icon_fav_on_red, favId > 0));
                        datas.add(new BottomNavBtnData("Feedback", "反馈", R.mipmap.icon_plastic_feedback, R.mipmap.icon_plastic_feedback));
                    }
                    bottomNavBtnAdapter.setNewData(datas);
                }, throwable -> {
                    // On failure the overlay is hidden so the page is usable, but no toolbar
                    // buttons are built because setNewData is never reached.
                    rl_loading.setVisibility(View.GONE);
                    onApiExceptionError(throwable);
                });
    }

    /*
    展示无邮件软件对话框
    */
    public void showNotEmailDialog() {

        // Shown when no app can handle mailto; confirming closes the dialog and copies
        // supplier_mail to the clipboard.
        View view = android.view.View.inflate(this, R.layout.dialog_email_tip, null);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        final CustomDialog mailDialog = new CustomDialog(this, view, R.style.Dialog);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mailDialog != null) {
                    mailDialog.dismiss();
                }
                ToolUtils.copy(supplier_mail, mContext);
                Toast.makeText(mContext, "邮箱地址已复制到粘贴板", Toast.LENGTH_LONG).show();
            }
        });
        mailDialog.show();
    }

    /**
     * 加载url
     */
    public void loadUrl(String params) {
        //同步cookie
        ApiRetrofit.getInstance().synWebCookies(this, url);
        // Hides the title bar on every load; onScrollChange shows it again once the page is
        // scrolled past 100dp.
        rlTitleBar.setVisibility(View.GONE);
        llWebView.loadUrl(url+params, getHttpHeaders());
    }

    /**
     * Sent with every page load, every in-page navigation and the PDF download.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Client-Type", "4");
        httpHeaders.put("Accept-Encoding", "gzip, deflate");
        return httpHeaders;
    }

    /**
     * Filled from whichever contact source initData used and read later by the click listeners and
     * by showNotEmailDialog.
     */
    String supplier_callphone;
    String supplier_mail;
    int supplier_market_id;

    @Override
    public void onScrollChange(int scrollX, int scrollY, int scrollOldX, int scrollOldY) {
        // Uses the previous scroll offset: at or below 100dp the title bar is hidden, beyond that
        // it is shown.
        if (scrollOldY <= UIUtils.dip2Px(100)) {
            rlTitleBar.setVisibility(View.GONE);
        } else {
            rlTitleBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
        // Ad visibility is checked only when scrolling stops, not on every scroll step.
        if (scrollState == NewNestedScrollView.ScrollState.IDLE) {
            llQQAdIsView();
            llTjAdIsView();
        }
    }



    /**
     * 下载pdf文件
     */
    private void downloadByFileDownloader(String url, String contentDisposition, String mimetype) {
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type,
        // with single quotes removed, and then appended to the temporary directory path.
        String filename = URLUtil.guessFileName(
                url, contentDisposition, mimetype).replace("'","");
        String rootPath = UIUtils.getFileTempPath();
        String absoluteFilePath = rootPath + filename;
        FileDownloader.setup(this);
        FileDownloadLargeFileListener fileDownloadLargeFileListener = new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                LogUtils.e(soFarBytes + "");
            }

            // When the download finishes, the saved file is opened in the PDF viewer under the
            // guessed name.
            @Override
            protected void completed(BaseDownloadTask task) {
                hideLoadingDialog();
                File file = new File(absoluteFilePath);
                openPdf(file.getAbsolutePath(), filename);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed download only logs the message and shows a toast; the partial file is
                // left to the next cleanup in the download listener.
                hideLoadingDialog();
                LogUtils.e(e.getMessage());
                UIUtils.showToast("下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
        // The download carries the first cookie string stored for the URL and the same client
        // header as page loads. It throws if no cookie string is stored for that URL.
        FileDownloader.getImpl().create(url)
                .addHeader("Cookie", ApiRetrofit.getInstance().getCookieStr(url).get(0))
                .addHeader("Client-Type", "4").setPath(absoluteFilePath).setListener(fileDownloadLargeFileListener).start();
    }

    private void openPdf(String path, String fileName) {
        // Passes the local file path, not a remote address, so the viewer reads the file straight
        // from disk.
        Intent intent = new Intent(this, PDFViewPagerActivity.class);
        intent.putExtra("pdf_url", path);
        intent.putExtra("pdf_name", fileName);
        jumpToActivity(intent);
    }

    public void checkSeclctCount() {
        // Example: the current grade plus two picks shows "已选择 3 个"; with an empty selection the
        // bar is hidden.
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks the data rows only when something was selected, then empties both selection
     * collections; the caller must refresh listAdapter for the checkboxes to change on screen.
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


    public void checkvip(String uuid) {
        // A subscription still running is disposed before the new request.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        // The waiting dialog stays up until either consumer below hides it.
        showWaitingDialog();
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideWaitingDialog();
                    // With status 1, can_view decides: 1 opens the grade, either after the
                    // industry prompt when pop_industry is 1 or as a new instance of this screen;
                    // -2 shows the QR code dialog; 0 offers VIP purchase; any other value shows
                    // the view-limit tip. Any other status shows the first server error or a
                    // generic message.
                    if (resp.getStatus() == 1) {
                        if (resp.getData().getCan_view() == 1) {
                            String shareuuid = resp.getData().getUuid();
                            if (resp.getData().getPop_industry() == 1) {
                                showPopIndustry(resp.getData().getId(), uuid, shareuuid, resp.getData().getNoad(), resp.getData().getSharer());
                            } else {
                                Intent intent = new Intent(this, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", uuid);
                                intent.putExtra("plastic_shareuuid", shareuuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (resp.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else if (resp.getData().getCan_view() == 0) {
                            VIPPayDialog vipPayDialog = new VIPPayDialog(mContext);
                            // The pay dialog receives the try flag and the purchasable items.
                            // Choosing one requests payment info with a loading dialog shown for
                            // the length of the request; only payType 2 goes on to sendWxPay,
                            // after the pay dialog is closed.
                            vipPayDialog.showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog payDialog, String itemKey, int payType) {

                                    ApiRetrofit.getInstance().getPayInfo(itemKey, payType, 1).subscribeOn(Schedulers.io())
                                            .doOnSubscribe(d -> {
                                                showLoadingDialog();
                                            })
                                            .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                                        hideLoadingDialog();
                                    }).subscribe(payResp -> {
                                        if (payResp.getStatus() == 1) {
                                            if (payDialog != null) {
                                                payDialog.dismiss();
                                            }
                                            if (payType == 2) {
                                                sendWxPay(payResp.getData());
                                            }
                                        } else {
                                            showToast(payResp.getErrors().length > 0 ? payResp.getErrors()[0] : "未知错误");
                                        }
                                    }, throwable -> {
                                        onApiExceptionError(throwable);
                                    });
                                }
                            });
                        } else {
                            UIUtils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                    }
                    // The subscription disposes itself once the response is handled, so the check
                    // at the top of the next checkvip call finds it finished.
                    disposableForShareId.dispose();
                }, throwable -> {
                    hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing the detail chain stops its callbacks from touching views after the screen is
        // gone; the web view is destroyed and every video player is released.
        super.onDestroy();
        if (plasticDetailDisposable != null) {
            plasticDetailDisposable.dispose();
        }
        llWebView.destroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Web view timers and the video manager follow the activity lifecycle, so the web view is
        // paused and resumed together with the screen.
        llWebView.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        llWebView.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        // When this screen was opened without MainActivity running, back closes the app's
        // activities and starts the splash screen instead of leaving an empty task.
        if (!BaseApp.activityClassIsLive(MainActivity.class)) {
            BaseApp.exit();
            jumpToActivity(SplashActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // Handles WeChat pay results only when the first tracked activity is MainActivity: state 0
        // calls paySuccess, -1 shows a toast, and other states are ignored.
        if (event.getFlag().equals("WX_PAY_RESP")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {
                int state = (int) event.getObject();
                if (state == 0) {
                    ((BaseActivity) mContext).paySuccess();
                } else if (state == -1) {
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等" + "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            }
        } else if (event.getFlag().equals("CLOSE_AD_PLASTIC")) {
            // Removes the first row whose ad uuid matches the closed ad and resubmits the list; an
            // unknown uuid changes nothing.
            String plastic_uuid = event.getObject().toString();
            int findPosition = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).getAd_uuid()) && dataList.get(i).getAd_uuid().equals(plastic_uuid)) {
                    findPosition = i;
                    break;
                }
            }
            if (findPosition >= 0) {
                dataList.remove(findPosition);
                mCloseAdCount++;
                listAdapter.setNewData(dataList);
            }
        } else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
            // Logs each ad view only once per row, because the row's flag is set at the first
            // match.
            String zad_hash = (String) event.getObject();
            if (dataList != null && dataList.size() > 0) {
                for (int j = 0; j < dataList.size(); j++) {
                    // Logs each ad view only once. isAdView is set on the item, so repeated
                    // ALTEVAN_AD_VIEW posts from scroll checks are ignored. QQ placeholder entries
                    // are skipped.
                    if (!StringUtils.isNullOrEmpty(dataList.get(j).getAd_uuid()) && !dataList.get(j).getAd_uuid().equals("QQ_AD_ALTEVAN") && !dataList.get(j).isAdView() && dataList.get(j).getHash().equals(zad_hash)) {
                        dataList.get(j).setAdView(true);
                        UIUtils.logSZAdView(zad_hash);
                        break;
                    }
                }
            }
        } else if (event.getFlag().equals("PLASTIC_DETAIL")) {
            // Another part of the app asks to open a grade by uuid; the same login and checkvip
            // path as a list tap is used.
            if (!checkLogin()) {
                showUMLogin();
                return;
            }
            String pid = event.getObject().toString();
            checkvip(pid);
        }
    }

    /*
     * 检测是否播放视频
     */
    private void llQQAdIsView() {
        if (llAdView == null) {
            return;
        }
        // 播放器状态 0:未播放 2:播放中 5:暂停 7:出错
        if (getLocalVisibleRect(mContext, llAdView, 0)) {
            if (adV2Model != null) {
                if (!isAdView) {
                    isAdView = true;
                    String zad_hash = adV2Model.getHash();
                    LogUtils.e("ALTEVAN_AD_" + zad_hash);
                    if (!StringUtils.isNullOrEmpty(zad_hash)) {
                        UIUtils.logSZAdView(zad_hash);
                    }
                }
                if (!StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                    if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 0 || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                        gsyVideoPlayer.startPlayLogic();
                    } else if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 5) {
                        GSYVideoManager.onResume();
                    }
                }
            }
        } else {
            if (adV2Model != null && !StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 2 || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                    GSYVideoManager.onPause();//遮盖则暂停视频
                }
            }
        }
    }

    public void llTjAdIsView() {
        // Does nothing until ads have been fetched. For every visible ad row an ALTEVAN_AD_VIEW
        // event is posted; the event handler's per-row flag keeps each ad from being logged twice.
        if (dataList == null || dataList.size() <= 0 || adPlastic2DataList.size() <= 0) {
            return;
        }
        for (int j = 0; j < dataList.size(); j++) {
            // 条目类型 1:视频广告 2:图片广告
            if (!StringUtils.isNullOrEmpty(dataList.get(j).getAd_uuid()) && !dataList.get(j).getAd_uuid().equals("QQ_AD_ALTEVAN") &&
                    (dataList.get(j).getItemType() == 1 || dataList.get(j).getItemType() == 2)) {
                // Rows with no bound view at this position return null and are skipped, so only
                // rows the adapter has laid out are checked.
                LinearLayout llTjAdView = (LinearLayout) listAdapter.getViewByPosition(j, R.id.ll_ad_view);
                if (llTjAdView == null) {
                    continue;
                }
                boolean isView = getLocalVisibleRect(mContext, llTjAdView, 0);
                if (isView) {
                    EventBus.getDefault().post(new MMessageEvent<>("ALTEVAN_AD_VIEW", dataList.get(j).getHash()));
                }
                // Video ad rows in view start playing when they have not played yet (state 0) or
                // have failed (state 7); the player is not paused when the row leaves the screen.
                if (dataList.get(j).getItemType() == 1 && isView) {
                    GSYBaseVideoPlayer tjAdVideoPlayer = (GSYBaseVideoPlayer) listAdapter.getViewByPosition(j ,R.id.video_item_player);
                    // 未播放或出错时开始播放
                    if (tjAdVideoPlayer.getCurrentPlayer().getCurrentState() == 0 || tjAdVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                        tjAdVideoPlayer.startPlayLogic();
                    }
                }
            }
        }
    }


    //重写GetLocalVisibleRect
    public boolean getLocalVisibleRect(Context con, View vv, int paddingDp) {
        // Returns View.getLocalVisibleRect, which is true when any part of the view is not
        // clipped. The screen-sized rectangle is only the starting value, because the call
        // overwrites it. The view's window Y position is stored as its tag as a side effect.
        Point offset = new Point();
        ((Activity) con).getWindowManager().getDefaultDisplay().getSize(offset);
        int screenWidth = offset.x;
        int screenHeight = offset.y;
        Rect allRect = new Rect(0, 0, screenWidth, screenHeight);
        int[] arows = new int[2];
        arows[1] += UIUtils.dip2Px(paddingDp);
        vv.getLocationInWindow(arows);//利用这个进行测量
        vv.setTag(arows[1]);
        if (vv.getLocalVisibleRect(allRect)) {
            return true;
        } else {
            return false;
        }
    }

    

    private void refreshAd2() {

    }

    public void getHighlightV2() {
        // Asks for at most five ads under a fixed slot id: adCount 2 requests 2, adCount 7
        // requests 5.
        ApiRetrofit.getInstance().getHighlightV2ByNum(100015, adCount > 5 ? 5 : adCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adData -> {
                    if (adData != null && adData.size() > 0) {
                        for (int i = 0; i < adData.size(); i++) {
                            // Each ad becomes a list row; show_phone is 1 only when the ad has a
                            // phone number, and has_url decides whether a tap without a link still
                            // opens a page.
                            ApiPlasticData plasticData = new ApiPlasticData(adData.get(i).getId() + "", adData.get(i).getImage(), adData.get(i).getVideo(), adData.get(i).getTitle());
                            plasticData.setAds_phone(adData.get(i).getTel());
                            plasticData.setShow_phone(StringUtils.isNullOrEmpty(adData.get(i).getTel()) ? 0 : 1);
                            plasticData.setLink(adData.get(i).getLink());
                            plasticData.setHash(adData.get(i).getHash());
                            plasticData.setHas_url(adData.get(i).getHasContent());
                            plasticData.setRender_style(adData.get(i).getRenderStyle());
                            plasticData.setAd_company(adData.get(i).getCompany());
                            adPlastic2DataList.add(plasticData);
                        }
                    }
                    insertTjAd();
                }, throwable -> {//获取广告数据出错，直接处理列表
                    LogUtils.e(throwable.getMessage());
                    insertTjAd();
                });
    }

    public void insertTjAd() {
        if (dataList.size() > 0 && adPlastic2DataList.size() > 0) {
            for (int i = 0; i < adPlastic2DataList.size(); i++) {
                // Each insert shifts later rows, hence the extra + i. For 12 substitutes and 2 ads
                // the ads land at indexes 5 and 11, so five substitutes come before each ad.
                // Before the i-th insert the list has n + i rows and the index needs n ≥ 5(i+1),
                // which holds while no more than adCount ads are inserted.
                dataList.add(adStepIndex * (i + 1) + i, adPlastic2DataList.get(i));
            }
        }
        LogUtils.e("getHighlightV3:" + dataList.size() + ">" + adPlastic2DataList.size() + "<" + adCount);
        listAdapter.setNewData(dataList);
        llTuijian.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps every link inside this web view with the app's headers and cookies, and hands other
     * URL schemes to the system.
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
            // HTTP and HTTPS links reload in this view after syncing cookies, except file links
            // under /plastic/getFileByShareV2 while an upgrade is required, which open the upgrade
            // screen. Other schemes go to ACTION_VIEW, and a failure to find a handler is only
            // printed. The method always returns true, so the web view never loads a link by
            // itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.indexOf("/plastic/getFileByShareV2") > 1 && UIUtils.checkUpgradeStatus()) {
                    Intent intent = new Intent(PlasticAgentWebDetailActivity.this, UpgradeUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    LogUtils.e("物性表测试", "webview开始加载H5页 shouldOverrideUrlLoading :" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "HH:mm:ss:SSS"));
                    //同步cookie
                    ApiRetrofit.getInstance().synWebCookies(getApplicationContext(), url);
                    view.loadUrl(url, getHttpHeaders());
                }
                return true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load.
            handler.cancel();
        }
    }


    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题以及网页加载进度等  */
    public class MyWebChromeClient extends WebChromeClient {

        //获得网页的加载进度并显示
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Same progress handling as the onProgress callback registered in initWebView: images
            // are released at 100 percent, and the bar is shown for any lower value.
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                //加载完成后开始加载网络图片
                mWebSettings.setBlockNetworkImage(false);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvToolbarTitle.setText(title);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_plastic_agent_web_detail;
    }

    public void initBottomNavBtnVal() throws JSONException {
        // Each of the three blocks only fills values still unset, so repeat calls from the toolbar
        // keep the user's current standard and units. The response's "sv" value "ISO" selects ISO
        // (id 2), anything else ASTM (id 1); "units" 0 means original units (id 0), any other
        // value SI (id 1).
        if (StringUtils.isNullOrEmpty(this.cur_standard)) {
            if (this.plasticObject.getString("sv").equals("ISO")) {
                this.cur_standard = "ISO";
                this.cur_standard_id = 2;
            } else {
                this.cur_standard = "ASTM";
                this.cur_standard_id = 1;
            }
        }
        //标准切换面板初始化
        if (this.plastic_standard.isEmpty() && this.plasticObject.getJSONObject("info").getJSONArray("all_stan") != null) {
            JSONArray jsonArray = this.plasticObject.getJSONObject("info").getJSONArray("all_stan");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getString(i).equals("ISO") || jsonArray.getString(i).equals("ASTM")) {
                    this.plastic_standard.add(jsonArray.getString(i));
                }
            }
        }
        //单位切换面板初始化
        if (StringUtils.isNullOrEmpty(this.cur_units)) {
            if (this.plasticObject.getInt("units") == 0) {
                this.cur_units = "原文";
                this.cur_units_id = 0;
            } else {
                this.cur_units = "SI";
                this.cur_units_id = 1;
            }
        }
    }

    public String getShare_image() {
        // share_image holds only the logo key from the response; the logo host is added here.
        return "https://logo.material-data.example/" + this.share_image;
    }

    public String getPlastic_share_qqImage() {
        return "https://logo.material-data.example/" + this.plastic_share_qqImage;
    }


    public void setFav(BottomNavBtnData data) {
        // A positive favId means the grade is already a favourite, so the same action switches
        // between removing and adding it.
        if (this.favId > 0) {
            delFav(data);
        } else {
            addFav(data);
        }
    }

    public void addFav(BottomNavBtnData data) {
        // Stores the new favourite id from the response so that a later setFav deletes that
        // record. When called from the More dialog, data is null and only favId changes.
        ApiRetrofit.getInstance().postFavAdd(7, this.plastic_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        this.favId = resp.getId();//收藏id
                        UIUtils.showToast(UIUtils.getString(R.string.collection_suc));
                        if (data != null) {
                            data.setCheck(true);
                            bottomNavBtnAdapter.notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : UIUtils.getString(R.string.collection_err));
                    }
                }, this::onApiExceptionError);
    }

    public void delFav(BottomNavBtnData data) {
        // Deletes by the stored favourite id and resets favId to 0 on success; a failure leaves it
        // as it was.
        List<Integer> ids = new ArrayList<>();
        ids.add(favId);
        ApiRetrofit.getInstance().postFavDel(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        favId = 0;
                        UIUtils.showToast(UIUtils.getString(R.string.collection_cancel));
                        if (data != null) {
                            data.setCheck(false);
                            bottomNavBtnAdapter.notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                    }
                }, this::onApiExceptionError);
    }

    public void showFeedBackDialog() {
        // Passes the grade's identity fields to the feedback screen; they are null if the detail
        // response never arrived.
        Intent intent = new Intent(this, FeedbackDialogActivity.class);
        intent.putExtra("FeedbackType", 1);
        intent.putExtra("mfrs", mfrs);
        intent.putExtra("species", species);
        intent.putExtra("gradeno", gradeno);
        intent.putExtra("plastic_uuid", plastic_uuid);
        startActivity(intent);
    }


    public void onShareDialog() throws JSONException {
        // Works in two passes: the first fills the share texts from plasticObject, looks up a
        // WeChat share image and then calls itself again; the second, seeing share_image set,
        // opens the share screen. Without network the lookup is skipped and the plain logo is
        // used.
        if (StringUtils.isNullOrEmpty(this.share_image)) {
            this.share_image = this.plasticObject.getJSONObject("info").getString("mfrslogo");
            this.share_title = "物性表 \r\n" + this.plasticObject.getJSONObject("info").getString("p_base_gradeno");
            this.share_content = this.plasticObject.getJSONObject("info").getString("species_en").trim() + " \r\n";
            this.share_gradeno = this.plasticObject.getJSONObject("info").getString("p_base_gradeno");
            if (!this.plasticObject.getJSONObject("info").isNull("name")) {
                this.share_content += this.plasticObject.getJSONObject("info").getString("name").trim() + " \r\n";
            }
            // The company name is written once when the Chinese and English names match, otherwise
            // both are joined. The group title prefers the Chinese name and uses the English name
            // only when the Chinese one is empty.
            if (this.plasticObject.getJSONObject("info").getString("zhname").trim().equals(this.plasticObject.getJSONObject("info").getString("enname").trim())) {
                this.share_content += this.plasticObject.getJSONObject("info").getString("zhname").trim();
            } else {
                this.share_content += this.plasticObject.getJSONObject("info").getString("zhname").trim() + " " + this.plasticObject.getJSONObject("info").getString("enname").trim();
            }
            if (!StringUtils.isNullOrEmpty(this.plasticObject.getJSONObject("info").getString("zhname").trim())) {
                this.share_group_title += this.plasticObject.getJSONObject("info").getString("zhname").trim();
            } else {
                this.share_group_title += this.plasticObject.getJSONObject("info").getString("enname").trim();
            }
            if (!this.plasticObject.getJSONObject("info").isNull("name")) {
                this.share_group_title += " " + this.plasticObject.getJSONObject("info").getString("name").trim();
            }
            this.share_group_title += " " + this.plasticObject.getJSONObject("info").getString("species_en").trim();
            this.share_group_title += " " + this.plasticObject.getJSONObject("info").getString("p_base_gradeno").trim();
            this.share_group_title += " 物性表";

            if (NetUtils.isNetworkAvailable(this)) {
                disposableForWxShareImg = ApiRetrofit.getInstance().getPlasticWxShareImg(this.share_image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // Status 1 means a share-sized variant of the logo exists, and its key
                            // is the logo key plus "_wx_share"; a failed status or failed request
                            // falls back to the plain logo.
                            if (resp.getStatus() == 1) {
                                this.plastic_share_qqImage = this.share_image + "_wx_share";
                            } else {
                                this.plastic_share_qqImage = this.share_image;
                            }
                            disposableForWxShareImg.dispose();
                            onShareDialog();
                        }, throwable -> {
                            this.plastic_share_qqImage = this.share_image;
                            onShareDialog();
                        });
            } else {
                onShareDialog();
            }

        } else {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("ModuleName", "物性表");
            intent.putExtra("ObjectValue", this.share_gradeno);
            // Unlike loadUrl, the shared link carries numeric values: sv is cur_standard_id (1 or
            // 2) and lang is cur_EnOrZh (0 Chinese, 1 English).
            intent.putExtra("url", "https://www.material-data.example/plastic/detailByShare?v=2&id=" + this.plastic_shareuuid + "&iswx=1&sv=" + cur_standard_id + "&lang=" + cur_EnOrZh);
            intent.putExtra("plastic_uuid", this.plastic_uuid);
            intent.putExtra("title", this.share_title);
            intent.putExtra("content", this.share_content);
            intent.putExtra("group_title", this.share_group_title);
            intent.putExtra("imageurl", getShare_image());
            intent.putExtra("plastic_share_qqImage", getPlastic_share_qqImage());
            intent.putExtra("MessageBody", "");
            jumpToActivity(intent);
        }

    }

    /**
     * Bottom sheet used when the toolbar has no Fav and Feedback buttons: the favourite icon
     * reflects favId, and each action closes the sheet before it runs.
     */
    public void showMoreDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_plastic_more, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        LinearLayout llMoreFeedBack = dialogView.findViewById(R.id.ll_more_feedback);
        LinearLayout llMoreFav = dialogView.findViewById(R.id.ll_more_fav);
        ImageView ivMoreFav = dialogView.findViewById(R.id.iv_more_Fav);
        if (this.favId > 0) {
            ivMoreFav.setImageResource(R.mipmap.icon_more_fav_on);
        } else {
            ivMoreFav.setImageResource(R.mipmap.icon_more_fav);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        llMoreFeedBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFeedBackDialog();
            }
        });
        llMoreFav.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Passes null because no toolbar button exists to update; only favId and the toast
                // change.
                setFav(null);
            }
        });
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
