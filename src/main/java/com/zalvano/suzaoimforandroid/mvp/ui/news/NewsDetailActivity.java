/*
 * Shows one news article loaded by the "id" extra. initData(Bundle) builds the repository, reads
 * the extras, wires the views and then requests the article. The response fills the header texts,
 * the like count and the favorite icon, and starts the inline video player when the article has a
 * video. It loads the article HTML into the WebView, where an injected script reports image URLs
 * through the "imagelistner" bridge for the image preview, and it refills the related-article
 * list. A separately fetched ad is added to llQQAd, and llQQAdIsView logs its first view and plays
 * or pauses its video whenever it scrolls in or out of sight. The lifecycle callbacks pass pause,
 * resume and destroy on to the WebView, the video players and the express ad view.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.NewsListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.NewsDetailData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.StatusBarUtil;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;
import com.zalvano.suzaoimforandroid.widget.video.MyGSYVideoPlayer;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * News detail page: title, author, date and the article's HTML, a video player for video news,
 * likes and sharing, and the other articles of the category. Opened with the article's "id".
 */
public class NewsDetailActivity extends BaseActivity implements IView, NewNestedScrollView.AddScrollChangeListener {

    /**
     * Used as the play tag of the ad video player built in refreshAd2, not for logging.
     */
    public static final String TAG = "PlasticDetail";

    /**
     * Inline player for the article video; onPause and onResume call getCurrentPlayer() on it even
     * when the article has no video and palyVideo never ran.
     */
    @BindView(R.id.detail_player)
    MyGSYVideoPlayer detailPlayer;
    /**
     * Wraps the player; it is shown only when the article's video field is non-empty.
     */
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Gets the same title text as tvTitle once the detail response arrives.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Hidden in initView, but its click toggle and its icon updates still run, so making it
     * visible needs no other change.
     */
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Loading overlay: shown in initView and hidden when the page finishes, when the content is
     * empty, or when the detail request fails.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds the related-article section; it is hidden when the response has no others.
     */
    @BindView(R.id.ll_tj)
    LinearLayout llTj;
    /**
     * Clickable body of the inflated ad item, assigned only in refreshAd2. While it is null,
     * llQQAdIsView returns at once, so visibility checks before the ad arrives do nothing.
     */
    LinearLayout llAdView;
    /**
     * Created only in palyVideo, so it stays null for articles without video; this is why the
     * back, destroy and lock handlers test it for null.
     */
    OrientationUtils orientationUtils;
    MyWebChromeClient myWebChromeClient;
    /**
     * Article id from the "id" extra, default 0; used for the detail request, like, favorite and
     * the share link.
     */
    int id = 0;
    /**
     * Start position for the inline video, read from the extra spelled exactly "PalyTime"; callers
     * must use that key.
     */
    int playtime = 0;
    /**
     * Null until the detail request succeeds; the share and favorite handlers check it first.
     */
    NewsDetailData mNewsData;
    AppRepository appRepository;
    /**
     * Image URLs pushed by the injected page script in document order. It backs the full-screen
     * preview and is the share image fallback when the article has no cover.
     */
    private ArrayList<String> listimg = new ArrayList<>();

