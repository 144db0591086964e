/*
 * Shows one news video: it reads a news id and a start position from the launching intent, fetches
 * the news detail over the network, fills in the title, like count, author and date, and starts
 * looping playback from that position. The share and like buttons use the fetched data kept in
 * mNewsData, which stays null until the request succeeds. Network subscriptions share one
 * CompositeDisposable that is cleared in onDestroy. Player pause, resume, back handling and
 * release follow the activity lifecycle.
 */
package com.zalvano.suzaoimforandroid.ui.activity.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.manager.JsonMananger;
import com.zalvano.suzaoimforandroid.model.data.ApiNewsDetailData;
import com.zalvano.suzaoimforandroid.model.data.NewsBody;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.NewsGSYVideoPlayer;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class NewsVideoDetailActivity extends BaseActivity {


    @BindView(R.id.player)
    NewsGSYVideoPlayer videoPlayer;
    @BindView(R.id.tv_full_video)
    TextView tvFullVideo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Created in palyVideo, so it stays null until the detail request succeeds; onBackPressed and
     * onDestroy check it for null for that reason.
     */
    OrientationUtils orientationUtils;
    /**
     * Start position in the video, read from the "PalyTime" extra in init and used by palyVideo
     * for both the play position and the seek on start; it is 0 when the extra is absent.
     */
    private int playtime;
    private int mId;
    private int video_way = 0;
    /**
     * Set only by a successful detail response; share and like both check it for null before
     * reading it.
     */
    ApiNewsDetailData mNewsData;
    /**
     * Holds the detail and like requests so that onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void init() {
        super.init();
        // Missing extras fall back to 0 for all three values.
        mId = getIntent().getIntExtra("id", 0);
        playtime = getIntent().getIntExtra("PalyTime", 0);
        video_way = getIntent().getIntExtra("video_way", 0);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news_video_detail;
    }


    @Override
    public void initView() {
        super.initView();
        // The loading overlay stays visible until the detail request finishes, whether it succeeds
        // or fails.
        rlLoading.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });


        ivShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Sharing needs the fetched title, description and cover, so it is refused until
                // the detail request has succeeded.
                if (mNewsData == null) {
                    UIUtils.showToast("NewsData is null");
                    return;
                }

                Intent intent = new Intent(NewsVideoDetailActivity.this, ShareActivity.class);
                intent.putExtra("ModuleName", "工业头条");
                intent.putExtra("ObjectValue", "");
                intent.putExtra("url", "https://www.news-app.example/webapp/#/pages/news/detail?id=" + mId);
                intent.putExtra("title", mNewsData.getInfo().getTitle());
                intent.putExtra("content", mNewsData.getInfo().getDescription());
                NewsBody body = new NewsBody();
                body.setNews_category_id(mNewsData.getInfo().getCategory_id());
                body.setNews_id(mNewsData.getInfo().getId());
                body.setNews_content(mNewsData.getInfo().getDescription());
                body.setNews_title(mNewsData.getInfo().getTitle());
                String covers = mNewsData.getInfo().getCover();
                // The image comes from the cover string. An empty cover uses the video address
                // plus a fixed suffix, a ';'-separated list uses its first entry, and any other
                // value is used whole; for example "a.jpg;b.jpg" yields "a.jpg". The chat body
                // stores only the bare name, without the address prefix.
                if (TextUtils.isEmpty(covers)) {
                    intent.putExtra("imageurl", mNewsData.getInfo().getVideo() + "?vframe/jpg/offset/3");
                    body.setNews_img(covers);
                } else if (covers.contains(";")) {

                    intent.putExtra("imageurl", "https://www.news-app.example/attachments/news/" + covers.split(";")[0]);
                    body.setNews_img(covers.split(";")[0]);
                } else {
                    intent.putExtra("imageurl", "https://www.news-app.example/attachments/news/" + covers);
                    body.setNews_img(covers);
                }

                //下面是聊天分享
                try {
                    // The chat extras are filled inside the try, so a serialization failure only
                    // drops the chat payload; the intent is still launched with the other extras.
                    intent.putExtra("MessageType", 48);
                    intent.putExtra("MessageBody", JsonMananger.beanToJson(body));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jumpToActivity(intent);

            }
        });


        tvFullVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
            }
        });
        ivLike.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mDisposables.add(ApiRetrofit.getInstance().postNewsLike(mId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ApiPostResp resp) -> {
                            // Only status 1 counts as success. The count is then raised by one
                            // locally rather than read again from the server, so each further
                            // successful like adds another one.
                            if (resp.getStatus() == 1) {
                                ivLike.setImageResource(R.mipmap.icon_video_like_p);
                                // A like can succeed before the detail arrives; in that case only
                                // the icon and the toast change.
                                if (mNewsData != null) {
                                    mNewsData.getInfo().setLike_count(mNewsData.getInfo().getLike_count() + 1);
                                    tvLikeCount.setText(mNewsData.getInfo().getLike_count() + "");
                                }
                                UIUtils.showToast("点赞成功");
                            }
                        }, (Throwable e) -> {
                            onApiExceptionError(e);
                        }));
            }
        });

    }


    @Override
    public void initData() {
        super.initData();
        // Reads the same "id" extra as init, again defaulting to 0.
        mId = getIntent().getIntExtra("id", 0);
        mDisposables.add(ApiRetrofit.getInstance().getNewsDetail(mId)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe((ApiNewsDetailData mNewsData) -> {
                    this.mNewsData = mNewsData;
                    // Uses the same cover rules as sharing but a different base address. An empty
                    // cover uses the video address plus a fixed suffix; otherwise the first
                    // ';'-separated entry, or the whole string, is appended to the base.
                    String cover = TextUtils.isEmpty(mNewsData.getInfo().getCover())
                            ? mNewsData.getInfo().getVideo() + "?vframe/jpg/offset/3" : ((mNewsData.getInfo().getCover().indexOf(";") >= 0)
                            ? "https://main.bkt.news-app.example/" + mNewsData.getInfo().getCover().split(";")[0] : "https://main.bkt.news-app.example/" + mNewsData.getInfo().getCover());
                    palyVideo(mNewsData.getInfo().getTitle(), mNewsData.getInfo().getVideo(), cover, playtime);
                    // Inter-word justification exists only from API 26, so older devices keep the
                    // default alignment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tvTitle.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    }
                    tvLikeCount.setText(mNewsData.getInfo().getLike_count() + "");
                    // Starts collapsed; setVideoContent writes into tvTitle and replaces the text
                    // shown there.
                    setVideoContent(mNewsData.getInfo().getDescription(), false);
                    tvAuthor.setText(mNewsData.getInfo().getAuthor());
                    // Parses create_at with the full date-time pattern and shows only the date
                    // part, dropping the time of day.
                    tvTime.setText(DateUtils.getFormattedDate(DateUtils.getDateFromString(mNewsData.getInfo().getCreate_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                    tvFullVideo.setVisibility(View.GONE);
                    rlLoading.setVisibility(View.GONE);

                }, (Throwable e) -> {
                    // The error path hides the overlay itself, because the success path above is
                    // the only other place that does.
                    rlLoading.setVisibility(View.GONE);
                    onApiExceptionError(e);
                }));


    }

    /**
     * 设置视频简介内容
     *
     * @param content 内容
     * @param expand  是否展开
     */
    public void setVideoContent(String content, boolean expand) {


        // Text of 30 characters or fewer is shown as is, with no toggle. Longer text gets a
        // clickable toggle at the end. When collapsed, a 45-character text shows its first 30
        // characters, a space and the 2-character label, 33 characters in all.
        if (content.length() > 30) {
            SpannableStringBuilder mSpannableString = new SpannableStringBuilder();
            SpannableStringBuilder testStr = new SpannableStringBuilder();
            if (expand) {
                testStr.append(content + " ");
            } else {
                testStr.append(content.substring(0, 30) + " ");
            }


            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            if (expand) {
                mSpannableStringBuilder.append("收起");
            } else {
                mSpannableStringBuilder.append("展开");
            }
            // Clicking the toggle calls this method again with the flag flipped and rebuilds the
            // whole text, so each click switches between the collapsed and full versions.
            mSpannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    setVideoContent(content, !expand);

                }
            }, 0, mSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.setSpan(new UnderlineSpan(), 0, mSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, mSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.append(testStr);
            mSpannableString.append(mSpannableStringBuilder);
            tvTitle.setText(mSpannableString);
            // A ClickableSpan receives touches only when the TextView has a link movement method.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvTitle.setText(content);
        }


    }


    /**
     * 播放视频
     */
    public void palyVideo(String title, String url, String cover, int seekTime) {
        videoPlayer.setUp(url, true, title);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover loads asynchronously into a new ImageView, which then becomes the player's
        // thumbnail.
        Glide.with(this).load(cover).into(imageView);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoPlayer.setThumbImageView(imageView);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        videoPlayer.setRotateViewAuto(false);

        //设置自动全屏
        videoPlayer.setAutoFullWithSize(true);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);

        // The fullscreen button is hidden, but onBackPressed still clicks it in code to leave
        // landscape.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);


        //设置非全屏下可滑动调节进度，亮度，音量。
        videoPlayer.setIsTouchWiget(true);

        // The player's own back button goes through onBackPressed, so it gets the same landscape
        // check.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoPlayer.setLooping(true);
        // Both the position and the start seek use the playtime field from the launching intent;
        // playback then starts and repeats because looping is on.
        videoPlayer.setPlayPosition(playtime);
        videoPlayer.setSeekOnStart(playtime);
        videoPlayer.startPlayLogic();

    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape the back press is used up to return to the normal screen first; a
            // second press then leaves the activity.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //清除播放回调
        videoPlayer.setVideoAllCallBack(null);
        // Callbacks are cleared before leaving, so the player stops reporting events to this
        // activity.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume when the activity returns.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first, so their results never reach the views of an
        // activity that is being destroyed.
        mDisposables.clear();
        super.onDestroy();
        // Releases the player globally, then the orientation listener, which exists only if
        // playback was set up, and finally resets the shared show type that init and palyVideo
        // changed.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoType.setShowType(-4);
    }
}
