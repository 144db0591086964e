/*
 * Shows one feedback entry read from the launching intent: its text, an optional attached image,
 * its creation and reply days, and an HTML reply rendered in a WebView. Once the reply page
 * finishes loading, injected JavaScript calls the JavascriptInterface for each img tag to collect
 * its source into listimg, and sets each image's click to open the picture previewer at that
 * image. Link taps inside the reply stay in the WebView for http and https, with cookies synced
 * and extra headers added. Other schemes go to an external ACTION_VIEW intent. Main-page errors
 * are replaced with about:blank.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class FeedbackReplyActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_create_at)
    TextView tvCreateAt;
    @BindView(R.id.wv_reply)
    WebView wvReply;
    @BindView(R.id.tv_replay_at)
    TextView tvReplayAt;
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;



    MyWebChromeClient myWebChromeClient;

    /**
     * Holds the image sources of the currently loaded reply, in img-tag order.
     * addImageClickListner clears it and readImageUrl refills it after every page finish, so
     * openImage's indexes match the page.
     */
    private ArrayList<LocalMedia> listimg = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("反馈信息");

        wvReply.getSettings().setJavaScriptEnabled(true);
        wvReply.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When online, the normal cache rules apply. When offline, cached copies are used even if
        // expired, and the network is tried only when nothing is cached.
        if (NetworkUtils.isConnected()) {
            wvReply.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            wvReply.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wvReply.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        wvReply.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 gives an 8 MB limit, which is 8,388,608 bytes.
        wvReply.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        wvReply.getSettings().setDatabaseEnabled(true);
        wvReply.getSettings().setDatabasePath(cacheDirPath);
        wvReply.getSettings().setAppCachePath(cacheDirPath);
        wvReply.getSettings().setAllowFileAccess(true);
        wvReply.getSettings().setAppCacheEnabled(true);


        wvReply.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局


        wvReply.getSettings().setSupportMultipleWindows(true);
        wvReply.getSettings().setLoadWithOverviewMode(false);
        wvReply.getSettings().setSaveFormData(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvReply.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        myWebChromeClient = new MyWebChromeClient();
        wvReply.setWebChromeClient(myWebChromeClient);
        wvReply.setWebViewClient(new MyWebClient());


        // The name "imagelistner" must match the window.imagelistner object that the injected
        // scripts in addImageClickListner call.
        wvReply.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        // The activity requires this extra. If it is absent, getSerializableExtra returns null and
        // the next line throws a NullPointerException.
        FeedbackData feedbackData = (FeedbackData) getIntent().getSerializableExtra("FeedbackData");

        tvInfo.setText(feedbackData.getInfo());
        if (!TextUtils.isEmpty(feedbackData.getImg())) {
            img.setVisibility(View.VISIBLE);
            // The stored value is only a file name, appended to a fixed attachments base URL. The
            // same full URL is used for both the thumbnail and the preview.
            String imgUrl = "https://www.app-files.example/attachments/normal/" + feedbackData.getImg();
            Glide.with(mContext).load(imgUrl).into(img);
            img.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The previewer gets a one-element list, so it opens at index 0 showing just
                    // the attached image.
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(imgUrl);
                    media.setMimeType("image/jpeg");
                    selectList.add(media);

                    PictureSelector.create(FeedbackReplyActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, selectList);
                }
            });
        } else {
            img.setVisibility(View.GONE);
        }
        // Both timestamps are parsed with the full date-time pattern and shown with the date-only
        // pattern, so the time of day is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tvCreateAt.setText(TimeUtils.date2String(TimeUtils.string2Date(feedbackData.getCreate_at().trim(), format), dateFormat));
        // A reply without a reply time shows an empty label rather than going through the parsing
        // step.
        if (TextUtils.isEmpty(feedbackData.getReply_at())) {
            tvReplayAt.setText("");
        } else {
            tvReplayAt.setText(TimeUtils.date2String(TimeUtils.string2Date(feedbackData.getReply_at().trim(), format), dateFormat));
        }

        if (!TextUtils.isEmpty(feedbackData.getReply())) {
            // Each "<img" gains an inline style so images shrink to the WebView width. height:auto
            // keeps their aspect ratio.
            String reply = feedbackData.getReply().replaceAll("<img","<img style=\"max-width:100%;height:auto\"");

            // With a null base URL the HTML string is loaded directly, and onPageFinished
            // afterwards triggers the image-click script.
            wvReply.loadDataWithBaseURL(null, reply, "text/html", "UTF-8", null);
            ll_reply.setVisibility(View.VISIBLE);
        } else {
            ll_reply.setVisibility(View.GONE);
        }


    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback_reply;
    }


    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * These headers go out only with http and https links that shouldOverrideUrlLoading reloads
     * itself.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("Client-Type", "4");
        header.put("View", "app");
        header.put("Accept-Encoding", "gzip, deflate");
        header.put("Cache-Control", "max-age=360");
        return header;
    }


    /**
     * Clearing first keeps repeated page finishes, including about:blank loads, from adding
     * duplicate entries. The first script reports every img src through readImageUrl and sets its
     * click to openImage. The second makes every div click call textClick.
     */
    private void addImageClickListner() {
        listimg.clear();
        wvReply.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "window.imagelistner.readImageUrl(objs[i].src);" +
                "     objs[i].onclick=function()  " +
                "     {  " +
                "         window.imagelistner.openImage(this.src);  " +
                "     }  " +
                "}" +

                "})()");
        wvReply.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"div\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{ " +
                "    objs[i].onclick=function()  " +
                "     {  " +
                "         window.imagelistner.textClick();  " +
                "     }  " +
                "}" +
                "})()");

        wvReply.loadUrl("javascript:window.imagelistner.getNewsInfo(info)");

    }

    public class MyWebClient extends WebViewClient {


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int errorCode = errorResponse.getStatusCode();

            System.out.println("onReceivedHttpError code = " + errorCode);
            // Only main-frame 404 and 500 responses replace the page. Failed sub-resources such as
            // single images leave the page as it is.
            if (request.isForMainFrame() && (404 == errorCode || 500 == errorCode)) {
                view.loadUrl("about:blank");
                // 避免出现默认的错误界面
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host-lookup, connection and timeout failures swap in about:blank. Other error
            // codes keep the WebView's default behaviour.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT) {
                view.loadUrl("about:blank");// 避免出现默认的错误界面
                return;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading indicator is hidden and the image hooks are re-injected after every
            // finished load, because each new document loses the previous onclick handlers.
            hideBaseLoading();
            addImageClickListner();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView's own navigation. Web links are reloaded here so
            // that cookies from CookieJarManager and the extra headers go with the request.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                CookieJarManager.getInstance(mContext).synWebCookies(url);
                wvReply.loadUrl(url, getHttpHeaders());
            } else {
                try {
                    // Non-web schemes such as tel: or mailto: open in another app. Clearing the
                    // component and selector leaves resolution to ordinary browsable intent
                    // matching. If no app can handle the link, the exception is printed and the
                    // tap is ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;

        }
    }


    public class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // onReceivedHttpError exists only from API 23, so older devices detect error pages by
            // title instead. A title that differs from the URL and contains "404", "500" or
            // "Error" counts as an error.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !title.equals(view.getUrl())
                    && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                view.loadUrl("about:blank");// 避免出现默认的错误界面
            }
        }


    }


    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context mContext) {
            this.context = mContext;
        }

        //页面加载完成后对每张图片调用，收集图片路径供预览使用
        @android.webkit.JavascriptInterface
        public void readImageUrl(String url) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedia.setMimeType("image/jpeg");
            listimg.add(localMedia);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String url) {
            // p ends as the last index whose path matches url, ignoring case, or 0 when none does.
            // For example, with sources [a, b, c], tapping b gives p = 1.
            int p = 0;
            for (int i = 0; i < listimg.size(); i++) {
                if (listimg.get(i).getPath().equalsIgnoreCase(url)) {
                    p = i;
                }
            }
            // The previewer receives the whole listimg, so the user can swipe through every image
            // of the reply starting from the tapped one.
            PictureSelector.create(FeedbackReplyActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(p, listimg);
        }
    }
}
