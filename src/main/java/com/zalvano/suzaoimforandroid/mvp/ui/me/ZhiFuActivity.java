package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;

public class ZhiFuActivity extends BaseActivity {


    WebView webView;

    private String cookies = "";
    private String url = "";

    @Override
    public void initData(Bundle savedInstanceState) {

        url = getIntent().getStringExtra("url");

        CookieJarManager.getInstance(this).synWebCookies(url);
        cookies = CookieJarManager.getInstance(this).getCookieValue(url);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //根据连接状态自动选择是否使用缓存
        if (NetworkUtils.isConnected()) {
            // Online, the normal cache rules apply. Offline, cached copies are used even when
            // stale, and the network is tried only when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //允许媒体无需用户操作自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // 1024 * 1024 * 8 is 8,388,608 bytes of app cache, and both the database and the app cache
        // use the application's cache directory.
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(appCacheDir);
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        //设置js能否执行
        webView.getSettings().setJavaScriptEnabled(true);
        //设置默认自动加载图片
        webView.getSettings().setBlockNetworkImage(false);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        //不以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(false);
        //设置WebViewClient类
        webView.setWebViewClient(new WClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // The headers carry the cookie value read at the top of initData.
        Map<String, String> header = getheader();
        // JSHookAop.loadUrl receives the same URL and headers just before the WebView's own
        // loadUrl, and WClient repeats this pair for later navigations.
        JSHookAop.loadUrl(webView, url, header);
        webView.loadUrl(url, header);

    }

    /**
     * Builds a fresh map on each call from fixed Client-Type, View and Referer values and the
     * current cookies field. The cookies field must therefore be updated before this is called for
     * a new URL.
     */
    public Map<String, String> getheader() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Client-Type", "4");
        stringMap.put("View", "app");
        stringMap.put("Cookie", cookies);
        stringMap.put("Referer", "https://www.vendor.example/");
        return stringMap;
    }

    /**
     * Returns true on every path, so the WebView never follows a link on its own and each branch
     * below decides the outcome.
     */
    public class WClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The marker check runs first, so any URL containing it closes the screen with
            // RESULT_OK and an empty Intent, even if it would also match a later branch.
            if (url.contains("isumzjjh")) {

                Intent mIntent = new Intent();
                ZhiFuActivity.this.setResult(RESULT_OK, mIntent);
                ZhiFuActivity.this.finish();

            } else {

                // Links with this prefix are opened through an ACTION_VIEW intent by whichever app
                // handles the scheme, rather than inside the WebView.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(ie);
                } else {
                    // Refreshing cookies before getheader makes the reload carry the cookies for
                    // the new URL, not those of the previous page.
                    cookies = CookieJarManager.getInstance(ZhiFuActivity.this).getCookieValue(url);
                    Map<String, String> header = getheader();
                    JSHookAop.loadUrl(webView, url, header);
                    webView.loadUrl(url, header);
                }

            }
            return true;
        }

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_zhi_fu;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }


        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // setTitle is posted through runOnUiThread, so the activity title follows each loaded
            // page's title.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitle(title);
                }
            });

        }
    }
}
