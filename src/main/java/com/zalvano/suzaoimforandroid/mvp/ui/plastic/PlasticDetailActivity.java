/*
 * Shows one plastic grade's data sheet in a WebView and lets the user reload it in another unit
 * system or language, or share it. initData sets up the WebView and buttons, then asks the
 * presenter for the grade by its uuid. The reply comes back through handleMessage, and
 * plasticInfoBinding stores the share texts, standard and units in fields before the first
 * loadUrl. Later toggles rebuild the query from those same fields, so binding must run first.
 * MyWebChromeClient keeps the scroll-driven title bar in step with load progress, and MyWebClient
 * routes links and adds cookies and headers.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.ScollListenWebView;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlasticDetailActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.webview)
    ScollListenWebView webView;        //webview
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;      //顶部标题栏
    @BindView(R.id.iv_bt_back)
    ImageView ivBtBack;      //返回按钮

    MyWebChromeClient myWebChromeClient;
    /**
     * Base address comes from the app.domain system property, with a fixed fallback. initData
     * appends the detail path and share id once, and loadUrl then only adds query parameters to
     * that result.
     */
    private String url = System.getProperty("app.domain", "https://www.materials-portal.example/");  //webview url
    private String gradeno;
    private String species;
    private String mfrs;
    private String plastic_uuid = "";
    private String plastic_shareuuid = "";

    @BindView(R.id.iv_enorzh)
    ImageView ivEnorzh;
    @BindView(R.id.tv_enorzh)
    TextView tvEnorzh;
    @BindView(R.id.rl_plastic_enorzh)
    LinearLayout rlPlasticEnorzh;

    @BindView(R.id.iv_units)
    ImageView ivUnits;
    @BindView(R.id.tv_units)
    TextView tvUnits;
    @BindView(R.id.rl_plastic_units)
    LinearLayout rlPlasticUnits;

    @BindView(R.id.rl_plastic_share)
    LinearLayout rlPlasticShare;

    @BindView(R.id.rl_web_bottom_tool)
    RelativeLayout rlWebBottomTool;

    /**
     * Only onScrollChanged acts. The title bar is hidden while the previous vertical offset is at
     * most 100dp in pixels and shown past it; at density 3, for example, an offset of 300px or
     * less hides it.
     */
    ScollListenWebView.OnScrollChangedCallback mWebViewScrollChangedCallback = new ScollListenWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
        }

        @Override
        public void onScrollStateChanged(int newState) {
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {

            if(oldt<=ConvertUtils.dp2px(100)){
                rlTitleBar.setVisibility(View.GONE);
            }else{
                rlTitleBar.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Holds only the ISO and ASTM entries of the grade's all_stan list, in response order.
     */
    List<String> plastic_standard = new ArrayList<String>();        //标准切换
    private int plastic_fav_id = 0;
    /**
     * Holds "ISO" or "ASTM", taken from the response's sv value. Together with cur_standard_id (2
     * for ISO, 1 for ASTM) it goes into every reload and into the share link.
     */
    private String cur_standard = "";       //当前标准
    /**
     * 0 means Chinese and 1 means English, as setPlasticEnOrZh toggles it. The share link sends
     * the number, while reloads send lang=zh or lang=en.
     */
    private int cur_EnOrZh = 0;         //语言切换
    private int cur_standard_id = 1;
    private String cur_units = "";      //单位
    /**
     * 0 stands for the original units and 1 for SI, and it is sent as the units query value.
     */
    private int cur_units_id = 0;

    private String share_gradeno = "";
    private String share_uuid = "";
    private String share_title = "";
    private String share_content = "";
    private String share_image = "";
    private String share_group_title = "";     //分享至群聊的title
    private String plastic_share_qqImage = "";
    private String sales_phone = "";

    /**
     * Below 100 percent progress the bar is hidden, and if it was showing, the scroll callback is
     * detached so a half-loaded page can't reveal it. At 100 percent the callback is attached
     * again.
     */
    public class MyWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView  view,int newProgress) {

            if(newProgress==100){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setOnScrollChangedCallback(mWebViewScrollChangedCallback);

                        Handler handler = new Handler();

                        // After 50ms the bar is hidden again if visible, so the finished page
                        // starts without it whatever the newly attached listener did in the
                        // meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(rlTitleBar!=null){
                                    if(rlTitleBar.getVisibility()==View.VISIBLE){
                                        rlTitleBar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        },50);
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(rlTitleBar!=null){
                            if(rlTitleBar.getVisibility()==View.VISIBLE){
                                rlTitleBar.setVisibility(View.GONE);
                                webView.setOnScrollChangedCallback(null);
                            }
                        }
                    }
                });
            }
            super.onProgressChanged(view,newProgress);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title fills the title bar that appears once the user scrolls past 100dp.
            tvTitleBar.setText(title);
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_plastic_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // From API 23 the content is laid out under the status bar, which gets dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //禁止截屏

        Intent intent = getIntent();
        plastic_uuid = intent.getStringExtra("uuid");
        plastic_shareuuid = intent.getStringExtra("share_uuid");
        share_uuid = plastic_shareuuid;

        url = url+"/plastic/detailByShare?v=2&id="+plastic_shareuuid;
        rlTitleBar.setVisibility(View.GONE);
        showBaseLoading("加载中...");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When offline, cached copies are used even if stale, so a sheet that was seen before can
        // still open.
        if(NetworkUtils.isConnected()){
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        //开启DOM存储、数据库与应用缓存
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(appCacheDir);
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持使用JavaScrip 打开新的窗口
        webView.getSettings().setSupportMultipleWindows(true);
        // 不以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(false);
        // 保存表单数据
        webView.getSettings().setSaveFormData(true);
        // 允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // 支持同时加载https与http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        webView.setWebViewClient(new MyWebClient());
        // 取消长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;
            }
        });

        // pdf下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if ("application/pdf".equals(mimetype)) {
                    Intent intent = new Intent(PlasticDetailActivity.this, PdfViewPager2Activity.class);
                    intent.putExtra("pdf_url", url);
                    startActivity(intent);
                }
            }
        });

        rlPlasticUnits.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setPlasticUnits();
            }
        });

        rlPlasticEnorzh.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setPlasticEnOrZh();
            }
        });

        rlPlasticShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The share link carries the numeric standard id and language flag, so ISO in
                // English gives &sv=2&lang=1. It uses the fixed host, not the url field.
                String share_detail_url = "https://www.materials-portal.example/plastic/detailByShare?v=2&id="+share_uuid+"&iswx=1"+"&sv="+cur_standard_id+"&lang="+cur_EnOrZh;
                showShareDialog(PlasticDetailActivity.this,share_detail_url,share_title,share_group_title,share_content,getShare_image());
            }
        });

        //标题栏返回按钮返回
        ivBtBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        // The WebView loads nothing until the presenter's reply reaches handleMessage and
        // plasticInfoBinding calls loadUrl.
        mPresenter.getPlasticDetail(Message.obtain(this), plastic_uuid);
    }

    /**
     * Appends params to the detail URL: id abc with "&sv=ASTM&units=0" gives
     * .../detailByShare?v=2&id=abc&sv=ASTM&units=0. Cookies are synced for the base url first. The
     * title bar and scroll listener are reset because the chrome client reattaches them only at
     * full progress.
     */
    public void loadUrl(String params){
        CookieJarManager.getInstance(this).synWebCookies(url);

        rlTitleBar.setVisibility(View.GONE);
        webView.setOnScrollChangedCallback(null);
        // The hook receives the same URL and headers just before the WebView itself loads them.
        JSHookAop.loadUrl(webView, url+params, getHttpHeaders());
        webView.loadUrl(url + params, getHttpHeaders());
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Code 501 carries the grade as a JSONObject in obj, and 502 closes the screen; other codes
     * are ignored. If binding throws, the exception is only printed and loadUrl is never reached.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case 501:
                JSONObject object = (JSONObject) message.obj;
                try {
                    plasticInfoBinding(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 502:
                finish();
                break;
        }
    }

    /**
     * The URL is built at call time. A share started after the async check in plasticInfoBinding
     * gets the _wx_share suffix; one started before it does not.
     */
    public String getShare_image(){
        String url_share_image = "https://logo.materials-portal.example/"+share_image+"?imageMogr2/format/jpg/quality/100";

        return url_share_image;
    }

    //获取塑料数据并填充
    public void plasticInfoBinding(JSONObject object) throws JSONException {

        // share_image holds the manufacturer logo key, which getShare_image wraps into a full
        // image URL.
        share_image = object.getJSONObject("info").getString("mfrslogo");

        if (NetworkUtils.isConnected()) {
            // When online, the server is asked whether a share variant of the logo exists. On
            // status 1 the suffix is appended on the main thread, possibly after this method has
            // returned; errors are only printed.
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                    .createRetrofitService(CommonService.class).getPlasticWxShareImg(share_image)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getImgJson -> {
                        if (getImgJson.getStatus()==1){
                            share_image = share_image+"_wx_share";
                        }
                    }, Throwable::printStackTrace);
        }

        // Share texts use CRLF line breaks. With species_en "PA66", name null, and zhname and
        // enname both "A", content is "PA66\r\nA"; if the names are "A" and "B", it is "PA66\r\nA
        // B".
        share_title = "物性表"+"\r\n"+object.getJSONObject("info").getString("p_base_gradeno");
        share_content = object.getJSONObject("info").getString("species_en").trim()+"\r\n";
        share_gradeno = object.getJSONObject("info").getString("p_base_gradeno");


        if(!object.getJSONObject("info").isNull("name")){
            share_content += object.getJSONObject("info").getString("name").trim()+"\r\n";
        }

        if(object.getJSONObject("info").getString("zhname").trim().equals(object.getJSONObject("info").getString("enname").trim())){
            share_content += object.getJSONObject("info").getString("zhname").trim();
        }else{
            share_content += object.getJSONObject("info").getString("zhname").trim()+" "+object.getJSONObject("info").getString("enname").trim();
        }

        // The group title prefers zhname and falls back to enname when zhname is blank. Each part
        // is appended to what the field already holds, starting from its empty initial value.
        if(!StringUtils.isNullOrEmpty(object.getJSONObject("info").getString("zhname").trim())){
            share_group_title += object.getJSONObject("info").getString("zhname").trim();
        }else{
            share_group_title += object.getJSONObject("info").getString("enname").trim();
        }

        if(!object.getJSONObject("info").isNull("name")){
            share_group_title += " "+object.getJSONObject("info").getString("name").trim();
        }
        share_group_title += " "+object.getJSONObject("info").getString("species_en").trim();
        share_group_title += " "+object.getJSONObject("info").getString("p_base_gradeno").trim()+" 物性表";


        // Any sv other than exactly "ISO" falls back to ASTM with id 1.
        if(object.getString("sv").equals("ISO")){
            cur_standard = "ISO";
            cur_standard_id = 2;
        }else{
            cur_standard = "ASTM";
            cur_standard_id = 1;
        }

        // Keeps only the ISO and ASTM entries. If the all_stan key is missing, getJSONArray throws
        // and binding stops here.
        if (object.getJSONObject("info").getJSONArray("all_stan") != null) {
            JSONArray all_stan = object.getJSONObject("info").getJSONArray("all_stan");
            for (int i = 0; i < all_stan.length(); i++) {
                if(all_stan.getString(i).equals("ISO") || all_stan.getString(i).equals("ASTM")){
                    plastic_standard.add(all_stan.getString(i));
                }
            }
        }

        // A units value of 0 selects the original units (id 0); any other number selects SI (id
        // 1).
        if(object.getInt("units")==0){
            cur_units = "原文";
            cur_units_id = 0;
        }else{
            cur_units = "SI";
            cur_units_id = 1;
        }

        // The first load sends the standard and units but no lang parameter.
        String urlParams = ("ASTM".equals(cur_standard))?"&sv=ASTM":"&sv=ISO";
        urlParams += "&units="+cur_units_id;
        loadUrl(urlParams);

        //界面交互按钮显示
        rlPlasticEnorzh.setVisibility(View.VISIBLE);
        rlPlasticUnits.setVisibility(View.VISIBLE);
        rlPlasticShare.setVisibility(View.VISIBLE);


        mfrs = object.getJSONObject("info").getString("zhname").trim();
        species = object.getJSONObject("info").getString("species_en").trim();
        gradeno = object.getJSONObject("info").getString("p_base_gradeno").trim();

    }

    //切换单位
    public void setPlasticUnits(){
        // Flips cur_units_id between 0 and 1 and reloads with the current standard and language.
        // For example, ISO, Chinese and units 0 give "&sv=ISO&lang=zh&units=1".
        String urlParams = ("ASTM".equals(cur_standard))?"&sv=ASTM":"&sv=ISO";
        urlParams += (cur_EnOrZh==1)?"&lang=en":"&lang=zh";

        if(cur_units_id==0){
            cur_units_id = 1;
            urlParams += "&units="+cur_units_id;
            loadUrl(urlParams);

            ivUnits.setImageResource(R.mipmap.icon_convert_unit);
        }else{
            cur_units_id = 0;
            urlParams += "&units="+cur_units_id;
            loadUrl(urlParams);

            ivUnits.setImageResource(R.mipmap.icon_convert_unit);
        }
    }

    //切换语言
    public void setPlasticEnOrZh(){
        // Flips cur_EnOrZh and reloads with the standard and units kept. For example, ASTM, units
        // 1 and English give "&sv=ASTM&units=1&lang=zh". The icon is swapped to match the new
        // state.
        String urlParams = ("ASTM".equals(cur_standard))?"&sv=ASTM":"&sv=ISO";
        urlParams += "&units="+cur_units_id;

        if(cur_EnOrZh==1){
            cur_EnOrZh = 0;
            urlParams += "&lang=zh";
            loadUrl(urlParams);

            ivEnorzh.setImageResource(R.mipmap.icon_en2zh);
        }else{
            cur_EnOrZh = 1;
            urlParams += "&lang=en";
            loadUrl(urlParams);

            ivEnorzh.setImageResource(R.mipmap.icon_zh2en);
        }
    }

    /**
     * Inflates the share layout into a BottomSheetDialog; every option dismisses the dialog before
     * doing anything else.
     */
    public void showShareDialog(Context context, final String path, String title, String groupTitle, String content, String image) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_share_plastic, null, false);
        LinearLayout shareWX = (LinearLayout) view.findViewById(R.id.ll_share_wx);

        LinearLayout shareWXPYQ = (LinearLayout) view.findViewById(R.id.ll_share_wx_pyq);
        LinearLayout shareQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        LinearLayout shareEmail = (LinearLayout) view.findViewById(R.id.ll_share_email);
        LinearLayout shareURL = (LinearLayout) view.findViewById(R.id.ll_share_copyurl);
        TextView shareCancel = (TextView) view.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        shareWX.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        shareWXPYQ.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        shareQQ.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        shareEmail.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Email sharing passes only the grade uuid and an empty content, not the link
                // built by the caller.
                Intent intent = new Intent(PlasticDetailActivity.this, PlasticShareByEmailActivity.class);
                intent.putExtra("Plastic_UUID",plastic_uuid);
                intent.putExtra("Email_Content","");
                startActivity(intent);
            }
        });

        shareURL.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Copying puts the share link, built at click time, on the clipboard.
                ClipboardUtils.copyText(path);
                showMessage("复制成功");
            }
        });

        shareCancel.setOnClickListener(new OnSingleClickListener() {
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
     * Returns a fresh map on each call, sent with loads from loadUrl and with in-page http(s)
     * navigation. The Client-Type value is fixed.
     */
    public Map<String,String> getHttpHeaders(){
        Map<String,String> headers = new HashMap<>();
        headers.put("Client-Type", "4");
        headers.put("Accept-Encoding", "gzip, deflate");
        return headers;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy, and the null check guards against a cleared
        // field.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading indicator shown in initData whenever any page finishes, including
            // later reloads.
            hideBaseLoading();
        }

        /**
         * Non-http(s) schemes go to an external app through a browsable VIEW intent with component
         * and selector cleared. Failures, such as no app matching, are printed, and returning true
         * stops the WebView from loading them. For http(s) links, cookies are synced and the
         * custom headers added before loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("webview shouldOverrideUrlLoading",url);

            // 非http链接交给系统处理
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            CookieJarManager.getInstance(PlasticDetailActivity.this).synWebCookies(url);
            Map<String,String> headers = getHttpHeaders();
            JSHookAop.loadUrl(view, url, headers);
            view.loadUrl(url, headers);
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so no page is shown for that request.
            handler.cancel();
        }
    }
}
