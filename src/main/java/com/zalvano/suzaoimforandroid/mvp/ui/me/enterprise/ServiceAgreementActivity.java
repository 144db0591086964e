/*
 * Shows the service agreement page in a WebView and keeps the confirm button locked until the
 * reader either waits out a countdown or scrolls to the bottom. initData sets up the WebView,
 * copies cookies into it and loads the page with extra headers. When loading finishes, a stored
 * MMKV flag decides whether the countdown runs or the button unlocks at once. onScrollState shares
 * mDisposable with that countdown, so reaching the bottom cancels it and unlocks early. Pressing
 * confirm stores the flag, returns RESULT_OK and finishes, so later visits unlock as soon as the
 * page loads.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CLWebView;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IPresenter;

public class ServiceAgreementActivity extends BaseActivity implements NewNestedScrollView.AddScrollChangeListener {


    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.nestedScrollView)
    NewNestedScrollView nestedScrollView;

    @BindView(R.id.ll_web_view)
    MyWebview llWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Handle on the running countdown subscription. onSubscribe sets it, and onScrollState and
     * onDestroy dispose it, so at most the latest countdown keeps writing to the button.
     */
    Disposable mDisposable;
    /**
     * Kept as a field so onProgress can lift the network-image block once progress reaches 100.
     */
    WebSettings mWebSettings;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_service_agreement;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("平台信息服务协议");
        toolbarMore.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.GONE);
        toolbarMoreIv.setVisibility(View.VISIBLE);

        mWebSettings = llWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//支持 js
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setBuiltInZoomControls(false);//不显示放大缩小操作控件
        mWebSettings.setSavePassword(false);
        // When online, normal cache rules apply; when offline, cached copies are used even if
        // stale, and the network is tried only when nothing is cached.
        if (AgentWebUtils.checkNetwork(mContext)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //支持http、https混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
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
        // Network images are held back while the page loads so text shows first; onProgress lifts
        // the block at 100%.
        mWebSettings.setBlockNetworkImage(true);//是否阻塞加载网络图片  协议http or https
        mWebSettings.setAllowFileAccess(false); //禁止加载本地文件html  file协议
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //通过 js 打开新窗口
        // SINGLE_COLUMN is only applied from KitKat up; older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDomStorageEnabled(true); //dom storage api 是否打开
        mWebSettings.setNeedInitialFocus(true);//当 webview 调用 requestFocus 时为 webview 设置节点
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置 webview 的字体编码
        mWebSettings.setDefaultFontSize(16); //设置字体默认大小
        mWebSettings.setMinimumFontSize(12); //设置 WebView 支持的最小字体大小
        mWebSettings.setGeolocationEnabled(true);
        // One cache directory from AgentWebConfig serves the geolocation database, the web
        // database and the app cache.
        String dir = AgentWebConfig.getCachePath(mContext);
        mWebSettings.setGeolocationDatabasePath(dir); //设置定位数据库路径
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);
        //缓存文件最大值
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        llWebView.setWebViewClient(new MyWebClient());
        llWebView.setLoadFinishListener(new CLWebView.LoadFinishListener() {
            @Override
            public void onLoadFinish(WebView view) {
                // Posted to the UI thread because everything inside touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        // The flag defaults to false and only the confirm click sets it to true,
                        // so a reader who has never confirmed gets the countdown.
                        boolean decodeBool = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeBool("is_first_quotation", false);
                        if (!decodeBool) {
                            // intervalRange(0, 6, 0, 1s) emits 0 at once and then 1 to 5 a second
                            // apart, so the label counts 5, 4, ... 0 over five seconds before
                            // onComplete unlocks the button.
                            Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Drops any earlier countdown if the load-finish
                                            // callback fires again, so two timers never write the
                                            // label together.
                                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                                mDisposable.dispose();
                                            }
                                            mDisposable = d;
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            // 5 - aLong is the seconds left, for example aLong = 2
                                            // shows 3; the gray background marks the locked state.
                                            tvComfirm.setText("确认(" + (5 - aLong) + "秒倒计时)");
                                            tvComfirm.setBackground(ContextCompat.getDrawable(ServiceAgreementActivity.this, R.drawable.shape_umeng_login_btn_gray_bg));
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // Countdown finished: restore the active background
                                            // and enable the button.
                                            tvComfirm.setText("确认");
                                            tvComfirm.setBackground(ContextCompat.getDrawable(ServiceAgreementActivity.this, R.drawable.shape_umeng_login_btn_bg));
                                            tvComfirm.setEnabled(true);
                                            tvComfirm.setClickable(true);

                                        }
                                    });
                        } else {
                            // Already confirmed before: unlock immediately without a countdown.
                            tvComfirm.setText("确认");
                            tvComfirm.setBackground(ContextCompat.getDrawable(ServiceAgreementActivity.this, R.drawable.shape_umeng_login_btn_bg));
                            tvComfirm.setEnabled(true);
                            tvComfirm.setClickable(true);
                        }
                    }
                });

            }

            @Override
            public void onProgress(WebView view, int newProgress) {
                // progressBar is null once the views are unbound, so late progress callbacks are
                // ignored.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar is not hidden here; onLoadFinish hides it.
                    if (newProgress == 100) {
                        //加载完成，如果需要显示网络图片，重新设置为 false
                        mWebSettings.setBlockNetworkImage(false);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageTitle(String title) {

            }
        });
        // Copies the app's cookie-jar cookies for this URL into the WebView before the first
        // request.
        CookieJarManager.getInstance(this).synWebCookies("https://www.platform.example/page/membershipAgreementService?view=app");
        Map<String, String> httpHeaders = getHttpHeaders();
        // The URL and headers go to the analytics SDK's JS hook first, then the same pair goes to
        // the WebView's real load.
        JSHookAop.loadUrl(llWebView, "https://www.platform.example/page/membershipAgreementService?view=app", httpHeaders);
        llWebView.loadUrl("https://www.platform.example/page/membershipAgreementService?view=app", httpHeaders);
        nestedScrollView.setAddScrollChangeListener(this);
        // The button starts locked. It is enabled only by onComplete, by the already-confirmed
        // branch or by onScrollState at the bottom.
        tvComfirm.setEnabled(false);
        tvComfirm.setClickable(false);

        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // MULTI_PROCESS_MODE lets other processes read the same flag; writing it here
                // skips the countdown on later visits.
                MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                        .encode("is_first_quotation", true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     * This screen has no presenter.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void onScrollChange(int l, int t, int oldl, int oldt) {

    }


    @Override
    public void onScrollState(NewNestedScrollView.ScrollState state) {

        // Acts only when scrolling has settled at the bottom; it cancels any countdown so
        // onComplete cannot run afterwards, then unlocks the button.
        if (state == NewNestedScrollView.ScrollState.IDLE) {
            if (nestedScrollView != null && nestedScrollView.isBottom()) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
                tvComfirm.setText("确认");
                tvComfirm.setBackground(ContextCompat.getDrawable(ServiceAgreementActivity.this, R.drawable.shape_umeng_login_btn_bg));
                tvComfirm.setEnabled(true);
                tvComfirm.setClickable(true);
            }
        }

    }


    /**
     * Handles navigation inside the WebView. Non-web schemes go to the system, share-file links
     * pass a Utils.checkUpgradeStatus check, and every other http(s) link is reloaded with cookies
     * and headers.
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
            // Non-http(s) schemes are passed to ACTION_VIEW; if no app can open them, the
            // exception is caught and printed.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    // 非 http(s) 链接交给系统处理
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // If Utils.checkUpgradeStatus() is true, share-file links open
                // UpgradeUserInfoActivity instead; otherwise the files host is replaced by the www
                // host before loading.
                if (url.indexOf("/plastic/getFileByShareV2") > 1) {
                    if (Utils.checkUpgradeStatus()) {
                        Intent intent1 = new Intent(ServiceAgreementActivity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent1);
                        return true;
                    } else {
                        url = url.replace("https://files.platform.example", "https://www.platform.example");
                    }
                }
                // Each followed link has its cookies synced again and is reloaded with
                // getHttpHeaders, so the headers reach every page, not just the first one.
                CookieJarManager.getInstance(mContext).synWebCookies(url);
                JSHookAop.loadUrl(view,url,getHttpHeaders());
                view.loadUrl(url,getHttpHeaders());
            }
            // Every path returns true, so the WebView never loads a URL on its own.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Builds a new map on each call, so callers may change it freely; the header values are fixed.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Client-Type", "4");
        httpHeaders.put("View", "app");
        return httpHeaders;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView and disposing the countdown stop later callbacks from touching
        // released views.
        if (llWebView != null) {
            llWebView.destroy();
        }
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume and pause on to the WebView.
        if (llWebView != null) {
            llWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (llWebView != null) {
            llWebView.onPause();
        }
    }
}
