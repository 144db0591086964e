/*
 * Shows a plastics comparison page in a WebView and offers sharing and a PDF download of it.
 * initData reads the compared codes and titles from the Intent, builds the page URL from the
 * app.domain system property, configures the WebView and loads the page with cookie headers from
 * getHttpHeaders. It also shows a loading indicator that MyWebClient hides when the page finishes.
 * MyWebChromeClient stores the page title in mTitle, and the download handler later puts that
 * title in the request URL and the file name. Share first asks the repository for permission,
 * while download fetches the file on an OkHttp background thread, writes it under external storage
 * and posts each UI update back to the main looper.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareFrom;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.widget.ScollListenWebView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CancelAdapt is the AutoSize library's marker interface that keeps this screen out of automatic
 * density adaptation.
 */
public class PreciseSearchCompareActivity extends BaseActivity<MainPresenter> implements IView, CancelAdapt {

    ScollListenWebView webView;
    LinearLayout ivback;
    LinearLayout rlPlasticShare;
    LinearLayout rlPlasticDownload;
    private String url;
    private String mTitle;


    MyWebChromeClient myWebChromeClient;
    /**
     * Starts empty and is set to the saved file's full path after a successful download.
     */
    private String dowloadPath = "";
    MMKV mmkv;
    AppRepository appRepository;
    /**
     * These values come from Intent extras in initData and are null when an extra is absent.
     * selectUuid becomes the code parameter of both the page URL and the download URL, so a null
     * there puts the text null into both.
     */
    private String selectUuid;
    private String selectPlastic;
    private String selectPlasticInfo;
    private String compare_uuid;
    private String compare_title;

