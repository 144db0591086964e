/*
 * Shows a web page inside a WebView under an app toolbar and links that page to native features:
 * sharing, PDF viewing, image saving and order payment. initData builds the final address from
 * intent extras, sets up the WebView and its clients, then loads the page after syncing cookies
 * and adding extra headers; later same-host links are reloaded the same way. Page script calls
 * back through the bridge object registered as AlteVanJS2App, and its methods move view work onto
 * the UI thread. Payment and share results arrive as EventBus messages; a successful payment
 * reloads the page with a success state and makes Back close the screen instead of walking
 * history.
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PdfViewPager2Activity;
import com.zalvano.suzaoimforandroid.utils.ImageUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import butterknife.BindView;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The url field is rewritten in place by initData and by onPaySuccess, and both share methods read
 * it afterwards, so what gets shared depends on which of those has already run.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private String mCameraFilePath = "";
    /**
     * initData always overwrites this default with an intent extra, which may be null; when no
     * extra supplies an address, initData returns early and url is left null.
     */
    private String url = "https://www.plastics-portal.example/";
    private String mTitle = "";
    private String mImage = "";
    /**
     * When non-empty, this is appended to the address as a hash query parameter and switches the
     * share target from "app" to "market".
     */
    private String mHash = "";
    /**
     * Only the value "TechnicaServices", compared ignoring case, selects the technical-services
     * branch in sharePages.
     */
    private String mShareType = "";
    private String mShareTitle = "";
    private String mShareSubTitle = "";
    /**
     * When true, titles reported by the page do not replace the toolbar title. It is set only when
     * the FIXED_TITLE extra is present; the bridge setTitle call ignores it.
     */
    private boolean isFixedTitle = false;

    /**
     * Read from the IS_HUODONG extra. It routes the bridge shareAction to the lucky-draw share and
     * makes a share-success event post a lucky-draw share record.
     */
    public boolean isHuoDong = false;
    /**
     * Set after a payment succeeds and the page is reloaded with the success state; onBackPressed
     * then finishes at once instead of going back through page history.
     */
    public boolean isPaySuccess = false;
    /**
     * Cached JPEG bytes of the share logo for the TechnicaServices share, filled on the first
     * Glide load so later shares reuse them without decoding again.
     */
    private byte[] shareImageBytes = null;

    /**
     * Lucky-draw share title and address are fetched from the app init data on the first activity
     * share and reused for every later share.
     */
    private  String mChouijangShareTitle = "";
    private  String mChoujiangShareUrl = "";

    /**
     * Created at the start of initData; postPay, the share permission check and onPaySuccess use
     * it, so none of them may run before initData.
     */
    AppRepository appRepository;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The share icon is shown here by default; further down, the OPEN_URL_SHARE extra can hide
        // it again.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setVisibility(View.GONE);
        toolbarMoreIv.setVisibility(View.VISIBLE);
        toolbarMoreIv.setImageResource(R.mipmap.icon_db_share2);
        toolbarMoreIv.setImageTintList(null);

        Intent intent = getIntent();

        // OPEN_URL and OPEN_URL_TITLE are the primary extras; the url and name pair is read only
        // when OPEN_URL is null or empty. If neither gives an address, the method returns before
        // the WebView is configured or loaded.
        url = intent.getStringExtra("OPEN_URL");
        mTitle = intent.getStringExtra("OPEN_URL_TITLE");
        if (StringUtils.isNullOrEmpty(url)) {
            url = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("name");
        }

        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        // A merchant registration address is not opened as a page. A user who is not logged in is
        // sent to login; otherwise a click is logged and onWYBJ runs. In both cases the activity
        // is finished.
        if (url.contains("/page/merchantRegistration")) {
            if (!checkLogin()) {
                showUMLogin();
                finish();
                return;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("buttonName", "广告招商");
            Utils.logClickUpload(mContext, params);

            onWYBJ();
            finish();
        }
        //跳转到网页

        toolbarTitle.setText(mTitle);
        mImage = intent.getStringExtra("OPEN_URL_IMAGE");
        mHash = intent.getStringExtra("OPEN_URL_HASH");
        Boolean isShare = intent.getBooleanExtra("OPEN_URL_SHARE", true);
        mShareType = intent.getStringExtra("OPEN_URL_SHARE_TYPE");
        mShareTitle = intent.getStringExtra("OPEN_URL_SHARE_TITLE");
        mShareSubTitle = intent.getStringExtra("OPEN_URL_SHARE_SUB");

        isHuoDong = intent.getBooleanExtra("IS_HUODONG",false);


        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            url = "https://www.plastics-portal.example/" + url;
        }

        // Adds client=android and picks the separator by whether a query already exists: "a/b"
        // becomes "a/b?client=android", while "a/b?x=1" becomes "a/b?x=1&client=android". After
        // this step a query is always present, which is why the hash and view parameters below
        // always use "&".
        if (url.lastIndexOf("?") >= 0) {
            url += "&client=android";
        } else {
            url += "?client=android";
        }

        if (!StringUtils.isNullOrEmpty(mHash)) {
            url += "&hash=" + mHash;
        }

        // view=app is added only when no case-insensitive match is already in the address, so a
        // link that already carries it is not doubled.
        if (!url.toLowerCase(Locale.ROOT).contains("view=app")) {
            url += "&view=app";
        }

        // Read only when the extra exists, so isFixedTitle stays false for callers that don't send
        // it.
        if (intent.hasExtra("FIXED_TITLE")) {
            isFixedTitle = intent.getBooleanExtra("FIXED_TITLE", false);
        }

        // OPEN_URL_SHARE defaults to true, so the icon stays visible unless a caller passes false
        // explicitly.
        if (isShare)
            toolbarMoreIv.setVisibility(View.VISIBLE);
        else
            toolbarMoreIv.setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//开启js
        // Page script can reach only the @JavascriptInterface methods of the bridge, through the
        // global name AlteVanJS2App. The WebView calls them on its own background thread, not the
        // UI thread.
        webView.addJavascriptInterface(new AltevanJS2App(), "AlteVanJS2App");//实现js回调APP方法
        webView.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never follows a link by itself. Every link is
            // handed to another app, routed to native code, or reloaded here by hand with cookies
            // and headers.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url2 = request.getUrl().toString();
                progressBar.setVisibility(View.VISIBLE);
                // A link leaves the app when its scheme is not http or https, or when its host
                // differs from the host of the current url field and it is not a merchant
                // registration link. For example, a tel: link or a link to another host goes to
                // ACTION_VIEW; if no app can handle it, the failure is only logged.
                if ((!url2.startsWith("http:") && !url2.startsWith("https:"))
                        || (!TextUtils.equals(request.getUrl().getHost(), Uri.parse(url).getHost())
                        && !url2.toLowerCase(Locale.ROOT).contains("/page/merchantregistration"))) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    try {
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(e.getMessage());
                    }
                } else {
                    //企业广告投放跳转到APP interface
                    if (url2.toLowerCase(Locale.ROOT).contains("/page/merchantregistration")) {
                        if (!checkLogin()) {
                            showUMLogin();
                        } else {
                            checkEnterpriseAdStatus(true);
                        }
                    } else {
                        // Same-host links are loaded again by hand so that cookies from the app's
                        // cookie jar are synced first and the Client-Type and View headers travel
                        // with each request. JSHookAop.loadUrl is called before every real loadUrl
                        // in this class.
                        CookieJarManager.getInstance(WebActivity.this).synWebCookies(url2);
                        Map<String, String> extraHeaders = getHttpHeaders();
                        JSHookAop.loadUrl(view, url2, extraHeaders);
                        view.loadUrl(url2, extraHeaders);


                    }

                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // Below 100 the bar is shown with the current value; at 100 it is set full and
                    // hidden. This also hides the bar that shouldOverrideUrlLoading makes visible.
                    if (newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);

                LogUtils.e(title);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFixedTitle)
                            toolbarTitle.setText(title);
                    }
                });

            }
        });

        //下载(只对PDF下载并阅读做处理)
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only PDF downloads are handled; any other mime type is ignored without feedback.
                if ("application/pdf".equals(mimetype)) {

                    // When checkSDCardPermission returns false, nothing is downloaded.
                    if(!checkSDCardPermission()) return;

                    // Every file in the temp folder is deleted before each PDF download, so
                    // earlier downloads don't pile up there.
                    File downLoadPath = new File(Utils.getFileTempPath());
                    if(downLoadPath.exists()) {
                        File[] files = downLoadPath.listFiles();
                        if(files != null && files.length > 0) {
                            for(int i=0;i<files.length;i++) {
                                File file = files[i];
                                file.delete();
                            }
                        }
                    }
                    downloadByFileDownloader(url, contentDisposition, mimetype);
                }
            }
        });

        //长按禁止弹出框
        webView.setLongClickable(true);
        webView.setHapticFeedbackEnabled(false);
        // Consuming the long click with true, together with disabled haptic feedback, stops the
        // WebView's default long-press behaviour and vibration.
        webView.setOnLongClickListener(v -> {
            return true;
        });

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // File-scheme access is off while content-provider access stays on.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        //让 HTTPS 页面可以加载 HTTP 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /*同步网页Cookie***/
        CookieJarManager.getInstance(WebActivity.this).synWebCookies(url);
        Map<String, String> extraHeaders = getHttpHeaders();
        JSHookAop.loadUrl(webView, url, extraHeaders);
        webView.loadUrl(url, extraHeaders);
        WebView.setWebContentsDebuggingEnabled(true);
        LogUtils.e(url);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        toolbarMoreIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Before sharing, the server checks the H5 share permission. sharePages runs only
                // when the response reports success; a failed call shows its message as a toast,
                // and a non-success response does nothing visible.
                appRepository.sharePermissionVerification(BaseShareApiResponse.Type_H5Share)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                sharePages();
                            }
                        }, (ex) -> {
                            //提示
                            ToastUtils.showLong(ex.getMessage());
                        });
            }
        });

    }

    /**
     * 下载文件并打开
     */
    private void downloadByFileDownloader(String downloadUrl, String contentDisposition, String mimetype) {
        // The name is guessed from the address, the Content-Disposition header and the mime type,
        // with single quotes removed. Because the path is plain concatenation, getFileTempPath has
        // to end with a separator.
        String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype).replace("'", "");
        String path = Utils.getFileTempPath() + fileName;
        showBaseLoading("加载中...");
        // setup runs before each getImpl call, so the downloader is ready even if no earlier code
        // has set it up.
        FileDownloader.setup(this);
        FileDownloader
                .getImpl()
                .create(downloadUrl)
                .addHeader("Cookie", !ObjectUtils.isEmpty(CookieJarManager.getInstance(this).getCookieStr(downloadUrl)) ? CookieJarManager.getInstance(this).getCookieStr(downloadUrl).get(0) : "")
                .addHeader("Client-Type", "4")
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {

                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                        LogUtils.e(soFarBytes + "");
                    }

                    // Hides the loading view, then opens the viewer on the saved local path.
                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        hideBaseLoading();
                        File file = new File(path);
                        openPdf(file.getAbsolutePath(), fileName);
                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                        // On failure the loading view is hidden, so the screen isn't left blocked,
                        // and a failure toast is shown.
                        hideBaseLoading();
                        LogUtils.e(e.getMessage());
                        showBaseToastMessage("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {
                    }
                }).start();
    }

    /**
     * 查看pdf
     * @param pdf_url pdf_url
     */
    private void openPdf(String pdf_url, String pdfName) {
        // The caller passes a local absolute file path here, not a remote address, despite the
        // parameter name.
        Intent intent = new Intent(WebActivity.this, PdfViewPager2Activity.class);
        intent.putExtra("pdf_url", pdf_url);
        intent.putExtra("pdf_name", pdfName);
        jumpToActivity(intent);
    }

    /**
     * 重写按返回键回到上一个网页
     */
    @Override
    public void onBackPressed() {
        // After a successful payment, Back closes the screen at once and skips page history.
        // Otherwise it steps back through WebView history; at the first page it returns RESULT_OK
        // and finishes.
        if(isPaySuccess){
            finish();
        }
        else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void showShareDialog(String shareTo,String shareUrl,String shareTitle,String shareContent,String shareImage,byte[] shareImageBitmap)
    {
        // The address is passed through AltevanShareUtil.removeClientAndroid before it reaches the
        // share dialog.
        AltevanShareUtil.showWxQQCopyShareDialog(WebActivity.this
                , shareTo
                , AltevanShareUtil.removeClientAndroid(shareUrl)
                , shareTitle
                , shareContent
                , shareImage
                ,shareImageBitmap);
    }
    /**
     * Has two branches. The TechnicaServices type shares the WebView's current address, with a
     * title and description chosen from its tab. Every other type shares the url field with
     * mTitle, targeting "market" when a hash was given and "app" otherwise.
     */
    public  void sharePages(){

        if(!TextUtils.isEmpty(mShareType) && mShareType.equalsIgnoreCase("TechnicaServices"))
        {

            // webView.getUrl() is used here so the share follows navigation inside the page,
            // unlike the other branch, which uses the url field built in initData.
            String shareFinalUrl = webView.getUrl();
            String shareTitle = mShareTitle;
            String shareDescription = mShareSubTitle;
            byte[] shareImageBitmap = shareImageBytes;
            // Checks run in order and the first match wins. For example, an address containing
            // "tab=ul" gets the UL tutoring title; one containing neither tab nor the settled path
            // keeps the intent's share title and subtitle.
            if(shareFinalUrl.toLowerCase(Locale.ROOT).contains("tab=rnd")){
                shareTitle = "改性技术服务";
                shareDescription = "应用要求+配方+工艺解决方案";
            }
            else if (shareFinalUrl.toLowerCase(Locale.ROOT).contains("tab=ul"))
            {
                shareTitle = "企业申请UL技术辅导";
                shareDescription = "认证要求+配方工艺+制样流程辅导";
            }
            else if (shareFinalUrl.toLowerCase(Locale.ROOT).contains("activities/settled/index.html"))
            {
                shareTitle = "改性企业推广服务";
                shareDescription = "提升品牌知名度，材料应用推广";
            }
            String shareFinalTitle = shareTitle;
            String shareFinalDescription = shareDescription;
            // Reuses cached logo bytes when present. Otherwise the logo resource is decoded,
            // compressed to JPEG at quality 100, stored in shareImageBytes and then shared.
            if(shareImageBitmap != null && shareImageBitmap.length >0){
                showShareDialog("TechnicaServices",shareFinalUrl,shareFinalTitle,shareFinalDescription,"",shareImageBitmap);

            }
            else {
                Glide.with(this).
                        asBitmap().
                        load(R.mipmap.icon_logo_share)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                shareImageBytes = new byte[output.size()];
                                shareImageBytes = output.toByteArray();
                                showShareDialog("TechnicaServices",shareFinalUrl,shareFinalTitle,shareFinalDescription,"",shareImageBytes);

                            }
                        });
            }
        }
        else {
            boolean isHighlightUrl = url.startsWith("https://www.plastics-portal.example//page/highlightV2");
            // A non-empty hash means the page was opened for a market item, so the share targets
            // "market".
            String shareTo = StringUtils.isNullOrEmpty(mHash) ? "app" : "market";

            if (!StringUtils.isNullOrEmpty(mImage)) {

                // A relative image path gets the image host as a prefix. mImage is overwritten, so
                // later shares see an absolute address and the prefix is not added twice.
                if (!mImage.toLowerCase().startsWith("http://") && !mImage.toLowerCase().startsWith("https://")) {
                    mImage = "https://img.plastics-portal.example/" + mImage;
                }

                // The share dialog opens only after Glide delivers the bitmap; the suffixed
                // address that was loaded is also passed as the share image address.
                Glide.with(this).
                        asBitmap().
                        load(mImage + "?imageView2/0/w/120/h/120")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                byte[] finalBA = output.toByteArray();

                                showShareDialog(shareTo,AltevanShareUtil.removeClientAndroid(url),mTitle,"",mImage + "?imageView2/0/w/120/h/120",finalBA);

                            }
                        });

            } else {
                // With no image, the share goes out without a thumbnail URL or bytes.
                showShareDialog(shareTo,AltevanShareUtil.removeClientAndroid(url),mTitle,"","",null);
            }
        }


    }

    /**
     * Runs on the UI thread when the page calls shareAction. In activity mode it shares the
     * lucky-draw address through the moments dialog with target "market". Otherwise it repeats the
     * non-TechnicaServices share from sharePages, calling the util directly.
     */
    public void shareActionURL(){

        if(isHuoDong){
            if(StringUtils.isNullOrEmpty(mChoujiangShareUrl) || StringUtils.isNullOrEmpty(mChoujiangShareUrl)){
                AppRepository appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                // The first activity share fetches the lucky-draw share data from app init, stores
                // it in the fields and then opens the dialog; a failed fetch shows its message and
                // shares nothing.
                appRepository.getAppInit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data->{
                            mChoujiangShareUrl = data.getLucky_draw_share().getUrl();
                            mChouijangShareTitle = data.getLucky_draw_share().getTitle();
                            AltevanShareUtil.showWxPyqDialog(this, "market", mChoujiangShareUrl,mChouijangShareTitle,"","",null);
                        },ex->{
                            showBaseToastMessage(ex.getMessage());
                        });
            }else{
                AltevanShareUtil.showWxPyqDialog(this, "market", mChoujiangShareUrl,mChouijangShareTitle,"","",null);
            }
        }
        else {

            boolean isHighlightUrl = url.startsWith("https://www.plastics-portal.example//page/highlightV2");
            String shareTo = StringUtils.isNullOrEmpty(mHash) ? "app" : "market";

            if (!StringUtils.isNullOrEmpty(mImage)) {

                if (!mImage.toLowerCase().startsWith("http://") && !mImage.toLowerCase().startsWith("https://")) {
                    mImage = "https://img.plastics-portal.example/" + mImage;
                }

                Glide.with(this).
                        asBitmap().
                        load(mImage + "?imageView2/0/w/120/h/120")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                byte[] finalBA = output.toByteArray();

                                AltevanShareUtil.showWxQQCopyShareDialog(WebActivity.this, shareTo, AltevanShareUtil.removeClientAndroid(url), mTitle, "",mImage + "?imageView2/0/w/120/h/120", finalBA);

                            }
                        });

            } else {
                AltevanShareUtil.showWxQQCopyShareDialog(WebActivity.this, shareTo, AltevanShareUtil.removeClientAndroid(url), mTitle, "", "", null);
            }
        }

    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so repository calls and dialogs started
     * here run after the posting code returns. Messages are told apart only by their flag,
     * compared ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent message) {
        if(message.getFlag().equalsIgnoreCase("EVENT_WEBVIEW_WXSHARE_SUCESS"))
        {
            // In activity mode a share success posts a share record. A success code means the
            // share earned a lottery chance; any other code shows the repeat-share notice.
            if(isHuoDong){

                new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager())
                        .postLuckDrawShare().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userMsg ->{
                            if(userMsg.getCode() == BaseApiResponse.CODE_SUCCESS){
                                //首次分享才能获取抽奖机会
                                showLuckyDarwSuccess("您已获得抽奖机会！","每个用户仅可获得一次抽奖机会");
                            }else{
                                showLuckyDarwSuccess("感谢您的再次分享！","本次分享不额外增加抽奖机会");
                            }

                        },ex->{
                            showBaseToastMessage(ex.getMessage());
                        });
            }else{
                // Outside activity mode the event object's text is shown as a toast.
                showBaseToastMessage(message.getObject().toString());
            }
        }
        else if (message.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {

            // This flag carries an Integer: 0 triggers onPaySuccess and -1 shows the configuration
            // error. Any other value is ignored.
            int result = (int)message.getObject();
            if(result ==  0)
                this.onPaySuccess();
            else if(result == -1)
            {
                LogUtils.e("WX_PAY_RESP","error","可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                showBaseToastMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }

        } else if (message.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            //支付回调
            if (!message.getObject().toString().equalsIgnoreCase("-1"))  this.onPaySuccess();
        }
    }

    /**
     * Chooses the payment route by whether payReturn contains "alipay", ignoring case. Otherwise
     * payReturn is parsed as JSON into PayInfoData and passed to sendWxPay.
     */
    public void startPay(OutTradeNoData dataBean)
    {
        String getPayReturn = dataBean.getPayReturn();

        if(dataBean.getPayReturn().toLowerCase(Locale.ROOT).contains("alipay")){
            //支付宝
            startAlipayPayment(dataBean.getPayReturn());
        }
        else{
            //微信支付
            PayInfoData wxPayInfo;
            wxPayInfo = GsonUtils.fromJson(getPayReturn,PayInfoData.class);
            LogUtils.e("getPayReturn",getPayReturn);

            sendWxPay(wxPayInfo);
        }
    }

    /**
     * Shows a success toast, then fetches the latest polymerization info. On success it caches the
     * info, appends state=success to the url (for example "a?x=1" becomes "a?x=1&state=success"),
     * sets isPaySuccess and reloads with cookies and headers. If the fetch fails, the activity
     * finishes without reloading.
     */
    public void onPaySuccess() {


        showBaseToastMessage("支付成功");


        appRepository.polymerizationInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> {
                }).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(pack -> {
                    if(pack.getData() != null){
                        // Stored as JSON in a multi-process MMKV instance, so other processes that
                        // open the same ID can read the cached info.
                        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA",MMKV.MULTI_PROCESS_MODE);
                        kv.encode("PolymerIzatioinInfo",GsonUtils.toJson(pack.getData()));
                    }

                    if (url.contains("?"))
                        url += "&state=success";
                    else
                        url += "?state=success";
                    isPaySuccess = true;
                    CookieJarManager.getInstance(WebActivity.this).synWebCookies(url);
                    Map<String, String> extraHeaders = getHttpHeaders();
                    JSHookAop.loadUrl(webView, url, extraHeaders);
                    webView.loadUrl(url, extraHeaders);
                }, ex -> {
                    finish();
                });
    }

    /**
     * Builds a dialog that can't be cancelled from the lucky-draw layout. Its confirm button first
     * calls the page's closeDialog script and then dismisses, so the page closes its own overlay
     * at the same time.
     */
    public void showLuckyDarwSuccess(String msgTitle,String msgDesc) {

        View inflate = View.inflate(WebActivity.this, R.layout.dialog_lucky_draw_share, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_tip = inflate.findViewById(R.id.tv_tip);
        ImageView iv_confirm = inflate.findViewById(R.id.iv_confirm);

        tv_title.setText(msgTitle);
        tv_tip.setText(msgDesc);

        CustomDialog dialog = new CustomDialog(WebActivity.this, inflate, R.style.MyDialog);
        dialog.setCancelable(false);

        iv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                closeJsDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns a new map on each call, so callers can add entries without affecting other loads.
     * The same Client-Type value is sent on PDF downloads.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Client-Type", "4");
        map.put("View", "app");
        return map;
    }


    @Override
    public IPresenter obtainPresenter() {
        // Returns null because this screen uses no presenter.
        return null;
    }
    @Override
    protected void onPause() {
        // Passes pause and resume to the WebView so its page work follows the activity's
        // visibility.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy so that no pending load calls back into the
            // WebView after it is released.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Runs the page's closeDialog through a javascript: address. The local url shadows the field,
     * so the page address kept for sharing and payment is not changed.
     */
    public void closeJsDialog() {
        WebView view = webView;
        String url = "javascript:closeDialog";
        JSHookAop.loadUrl(view, url);
        view.loadUrl(url);
    }
    /**
     * The WebView calls these methods on a background thread, so each one either moves view work
     * onto the UI thread with runOnUiThread or relies on RxJava observeOn for its result.
     */
    public class AltevanJS2App {

        /**
         * 提交订单
         *
         */
        @JavascriptInterface
        public void postPay(String payType, int id) {

            Map<String, Object> map = new HashMap<>();
            map.put("payType", payType);
            map.put("goodsId", id);
            appRepository.createVipOrder(map).subscribeOn(Schedulers.io())
                    .doOnSubscribe((Disposable disposable) -> {
                        String dialogTitle = "提交订单中...";
                        showBaseLoading(dialogTitle);

                    }).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> hideBaseLoading())
                    .subscribe((BaseApiResponse<OutTradeNoData> msg) -> startPay(msg.getData()), (ex) -> showBaseToastMessage("提交订单失败"));
        }
        @JavascriptInterface
        public void setTitle(final String title) {
            // JS 回调不在主线程
            runOnUiThread(() -> toolbarTitle.setText(title));
        }

        @JavascriptInterface
        public void shareAction() {
           runOnUiThread(() -> shareActionURL());
        }
        /**
         * 保存图片
         *
         * @param imgUrl
         */
        @JavascriptInterface
        public void VipClickToAlbum(final String imgUrl) {

            runOnUiThread(() -> new XPopup.Builder(mContext)
                    .isViewMode(true)
                    .asBottomList("", new String[]{"保存"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if(position == 0){
                                        ViewUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                                if (null != vibrator && vibrator.hasVibrator()) {
                                                    // On API 26 and later a one-shot VibrationEffect of
                                                    // 16 ms is used; older versions fall back to the
                                                    // plain duration call with the same 16 ms.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        vibrator.vibrate(VibrationEffect.createOneShot(16, VibrationEffect.DEFAULT_AMPLITUDE));
                                                    } else {
                                                        vibrator.vibrate(16);
                                                    }
                                                }


                                                // When checkSDCardPermission returns false, nothing
                                                // is loaded, but the vibration above has already
                                                // happened.
                                                if(!checkSDCardPermission()) return;

                                                LogUtils.e(imgUrl);
                                                Glide.with(WebActivity.this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                                        // Each save passes a new random UUID string as the
                                                        // picture name.
                                                        ImageUtils.sharePic(WebActivity.this, resource, UUID.randomUUID().toString());
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showBaseToastMessage("保存成功");
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            })
                    .show());
        }
    }
}
