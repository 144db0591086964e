/*
 * Shows one feedback entry taken from the launching intent: its text, an optional attached image,
 * its creation and reply dates, and the reply as HTML in a WebView. initView configures the
 * WebView and registers the chrome client, the page client and a JavaScript bridge. initData then
 * fills the views and loads the reply HTML. When a page finishes loading, injected script reports
 * every img source to the bridge, which collects them in listimg and, on a click, opens
 * ShowBigImageActivity with the clicked URL and that list. Links with http or https schemes reload
 * inside the same WebView with extra headers, and other schemes are passed to the system.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackReplyActivity extends BaseActivity{

    TextView tvInfo;
    TextView tvCreateAt;
    WebView wvReply;
    TextView tvReplayAt;
    ImageView img;
    LinearLayout ll_reply;

    MyWebChromeClient myWebChromeClient;
    /**
     * Image URLs of the page now shown, in document order. The list is cleared before each
     * injection, refilled by readImageUrl, and handed whole to the big-image viewer.
     */
    private ArrayList<String> listimg = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_reply;
    }

    @Override protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.my_fankui_list));
        // JavaScript has to be on for the scripts injected in addImageClickListner and for the
        // imagelistner bridge to run at all.
        wvReply.getSettings().setJavaScriptEnabled(true);
        wvReply.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When online, the normal cache rules apply. When offline, cached copies are used even if
        // stale, and the network is tried only when nothing is cached.
        if (NetUtils.isNetworkAvailable(this)) {
            wvReply.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            wvReply.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wvReply.getSettings()
                    .setMediaPlaybackRequiresUserGesture(false);
        }


        wvReply.getSettings().setDomStorageEnabled(true);
        wvReply.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = this.getApplicationContext()
                .getCacheDir()
                .getAbsolutePath();
        wvReply.getSettings().setDatabaseEnabled(true);
        wvReply.getSettings().setDatabasePath(appCacheDir);
        wvReply.getSettings().setAppCachePath(appCacheDir);
        wvReply.getSettings().setAllowFileAccess(true);
        wvReply.getSettings().setAppCacheEnabled(true);
        wvReply.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wvReply.getSettings().setSupportMultipleWindows(true);
        wvReply.getSettings().setLoadWithOverviewMode(false);
        wvReply.getSettings().setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            wvReply.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        myWebChromeClient = new MyWebChromeClient();
        wvReply.setWebChromeClient(myWebChromeClient);

        wvReply.setWebViewClient(new MyWebClient());

        // The name given here is the global object that the injected scripts call as
        // window.imagelistner. Renaming one side without the other silently breaks image clicks.
        wvReply.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
    }

    @Override
    public void initData() {
        super.initData();

        // The launching intent must carry a FeedbackData under this key. It is used without a null
        // check, so a missing extra ends in a NullPointerException on the next line.
        FeedbackData feedbackData = (FeedbackData) getIntent().getSerializableExtra("FeedbackData");
        tvInfo.setText(feedbackData.getInfo());
        if (!TextUtils.isEmpty(feedbackData.getImg())){
            img.setVisibility(View.VISIBLE);
            // The stored value is only a file name, so it is appended to a fixed attachments path
            // to make a loadable URL.
            final String imgUrl = "https://img.example/attachments/normal/"+feedbackData.getImg();
            Glide.with(mContext).load(imgUrl).into(img);
            img.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("url", imgUrl);
                    // The viewer receives a one-element list, so it pages through exactly this
                    // attachment.
                    List<String> imageList = new ArrayList<>();
                    imageList.add(imgUrl);
                    intent.putExtra("urllist", (Serializable) imageList);
                    intent.setClass(mContext, ShowBigImageActivity.class);
                    jumpToActivity(intent);

                }
            });
        } else {
            img.setVisibility(View.GONE);
        }
        // Parses the creation time in the yyyy-MM-dd HH:mm:ss form and shows only its yyyy-MM-dd
        // date part. Surrounding spaces are trimmed first so that only the timestamp itself is
        // parsed.
        tvCreateAt.setText(DateUtils.getFormattedDate(DateUtils.getDateFromString(feedbackData.getCreate_at().trim(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        // An empty or null reply time leaves the label blank instead of being parsed.
        if (TextUtils.isEmpty(feedbackData.getReply_at())){
            tvReplayAt.setText("");
        } else {
            tvReplayAt.setText(DateUtils.getFormattedDate(DateUtils.getDateFromString(feedbackData.getReply_at().trim(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        }
        if (!TextUtils.isEmpty(feedbackData.getReply())){

            String strInfo = feedbackData.getReply();
            // Adds an inline style to every img tag so pictures shrink to the WebView width. For
            // example, <img src="a.png"> becomes <img style="max-width:100%;height:auto"
            // src="a.png">. The match is case-sensitive, so <IMG tags stay unchanged.
            String newInfo = strInfo.replaceAll("<img", "<img style=\"max-width:100%;height:auto\"");
            // With a null base URL the HTML is loaded as inline data. onPageFinished still fires
            // afterwards, and that triggers the image-click injection.
            wvReply.loadDataWithBaseURL(null, newInfo, "text/html", "UTF-8", null);
            ll_reply.setVisibility(View.VISIBLE);

        }else {
            // Without a reply, the whole reply section is hidden.
            ll_reply.setVisibility(View.GONE);

        }



    }

    /**
     * Detects error pages by their title on releases below Android 6.0, where onReceivedHttpError
     * is not available.
     */
    public class MyWebChromeClient extends WebChromeClient {


        @Override public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !title.equals(view.getUrl())) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                }
            }
        }
    }

    public class MyWebClient extends WebViewClient {



        /**
         * Called for HTTP error statuses on API 23 and later. Only a 404 or 500 on the main
         * document blanks the page, so a failing image or script inside an otherwise good page is
         * ignored.
         */
        @Override public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                                  WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
            if (request.isForMainFrame() && (404 == code || 500 == code)) {
                view.loadUrl("about:blank");
            }
        }

        @SuppressWarnings("deprecation") @Override public void onReceivedError(WebView view, int errorCode, String description,
                                                                               String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only unreachable-host, connection and timeout failures swap in a blank page. Other
            // error codes keep the WebView's own handling.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {

                view.loadUrl("about:blank"); // 避免出现默认的错误界面
            }
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the base activity's waiting dialog, then injects the click scripts again,
            // because each newly loaded page has a fresh DOM without the earlier handlers.
            hideWaitingDialog();
            addImageClickListner();
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A scheme other than http or https, such as tel: or mailto:, is handed to whatever
            // app handles it. If none does, the exception is printed and the link is still
            // consumed.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {e.printStackTrace();}
                return true;
            }

            // synWebCookies gets the URL before the load, so whatever it sets up applies to this
            // request. The page is then loaded here with the custom headers, and returning true
            // stops the WebView from loading it a second time on its own.
            ApiRetrofit.getInstance().synWebCookies(getApplicationContext(),url);
            wvReply.loadUrl(url, getHttpHeaders());
            return true;
        }
    }

    /**
     * Builds a new map on every call, so changing a returned map does not affect later loads. The
     * header values are fixed.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Client-Type", "2");
        requestHeaders.put("View", "app");
        requestHeaders.put("Accept-Encoding", "gzip, deflate");
        requestHeaders.put("Cache-Control", "max-age=360");
        return requestHeaders;
    }


    // injection javascript，监听图片点击
    private void addImageClickListner() {
        // Emptied first so that images from the previous page do not remain in the viewer's list.
        listimg.clear();
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
        wvReply.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "window.imagelistner.readImageUrl(objs[i].src);" +
                "      objs[i].onclick=function()" +
                "      {" +
                "          window.imagelistner.openImage(this.src);" +
                "      }" +
                "  }" +
                "})()");

        // A second, separate script sets a click handler on every div that calls the bridge's
        // textClick.
        wvReply.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"div\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()" +
                "      {" +
                "          window.imagelistner.textClick();" +
                "      }" +
                "  }" +
                "})()");

        wvReply.loadUrl("javascript:window.imagelistner.getNewsInfo(info)");

    }

    // js通信接口
    public class JavascriptInterface {

        /**
         * Holds the activity passed in initView, so startActivity runs from an activity context.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script once per img during injection, appending in the order the images
         * appear in the document.
         */
        @android.webkit.JavascriptInterface public void readImageUrl(String url) {
            listimg.add(url);
        }

        /**
         * Opens the viewer at the clicked URL together with all of the page's images, so the user
         * can page through them. listimg is an ArrayList, so it goes into the intent as a
         * Serializable.
         */
        @android.webkit.JavascriptInterface public void openImage(String img) {
            Intent intent = new Intent();
            intent.putExtra("url", img);
            intent.putExtra("urllist", listimg);
            intent.setClass(context, ShowBigImageActivity.class);
            context.startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate and assigns the view fields through
        // FeedbackReplyActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
