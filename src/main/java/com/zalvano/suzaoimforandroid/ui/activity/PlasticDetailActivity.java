/*
 * Shows a plastic property sheet in a WebView and wires its bottom toolbar (favourite, standard,
 * units, language, share, download, feedback, call) to the presenter made in createPresenter. init
 * reads the two ids from the launching intent and registers a download-complete receiver. initData
 * shows a waiting dialog and asks the presenter to load the detail after a short delay; loadUrl,
 * the view callback, points the WebView at a URL. The download button and PDF links both go
 * through the WebView: its DownloadListener passes PDF responses to FileDownloader, and on
 * completion the isDownloadPlastic flag decides between opening a viewer and showing a "saved"
 * dialog. Page-finish and download callbacks hide the waiting and loading dialogs.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.manager.JsonMananger;
import com.zalvano.suzaoimforandroid.ui.activity.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.PlasticDetailByPointsPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticDetailView;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.ScollListenWebView;
import com.baidu.mobstat.StatService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.utils.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:<br>
 * 物性表详情
 */
public class PlasticDetailActivity extends BaseActivity<IPlasticDetailView, PlasticDetailByPointsPresenter> implements IPlasticDetailView {

    @BindView(R.id.rl_iv_back)
    RelativeLayout rlIvBack;
    @BindView(R.id.iv_standard)
    ImageView ivStandard;
    @BindView(R.id.tv_astm)
    TextView tvAstm;           //astm/iso 标准
    @BindView(R.id.rl_plastic_astm)
    LinearLayout rlPlasticAstm;
    @BindView(R.id.btn_plastic_supplier)
    Button btnPlasticSupplier;
    @BindView(R.id.rl_web_bottom_tool)
    RelativeLayout rlWebBottomTool;
    @BindView(R.id.web_view)
    ScollListenWebView webView;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bt_back)
    ImageView ivBtBack;
    @BindView(R.id.iv_plastic_fav)
    ImageView ivPlasticFav;    //物性表收藏
    @BindView(R.id.rl_plastic_favorite)
    LinearLayout rlPlasticFavorite;
    @BindView(R.id.rl_plastic_share)
    LinearLayout rlPlasticShare;
    @BindView(R.id.rlplasticdownload)
    LinearLayout rlplasticdownload;               //物性表文件下载


    @BindView(R.id.rl_plastic_enorzh)
    LinearLayout rlPlasticEnorzh;
    @BindView(R.id.iv_enorzh)
    ImageView ivEnorzh;       //中英文对照
    @BindView(R.id.tv_enorzh)
    TextView tvEnorzh;
    @BindView(R.id.iv_units)
    ImageView ivUnits;            //公英制转换iv
    @BindView(R.id.tv_units)
    TextView tvUnits;             //公制||英制转换TV
    @BindView(R.id.rl_plastic_units)
    LinearLayout rlPlasticUnits;  //公英制转换标准
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.fab_call_link)
    FloatingActionButton fabCallLink;
    @BindView(R.id.rl_plastic_feedback)
    LinearLayout rlPlasticFeedback;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Kept as a field so the same client instance goes both to setWebChromeClient and to
     * StatService.trackWebView.
     */
    MyWebChromeClient myWebChromeClient;

    /**
     * Null until the download button is first clicked; getLoadHttpHeaders reads it to pick the
     * cookie for the download request.
     */
    private String downloadUrl;

    /**
     * Replaced in init by the share page address and later by loadUrl(url, httpHeader), so this
     * starting value is only used if neither runs.
     */
    private String url = "https://www.plasticdata.example";

    /**
     * Read from the intent in init; used for the detail load, the download URL and the share
     * extras. getStringExtra gives null when the extra is absent, and string concatenation then
     * writes "null" into any URL built from it.
     */
    private String plastic_uuid = "";

    /**
     * Also read from the intent; it forms the page URL in init and is passed to the presenter
     * through setUuid.
     */
    private String plastic_shareuuid = "";

    private int mToolbarOffset = 0;

    private int mToolbarHeight = 0;

    private boolean mControlsVisible = true;

    /**
     * Chooses where a download is saved and what happens on completion; the download button sets
     * it to true, and it is reset after a completed download or a failed login check.
     */
    private boolean isDownloadPlastic = false;



    /**
     * Attached to the WebView only once a page reaches 100% progress, and detached again in
     * loadUrl and while a later load is in progress.
     */
    ScollListenWebView.OnScrollChangedCallback mWebViewScrollChangedCallback = new ScollListenWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
        }

        @Override
        public void onScrollStateChanged(int state) {
        }

        @Override
        public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            // Uses the previous vertical offset, so the toolbar reacts one scroll event late. For
            // example, if dip2Px(100) returns 300, a scroll that started at 250 hides the toolbar
            // and one that started at 400 shows it.
            if (oldt <= UIUtils.dip2Px(100)) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected PlasticDetailByPointsPresenter createPresenter() {

        return new PlasticDetailByPointsPresenter(this);
    }


    @Override
    public void init() {
        super.init();
        // Pan mode shifts the window up when a keyboard opens instead of resizing it, which leaves
        // the WebView layout unchanged.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Intent intent = getIntent();
        plastic_uuid = intent.getStringExtra("plastic_uuid");
        plastic_shareuuid = intent.getStringExtra("plastic_shareuuid");
        // The page address depends only on the share id; the standard and language choices are
        // added later by the presenter through loadUrl.
        url = "https://www.plasticdata.example/plastic/detailByShare?v=2&id=" + plastic_shareuuid;
        // Listens for system DownloadManager completions; onDestroy unregisters it, so init and
        // onDestroy must stay paired.
        receiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Presenter teardown runs before the WebView is destroyed, while the view fields are still
        // valid.
        mPresenter.onDestroy();
        // Child views are removed before destroy so the WebView holds nothing when it is torn
        // down.
        webView.removeAllViews();
        webView.destroy();

    }

    @Override
    public void initView() {
        super.initView();
        // Both bars start hidden; the toolbar only comes back through the scroll callback after a
        // page has fully loaded.
        appBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When online the normal HTTP cache rules apply; when offline, cached copies are used even
        // if stale, and the network only as a fallback.
        if (NetUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded by
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 caps the application cache at 8 MiB.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // One app cache folder is shared by the WebView database and app cache paths.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//网页自适应
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(false);//不缩放至屏幕的大小
        webSettings.setSaveFormData(true);
        webSettings.setBlockNetworkImage(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From API 21 on, http images and media inside https pages are loaded; http scripts
            // stay blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许https加载http的图片等资源
        }
        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        StatService.trackWebView(this, webView, myWebChromeClient);
        webView.setWebViewClient(new MyWebClient());
        // Receives every download the WebView starts, both from page links and from the download
        // button's loadUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentlength) {
                // Non-PDF downloads are dropped silently.
                if (!"application/pdf".equals(mimetype)) {
                    return;
                }
                if (!checkSDCardPermission()) {
                    return;
                }
                // Before each PDF download every file in the temp folder is deleted, so it holds
                // only the latest file; listFiles returns null when the path is not a directory,
                // hence the null check.
                File file = new File(UIUtils.getFileTempPath());
                if (file.exists()){
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            files[i].delete();
                        }
                    }
                }
                downloadByFileDownloader(url, contentDisposition, mimetype);
            }
        });
    }



    /**
     * 文件下载
     *
     * @param url
     */
    private void downloadByFileDownloader(String url, String contentDisposition, String mimeType) {
        // The name is taken from the URL, Content-Disposition and MIME type; single quotes are
        // stripped so they cannot end up in the saved file name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType).replace("'", "");
        // Previews go to the temp folder; when the download button started the request, the file
        // goes to the save folder instead.
        String filePath = UIUtils.getFileTempPath() + fileName;
        if (isDownloadPlastic) {
            filePath = UIUtils.getFileSavePath() + fileName;
        }
        // setup must run before getImpl so the downloader is initialised with this context.
        FileDownloader.setup(this);
        // An effectively final copy is needed for the anonymous listener, because filePath may be
        // reassigned above.
        String finalFilePath = filePath;
        // The first cookie string stored for this URL is sent, so the server sees the same session
        // as the WebView; Client-Type matches the value in getHttpHeaders.
        FileDownloader.getImpl().create(url)
                .addHeader("Cookie", ApiRetrofit.getInstance().getCookieStr(url).get(0))
                .addHeader("Client-Type", "4")
                .setPath(filePath)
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

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoadingDialog();
                        // A button download ends with the "saved" dialog and resets the flag; a
                        // link download opens the temp file at once in the PDF viewer.
                        if (isDownloadPlastic) {
                            isDownloadPlastic = false;
                            showDownloadFinishdialog();
                        } else {
                            File file = new File(finalFilePath);
                            openPdf(file.getAbsolutePath(), fileName);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failure hides the loading dialog and shows a toast; isDownloadPlastic
                        // is left as it was.
                        hideLoadingDialog();
                        LogUtils.e(e.getMessage());
                        UIUtils.showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    /**
     * The viewer receives a local absolute path under "pdf_url", not a web address, plus the
     * display name under "pdf_name".
     */
    private void openPdf(String path,String name){
        Intent intent = new Intent(PlasticDetailActivity.this, PDFViewPagerActivity.class);
        intent.putExtra("pdf_url",path);
        intent.putExtra("pdf_name",name);
        jumpToActivity(intent);
    }

    /**
     * Handles DownloadManager broadcasts: it looks up the finished entry by id, reads its local
     * file name and opens that file in the PDF viewer.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }
            // -1 is the fallback when the broadcast carries no id; the query then matches no
            // entry.
            long entryId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager downManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            TextUtils.isEmpty(downManager.getMimeTypeForDownloadedFile(entryId));
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(entryId);
            Cursor c = downManager.query(query);
            if (c != null) {
                c.moveToFirst();
                int columnIndx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                // The dialog is hidden via runOnUiThread because it is a view operation.
                runOnUiThread(() -> hideWaitingDialog());
                File file = new File(c.getString(columnIndx));
                openPdf(file.getAbsolutePath(),file.getName());
                LogUtils.e("文件：" + file.getAbsolutePath());
                // The cursor is closed only after the path has been read and the viewer started.
                c.close();
            } else {
                UIUtils.showToast("打开文件失败");
            }
        }
    }

    /**
     * Created in init; the null check in onDestroy covers the case where init never ran.
     */
    DownloadCompleteReceiver receiver;


    @Override
    public void initData() {
        super.initData();
        // Hidden again in onPageFinished or by the download receiver.
        showWaitingDialog();
        // This start time is reused by every later onPageFinished, so the logged duration is
        // always measured from this first load, e.g. 1200 ms if the page finishes 1.2 s later.
        loadData = DateUtils.getNowDate();
        LogUtils.e("物性表测试", "物性表加载开始:" + DateUtils.getFormattedDate(loadData, "HH:mm:ss:SSS") + " ----------------------");
        // The share id is given to the presenter before the delayed load, so the presenter has it
        // when loading starts.
        mPresenter.setUuid(plastic_shareuuid);
//        加载页面
        UIUtils.postTaskDelay(() -> mPresenter.loadPlasticDetail(plastic_uuid), 5);

        rlPlasticFavorite.setOnClickListener(new OnSingleClickListener() {
//            添加到物性表收藏
            @Override
            protected void onSingleClick(View view) {
                mPresenter.setFav();
            }

        });

        rlPlasticAstm.setOnClickListener(new OnSingleClickListener() {
//            更换标准
            @Override
            protected void onSingleClick(View view) {
                mPresenter.setPlasticStandard();
            }
        });

        rlPlasticUnits.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                 mPresenter.setPlasticUnits();
            }
        });

        rlPlasticEnorzh.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                 mPresenter.setPlasticEnOrZh();
            }
        });

        rlIvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                onBackPressed();
            }
        });
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                onBackPressed();
            }
        });

        ivBtBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                onBackPressed();
            }
        });

        rlPlasticShare.setOnClickListener(new OnSingleClickListener() {
            //                触发分享
            @Override
            protected void onSingleClick(View view) {
                // Sharing needs a network connection and a share id from the presenter; without
                // either the user gets a network toast. If the message body is still null, the
                // click does nothing.
                if (NetUtils.isNetworkAvailable(PlasticDetailActivity.this) && !StringUtils.isNullOrEmpty(mPresenter.getShareUuid())) {
                    if (mPresenter.getSharePlasticBody() == null) {
                        return;
                    }
                    Intent intent = new Intent(PlasticDetailActivity.this, ShareActivity.class);
                    intent.putExtra("ModuleName", "物性表");
                    intent.putExtra("ObjectValue", mPresenter.getShare_gradeno());
                    // The shared link carries the share id, iswx=1, the current standard id and
                    // the current language, so the recipient sees the same view settings.
                    intent.putExtra("url", "https://www.plasticdata.example/plastic/detailByShare?v=2&id=" + mPresenter.getShareUuid() + "&iswx=1&sv=" + mPresenter.getCurStandardId() + "&lang=" + mPresenter.getCur_EnOrZh());
                    intent.putExtra("plastic_uuid", plastic_uuid);
                    intent.putExtra("title", mPresenter.getShare_title());
                    intent.putExtra("content", mPresenter.getShare_content());
                    intent.putExtra("group_title", mPresenter.getShare_group_title());
                    intent.putExtra("imageurl", mPresenter.getShare_image());
                    intent.putExtra("plastic_share_qqImage", mPresenter.getPlastic_share_qqImage());
                    // If the body cannot be turned into JSON, the exception is only printed and
                    // the share screen still opens without a MessageBody extra.
                    try {
                        intent.putExtra("MessageType", 54);
                        if (mPresenter.getSharePlasticBody() != null) {
                            intent.putExtra("MessageBody", JsonMananger.beanToJson(mPresenter.getSharePlasticBody()));
                        } else {
                            intent.putExtra("MessageBody", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jumpToActivity(intent);
                } else {
                    UIUtils.showToast("网络异常，请检查网络连接");
                }

            }
        });

        rlplasticdownload.setOnClickListener(new OnSingleClickListener() {
//            下载固定入口
            @Override
            protected void onSingleClick(View view) {
                // The dialog and flag are set before the login check; the else branch undoes both
                // when the check fails.
                showLoadingDialog();
                isDownloadPlastic = true;
                if (checkLogin()) {
                    // The file is built on the server from the material id with the current
                    // standard and language, so it matches what is on screen.
                    downloadUrl = "https://www.plasticdata.example/plastic/downloadV2?id=" + plastic_uuid
                            + "&standard=" + mPresenter.getCurStandardId()
                            + "&lang=" + mPresenter.getCur_EnOrZh();
                    LogUtils.e("物性表测试downloadUrl", downloadUrl + " ----------------------");
                    // Cookies are synced into the WebView before loadUrl, and the Cookie header is
                    // added as well; the PDF response then reaches the DownloadListener, which
                    // saves it to the save folder because the flag is set.
                    ApiRetrofit.getInstance().synWebCookies(PlasticDetailActivity.this, downloadUrl);
                    webView.loadUrl(downloadUrl, getLoadHttpHeaders());
                } else {
                    isDownloadPlastic = false;
                    hideLoadingDialog();
                    UIUtils.showToast("下载失败！");
                }

            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // handling does not run.
                return true;
            }
        });

        fabCallLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // A null or empty phone number does nothing; ACTION_DIAL only fills in the dialer
                // and places no call.
                if (!TextUtils.isEmpty(mPresenter.getSales_phone())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mPresenter.getSales_phone().trim()));
                    jumpToActivity(intent);
                }
            }
        });

        rlPlasticFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mPresenter.showFeedBackDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the main screen is no longer running, for example when this screen was opened on its
        // own, the app's activities are closed and the splash screen restarts the app instead of
        // backing out to nothing.
        if (!BaseApp.activityClassIsLive(MainActivity.class)) {
            BaseApp.exit();
            jumpToActivity(SplashActivity.class);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Headers for normal page loads; unlike getLoadHttpHeaders there is no Cookie, since cookies
     * are synced into the WebView beforehand.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Client-Type", "4");
        map.put("Accept-Encoding", "gzip, deflate");
        return map;
    }


    /**
     * Used only by the download button, after downloadUrl has been set; the cookie is looked up
     * for that URL.
     */
    public Map<String, String> getLoadHttpHeaders() {
        String cookie = ApiRetrofit.getInstance().getCookieValue(downloadUrl);
        Map<String, String> map = new HashMap<>();
        map.put("Client-Type", "4");
        map.put("Accept-Encoding", "gzip, deflate");
        map.put("Cookie", cookie);
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stores the new address so later loadUrl(httpHeader) calls reuse it.
     */
    @Override
    public void loadUrl(String url, String httpHeader) {
        this.url = url;
        LogUtils.e(url);
        loadUrl(httpHeader);
    }

    @Override
    public void loadUrl(String httpHeader) {
        // Cookies are synced for the stored url before loading, so the page is requested with the
        // app's session.
        ApiRetrofit.getInstance().synWebCookies(this, url);
        toolbar.setVisibility(View.GONE);
        // The scroll callback is removed while loading; MyWebChromeClient attaches it again at
        // 100% progress.
        webView.setOnScrollChangedCallback(null);
        // Despite its name, httpHeader is appended to the URL text; the real request headers come
        // from getHttpHeaders.
        webView.loadUrl(url + httpHeader, getHttpHeaders());
    }

     private CustomDialog downloadFinishdialog;

    /**
     * 下载完成提示dialog
     */
    public void showDownloadFinishdialog() {
        // Built once on first use and then reused on every later download.
        if (downloadFinishdialog == null) {
            View downloadFinishView = View.inflate(this, R.layout.view_dialog_ok, null);
            TextView tvTitle = (TextView) downloadFinishView.findViewById(R.id.tv_dialog_title);
            Button btnOk = (Button) downloadFinishView.findViewById(R.id.btn_dialog_confirm);
            // Html.fromHtml renders the font tag, so the location of the saved files appears in
            // red.
            tvTitle.setText(Html.fromHtml("已完成下载，可在\"" + " <font color='red'>我-我的文件</font>"+ "\"里面查看"));
            btnOk.setText(getString(R.string.look_over));
            // The button dismisses the dialog and opens the downloaded-files list.
            btnOk.setOnClickListener(v -> {
                downloadFinishdialog.dismiss();
                jumpToActivity(MyDownloadfileActivity.class);
            });
            downloadFinishdialog = new CustomDialog(this, downloadFinishView, R.style.MyDialog);
        }
        downloadFinishdialog.show();
    }


    /**
     * Accessors through which the presenter reaches the bound views to update icons, labels and
     * visibility.
     */
    @Override
    public ImageView getIvPlasticFav() {
        return ivPlasticFav;
    }

    @Override
    public LinearLayout getRlPlasticFavorite() {
        return rlPlasticFavorite;
    }

    @Override
    public LinearLayout getRlPlasticShare() {
        return rlPlasticShare;
    }

    @Override
    public LinearLayout getRlPlasticAstm() {
        return rlPlasticAstm;
    }

    @Override
    public Button getBtnPlasticSupplier() {
        return btnPlasticSupplier;
    }

    @Override
    public RelativeLayout getRlWebBottomTool() {
        return rlWebBottomTool;
    }

    @Override
    public TextView getTvAstm() {
        return tvAstm;
    }


    @Override
    public ImageView getIvStandard() {
        return ivStandard;
    }

    @Override
    public ImageView getIvEnorzh() {
        return ivEnorzh;
    }

    @Override
    public TextView getTvEnorzh() {
        return tvEnorzh;
    }

    @Override
    public LinearLayout getRlPlasticEnorzh() {
        return rlPlasticEnorzh;
    }

    public LinearLayout getRlplasticdownload() {
        return rlplasticdownload;
    }

    public ImageView getIvUnits() {
        return ivUnits;
    }

    /**
     * The setters only replace the field's reference; the view in the layout is not changed.
     */
    public void setIvUnits(ImageView ivUnits) {
        this.ivUnits = ivUnits;
    }

    public TextView getTvUnits() {
        return tvUnits;
    }

    public void setTvUnits(TextView tvUnits) {
        this.tvUnits = tvUnits;
    }

    public LinearLayout getRlPlasticUnits() {
        return rlPlasticUnits;
    }

    public void setRlPlasticUnits(LinearLayout rlPlasticUnits) {
        this.rlPlasticUnits = rlPlasticUnits;
    }

    public FloatingActionButton getFabCallLink() {
        return fabCallLink;
    }

    public LinearLayout getRlPlasticFeedback() {
        return rlPlasticFeedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set once in initData and read by MyWebClient.onPageFinished for the timing log.
     */
    private Date loadData;

    /**
     * Controls toolbar visibility by load progress: while a page loads the toolbar stays hidden
     * and scrolling is not tracked; at 100% tracking resumes.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                // Images are explicitly unblocked once loading is complete.
                webView.getSettings().setBlockNetworkImage(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setOnScrollChangedCallback(mWebViewScrollChangedCallback);
                        // 50 ms after completion the toolbar is hidden again if the first scroll
                        // events made it visible.
                        UIUtils.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (toolbar.getVisibility() == View.VISIBLE) {
                                    toolbar.setVisibility(View.GONE);
                                }
                            }
                        }, 50);
                    }
                });
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is detached only when the toolbar was visible; if it was
                        // already hidden, the listener stays in place.
                        if (toolbar.getVisibility() == View.VISIBLE) {
                            toolbar.setVisibility(View.GONE);
                            webView.setOnScrollChangedCallback(null);
                        }
                    }
                });
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar title follows the HTML title of each loaded page.
            tvToolbarTitle.setText(title);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_plastic_detail;
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("物性表加载开始：" + url);
        super.onPageStarted(view, url, favicon);
        }
        /**
         * Every finished page hides both dialogs, which also ends the loading dialog for a
         * download URL whose response is not a PDF.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Date curData = DateUtils.getNowDate();
            hideWaitingDialog();
            hideLoadingDialog();
            LogUtils.e("物性表测试", "物性表加载结束:" + DateUtils.getFormattedDate(curData, "HH:mm:ss:SSS") + " ----------------------");
            LogUtils.e("物性表测试", "物性表加载耗时:" + (curData.getTime() - loadData.getTime()) + " ----------------------");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with other schemes, such as tel: or mailto:, are handed to the system; a
            // failure such as no matching app is caught and only printed.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // indexOf > 1 means the file-share path appears after the first two characters of
                // the URL; if UIUtils.checkUpgradeStatus is true, the user is sent to the profile
                // upgrade screen and the link is not loaded.
                if (url.indexOf("/plastic/getFileByShareV2") > 1) {
                    if (UIUtils.checkUpgradeStatus()) {
                        Intent intent = new Intent(PlasticDetailActivity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return true;
                    }
                }
                LogUtils.e("物性表测试", "webview开始加载H5页 shouldOverrideUrlLoading :" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "HH:mm:ss:SSS"));
                // Each in-page navigation syncs cookies and reloads with the app headers;
                // returning true means the WebView never loads the link on its own.
                ApiRetrofit.getInstance().synWebCookies(getApplicationContext(), url);
                view.loadUrl(url, getHttpHeaders());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }
    }
}
