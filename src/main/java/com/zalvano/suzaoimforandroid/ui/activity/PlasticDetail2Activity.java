/*
 * Shows one plastic grade's data sheet in a WebView, with a list of substitute grades and ad rows
 * below it, a top ad and a five-button bottom toolbar. init builds the base page URL from the
 * intent's share id, initView configures the WebView and wires every listener, and initData loads
 * the page and then chains the substitute request into the detail JSON request. initData reads
 * plastic_uuid from init and fills the adapters created in initView, so both must run before it.
 * The detail fields fill the share texts, the standard, language and unit state, and the toolbar,
 * and the Lang and Units buttons rebuild query suffixes from that state and reload through
 * loadUrl. Compare mode keeps picked grades in selectedmap, keyed by uuid and capped at five, and
 * ad rows are fetched one at a time, spliced in every adStepIndex rows, and logged or played when
 * scrolling stops.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PDFViewPagerActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.model.BottomNavBtnData;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.ApiPayItemData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.response.ApiDataResp;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.BottomNavBtnAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CLWebView;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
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
import org.json.JSONObject;

public class PlasticDetail2Activity extends BaseActivity implements NewNestedScrollView.AddScrollChangeListener {
    public static final String TAG = "PlasticDetail";

    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.webView)
    MyWebview webView;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.nestedScrollView)
    NewNestedScrollView nestedScrollView;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    @BindView(R.id.rv_tuijian)
    RecyclerView rvTuijian;
    @BindView(R.id.rv_bottom_toolbar)
    RecyclerView rvBottomToolbar;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_select_cancel)
    TextView tvSelectCancel;
    @BindView(R.id.bt_confirm_compare)
    Button btConfirmCompare;
    @BindView(R.id.iv_call_link)
    ImageView ivCallLink;
    @BindView(R.id.iv_bt_back)
    ImageView ivBtBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_qq_ad)
    LinearLayout llQQAd;

    /**
     * Chain of the substitute request and the detail request started in initData; onDestroy
     * disposes it so neither answer reaches a destroyed screen.
     */
    Disposable plasticDetailDisposable;
    /**
     * Pending share-id request from checkvip. Each new call disposes the previous one first, so
     * only the latest tapped row can open a screen.
     */
    Disposable disposableForShareId;
    int firstVisibleItem;
    int lastVisibleItem;

    /**
     * Base page address. init replaces it with a page URL that already carries a query string, so
     * loadUrl can append suffixes that begin with '&'.
     */
    private String url = "https://www.plasticdata.example";
    private String plastic_uuid = "";
    private String plastic_shareuuid = "";
    /**
     * Substitute rows shown in rvTuijian. insertTjAd splices ad rows into it and a close event
     * removes them. Whether it is empty decides if the recommendation block and the VS button
     * appear.
     */
    List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * Favorite record id taken from the detail JSON's fav_id. A value above 0 means the grade is
     * favorited; setFav deletes by this id or adds a new record, and the answer rewrites it.
     */
    private int favId = 0;
    /**
     * Standards listed in the detail's all_stan array, keeping only ISO and ASTM entries in server
     * order.
     */
    List<String> plastic_standard = new ArrayList<>();
    /**
     * "ISO" or "ASTM", set from the detail's sv field; the Lang and Units buttons turn it into the
     * sv query parameter of the page.
     */
    private String cur_standard = "";
    /**
     * Page language flag: 0 sends lang=zh, 1 sends lang=en. The Lang button flips it, and the
     * share link passes the number itself as lang.
     */
    private int cur_EnOrZh = 0;
    /**
     * Numeric form of cur_standard used only in the share link: 1 for ASTM (the default), 2 for
     * ISO.
     */
    private int cur_standard_id = 1;
    /**
     * Unit label from the detail's units field; cur_units_id below is the 0 or 1 actually sent as
     * the units parameter and flipped by the Units button.
     */
    private String cur_units = "";
    private int cur_units_id = 0;
    /**
     * Share texts filled from the detail JSON and read by onShareDialog; until the detail arrives
     * they are empty strings.
     */
    private String share_gradeno = "";
    private String share_uuid = "";
    private String share_title = "";
    private String share_content = "";
    private String share_image = "";
    private String share_group_title = "";
    /**
     * Logo key for the share image; it becomes the logo key plus a suffix when the server confirms
     * a share image for it.
     */
    private String plastic_share_qqImage = "";
    /**
     * Sales phone from the detail; an empty value hides the call icon.
     */
    private String sales_phone = "";
    Disposable disposableForWxShareImg;

    /**
     * @return null
     */
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen issues its own requests through ApiRetrofit.
        return null;
    }

    @Override
    public void init() {
        super.init();

        LogUtils.e("ZSD init:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Both extras may be absent; getStringExtra then yields null, and the URL below then
        // carries the text "null" as its id.
        Intent intent = getIntent();
        plastic_uuid = intent.getStringExtra("plastic_uuid");
        plastic_shareuuid = intent.getStringExtra("plastic_shareuuid");
        // The host is taken from the app.domain system property when it is set, otherwise from the
        // default. The page is keyed by the share uuid, while the API requests in this class use
        // plastic_uuid.
        url = System.getProperty("app.domain", "https://www.plasticdata.example/") + "plastic/detailByShare?v=2&noad=1&id=" + plastic_shareuuid;
    }

    @Override
    public void initView() {
        super.initView();
        LogUtils.e("ZSD initView:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The cache mode is chosen once, from the network state at the moment the screen opens. It
        // is not revised if connectivity changes while the page is shown.
        if (NetUtils.isNetworkAvailable(this)) {
            //根据cache-control决定是否从网络上取数据
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        //开启DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes. The database and app cache
        // paths both point at the application's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        //设置数据库缓存路径
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        //启用或禁止WebView访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        // 开启应用缓存
        webView.getSettings().setAppCacheEnabled(true);
        //支持内容重新布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否允许多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        //保存表单数据
        webView.getSettings().setSaveFormData(true);
        //是否从网络获取图片
        webView.getSettings().setBlockNetworkImage(false);
        //大于5.0的手机 可以加载网络图片和https图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // MyWebClient keeps every http and https navigation inside this WebView and adds the same
        // headers as loadUrl.
        webView.setWebViewClient(new MyWebClient());
        // Only responses with MIME type application/pdf are handled; any other download the page
        // starts is ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if ("application/pdf".equals(mimetype)) {
                    // Without storage permission the download is dropped here, so the user has to
                    // tap the link again once permission is granted.
                    if (!checkSDCardPermission()) {
                        return;
                    }
                    // Every file in the temp folder is deleted before the new download, so old
                    // PDFs do not pile up there. listFiles can return null, which the check guards
                    // against.
                    File fileDirectory = new File(UIUtils.getFileTempPath());
                    if (fileDirectory.exists()) {
                        File[] files = fileDirectory.listFiles();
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
        // The loading overlay stays up and the recommendation block stays hidden until the page's
        // load-finish callback runs.
        rlLoading.setVisibility(View.VISIBLE);
        llTuijian.setVisibility(View.GONE);

        webView.setLoadFinishListener(new CLWebView.LoadFinishListener() {
            @Override
            public void onLoadFinish(WebView view) {
                LogUtils.e("ZSD initView LoadFinish:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
                // The recommendation block is shown only if substitutes have already arrived by
                // the time the page finishes loading.
                if (dataList.size() > 0) {
                    llTuijian.setVisibility(View.VISIBLE);
                }

                rlLoading.setVisibility(View.GONE);
                // The top-ad visibility check is posted as a later main-thread message instead of
                // running inside the load callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("ZSD加载时间11:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));

                        llQQAdIsView();
                    }
                });
            }

            @Override
            public void onPageTitle(String title) {
                // The WebView page title becomes the toolbar title, which the scroll listener
                // reveals below 100dp.
                tvToolbarTitle.setText(title);
            }

            @Override
            public void onProgress(WebView view, int progress) {

            }
        });
        // Starts empty; insertTjAd publishes dataList to it once the substitutes and any ads are
        // in.
        listAdapter = new PlasticListAdapter(this, new ArrayList<>());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvTuijian.setLayoutManager(manager);
        rvTuijian.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData data = (ApiPlasticData) adapter.getItem(position);
                // Item type 0 is a substitute grade row; every other type is an ad row, handled in
                // the else branch.
                if (data.getItemType() == 0) {
                    // Taps on the row body, its number or its two content areas all count as one
                    // row tap.
                    if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_no || view.getId() == R.id.rv_content_1 || view.getId() == R.id.rv_content_2) {

                        // In compare mode a row tap toggles its checkbox. Outside compare mode it
                        // opens that grade, after a login check, through checkvip.
                        if (listAdapter.isShowCheckbox()) {
                            CheckBox cb_select = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                            if (cb_select.isChecked()) {
                                cb_select.setChecked(false);
                                data.setChecked(false);
                                selectedmap.remove(data.getUuid());
                                if (selectPlasticList.contains(data)) {
                                    selectPlasticList.remove(data);
                                }
                            } else {
                                //最多可同时比较5个物性表,超过5个物性表时不可再选择
                                if (selectedmap.size() < 5) {
                                    // A uuid already in the map is not added twice, so that tap
                                    // changes nothing except the count refresh. The cap of five
                                    // includes the current grade seeded by the VS button, which
                                    // leaves room for four substitutes.
                                    if (selectedmap.get(data.getUuid()) == null) {
                                        cb_select.setChecked(true);
                                        data.setChecked(true);
                                        selectedmap.put(data.getUuid(), data);
                                        selectPlasticList.add(data);
                                    }
                                } else {
                                    cb_select.setChecked(false);
                                    data.setChecked(false);
                                    UIUtils.showToast("对比项目最多可选5项");
                                }
                            }
                            checkSeclctCount();
                        } else {
                            if (checkLogin()) {
                                checkvip(data.getUuid());
                            } else {
                                jumpToActivity(WxLoginActivity.class);
                            }
                        }
                    } else if (view.getId() == R.id.rl_cb_chat) {

                        CheckBox cb_select = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        if (cb_select.isChecked()) {
                            cb_select.setChecked(false);
                            data.setChecked(false);
                            selectedmap.remove(data.getUuid());
                            if (selectPlasticList.contains(data)) {
                                selectPlasticList.remove(data);
                            }
                        } else {
                            //最多可同时比较5个物性表,超过5个物性表时不可再选择

                            if (selectedmap.size() < 5) {
                                if (selectedmap.get(data.getUuid()) == null) {
                                    cb_select.setChecked(true);
                                    data.setChecked(true);
                                    selectedmap.put(data.getUuid(), data);
                                    selectPlasticList.add(data);
                                }
                            } else {
                                cb_select.setChecked(false);
                                data.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }
                        }
                        checkSeclctCount();

                    }
                } else {
                    // An ad row opens its own link when it has one; otherwise, when has_url is 1,
                    // it opens the highlight page built from its ad uuid. A row with neither does
                    // nothing and logs no click.
                    if (!StringUtils.isNullOrEmpty(data.getLink())) {
                        UIUtils.logSZAdClick(data.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", data.getLink());
                        intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", data.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    } else if (StringUtils.isNullOrEmpty(data.getLink()) && data.getHas_url() == 1) {
                        UIUtils.logSZAdClick(data.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", "https://www.plasticdata.example/page/highlightV2?id=" + data.getAd_uuid());
                        intent.putExtra("OPEN_URL_TITLE", data.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE", data.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", data.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        startActivity(intent);
                    }
                }
            }
        });
        // Cancel leaves compare mode: it hides the compare controls, drops all selections and
        // unchecks the toolbar's VS button.
        tvSelectCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                isShowCheckbox = false;
                btConfirmCompare.setVisibility(View.GONE);
                rlSelectCount.setVisibility(View.GONE);
                clear();
                // Only the first button of type VS is unchecked; the loop stops there.
                for (int i = 0; i < bottomNavBtnAdapter.getData().size(); i++) {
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
            protected void onSingleClick(View v) {
                // At least two entries are needed, and the current grade seeded by VS counts as
                // one of them.
                if (selectedmap.size() > 1) {
                    // A pending upgrade of the user profile sends the user to that screen instead
                    // of comparing.
                    if (UIUtils.checkUpgradeStatus()) {
                        Intent intent = new Intent(PlasticDetail2Activity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return;
                    }
                    showLoadingDialog();
                    StringBuilder codes = new StringBuilder();

                    StringBuilder plastic_name = new StringBuilder();

                    StringBuilder plastic_info = new StringBuilder();
                    plastic_info.append("物性表各性能对比:");
                    // The codes and the names come from the same pass over the HashMap's values,
                    // so their orders match each other, though not the order of selection.
                    // Example: uuids u1 and u2 with grades A and B give codes "u1,u2,", name "A vs
                    // B" and info ending "牌号A vs 牌号B比较".
                    for (Iterator<ApiPlasticData> iterator = selectedmap.values().iterator(); iterator.hasNext(); ) {
                        ApiPlasticData data = iterator.next();
                        codes.append(data.getUuid() + ",");
                        plastic_name.append(data.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                        plastic_info.append("牌号" + data.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                    }
                    plastic_info.append("比较");
                    if (codes.length() > 0) {
                        // The login check runs first; only status 1 goes on to request the compare
                        // code.
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                            hideLoadingDialog();
                            if (resp.getStatus() == 1) {
                                // Drops the trailing comma, turning "u1,u2," into "u1,u2".
                                codes.deleteCharAt(codes.length() - 1);
                                ApiRetrofit.getInstance().getCompareCode(codes.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp2 -> {
                                    if (resp2.getStatus() == 1) {
                                        // can_view 1 opens the compare screen with the server's
                                        // code; any other value shows the WeChat QR code dialog.
                                        if (resp2.getData().getCan_view() == 1) {
                                            Intent intent = new Intent(PlasticDetail2Activity.this, PreciseSearchCompareActivity.class);
                                            intent.putExtra("selectUuid", resp2.getData().getCode());
                                            intent.putExtra("selectPlastic", plastic_name.toString());
                                            intent.putExtra("selectPlasticInfo", plastic_info.toString());
                                            jumpToActivity(intent);
                                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                        } else {
                                            showWxQrCode();
                                        }

                                    } else {
                                        // A status other than 1 clears the stored preference under
                                        // this key and sends the user to the login screen.
                                        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                        jumpToActivity(WxLoginActivity.class);
                                    }
                                }, e -> {
                                    hideLoadingDialog();
                                    onApiExceptionError(e);
                                });
                            } else {
                                SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                jumpToActivity(WxLoginActivity.class);
                            }
                        }, e -> {
                            hideLoadingDialog();
                            onApiExceptionError(e);
                        });
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }

            }
        });
        // The empty listener makes the count bar clickable, so taps on it are consumed instead of
        // reaching views behind it.
        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
            }
        });
        // Five columns, matching initData, which always supplies exactly five buttons.
        bottomNavBtnAdapter = new BottomNavBtnAdapter(this, new ArrayList<>());
        rvBottomToolbar.setLayoutManager(new GridLayoutManager(this, 5));
        rvBottomToolbar.setAdapter(bottomNavBtnAdapter);
        bottomNavBtnAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BottomNavBtnData data = (BottomNavBtnData) adapter.getItem(position);
                switch (data.getType()) {
                    // Reloads the page in the other language, keeping the standard and unit.
                    // Example: cur_standard "ISO", cur_units_id 1 and cur_EnOrZh 0 load base +
                    // "&sv=ISO&units=1&lang=en" and set cur_EnOrZh to 1. The button shows as
                    // checked while English is on.
                    case "Lang":
                        nestedScrollView.scrollTo(0,0);
                        String tmp_url = "";
                        if ("ASTM".equals(cur_standard)) {
                            tmp_url = "&sv=ASTM";
                        } else {
                            tmp_url = "&sv=ISO";

                        }
                        tmp_url = tmp_url + "&units=" + cur_units_id;
                        if (cur_EnOrZh == 1) {
                            cur_EnOrZh = 0;
                            tmp_url = tmp_url + "&lang=zh";
                            loadUrl(tmp_url);
                            data.setCheck(false);
                        } else {
                            cur_EnOrZh = 1;
                            tmp_url = tmp_url + "&lang=en";
                            loadUrl(tmp_url);
                            data.setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "Units":
                        nestedScrollView.scrollTo(0,0);
                        // Reuses tmp_url declared in the Lang case, since all cases share one
                        // switch scope.
                        tmp_url = "";
                        if ("ASTM".equals(cur_standard)) {
                            tmp_url = "&sv=ASTM";
                        } else {
                            tmp_url = "&sv=ISO";
                        }
                        if (cur_EnOrZh == 1) {
                            tmp_url = tmp_url + "&lang=en";
                        } else {
                            tmp_url = tmp_url + "&lang=zh";
                        }
                        // Flips the unit between 0 and 1 and reloads with the current standard and
                        // language. Example: ASTM, Chinese and unit 0 load
                        // "&sv=ASTM&lang=zh&units=1". This button's check state is not changed.
                        if (cur_units_id == 0) {
                            cur_units_id = 1;
                            tmp_url = tmp_url + "&units=" + cur_units_id;
                            loadUrl(tmp_url);

                        } else {
                            cur_units_id = 0;
                            tmp_url = tmp_url + "&units=" + cur_units_id;
                            loadUrl(tmp_url);
                        }
                        break;
                    case "VS":
                        // Compare mode is only offered when the list has rows.
                        if (listAdapter.getData() != null && listAdapter.getData().size() > 0) {
                            if (!isShowCheckbox) {
                                // Scrolls so the recommendation block is at the top before the
                                // checkboxes appear.
                                nestedScrollView.scrollTo(0, llTuijian.getTop());

                                isShowCheckbox = true;
                                data.setCheck(true);
                                btConfirmCompare.setVisibility(View.VISIBLE);

                                clear();
                                // The current grade is seeded as the first selection, using
                                // plastic_uuid and the gradeno read from the detail. It is not in
                                // dataList, so no row shows its checkbox.
                                ApiPlasticData apiPlasticData = new ApiPlasticData();
                                apiPlasticData.setUuid(plastic_uuid);
                                apiPlasticData.setP_base_gradeno(gradeno);
                                apiPlasticData.setChecked(true);
                                selectedmap.put(apiPlasticData.getUuid(), apiPlasticData);
                                selectPlasticList.add(apiPlasticData);

                                checkSeclctCount();
                            } else {
                                isShowCheckbox = false;
                                data.setCheck(false);
                                btConfirmCompare.setVisibility(View.GONE);
                                rlSelectCount.setVisibility(View.GONE);
                                clear();
                            }
                            adapter.notifyDataSetChanged();
                            listAdapter.setShowCheckbox(isShowCheckbox);
                            listAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "Share":
                        onShareDialog();
                        break;
                    case "Fav":
                        setFav(data);
                        break;
                    case "Feedback":
                        showFeedBackDialog();
                        break;
                    case "More":
                        showMoreDialog();
                        break;
                }


            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The floating title bar stays hidden while the previous scroll offset is at most
                // 100dp, and appears once the user scrolls past that.
                if (oldScrollY <= UIUtils.dip2Px(100)) {
                    rlTitleBar.setVisibility(View.GONE);
                } else {
                    rlTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The scroll view also reports scroll states; onScrollState runs both ad visibility checks
        // when scrolling goes idle.
        nestedScrollView.setAddScrollChangeListener(this);
        ivCallLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and nothing happens
                // without a sales phone.
                if (!TextUtils.isEmpty(sales_phone)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+sales_phone));
                    jumpToActivity(intent);
                }
            }
        });
        ivBtBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Routed through onBackPressed so the MainActivity check there applies.
                onBackPressed();
            }
        });

        // The top ad is requested at once, independent of the page and substitute requests.
        refreshAd2();


    }
    /**
     * Opens the share screen with the current state. sv carries cur_standard_id (1 or 2) and lang
     * carries cur_EnOrZh (0 or 1) as they are at tap time; before the detail arrives they are 1
     * and 0 and the texts are empty.
     */
    public void onShareDialog() {
        Intent intent = new Intent(PlasticDetail2Activity.this, ShareActivity.class);
        intent.putExtra("ModuleName", "物性表");
        intent.putExtra("ObjectValue", share_gradeno);
        intent.putExtra("url", "https://www.plasticdata.example/plastic/detailByShare?v=2&id=" + plastic_shareuuid + "&iswx=1&sv=" + cur_standard_id + "&lang=" + cur_EnOrZh);
        intent.putExtra("plastic_uuid", plastic_uuid);
        intent.putExtra("title", share_title);
        intent.putExtra("content", share_content);
        intent.putExtra("group_title", share_group_title);
        intent.putExtra("imageurl", getShare_image());
        intent.putExtra("plastic_share_qqImage", getPlastic_share_qqImage());
        intent.putExtra("MessageBody", "");
        jumpToActivity(intent);
    }

    /**
     * Builds a new bottom sheet on each call. Its favorite icon reflects favId as it is when the
     * sheet opens.
     */
    public void showMoreDialog() {
        View shareview = View.inflate(this, R.layout.dialog_plastic_more, null);
        TextView cancel = (TextView) shareview.findViewById(R.id.tv_cancel);
        LinearLayout ll_more_feedback = shareview.findViewById(R.id.ll_more_feedback);
        LinearLayout ll_more_fav = shareview.findViewById(R.id.ll_more_fav);
        ImageView iv_more_fav = shareview.findViewById(R.id.iv_more_Fav);
        if(favId>0){
            iv_more_fav.setImageResource(R.mipmap.icon_more_fav_on);
        }else{
            iv_more_fav.setImageResource(R.mipmap.icon_more_fav);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(shareview);
        ll_more_feedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFeedBackDialog();
            }
        });
        ll_more_fav.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Null is passed because the sheet has no toolbar button to update, so only favId
                // and the toast change.
                setFav(null);
            }
        });
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * mfrs, species and gradeno are filled by the detail response; before it arrives they are sent
     * as null.
     */
    public void showFeedBackDialog() {
        Intent intent = new Intent(this, FeedbackDialogActivity.class);
        intent.putExtra("FeedbackType",1);
        intent.putExtra("mfrs", mfrs);
        intent.putExtra("species", species);
        intent.putExtra("gradeno", gradeno);
        intent.putExtra("plastic_uuid", plastic_uuid);
        startActivity(intent);
    }
    BottomNavBtnAdapter bottomNavBtnAdapter;
    private String mfrs;
    private String species;
    private String gradeno;

    @Override
    public void initData() {
        super.initData();
        LogUtils.e("ZSD加载时间1:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
        // An empty suffix loads the base URL built in init as it is.
        loadUrl("");
        // The substitute list is requested on the io thread; flatMap then requests the detail,
        // whose body is handled on the main thread.
        plasticDetailDisposable = ApiRetrofit.getInstance().getSubstitute(plastic_uuid).subscribeOn(Schedulers.io()).flatMap(new Function<ApiDataResp<ApiPlasticData>, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(ApiDataResp<ApiPlasticData> resp) throws Exception {
                // The list update is posted to the main thread before the detail request is made.
                // The substitute list and the ad count are therefore settled before the detail
                // response arrives.
                runOnUiThread(() -> {
                dataList.clear();
                if (resp.getData() != null && resp.getData().size() > 0) {
                    dataList.addAll(resp.getData());
                    if (dataList.size() > 0) {
                        // Integer division floors the count, so there is one ad slot per full
                        // group of adStepIndex rows: 4 rows give 0, 5 give 1, 12 give 2. Math.abs
                        // changes nothing, since the size is never negative. With no full group,
                        // insertTjAd runs straight away (on the main thread, as it publishes to
                        // the list) with an empty ad list and only publishes the rows.
                        adCount = Math.abs(dataList.size() / adStepIndex);
                        if (adCount > 0) {
                            adPlastic2DataList.clear();
                            getHighlightV2();
                        } else {
                            runOnUiThread(() -> insertTjAd());
                        }
                    }
                }
                });
                LogUtils.e("ZSD加载时间2:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
                // The detail request is issued right after the substitute result is posted, still
                // on the io thread.
                return ApiRetrofit.getInstance().getPlasticDetail(plastic_uuid);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(body -> {
            LogUtils.e("ZSD加载时间3:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));
            // The whole response body is read into a string once; any JSON field the code reads
            // but cannot find throws and ends in the error consumer below.
            String json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            favId = jsonObject.getInt("fav_id");
            share_image = jsonObject.getJSONObject("info").getString("mfrslogo");
            if (NetUtils.isNetworkAvailable(this)) {
                // The share-image check runs only while online; on an error the plain logo key is
                // kept.
                disposableForWxShareImg = ApiRetrofit.getInstance().getPlasticWxShareImg(share_image).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        // On success the share image is the logo key with "_wx_share" appended.
                        // Otherwise the plain logo key is stored instead.
                        plastic_share_qqImage = share_image + "_wx_share";
                    } else {
                        plastic_share_qqImage = share_image;
                    }
                    // The subscription disposes itself after its single answer.
                    disposableForWxShareImg.dispose();
                }, throwable -> plastic_share_qqImage = share_image);
            }

            // Example: gradeno "X1" gives the title "物性表 \r\nX1".
            share_title = "物性表 \r\n" + jsonObject.getJSONObject("info").getString("p_base_gradeno");
            // Example: species "PA6", no name, zhname and enname both "Foo" give "PA6 \r\nFoo".
            // Different names give "PA6 \r\n甲 Foo", zh first.
            share_content = jsonObject.getJSONObject("info").getString("species_en").trim() + " \r\n";
            share_gradeno = jsonObject.getJSONObject("info").getString("p_base_gradeno");
            if (!jsonObject.getJSONObject("info").isNull("name")) {
                share_content = share_content + jsonObject.getJSONObject("info").getString("name").trim() + " \r\n";
            }
            if (jsonObject.getJSONObject("info").getString("zhname").trim().equals(jsonObject.getJSONObject("info").getString("enname").trim())) {
                share_content = share_content + jsonObject.getJSONObject("info").getString("zhname").trim();
            } else {
                share_content = share_content + jsonObject.getJSONObject("info").getString("zhname").trim() + " " + jsonObject.getJSONObject("info").getString("enname").trim();
            }
            // Example: zhname "甲", no name, species "PA6", gradeno "X1" give "甲 PA6 X1 物性表". An
            // empty zhname falls back to enname.
            if (!StringUtils.isNullOrEmpty(jsonObject.getJSONObject("info").getString("zhname").trim())) {
                share_group_title = share_group_title + jsonObject.getJSONObject("info").getString("zhname").trim();
            } else {
                share_group_title = share_group_title + jsonObject.getJSONObject("info").getString("enname").trim();
            }
            if (!jsonObject.getJSONObject("info").isNull("name")) {
                share_group_title = share_group_title + " " + jsonObject.getJSONObject("info").getString("name").trim();
            }
            share_group_title = share_group_title + " " + jsonObject.getJSONObject("info").getString("species_en").trim();
            share_group_title = share_group_title + " " + jsonObject.getJSONObject("info").getString("p_base_gradeno").trim();
            share_group_title = share_group_title + " 物性表";


            // Any sv other than "ISO" is treated as ASTM with id 1.
            if (jsonObject.getString("sv").equals("ISO")) {
                cur_standard = "ISO";
                cur_standard_id = 2;
            } else {
                cur_standard = "ASTM";
                cur_standard_id = 1;
            }
            if (jsonObject.getJSONObject("info").getJSONArray("all_stan") != null) {
                JSONArray array = jsonObject.getJSONObject("info").getJSONArray("all_stan");
                for (int i = 0; i < array.length(); i++) {
                    // Only ISO and ASTM entries are kept; other standards in all_stan are skipped.
                    if (array.getString(i).equals("ISO") || array.getString(i).equals("ASTM")) {
                        plastic_standard.add(array.getString(i));
                    }
                }
            }

            // units 0 keeps the sheet's own units (id 0); any other value selects SI (id 1).
            if (jsonObject.getInt("units") == 0) {
                cur_units = "原文";
                cur_units_id = 0;
            } else {
                cur_units = "SI";
                cur_units_id = 1;
            }
            // A null or empty phone hides the call icon; a non-empty one shows it.
            if (!jsonObject.getJSONObject("info").isNull("sales_phone")) {
                sales_phone = jsonObject.getJSONObject("info").getString("sales_phone").trim();
                if(!TextUtils.isEmpty(sales_phone)){
                    ivCallLink.setVisibility(View.VISIBLE);
                }else{
                    ivCallLink.setVisibility(View.GONE);
                }
            } else {
                sales_phone = "";
                ivCallLink.setVisibility(View.GONE);
            }
            mfrs = jsonObject.getJSONObject("info").getString("zhname").trim();
            species = jsonObject.getJSONObject("info").getString("species_en").trim();
            gradeno = jsonObject.getJSONObject("info").getString("p_base_gradeno").trim();
            // Both branches yield five buttons. With substitutes the toolbar offers VS and More;
            // without them it offers Fav and Feedback directly and hides the recommendation block.
            List<BottomNavBtnData> btnDatas = new ArrayList<>();
            btnDatas.add(new BottomNavBtnData("Lang", "En/中", R.mipmap.icon_en2zh, R.mipmap.icon_zh2en));
            btnDatas.add(new BottomNavBtnData("Units", "单位切换", R.mipmap.icon_convert_unit, R.mipmap.icon_convert_unit));
            // dataList here reflects the substitute result posted to the main thread earlier in
            // the chain.
            if (dataList.size() > 0) {
                btnDatas.add(new BottomNavBtnData("VS", "对比", R.mipmap.icon_vs, R.mipmap.icon_vs_on));
                btnDatas.add(new BottomNavBtnData("Share", "分享", R.mipmap.icon_share, R.mipmap.icon_share));
                btnDatas.add(new BottomNavBtnData("More", "更多", R.mipmap.icon_plastic_more, R.mipmap.icon_plastic_more));
            } else {
                llTuijian.setVisibility(View.GONE);
                btnDatas.add(new BottomNavBtnData("Share", "分享", R.mipmap.icon_share, R.mipmap.icon_share));
                // The Fav button starts checked when the grade is already a favorite.
                btnDatas.add(new BottomNavBtnData("Fav", "收藏", R.mipmap.icon_fav_red, R.mipmap.icon_fav_on_red, favId > 0));

                btnDatas.add(new BottomNavBtnData("Feedback", "反馈", R.mipmap.icon_plastic_feedback, R.mipmap.icon_plastic_feedback));
            }
            bottomNavBtnAdapter.setNewData(btnDatas);
        }, e -> {
            rlLoading.setVisibility(View.GONE);
            onApiExceptionError(e);
        });


    }

    private void downloadByFileDownloader(String url, String contentDisposition, String mimetype) {
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type;
        // single quotes are stripped so the name can be used in a path.
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        name = name.replace("'", "");
        final String finalName = name;
        final String finalFilePath = UIUtils.getFileTempPath() + name;
        // The downloader is initialised on every download before use.
        FileDownloader.setup(this);
        // Reads the first cookie string stored for the URL, so at least one entry is expected; it
        // goes out with the same Client-Type header as the page.
        List<String> cookieList = ApiRetrofit.getInstance().getCookieStr(url);

        FileDownloader.getImpl().create(url).addHeader("Cookie", cookieList.get(0))
                .addHeader("Client-Type", "4")
                .setPath(finalFilePath)
                .setListener(new FileDownloadLargeFileListener() {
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

                    // On completion the file is opened in the in-app PDF viewer.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoadingDialog();
                        File file = new File(finalFilePath);
                        openPdf(file.getAbsolutePath(), finalName);

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideLoadingDialog();
                        LogUtils.e(e.getMessage());
                        UIUtils.showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Passes the local file path, not the download URL, to the PDF viewer.
     */
    private void openPdf(String path, String finalName) {
        Intent intent = new Intent(PlasticDetail2Activity.this, PDFViewPagerActivity.class);
        intent.putExtra("pdf_url", path);
        intent.putExtra("pdf_name", finalName);
        jumpToActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * Ads are checked only once scrolling settles, not on every scroll step.
     */
    @Override
    public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
        if (scrollState == NewNestedScrollView.ScrollState.IDLE) {
            llQQAdIsView();
            llTjAdIsView();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_plastic_detail2;
    }

    /**
     * Toggles the favorite from favId: above 0 deletes it, otherwise adds one.
     */
    public void setFav(BottomNavBtnData data) {
        if (favId > 0) {
            delFav(data);
        } else {
            addFav(data);
        }
    }

    public void addFav(BottomNavBtnData data) {
        // The answer's id becomes the new favId, so a later tap deletes that record.
        ApiRetrofit.getInstance().postFavAdd(7, plastic_uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.getStatus() == 1) {
                favId = resp.getId();
                UIUtils.showToast(UIUtils.getString(R.string.collection_suc));
                if(data!=null){
                    data.setCheck(true);
                    bottomNavBtnAdapter.notifyDataSetChanged();
                }
            } else {
                // Shows the first server error if there is one, else the generic failure text.
                UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : UIUtils.getString(R.string.collection_err));
            }
        }, this::onApiExceptionError);
    }

    public void delFav(BottomNavBtnData data) {
        // The delete call takes a list of ids; here it holds only the current favId.
        List<Integer> temp = new ArrayList<>();
        temp.add(favId);
        ApiRetrofit.getInstance().postFavDel(temp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.getStatus() == 1) {
                // favId is reset to 0 so the next tap adds a favorite again.
                favId = 0;
                UIUtils.showToast(UIUtils.getString(R.string.collection_cancel));
                if(data!=null){
                    data.setCheck(false);
                    bottomNavBtnAdapter.notifyDataSetChanged();
                }
            } else {
                UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
            }
        }, this::onApiExceptionError);
    }

    /**
     * Prefixes the logo key with the logo host; before the detail arrives the key is empty and
     * only the host is returned.
     */
    public String getShare_image() {
        return "https://logo.plasticdata.example/" + share_image;
    }

    public String getPlastic_share_qqImage() {
        return "https://logo.plasticdata.example/" + plastic_share_qqImage;
    }

    /**
     * The WebView is torn down and EventBus unregistered here, matching BaseActivity's
     * registration. All video players are released.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the substitute and detail chain so its callbacks no longer touch views.
        if (plasticDetailDisposable != null) {
            plasticDetailDisposable.dispose();
        }
        // Child views are removed before the WebView is destroyed.
        webView.removeAllViews();
        webView.destroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not alive, back closes every activity and restarts from the splash
        // screen rather than leaving the app with no home screen.
        if (!BaseApp.activityClassIsLive(MainActivity.class)) {
            BaseApp.exit();
            jumpToActivity(SplashActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the base URL, then loads it with the given suffix.
     */
    public void loadUrl(String url, String _url) {
        this.url = url;
        LogUtils.e(url);
        loadUrl(_url);
    }

    public void loadUrl(String _url) {
        // Cookies are synced for the base URL before loading, so the page request carries the
        // user's session.
        ApiRetrofit.getInstance().synWebCookies(this, url);
        // The title bar is hidden on each load; the scroll listener shows it again once scrolled
        // past 100dp.
        rlTitleBar.setVisibility(View.GONE);
        // Example: base "…&id=abc" plus "&sv=ISO&units=0&lang=en" loads the page with all three
        // parameters.
        webView.loadUrl(url + _url, getHttpHeaders());
    }

    public Map<String, String> getHttpHeaders() {
        // A new map on each call, so callers cannot change another call's headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Type", "4");
        headers.put("Accept-Encoding", "gzip, deflate");
        return headers;
    }


    public class MyWebClient extends WebViewClient {
        //开始加载页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("物性表加载开始：" + url);
            super.onPageStarted(view, url, favicon);
        }

        //结束跳转页面
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        //开始跳转页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links stay in the WebView; any other scheme is handed to the
            // system.
            if (url.startsWith("http:") ||
                    url.startsWith("https:")) {
                // indexOf above 1 means the file path appears past the link's first characters.
                // For such a file link, a pending profile upgrade opens the upgrade screen and the
                // link itself is not loaded.
                if (url.indexOf("/plastic/getFileByShareV2") > 1 && UIUtils.checkUpgradeStatus()) {
                    Intent intent = new Intent(PlasticDetail2Activity.this, UpgradeUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    LogUtils.e("物性表测试", "webview开始加载H5页 shouldOverrideUrlLoading :" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "HH:mm:ss:SSS"));
                    // Cookies are synced for each followed link, and the same headers as the first
                    // load are sent.
                    ApiRetrofit.getInstance().synWebCookies(getApplicationContext(), url);
                    view.loadUrl(url, getHttpHeaders());
                }
            } else {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // With no app for the scheme, startActivity throws and the exception is
                    // caught.
                    startActivity(intent);
                } catch (Exception e) {
                    //没有能处理该scheme的应用时避免崩溃
                    e.printStackTrace();
                }
            }
            // Always true, so the WebView never follows a link on its own; every link goes through
            // the branches above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so the page is not shown.
            handler.cancel();
        }
    }

    /**
     * Opens a substitute grade after asking the server whether the user may view it.
     */
    public void checkvip(String uuid) {
        if (disposableForShareId != null) {
            if (!disposableForShareId.isDisposed()) {
                disposableForShareId.dispose();
            }
        }
        showWaitingDialog();
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            hideWaitingDialog();
            if (resp.getStatus() == 1) {
                // can_view 1 opens the detail screen with the server's ids; -2 shows the QR
                // dialog; 0 opens the VIP pay dialog with its trial flag and items; any other
                // value shows the view-limit tip.
                if (resp.getData().getCan_view() == 1) {
                    String share_uuid = resp.getData().getUuid();
                    Intent intent = new Intent(PlasticDetail2Activity.this, PlasticAgentWebDetailActivity.class);

                    intent.putExtra("plastic_id", resp.getData().getId());
                    intent.putExtra("plastic_uuid", uuid);
                    intent.putExtra("plastic_shareuuid", share_uuid);
                    intent.putExtra("noad", resp.getData().getNoad());
                    intent.putExtra("sharer", resp.getData().getSharer());
                    jumpToActivity(intent);

                } else if (resp.getData().getCan_view() == -2) {
                    showWxQrCode();
                } else if (resp.getData().getCan_view() == 0) {

                    // The pay-info request, then WeChat pay.
                    new VIPPayDialog(mContext).showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new PlasticDetail2VipPayListener(this));


                } else {
                    UIUtils.showViewLimitTipDialog(mContext);
                }
            } else {
                UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
            }
            // The request disposes itself once its answer has been handled.
            disposableForShareId.dispose();
        }, e -> {
            hideWaitingDialog();
            onApiExceptionError(e);
        });
    }

    CustomDialog wxShareDialog;

    /**
     * Builds the WeChat share dialog on first use and reuses it; it cannot be cancelled by back or
     * outside taps.
     */
    public void showWxShareDialog() {
        if (wxShareDialog == null) {
            View shareview = View.inflate(this, R.layout.view_share_wx, null);
            LinearLayout wx_share = (LinearLayout) shareview.findViewById(R.id.ll_share_wx);
            LinearLayout qf_share = (LinearLayout) shareview.findViewById(R.id.ll_share_wx_pyq);
            // The user id is read once, when the dialog is built, and is used by the second
            // button's statistics event.
            int user_id = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE).getInt("login_user_id", 0);
            wx_share.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The two buttons share the same download link with different texts; the last
                    // argument is 0 here and 1 on the other button.
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plasticdata.example/mobile/sharePlasticDownZh?m=1", "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);

                    // Each button stores false under a key made of "wx_share_" and the stored
                    // login user id.
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });
            qf_share.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", user_id + "");
                    // Records a statistics event with the user id before sharing.
                    StatService.onEvent(PlasticDetail2Activity.this, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.plasticdata.example/mobile/sharePlasticDownZh?m=1", "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(this, shareview, R.style.MyDialog);
        }
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();
    }

    /**
     * Shows the selection bar with the count, for example "已选择 3 个", or hides it when nothing is
     * selected.
     */
    public void checkSeclctCount() {
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the checked flags of the list rows (only when something was selected), then empties
     * both selection holders.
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
     * Selection keyed by uuid, which is what the cap, duplicate checks and compare request read.
     * selectPlasticList mirrors it as a list.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    private LQRAdapterForRecyclerView comfirmAdapter;
    PlasticListAdapter listAdapter;
    /**
     * Whether the list shows checkboxes, that is, whether compare mode is on.
     */
    boolean isShowCheckbox = false;
    CustomDialog showConfirmDialog;

    /**
     * Shows the selected grades in a confirm dialog where they can be unchecked.
     */
    public void setShowConfirmDialog() {
        //已选择的数据
        selectPlasticList.clear();
        // The list is rebuilt from the map's keys, so its order follows the HashMap, not the
        // selection order.
        for (String key : selectedmap.keySet()) {
            selectPlasticList.add(selectedmap.get(key));
        }
        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(this, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int position) {
                    CheckBox cbox = helper.getView(R.id.dialog_checkbox);
                    cbox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    // Example: name "Glass" and sp_name "PA6" give "Glass PA6"; without a name
                    // only "PA6".
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(item.getName())?"":item.getName() + " ")+item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    String zh_name = "";
                    String en_name = "";
                    zh_name = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                    en_name = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                    // Example: zhname "甲" and enname "Foo" give "甲 Foo". Names equal ignoring case
                    // show only once, followed by a space.
                    helper.setText(R.id.tv_plastic_manufacturer, zh_name + " " + (zh_name.equalsIgnoreCase(en_name) ? "" : en_name));
                    ImageView mfrslogo = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo())) {
                        Glide.with(PlasticDetail2Activity.this).load("https://logo.plasticdata.example/" + item.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(mfrslogo);
                    }

                    List<String> cerList = new ArrayList<>();
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        // A comma-separated certs value such as "UL,FDA" gives one image URL per
                        // entry; a single value gives one URL.
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] sourceStrArray = item.getCerts().split(",");
                            for (int i = 0; i < sourceStrArray.length; i++) {
                                cerList.add("https://www.plasticdata.example/images/certificate/" + sourceStrArray[i]);
                            }
                        } else {
                            cerList.add("https://www.plasticdata.example/images/certificate/" + item.getCerts());
                        }
                    }

                    LQRRecyclerView rv_circum = helper.getView(R.id.rv_certificate);

                    if (cerList.size() > 0) {
                        LQRAdapterForRecyclerView secondAdapter = new LQRAdapterForRecyclerView<String>(PlasticDetail2Activity.this, cerList, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                                ImageView iv_cert = helper.getView(R.id.iv_certificate);
                                Glide.with(PlasticDetail2Activity.this).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(iv_cert);
                            }
                        };
                        rv_circum.setAdapter(secondAdapter);
                        rv_circum.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the certificate row's space, so rows keep the same
                        // height.
                        rv_circum.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Unchecking removes the grade from the map only; the row stays in the dialog list
            // until it is next rebuilt.
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    CheckBox cb_dialog = helper.getView(R.id.dialog_checkbox);
                    String tmp_name = selectPlasticList.get(position).getUuid();
                    if (cb_dialog.isChecked()) {
                        cb_dialog.setChecked(false);
                        selectedmap.remove(tmp_name);
                    } else {
                        cb_dialog.setChecked(true);
                        selectedmap.put(tmp_name, selectPlasticList.get(position));
                    }
                }
            });
        }

        // The dialog is built once; later calls only refresh its adapter.
        if (showConfirmDialog == null) {
            View ll = View.inflate(this, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv_compare = (LQRRecyclerView) ll.findViewById(R.id.lv_compare);
            Button btn_confirm = (Button) ll.findViewById(R.id.btn_dialog_confirm);
            lv_compare.setAdapter(comfirmAdapter);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new CustomDialog(this, ll, R.style.MyDialog);
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // On dismiss the map is the source of truth: the count is redrawn, every row
                    // is unchecked, and only rows whose uuid is still in the map are checked
                    // again.
                    checkSeclctCount();
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(false);
                    }

                    if (!selectedmap.isEmpty()) {
                        for (Map.Entry<String, ApiPlasticData> entry2 : selectedmap.entrySet()) {
                            for (int i = 0; i < dataList.size(); i++) {

                                if (entry2.getKey().equals(dataList.get(i).getUuid())) {
                                    dataList.get(i).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            });
        } else {
            comfirmAdapter.notifyDataSetChangedWrapper();
        }
        showConfirmDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // Pay results are acted on only when the first tracked activity is MainActivity: code 0
        // reports success and -1 shows the setup-error toast.
        if (event.getFlag().equals("WX_PAY_RESP")) {
            if (MyApp.activities.get(0) instanceof MainActivity) {
                int code = (int) event.getObject();
                if (code == 0) {
                    //pay success
                    ((BaseActivity) mContext).paySuccess();

                    return;
                } else if (code == -1) {
                    ((BaseActivity) mContext).showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                }
            }
        }else if(event.getFlag().equals("CLOSE_AD_PLASTIC")){
            // Removes the first row whose ad uuid matches the closed ad, counts the close and
            // republishes the list.
            String ad_uuid = event.getObject().toString();
            int del_index = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if(!TextUtils.isEmpty(dataList.get(i).getAd_uuid())){
                    if(dataList.get(i).getAd_uuid().equals(ad_uuid)){
                        del_index = i;
                        break;
                    }
                }
            }
            if(del_index>=0){
                dataList.remove(del_index);
                mCloseAdCount++;
                listAdapter.setNewData(dataList);
            }
        }else if (event.getFlag().equals("ALTEVAN_AD_VIEW")) {
            // Marks the first unviewed server ad row with this hash as viewed and logs one view
            // for it. Rows carrying the fixed marker uuid are skipped, and rows already viewed are
            // never logged again.
            String ad_hash = (String) event.getObject();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    //以广告hash作为唯一标识
                    if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid()) && !dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN") && !dataList.get(i).isAdView()) {
                        if (dataList.get(i).getHash().equals(ad_hash)) {
                            dataList.get(i).setAdView(true);
                            UIUtils.logSZAdView(ad_hash);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The top ad shown above the list, taken from the first entry of the ad answer.
     */
    AdV2Model adV2Model;
    private void refreshAd2() {
        // Requests the ad list and builds a video or image ad into llQQAd from its first entry; an
        // empty answer or an error leaves llQQAd empty.
        ApiRetrofit.getInstance().getHighlightV2(100015).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp != null && resp.size() > 0) {
                adV2Model = resp.get(0);
                View ll;
                // A non-empty video field selects the video layout; otherwise the image layout is
                // used.
                if(!TextUtils.isEmpty(adV2Model.getVideo())){
                    ll = View.inflate(mContext, R.layout.item_sz_ad_video, null);
                    gsyVideoPlayer = ll.findViewById(R.id.video_item_player);

                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    // The player loops, caches while playing and ignores touch gestures; play tag
                    // and position are fixed for this screen.
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setUrl(adV2Model.getVideo())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setLooping(true)
                            .setLockLand(true)
                            .setPlayTag("PlasticDetail")
                            .setShowFullAnimation(true)
                            .setNeedLockFull(true)
                            .setPlayPosition(0)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Playback starts as soon as the video is prepared.
                                    gsyVideoPlayer.getCurrentPlayer().startPlayLogic();
                                }
                                @Override
                                public void onAutoComplete(String url, Object... objects) {
                                    super.onAutoComplete(url, objects);
                                }
                            }).build(gsyVideoPlayer);
                    // The thumbnail is the ad image resized by the image service parameters.
                    // Without an image it falls back to a frame grab taken from the video URL.
                    String url_temp = adV2Model.getImage() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192));

                    if(TextUtils.isEmpty(adV2Model.getImage())){
                        url_temp = adV2Model.getVideo() + "?vframe/jpg/offset/3";
                    }
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).load(url_temp).apply(UIUtils.getADGlideOption()).into(imageView);
                    gsyVideoPlayer.setThumbImageView(imageView);
                    gsyVideoPlayer.setThumbPlay(true);
                    gsyVideoPlayer.setNeedShowWifiTip(false);
                    // A tap on the video dials the ad's phone when it has one.
                    gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnRvViewClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            if(!TextUtils.isEmpty(adV2Model.getTel())){
                                UIUtils.call(adV2Model.getTel());
                            }
                        }
                    });
                }else{
                    ll = View.inflate(mContext, R.layout.item_sz_ad_image_one, null);
                    RoundedImageView riv_image = ll.findViewById(R.id.iv_image);
                    String url_temp = adV2Model.getImage() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192));
                    Glide.with(mContext).load(url_temp).apply(UIUtils.getADGlideOption()).into(riv_image);
                }
                if (adV2Model != null) {

                    // llAdView is what the visibility checks measure; while it is null they do
                    // nothing.
                    llAdView = ll.findViewById(R.id.ll_ad_view);
                    TextView tv_title = ll.findViewById(R.id.tv_title);
                    LinearLayout ll_call = ll.findViewById(R.id.ll_ad_call);
                    ImageView iv_close = ll.findViewById(R.id.iv_ad_close);
                    TextView tv_qqad_line = ll.findViewById(R.id.tv_qqad_line);
                    tv_qqad_line.setVisibility(View.INVISIBLE);
                    tv_title.setText(adV2Model.getTitle());
                    // The call button appears only when the ad has a phone.
                    if (StringUtils.isNullOrEmpty(adV2Model.getTel())) {
                        ll_call.setVisibility(View.GONE);
                    } else {
                        ll_call.setVisibility(View.VISIBLE);
                        ll_call.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                UIUtils.call(adV2Model.getTel());
                            }
                        });
                    }
                    // A tap logs a click, then opens the ad's link, or its highlight page when it
                    // has content; otherwise nothing opens.
                    llAdView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            UIUtils.logSZAdClick(adV2Model.getHash());
                            if (!TextUtils.isEmpty(adV2Model.getLink())) {
                                Intent intent = new Intent(PlasticDetail2Activity.this, WebActivity.class);
                                intent.putExtra("OPEN_URL", adV2Model.getLink());
                                intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                intent.putExtra("FIXED_TITLE", true);
                                startActivity(intent);
                            } else if (adV2Model.getHasContent() == 1) {
                                Intent intent = new Intent(PlasticDetail2Activity.this, WebActivity.class);
                                intent.putExtra("OPEN_URL", "https://www.plasticdata.example/page/highlightV2?id=" + adV2Model.getId());
                                intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                intent.putExtra("FIXED_TITLE", true);
                                startActivity(intent);
                            }
                        }
                    });
                    // Closing logs the close, counts it and removes the ad. llAdView becomes null
                    // so later checks stop, and the call below then returns at once.
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            UIUtils.logSZAdClose(adV2Model.getHash());
                            mCloseAdCount++;
                            llQQAd.removeAllViews();
                            llAdView = null;
                            llQQAdIsView();
                        }
                    });

                    // The container is tagged with the ad's hash, and visibility is checked as
                    // soon as the ad is added.
                    llQQAd.setTag(adV2Model.getHash());
                    llQQAd.addView(ll);
                    llQQAdIsView();
                }
            }
        }, e -> {
        });

    }


    LinearLayout llAdView;
    /**
     * Set after the first visible check, so the top ad's view is logged at most once per screen.
     */
    boolean isAdView = false;
    /**
     * Counts closed ads, both the top ad and list ads.
     */
    int mCloseAdCount = 0;
    /**
     * Logs the top ad's view once and plays or pauses its video by whether any part of it is on
     * screen.
     */
    private void llQQAdIsView() {
        if(llAdView==null){
            return;
        }
        if(getLocalVisibleRect(mContext,llAdView,0)){
            if (adV2Model != null) {
                if (!isAdView) {
                    isAdView = true;
                    String ad_hash = adV2Model.getHash();
                    LogUtils.e("ALTEVAN_AD_" + ad_hash);
                    if (!StringUtils.isNullOrEmpty(ad_hash)) {
                        UIUtils.logSZAdView(ad_hash);
                    }
                }
                if(!StringUtils.isNullOrEmpty(adV2Model.getVideo())){
                    // A visible video starts when idle or in error and resumes when paused.
                    if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_ERROR) {
                        gsyVideoPlayer.startPlayLogic();
                    } else if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
                        GSYVideoManager.onResume();
                    }
                }
            }
        }else{
            // An off-screen video is paused when playing or in error. adV2Model is set whenever
            // llAdView is, so it is present here.
            if(!StringUtils.isNullOrEmpty(adV2Model.getVideo())){
                if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_ERROR) {
                    GSYVideoManager.onPause();
                }
            }
        }
    }

    /**
     * Checks every server ad row that currently has a bound view. Each visible one posts
     * ALTEVAN_AD_VIEW. A visible video ad (type 1) is also started if idle or in error.
     */
    public void llTjAdIsView() {

        // Runs only after ads have been spliced into a non-empty list.
        if (dataList.size() > 0) {
            if (adPlastic2DataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (!StringUtils.isNullOrEmpty(dataList.get(i).getAd_uuid())&&!dataList.get(i).getAd_uuid().equals("QQ_AD_ALTEVAN")&&(dataList.get(i).getItemType()==1||dataList.get(i).getItemType()==2)) {
                        // getViewByPosition gives null for rows that are not bound; those count as
                        // not visible.
                        LinearLayout ll_ad_view = (LinearLayout) listAdapter.getViewByPosition(i, R.id.ll_ad_view);
                        boolean isView = false;
                        if(ll_ad_view!=null){
                            isView = getLocalVisibleRect(mContext,ll_ad_view,0);
                        }
                        if(isView){
                            // Posting the view event routes through onEventMainThread, which logs
                            // each ad at most once.
                            EventBus.getDefault().post(new MMessageEvent("ALTEVAN_AD_VIEW", dataList.get(i).getHash()));
                        }
                        // Only type 1 ad rows hold a video player; a visible one starts when idle
                        // or in error.
                        if(dataList.get(i).getItemType()==1){
                            if(isView){
                                GSYBaseVideoPlayer gsyBaseVideoPlayer = (GSYBaseVideoPlayer) listAdapter.getViewByPosition(i, R.id.video_item_player);
                                if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_ERROR) {
                                    gsyBaseVideoPlayer.startPlayLogic();
                                } else if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses whichever video is playing while the screen is in the background.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the video when the screen returns.
        GSYVideoManager.onResume(false);
    }
    /**
     * Tells whether any part of the view is on screen; it is visible when the view's own visible
     * rectangle is non-empty.
     */
    public boolean getLocalVisibleRect(Context context, View view, int scrollStateY) {
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        // bounds starts as the full display size, and View.getLocalVisibleRect overwrites it with
        // the view's visible part.
        Rect bounds = new Rect(0, 0, size.x, size.y);
        int[] location = new int[2];
        location[1] += UIUtils.dip2Px(scrollStateY);
        view.getLocationInWindow(location);
        // Stores the view's window Y position in its tag.
        view.setTag(location[1]);
        if (view.getLocalVisibleRect(bounds)) {
            return true;
        }
        return false;
    }
    RvAdGSYVideoPlayer gsyVideoPlayer;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    /**
     * Logs the ad SDK's video events; it is attached only to video ads.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoInit: " + nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("QQAD_TAG", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoStart: " + nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoPause: " + nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoComplete: " + nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("QQAD_TAG", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("QQAD_TAG", "onVideoPageClose");
        }
    };
    /**
     * Loads one native express ad in full width and automatic height, with videos auto-playing
     * muted on Wi-Fi.
     */
    private void refreshAd() {
        nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_QQ_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i("QQAD_TAG", "onADLoaded: " + adList.size());
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                // Any earlier ad view is destroyed, and the first loaded view replaces the
                // container's content.
                nativeExpressADView = adList.get(0);
                // Pattern type 2 gets the media listener; other types render without it.
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(mediaListener);
                }
                nativeExpressADView.render();
                if (llQQAd.getChildCount() > 0) {
                    llQQAd.removeAllViews();
                }
                Log.i("QQAD_TAG", "onADLoaded: " + nativeExpressADView.getTransitionName());
                llQQAd.addView(nativeExpressADView);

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

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("QQAD_TAG", "onADClosed");

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i("QQAD_TAG", "onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("QQAD_TAG", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));

            }
        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        nativeExpressAD.loadAD(1);

    }


    //推荐列表中插入的广告，每adStepIndex条数据插入一条
    private List<ApiPlasticData> adPlastic2DataList = new ArrayList<>();
    /**
     * Number of ad rows wanted: one per full group of adStepIndex substitute rows.
     */
    private int adCount = 0;
    /**
     * Number of substitute rows between two inserted ads.
     */
    private int adStepIndex = 5;
    /**
     * Fetches ads one request at a time, recursing until adCount are collected, then inserts them.
     * An empty answer or an error stops early and inserts whatever was collected.
     */
    public void getHighlightV2() {
        if (adPlastic2DataList.size() < adCount) {
            LogUtils.e("getHighlightV1:" + dataList.size() + ">" + adPlastic2DataList.size() + "<" + adCount);
            ApiRetrofit.getInstance().getHighlightV2(100015).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                if (resp != null && resp.size() > 0) {
                    // Each answer's first ad becomes a list row, with its phone, link, hash,
                    // content flag and render style.
                    ApiPlasticData tmp_data = new ApiPlasticData("" + resp.get(0).getId(), resp.get(0).getImage(), resp.get(0).getVideo(), resp.get(0).getTitle());
                    tmp_data.setAds_phone(resp.get(0).getTel());
                    tmp_data.setShow_phone((StringUtils.isNullOrEmpty(resp.get(0).getTel()) ? 0 : 1));
                    tmp_data.setLink(resp.get(0).getLink());
                    tmp_data.setHash(resp.get(0).getHash());
                    tmp_data.setHas_url(resp.get(0).getHasContent());
                    tmp_data.setRender_style(resp.get(0).getRenderStyle());
                    adPlastic2DataList.add(tmp_data);
                    getHighlightV2();
                } else {
                    insertTjAd();
                }
            }, e -> {
                LogUtils.e(e.getMessage());
                insertTjAd();
            });

        } else {
            LogUtils.e("getHighlightV2:" + dataList.size() + ">" + adPlastic2DataList.size() + "<" + adCount);
            insertTjAd();
        }
    }

    /**
     * Splices the collected ads into dataList and publishes it. With adStepIndex 5 the ads go to
     * index 5*(i+1)+i: 5, 11, 17 and so on.
     */
    public void insertTjAd() {
        if(this.dataList.size()>0&&adPlastic2DataList.size()>0){
            for(int i=0;i<adPlastic2DataList.size();i++){
                // Example: 12 rows and 2 ads put the first ad at 5 (13 items) and the second at 11
                // (14 items), giving rows 0-4, ad, rows 5-9, ad, rows 10-11. adCount never exceeds
                // rows/5, so each index stays within the list size.
                this.dataList.add( adStepIndex*(i+1)+i,adPlastic2DataList.get(i));
            }
        }
        LogUtils.e("getHighlightV3:" + dataList.size() + ">" + adPlastic2DataList.size() + "<" + adCount);
        listAdapter.setNewData(this.dataList);
    }
}