    /**
     * Player inside the ad item; it is created only when the ad has a video, and llQQAdIsView
     * touches it only in that case.
     */
    RvAdGSYVideoPlayer gsyVideoPlayer;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    @BindView(R.id.ll_qq_ad)
    LinearLayout llQQAd;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.nestedScrollView)
    NewNestedScrollView nestedScrollView;

    /**
     * Express ad loader and current ad view from refreshAd; the previous view is destroyed before
     * a new one replaces it, and the current one in onDestroy.
     */
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * Set once the inline video reports onPrepared; it gates the release in onDestroy and the
     * rotation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a rotation while in the background is not passed to
     * the player.
     */
    private boolean isPause;
    /**
     * Logs the playback events of a video express ad; refreshAd attaches it only when the loaded
     * ad has the video pattern type.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView ad) {
            Log.i("QQAD_TAG",
                    "onVideoInit: " + ad.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoLoading(NativeExpressADView ad) {
            Log.i("QQAD_TAG", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView ad) {
            Log.i("QQAD_TAG", "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
            Log.i("QQAD_TAG", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView ad) {
            Log.i("QQAD_TAG", "onVideoStart: " + ad.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoPause(NativeExpressADView ad) {
            Log.i("QQAD_TAG", "onVideoPause: " + ad.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
        }

        @Override
        public void onVideoComplete(NativeExpressADView ad) {
            Log.i("QQAD_TAG", "onVideoComplete: " + ad.getBoundData().getProperty(AdData.VideoPlayer.class).toString());
            // After the ad video finishes, the ad view is asked to preload its video again.
            ad.preloadVideo();
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("QQAD_TAG", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i("QQAD_TAG", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i("QQAD_TAG", "onVideoPageClose");
        }
    };
    /**
     * First entry of the ad response; the click listeners, the phone handler and llQQAdIsView all
     * read this shared field.
     */
    AdV2Model adV2Model;
    /**
     * Guards the view log so each activity instance reports the ad view at most once, however
     * often the ad scrolls back into sight.
     */
    private boolean isAdView = false;
    /**
     * The adapter is built over mNewsOtherList, and initData clears and refills that same list
     * before notifyDataSetChanged, so the list reference must never be replaced.
     */
    NewsListAdapter mNewsOtherListAdapter;
    private List<NewsBean> mNewsOtherList = new ArrayList<>();

    /**
     * Returning null means this screen has no presenter, and handleMessage receives nothing
     * meaningful.
     */
    @Override
    public IPresenter obtainPresenter() {
        // No presenter; requests go directly through appRepository.
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_detail;
    }

    /**
     * The order matters: appRepository must exist before initView, which calls refreshAd2, and
     * init must read the id before initData() sends the detail request.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        init();
        initView();
        initData();
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
    }

    /**
     * A missing extra leaves id at 0, and that 0 is still sent to getNewsDetail.
     */
    public void init() {
        id = getIntent().getIntExtra("id", 0);
        playtime = getIntent().getIntExtra("PalyTime", 0);
    }

    public void initView() {

        StatusBarUtil.setStatusBarMode(NewsDetailActivity.this, true, R.color.white);
        // The overlay stays up until MyWebClient.onPageFinished or an empty or failed response
        // hides it.
        rlLoading.setVisibility(View.VISIBLE);

        mNewsOtherListAdapter = new NewsListAdapter(this, mNewsOtherList);
        rvList.setLayoutManager(new LinearLayoutManager(NewsDetailActivity.this));
        rvList.setAdapter(mNewsOtherListAdapter);
        // A related item opens a new instance of this activity on top of the current one, passing
        // only its id, so its video starts from position 0.
        mNewsOtherListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                NewsBean newsOtherData = (NewsBean) adapter.getItem(position);
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", newsOtherData.getId());
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });
        // The toggle below is wired even though the button is hidden.
        ivFavorite.setVisibility(View.GONE);
        ivFavorite.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

                //判断登录
                if (!checkLogin()) {
                    // Not logged in: the login prompt replaces the favorite action.
                    showUMLogin();
                    return;
                }

                // A positive fav_id means the article is already saved, so the tap removes it; for
                // example, fav_id 37 sends [37] to postFavDel, while 0 adds a new favorite for id.
                if (mNewsData != null) {
                    if (mNewsData.getFav_id() > 0)
                        unFavorite();
                    else
                        favorite(id);
                }


            }
        });

        // With this listener, onScrollState gets scroll state changes and rechecks the ad's
        // visibility whenever scrolling stops.
        nestedScrollView.setAddScrollChangeListener(this);

        ivShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mNewsData == null) {
                    ToastUtils.showShort("NewsData is null");
                    return;
                }

                // Share image choice: an empty cover falls back to the first image the page
                // reported, or an empty string when none was collected yet. A cover holding
                // several paths separated by ";" uses the first, e.g. "a.jpg;b.jpg" gives "a.jpg"
                // after the host prefix.
                String imageurl;
                String cover = mNewsData.getInfo().getCover();
                if (TextUtils.isEmpty(cover)) {
                    imageurl = listimg.size() > 0 ? listimg.get(0) : "";
                } else if (cover.contains(";")) {
                    imageurl = "https://news.bkt.example/" + cover.split(";")[0];
                } else {
                    imageurl = "https://news.bkt.example/" + cover;
                }
                // The share link is built from the article id alone; the title and description
                // come from the loaded article.
                showSharePopDialog("工业头条", "https://www.portal.example/webapp/#/pages/news/detail?id=" + id,
                        mNewsData.getInfo().getTitle(), mNewsData.getInfo().getDescription(), imageurl, null);
            }
        });

        ivLike.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Only status 1 changes the screen: the icon switches to the pressed state and the
                // local count goes up by one without fetching again. Other statuses are silent,
                // and errors go to the shared error display.
                appRepository.postNewsLike(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            if (resp.getStatus() == 1) {
                                ivLike.setImageResource(R.mipmap.icon_news_like_p);
                                mNewsData.getInfo().setLike_count(mNewsData.getInfo().getLike_count() + 1);
                                tvLikeCount.setText(mNewsData.getInfo().getLike_count() + "");
                                ToastUtils.showShort("点赞成功");
                            }
                        }, e -> ResponseErrorListenerImpl.showError(mContext, e));
            }
        });

        refreshAd2();
    }

    public void favorite(int id) {
        // Sends type 1 with the article id as a string. On success the returned favorite id is
        // stored, so the next tap goes to unFavorite; other statuses toast the server error or a
        // generic message.
        appRepository.postFavAdd(1, id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        mNewsData.setFav_id(resp.getId());
                        ToastUtils.showShort("收藏成功");
                        ivFavorite.setImageResource(R.mipmap.icon_news_fav_on);
                    } else
                        ToastUtils.showShort(TextUtils.isEmpty(resp.getErrors()) ? "未知错误" : resp.getErrors());
                }, e -> ResponseErrorListenerImpl.showError(mContext, e));
    }

    /**
     * Deletes by the stored favorite id sent as a one-element list; on success fav_id returns to
     * 0, so the next tap adds it again.
     */
    public void unFavorite() {
        List<Integer> ids = new ArrayList<>();
        ids.add(mNewsData.getFav_id());
        appRepository.postFavDel(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        mNewsData.setFav_id(0);
                        ToastUtils.showShort("取消收藏成功");
                        ivFavorite.setImageResource(R.mipmap.icon_news_fav);
                    } else
                        ToastUtils.showShort(TextUtils.isEmpty(resp.getErrors()) ? "未知错误" : resp.getErrors());
                }, e -> ResponseErrorListenerImpl.showError(mContext, e));
    }

    public void initData() {
        // doFinally hides the base loading after either the success or the error callback, so the
        // base loading never outlives the request.
        appRepository.getNewsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideBaseLoading();
                    }
                })
                .subscribe(newsDetailData -> {
                            mNewsData = newsDetailData;

                            // An empty video URL hides the player area, and palyVideo is then
                            // never called.
                            if (TextUtils.isEmpty(newsDetailData.getInfo().getVideo())) {
                                llVideo.setVisibility(View.GONE);
                            } else { //显示媒体播放窗口
                                llVideo.setVisibility(View.VISIBLE);
                                String thumbUrl = "";
                                // Thumbnail choice: no cover uses the video URL plus a frame query
                                // suffix; a ";"-separated cover uses its first path under the host
                                // prefix; otherwise the whole cover is used.
                                if (TextUtils.isEmpty(newsDetailData.getInfo().getCover())) {
                                    thumbUrl = newsDetailData.getInfo().getVideo() + "?vframe/jpg/offset/3";
                                } else {
                                    if (newsDetailData.getInfo().getCover().indexOf(";") >= 0) {
                                        thumbUrl = "https://main.bkt.example/" + newsDetailData.getInfo().getCover().split(";")[0];
                                    } else
                                        thumbUrl = "https://main.bkt.example/" + newsDetailData.getInfo().getCover();
                                }
                                String url = newsDetailData.getInfo().getVideo();
                                // playtime from the extras becomes both the seek position and the
                                // play position.
                                palyVideo(newsDetailData.getInfo().getTitle(), url, thumbUrl, playtime);
                            }

                            tvTitle.setText(newsDetailData.getInfo().getTitle());
                            // Inter-word justification exists only from API 26, so older devices
                            // keep the default alignment.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvTitle.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                            }
                            tvToolbarTitle.setText(newsDetailData.getInfo().getTitle());
                            tvAuthor.setText(newsDetailData.getInfo().getAuthor());
                            tvLikeCount.setText(newsDetailData.getInfo().getLike_count() + "");
                            // Parses the server timestamp in "yyyy-MM-dd HH:mm:ss" form and keeps
                            // only the day part for display.
                            tvTime.setText(DateUtils.getFormattedDate(DateUtils.getDateFromString(newsDetailData.getInfo().getCreateAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));

                            // Content that is empty or exactly one non-breaking-space paragraph
                            // counts as no content. In that case the overlay is hidden here,
                            // because no page load will reach onPageFinished.
                            if (!TextUtils.isEmpty(newsDetailData.getInfo().getContent()) && !newsDetailData.getInfo().getContent().equals("<p>&nbsp;</p>")) {
                                webView.setVisibility(View.VISIBLE);
                                showContent(newsDetailData.getInfo().getContent());
                            } else {
                                webView.setVisibility(View.GONE);
                                rlLoading.setVisibility(View.GONE);
                            }

                            // The list is cleared before it is refilled, so a response without
                            // others leaves it empty instead of showing stale entries.
                            mNewsOtherList.clear();
                            if (newsDetailData.getOthers() != null && newsDetailData.getOthers().size() > 0) {
                                mNewsOtherList.addAll(newsDetailData.getOthers());
                                llTj.setVisibility(View.VISIBLE);
                            } else
                                llTj.setVisibility(View.GONE);

                            mNewsOtherListAdapter.notifyDataSetChanged();

                            // The icon mirrors fav_id, using the same positive-means-saved rule as
                            // the click toggle.
                            if (newsDetailData.getFav_id() > 0)
                                ivFavorite.setImageResource(R.mipmap.icon_news_fav_on);
                            else
                                ivFavorite.setImageResource(R.mipmap.icon_news_fav);

                        }
                        , e -> {
                            // On failure the overlay is removed here, because showContent never
                            // runs.
                            rlLoading.setVisibility(View.GONE);
                            ResponseErrorListenerImpl.showError(mContext, e);
                        });
    }

    public void showContent(String html) {
        // Settings, clients and the bridge are applied on each call, right before loading, so the
        // injected script can find the bridge when the page finishes.
        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With a network, cache-control headers decide; offline, cached copies are used first.
        if (NetUtils.isNetworkAvailable(this))
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //没网,则从本地获取,即离线加载

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);//解决视频无法自动播放
        }
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit for the app cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The app's cache directory serves as both the database path and the app cache path.
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        // File URLs may not read other file URLs or other origins, while setAllowFileAccess above
        // still allows file access in general.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSaveFormData(true);


        // From API 21, pages served over HTTPS may still load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);//Web视图
        webView.setWebViewClient(new MyWebClient());

        // The name must match the window.imagelistner calls in addImageClickListner, or the image
        // taps and URL collection do nothing.
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        // A full document (one containing "<html>" in any case) has its newlines and single
        // backslashes stripped, e.g. "<p>a</p>\n<p>b</p>" becomes "<p>a</p><p>b</p>". A fragment
        // is wrapped in a page with a fixed viewport, a stylesheet and an "fr-view" div. Both
        // paths pass through Utils.getNewContent.
        if (html.toLowerCase().indexOf("<html>") >= 0) {
            html = html.replaceAll("\\n", "").replaceAll("\\\\", "");
            // A null base URL makes the WebView use about:blank as the base, so relative resource
            // paths in the content do not resolve against any site.
            webView.loadDataWithBaseURL(null, Utils.getNewContent(html), "text/html", "utf-8", null);
        } else {
            StringBuilder sb = new StringBuilder();
            String link = "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://www.portal.example/vendor/fe/css/froala_style.min.css\" />";
            sb.append("<html><head>" + "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />" + link + "</head><body style=\"padding:0px;margin:0px\">" +
                    "<div class=\"fr-view\">" + "" + html + "</div>"
                    + "</body></html>");
            webView.loadDataWithBaseURL(null, Utils.getNewContent(sb.toString()), "text/html", "utf-8", null);
        }
    }

    /**
     * orientationUtils is created first because the prepared, quit-fullscreen and lock callbacks
     * and the fullscreen button all use it.
     */
    public void palyVideo(String title, String url, String imageUrl, int position) {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);

        GSYVideoType.setShowType(-4);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setSeekOnStart(position)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // From here on, onDestroy releases this player and rotations are passed to
                        // it.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving fullscreen restores portrait through the orientation helper.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(detailPlayer);

        // The inline player's back button is hidden; the page's own back icon and onBackPressed
        // handle leaving.
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(NewsDetailActivity.this, true, true);
                // The status bar style is applied again after entering window fullscreen.
                StatusBarUtil.setStatusBarMode(NewsDetailActivity.this, true, R.color.white);
            }
        });

        //增加封面
        ImageView imageView = new ImageView(this);
        // The cover is loaded into a fresh ImageView that becomes the player's thumbnail, shown
        // until playback starts.
        Glide.with(this).load(imageUrl).into(imageView);
        detailPlayer.setThumbImageView(imageView);

        //设置默认封面显示
        detailPlayer.setThumbPlay(true);
        //需要wifi提示，或者封面播放的话
        detailPlayer.setNeedShowWifiTip(false);
        //开始播放
        detailPlayer.startPlayLogic();
    }

    /**
     * Rotation is restored to portrait first; if the player was in window fullscreen,
     * backFromWindowFull leaves it and the back press is consumed, otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        // The current player is paused before the activity pause, even for articles without video.
        detailPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;
        // The same global manager calls are used in llQQAdIsView to pause and resume the ad video.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
        GSYVideoManager.onResume();
    }

    /**
     * The inline player is released only if it ever prepared. The orientation listener, WebView
     * and express ad view are freed next, and releaseAllVideos runs last for anything the manager
     * still holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        if (webView != null)
            webView.destroy();

        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Rotation goes to the player only while it has prepared and the activity is in the
     * foreground.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    /**
     * Progress is passed straight to the default handling; only the title check below adds
     * behavior.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // 低版本系统没有 onReceivedHttpError，依据标题判断错误页
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // For example, a page titled "500 Internal" or "Error loading" is replaced by a
                // blank page on API levels below 23.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    view.loadUrl("about:blank");
                }
            }
        }
    }

    /**
     * Handles page errors, injects the image script after load, and takes over every link the
     * article tries to open.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
            // Only main-frame 404 and 500 responses blank the page; a failing image or script
            // inside the article is left alone.
            if (request.isForMainFrame() && (404 == code || 500 == code)) {
                view.loadUrl("about:blank");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Only host lookup, connection and timeout failures blank the page; other error codes
            // keep the default handling.
            switch (errorCode) {
                case ERROR_HOST_LOOKUP:
                case ERROR_CONNECT:
                case ERROR_TIMEOUT:
                    view.loadUrl("about:blank"); //加载空页面
                    break;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The script runs after the page finishes, so every img and div in the loaded document
            // gets its handler.
            addImageClickListner();


            //显示文本并滚动到顶部
            rlLoading.setVisibility(View.GONE);
            // After an 800 ms delay the scroll view goes back to the top and the ad visibility is
            // checked on the settled layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, 0);
                    LogUtils.e("ZSD加载时间11:" + DateUtils.getFormattedDate(DateUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss:SSS"));

                    llQQAdIsView();
                }
            }, 800);

        }


        /**
         * Every link returns true, so the article WebView itself never navigates. http and https
         * links open in WebActivity; any other scheme becomes a browsable VIEW intent with
         * component and selector cleared, and a launch failure, such as no matching app, is only
         * printed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", url);
                startActivity(intent);
            } else {   //调起其他App的Activity
                try {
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

    /**
     * Methods with the annotation can be called from the page as window.imagelistner.<name>.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }


        @android.webkit.JavascriptInterface
        public void textClick() {
            // Receives clicks on divs of the article content.
        }

        @android.webkit.JavascriptInterface
        public void readImageUrl(String url) {
            // Each reported src is appended, including repeats, so the preview list can contain
            // the same image more than once.
            listimg.add(url);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Previews all images of the article, starting at the tapped one.
            List<LocalMedia> medias = new ArrayList<>();
            // p ends as the index of the last case-insensitive match, or 0 if the tapped URL is
            // not in the list. For example, [a, b, a] with a tapped gives p = 2.
            int p = 0;
            for (int i = 0; i < listimg.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(listimg.get(i));
                localMedia.setMimeType("image/jpeg");
                medias.add(localMedia);
                if (listimg.get(i).equalsIgnoreCase(img)) {
                    p = i;
                }
            }
            // Opens the picture library's external preview over the whole list, starting at index
            // p.
            PictureSelector.create(NewsDetailActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(p, medias);
        }


    }

    @Override
    public void onScrollChange(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
        // Ad visibility is rechecked only when scrolling stops; onScrollChange above does nothing.
        if (scrollState == NewNestedScrollView.ScrollState.IDLE) {
            llQQAdIsView();
        }
    }

    /**
     * Builds request headers: "View" set to "app", client type 4, gzip or deflate encoding, and a
     * 360-second max-age.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> map = new HashMap<>();
        //标识是APP请求
        map.put("View", "app");
        //告诉后台是APP(4)
        map.put("Client-Type", "4");
        //gzip = 压缩
        map.put("Accept-Encoding", "gzip, deflate");
        map.put("Cache-Control", "max-age=360");

        return map;
    }

    // Injects JavaScript into the loaded page: collects every image url,
    // opens the big image view on image click and reports clicks on divs.
    private void addImageClickListner() {
        // First script: for each img it reports src to readImageUrl, then sets an onclick that
        // sends that src to openImage.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "window.imagelistner.readImageUrl(objs[i].src);" +
                "     " +
                " objs[i].onclick=function()      " +
                " {          " +
                "  window.imagelistner.openImage(this.src); " +
                "     }  " +
                "}" +
                "})()");
        // Second script: every div gets an onclick that calls textClick; since clicks bubble up,
        // tapping an image inside a div triggers both handlers.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"div\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                " objs[i].onclick=function()      " +
                " {          " +
                "  window.imagelistner.textClick(); " +
                "     }  " +
                "}" +
                "})()");
    }

    /**
     * Loads a single express ad; on load the old view is destroyed, the first returned view is
     * rendered and it replaces everything in llQQAd. Failures are only logged.
     */
    private void refreshAd() {
        nativeExpressAD = new NativeExpressAD(NewsDetailActivity.this, new ADSize(-1, -2), "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("QQAD_TAG", "onADLoaded: " + list.size());
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                // The new view is kept in nativeExpressADView so the next load and onDestroy can
                // destroy it.
                nativeExpressADView = list.get(0);
                // 2 = 视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(mediaListener);
                }

                nativeExpressADView.render();

                if (llQQAd.getChildCount() > 0)
                    llQQAd.removeAllViews();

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
                Log.i(
                        "QQAD_TAG",
                        String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
            }
        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build()); //可以使用builder设置视频播放策略

        // Requests a single ad.
        nativeExpressAD.loadAD(1);
    }

    private void refreshAd2() {
        // Fetches the ad list for a fixed slot and uses only the first entry; an empty or null
        // list leaves the ad area empty, and errors are ignored.
        appRepository.getHighlightV2(100013)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adV2Models -> {
                        if (adV2Models != null && adV2Models.size() > 0) {
                            adV2Model = adV2Models.get(0);
                            View itemView = null;
                            // A non-empty video URL selects the video layout with an embedded
                            // player; otherwise the single-image layout is used.
                            if (!TextUtils.isEmpty(adV2Model.getVideo())) {
                                itemView = View.inflate(mContext, R.layout.item_sz_ad_video, null);

                                gsyVideoPlayer = itemView.findViewById(R.id.video_item_player);

                                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                                // Touch gestures are off and the video loops; the tag ties the
                                // player to TAG.
                                gsyVideoOptionBuilder.setIsTouchWiget(false)
                                        .setUrl(adV2Model.getVideo())
                                        .setCacheWithPlay(true)      //开启边缓冲播放
                                        .setRotateViewAuto(true)    //设置自动旋转
                                        .setLooping(true)           //设置是否循环
                                        .setLockLand(true)          //是否启动横屏锁定
                                        .setPlayTag(TAG)            //设置 tag
                                        .setShowFullAnimation(true)//是否开启全屏动画效果
                                        .setNeedLockFull(true)      //是否需要全屏锁定屏幕功能
                                        .setPlayPosition(0)
                                        .setVideoAllCallBack(new GSYSampleCallBack() {
                                            @Override
                                            public void onPrepared(String url, Object... objects) {
                                                super.onPrepared(url, objects);
                                                // Inline playback starts muted; onEnterFullscreen
                                                // unmutes and shows the title, and onQuitFullscreen
                                                // mutes again.
                                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                                    //静音
                                                    GSYVideoManager.instance().setNeedMute(true);
                                                }
                                            }

                                            @Override
                                            public void onQuitFullscreen(String url, Object... objects) {
                                                super.onQuitFullscreen(url, objects);
                                                GSYVideoManager.instance().setNeedMute(true);
                                            }

                                            @Override
                                            public void onEnterFullscreen(String url, Object... objects) {
                                                super.onEnterFullscreen(url, objects);
                                                GSYVideoManager.instance().setNeedMute(false);
                                                // objects[0] carries the title, which is set on the
                                                // fullscreen player's title view.
                                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                            }
                                        })
                                        .build(gsyVideoPlayer);

                                // The image URL is the ad image plus a suffix from
                                // Utils.getQiniuImageView built from 192 dp in pixels, e.g. 576 px
                                // on a density-3 screen.
                                String qiniuUrl = Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192));
                                String imageUrl = adV2Model.getImage() + qiniuUrl;
                                String thumbUrl = imageUrl;
                                // With no ad image, the thumbnail falls back to a frame of the ad
                                // video.
                                if (TextUtils.isEmpty(adV2Model.getImage())) {
                                    thumbUrl = adV2Model.getVideo() + "?vframe/jpg/offset/3";
                                }

                                ImageView iv = new ImageView(mContext);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(mContext).load(thumbUrl).apply(Utils.getADGlideOption()).into(iv);

                                gsyVideoPlayer.setThumbImageView(iv);

                                //设置默认封面显示
                                gsyVideoPlayer.setThumbPlay(true);
                                //需要wifi提示，或者封面播放的话
                                gsyVideoPlayer.setNeedShowWifiTip(false);

                                // Tapping the video logs a click and opens the ad link in
                                // WebActivity. With no link but hasContent equal to 1, it opens a
                                // page built from the ad id instead; otherwise the tap does
                                // nothing.
                                gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (!StringUtils.isNullOrEmpty(adV2Model.getLink())) {
                                            Utils.logSZAdClick(mContext, adV2Model.getHash());

                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("OPEN_URL", adV2Model.getLink());
                                            intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                            intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                            intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                            intent.putExtra("FIXED_TITLE", true);
                                            mContext.startActivity(intent);
                                        } else if (StringUtils.isNullOrEmpty(adV2Model.getLink()) && adV2Model.getHasContent() == 1) {
                                            Utils.logSZAdClick(mContext, adV2Model.getHash());

                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("OPEN_URL", "https://www.portal.example/page/highlightV2?id=" + adV2Model.getId());
                                            intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                            intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                            intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                            intent.putExtra("FIXED_TITLE", true);
                                            mContext.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onAutoCompletion() {

                                    }
                                });
                            } else {
                                // Image ads show one rounded image with the same size suffix as
                                // the video thumbnail.
                                itemView = View.inflate(mContext, R.layout.item_sz_ad_image_one, null);

                                RoundedImageView ivSingle = itemView.findViewById(R.id.iv_image);

                                String qiniuUrl = Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192));
                                String imageUrl = adV2Model.getImage() + qiniuUrl;
                                Glide.with(mContext).load(imageUrl).apply(Utils.getADGlideOption()).into(ivSingle);
                            }

                            if (null != adV2Model) {
                                // Once assigned, llQQAdIsView stops returning early and starts
                                // tracking this view.
                                llAdView = itemView.findViewById(R.id.ll_ad_view);

                                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                                LinearLayout llPhoneCall = itemView.findViewById(R.id.ll_ad_call);
                                ImageView ivClose = itemView.findViewById(R.id.iv_ad_close);
                                TextView tvCompany = itemView.findViewById(R.id.tv_ad_company);

                                LinearLayout llItem = itemView.findViewById(R.id.ll_item);
                                // Padding is removed and the separator line hidden, but the
                                // separator keeps its space because it is INVISIBLE rather than
                                // GONE.
                                llItem.setPadding(0, 0, 0, 0);
                                TextView tvLine = itemView.findViewById(R.id.tv_qqad_line);
                                tvLine.setVisibility(View.INVISIBLE);

                                tvTitle.setText(adV2Model.getTitle());
                                tvCompany.setText(adV2Model.getCompany());
                                // The call row appears only with a phone number; ACTION_DIAL opens
                                // the dialer with the number filled in and does not place the
                                // call.
                                if (!StringUtils.isNullOrEmpty(adV2Model.getTel())) {
                                    llPhoneCall.setVisibility(View.VISIBLE);
                                    llPhoneCall.setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        protected void onSingleClick(View view) {
                                            Utils.logSZAdClick(mContext, adV2Model.getHash());

                                            //拨打电话
                                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                            dialIntent.setData(Uri.parse("tel:" + adV2Model.getTel()));
                                            ((BaseActivity) mContext).startActivity(dialIntent);
                                        }
                                    });
                                } else
                                    llPhoneCall.setVisibility(View.GONE);
                                // Uses the same link and content rules as the video tap, so image
                                // ads and the text area of video ads open the same targets.
                                llAdView.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View view) {
                                        if (!StringUtils.isNullOrEmpty(adV2Model.getLink())) {
                                            Utils.logSZAdClick(mContext, adV2Model.getHash());

                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("OPEN_URL", adV2Model.getLink());
                                            intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                            intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                            intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                            intent.putExtra("FIXED_TITLE", true);
                                            startActivity(intent);
                                        } else if (StringUtils.isNullOrEmpty(adV2Model.getLink()) && adV2Model.getHasContent() == 1) {
                                            Utils.logSZAdClick(mContext, adV2Model.getHash());

                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("OPEN_URL", "https://www.portal.example/page/highlightV2?id=" + adV2Model.getId());
                                            intent.putExtra("OPEN_URL_TITLE", adV2Model.getTitle());
                                            intent.putExtra("OPEN_URL_IMAGE", adV2Model.getImage());
                                            intent.putExtra("OPEN_URL_HASH", adV2Model.getHash());
                                            intent.putExtra("FIXED_TITLE", true);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // Closing removes the ad item from its container for this screen
                                // only; nothing is sent to the server.
                                ivClose.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View view) {
                                        llQQAd.removeAllViews();
                                    }
                                });

                                // The container is tagged with the ad hash before the item is
                                // added.
                                llQQAd.setTag(adV2Model.getHash());

                                llQQAd.addView(itemView);

                                // Runs a first check right away; it runs again after the page
                                // loads and whenever scrolling stops.
                                llQQAdIsView();
                            }
                        }

                    }
                    , e -> {
                    });
    }

    /**
     * When the ad is on screen, the first sighting is logged and a video ad in the normal or error
     * state starts, or resumes if paused. When it is off screen, a playing or failed video ad is
     * paused.
     */
    private void llQQAdIsView() {
        if (llAdView == null)
            return;

        // An offset of 0 dp is passed, so the check is plain on-screen visibility.
        boolean isView = getLocalVisibleRect(mContext, llAdView, 0);
        if (isView) {
            if (adV2Model != null) {
                if (!isAdView) {
                    isAdView = true;
                    String hash = adV2Model.getHash();
                    LogUtils.e("ALTEVAN_AD_" + hash);
                    // An empty hash skips the server log, but isAdView is still set, so no later
                    // retry happens.
                    if (!StringUtils.isNullOrEmpty(hash)) {
                        Utils.logSZAdView(mContext, hash);
                    }
                }

                if (!StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                    // Starting from normal or error begins playback; a paused player is resumed
                    // through the global manager and not restarted.
                    if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL ||
                            gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                        gsyVideoPlayer.startPlayLogic();
                    } else if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        GSYVideoManager.onResume();
                    }
                }
            }

        } else {
            if (!StringUtils.isNullOrEmpty(adV2Model.getVideo())) {
                if (gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING ||
                        gsyVideoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                    GSYVideoManager.onPause();
                }
            }

        }
    }

    /**
     * Visibility test: the display size sets up rect, and the view's window position is filled
     * into location.
     */
    public boolean getLocalVisibleRect(Context mContext, View view, int ivalue) {
        Point point = new Point();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int hight = point.y;
        Rect rect = new Rect(0, 0, width, hight);

        int[] location = new int[2];
        // dp2px turns ivalue into pixels; 0 gives 0.
        int ih = ConvertUtils.dp2px(ivalue);
        location[1] += ih;
        view.getLocationInWindow(location);
        // The view's y position in the window is stored as its tag.
        view.setTag(location[1]);
        // View.getLocalVisibleRect fills rect with the visible part in the view's own coordinates
        // and returns true if any part is on screen; an ad scrolled fully below the viewport gives
        // false.
        if (view.getLocalVisibleRect(rect)) {
            return true;
        } else {
            return false;
        }
    }

}