    @Override
    public void initData(Bundle savedInstanceState) {
        webView = (ScollListenWebView) findViewById(R.id.webview);
        // Multi-process store; the download handler reads SP_USER_ID from it to choose the target
        // folder.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        selectUuid = getIntent().getStringExtra("selectUuid");
        selectPlastic = getIntent().getStringExtra("selectPlastic");
        selectPlasticInfo = getIntent().getStringExtra("selectPlasticInfo");
        compare_uuid = getIntent().getStringExtra("compare_uuid");
        compare_title = getIntent().getStringExtra("compare_title");
        String AdvCompareIds = getIntent().getStringExtra("AdvCompareIds");


        url = System.getProperty("app.domain", "https://www.plastics-portal.example/") + "plastic/compareV2?code=" + selectUuid;
        // AdvCompareIds is appended as given, and a null or empty value leaves the URL unchanged.
        if (!StringUtils.isEmpty(AdvCompareIds)) {
            url = url + "&adv_compare_id=" + AdvCompareIds;
        }

        LogUtils.e("PreciseSearchCompareActivity", url);

        //设置针对高版本的沉浸式状态栏
        final Window window = getWindow();
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the color to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag lets the transparent status bar color take effect, and
            // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        // Returning here also skips attaching the back, share and download listeners below.
        if (webView == null) return;
        // 是否启用js
        if (webView.getSettings() != null) {
            // JavaScript and DOM storage are switched on for the loaded page, and compatibility
            // mode lets an HTTPS page load some HTTP resources such as images.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setSupportMultipleWindows(true);
            // A wide viewport with overview mode fits the page width to the screen; pinch zoom
            // works while the on-screen zoom buttons stay hidden.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings()
                        .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        // 设置WebChromeClient
        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);

        // 设置WebViewClient client
        webView.setWebViewClient(new MyWebClient());

        // 是否启用横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // initListener dereferences ivback, so the view binding must have set it before initData
        // runs.
        initListener();

        // MyWebClient.onPageFinished hides this indicator.
        showBaseLoading("请求中...");
        Map<String, String> httpHeaders = getHttpHeaders();
        JSHookAop.loadUrl(webView, url, httpHeaders);
        webView.loadUrl(url, httpHeaders);
        // 屏蔽WebView长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The share dialog opens only when the permission check for the compare share type
        // succeeds. An unsuccessful response is ignored without feedback, and an error shows its
        // message in a long toast.
        rlPlasticShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                appRepository.sharePermissionVerification(BaseShareApiResponse.Type_CompareV2Share).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                // Passes the current page URL, the compare code and title and the
                                // selected plastic data; the remaining arguments are fixed.
                                AltevanShareUtil.showSharePlasticDetailDialog(mContext, AltevanShareFrom.compare.name(), compare_uuid, compare_title, url,
                                        selectPlastic, selectPlasticInfo, "物性表对比", "", "", false);
                            }
                        }, throwable -> {
                            ToastUtils.showLong(throwable.getMessage());
                        });

            }
        });
        rlPlasticDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Nothing happens when checkSDCardPermission returns false. Otherwise the
                // indicator stays up until one of the posted runnables below hides it.
                if (checkSDCardPermission()) {
                    showBaseLoading("请求中...");
                    // mTitle is URL-encoded, or left empty while no title has arrived; for
                    // example, the title A B gives &title=A%20B.
                    String downloadPath = System.getProperty("app.domain", "https://www.plastics-portal.example/") + "plastic/downloadCompare?code=" + selectUuid + "&title=" + (mTitle == null ? "" : Uri.encode(mTitle));
                    Request request = new Request.Builder().url(downloadPath).get().build();
                    // enqueue runs the callback on an OkHttp worker thread, which is why every
                    // outcome posts its UI work to the main looper.
                    ArtUtils.obtainAppComponentFromContext(mContext).okHttpClient().newCall(request).enqueue(
                            new Callback() {

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            hideBaseLoading();
                                            showMessage("下载失败");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        try {
                                            // A JSON body means the server sent a message instead
                                            // of a file. If Content-Type is absent, header returns
                                            // null, and the resulting exception reaches the catch
                                            // below as a download failure.
                                            if (response.header("Content-Type").contains("application/json")) {
                                                final String bodyStr = response.body().string();
                                                JSONObject json = JSON.parseObject(bodyStr);
                                                // Codes 5007, 5008 and 5009 only clear the
                                                // indicator; any other JSON body is shown raw as the
                                                // message.
                                                if (json.containsKey("code") && (json.getIntValue("code") == 5007 || json.getIntValue("code") == 5008 || json.getIntValue("code") == 5009)) {
                                                    new Handler(getMainLooper()).post(new Runnable() {
                                                        public void run() {
                                                            hideBaseLoading();
                                                        }
                                                    });
                                                } else {
                                                    new Handler(getMainLooper()).post(new Runnable() {
                                                        public void run() {
                                                            hideBaseLoading();
                                                            showMessage(bodyStr);
                                                        }
                                                    });
                                                }
                                                return;
                                            }
                                            String contentDisposition = response.header("Content-Disposition");
                                            // This default name is kept unless a ';'-separated
                                            // segment of Content-Disposition starts with
                                            // "filename=", ignoring case. The first such
                                            // segment's non-empty value, without quotes, wins.
                                            String fileName = mTitle + ".pdf";
                                            // For example, attachment; filename="a|b/c.pdf" yields
                                            // a|b/c.pdf, which the replacements below turn into
                                            // a_b_c.pdf.
                                            if (!TextUtils.isEmpty(contentDisposition)) {
                                                String[] split = contentDisposition.split(";");
                                                if (split.length > 0) {
                                                    for (int i = 0; i < split.length; i++) {
                                                        String part = split[i].trim();
                                                        if (part.regionMatches(true, 0, "filename=", 0, 9)) {
                                                            String name = part.substring(9).replace("\"", "").trim();
                                                            if (!name.isEmpty()) {
                                                                fileName = name;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // replaceAll takes a regex, so the pipe is escaped.
                                            // Together with the slash and backslash replacements,
                                            // this keeps the name a single path segment.
                                            fileName = fileName.replaceAll("\\|", "_");
                                            fileName = fileName.replace('/', '_').replace('\\', '_');
                                            // Files go into the user's folder that My Downloads
                                            // lists. decodeInt returns 0 when SP_USER_ID is
                                            // absent, which gives .../Download/17Suzao/0/.
                                            String path = Environment.getExternalStorageDirectory()
                                                    .getAbsolutePath() + "/Download/17Suzao/" + mmkv.decodeInt("SP_USER_ID") + "/";
                                            // Also returns true when the directory already exists,
                                            // so repeated downloads reuse it; false leads to the
                                            // failure message.
                                            boolean success = FileUtils.createOrExistsDir(path);
                                            if (success) {
                                                // A file with the same name is overwritten, because
                                                // FileOutputStream truncates it.
                                                File myFile = new File(path, fileName);
                                                FileOutputStream fos = new FileOutputStream(myFile);
                                                try {
                                                    // bytes() reads the whole body into memory before
                                                    // writing. The finally block closes the stream even
                                                    // when the write throws, and that exception then
                                                    // reaches the catch below.
                                                    fos.write(response.body().bytes());
                                                } finally {
                                                    fos.close();
                                                }
                                                dowloadPath = path + fileName;
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    public void run() {
                                                        hideBaseLoading();
                                                        showMessage("下载成功，请在我的下载中查看");
                                                    }
                                                });
                                            } else {
                                                new Handler(getMainLooper()).post(new Runnable() {
                                                    public void run() {
                                                        hideBaseLoading();
                                                        showMessage("下载失败");
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            new Handler(getMainLooper()).post(new Runnable() {
                                                public void run() {
                                                    hideBaseLoading();
                                                    showMessage("下载失败");
                                                }
                                            });
                                        }
                                    } else {
                                        // A non-2xx response is closed here to release the
                                        // connection, since its body is never read.
                                        response.close();
                                        new Handler(getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                hideBaseLoading();
                                                showMessage("下载失败");
                                            }
                                        });
                                    }
                                }
                            });

                }
            }
        });
    }

    /**
     * Calls synWebCookies for url before reading that URL's cookie value, so url must already be
     * set, as initData does before calling this. A new map is built on each call.
     */
    public Map<String, String> getHttpHeaders() {
        CookieJarManager.getInstance(mContext).synWebCookies(url);
        String cookies = CookieJarManager.getInstance(mContext).getCookieValue(url);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Client-Type", "4");
        extraHeaders.put("Accept-Encoding", "gzip, deflate");
        extraHeaders.put("Cookie", cookies);
        return extraHeaders;
    }

    public void initListener() {
        ivback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the layout resource whose ll_back, rl_plastic_share and rl_plastic_download views
     * the ViewBinding looks up.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_precise_search_compare;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    /**
     * The download callbacks route their results through here to the base toast.
     */
    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * All three callbacks are empty, so any scroll event sent here is ignored.
     */
    ScollListenWebView.OnScrollChangedCallback mWebViewScrollChangedCallback = new ScollListenWebView.OnScrollChangedCallback() {
        @Override
        public void onScrollChanged(int x, int y, int old_x, int old_y) {
        }

        @Override
        public void onScroll(int scollY, int upOrDown) {
        }

        @Override
        public void onScrollStateChanged(int scrollState) {
        }
    };

    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Hides the loading indicator shown before the initial load; it runs for each page that
         * finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, final String url) {
            hideBaseLoading();
            super.onPageFinished(view, url);
        }

    }

    /**
     * Forwards progress to the default client and only records the page title.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // mTitle stays null until the first title arrives. A download started before then sends
            // an empty title in the URL and uses null in the file name.
            mTitle = title;
        }

    }
}
