/*
 * Binds a mixed feed of news articles and advertisements into a RecyclerView, choosing one of four
 * row layouts from each item's type. Article rows (types 0 and 1) show the title, author and date,
 * load cover images with Glide from the news image host, and pass taps on the row to the adapter's
 * item click listener. Ad rows (types 2 and 3) get a close button that posts an EventBus event,
 * then either a cover image or a muted, looping GSY video player. Tapping the ad opens
 * WebActivity, and an optional button opens the dialer. Every video row rebuilds the shared option
 * builder field, and all players share the global mute flag in GSYVideoManager.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.NewsOtherData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are told apart by NewsOtherData.getItemType(), and each type must be registered with
 * addItemType so the base adapter can inflate the matching layout.
 */
public class NewsOtherListAdapter extends BaseMultiItemQuickAdapter<NewsOtherData, BaseViewHolder> {
    /**
     * Also passed as the GSY play tag, so the video manager can tell players in this list from
     * players in other lists.
     */
    private static final String TAG = "NewsOtherListAdapter";

    /**
     * A new builder is put here on each bind of a video ad row, so the field only ever holds the
     * options of the most recently bound video ad.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Type 0 is an article with one cover, type 1 an article with three covers, type 2 a video ad
     * and type 3 an image ad. Registering ll_item as a child-click view lets the base adapter
     * track that view for clicks.
     */
    public NewsOtherListAdapter(List<NewsOtherData> data) {
        super(data);
        addChildClickViewIds(R.id.ll_item);
        addItemType(0, R.layout.item_news_other);
        addItemType(1, R.layout.item_news_more);
        addItemType(2, R.layout.item_sz_ad_video);
        addItemType(3, R.layout.item_sz_ad_image_one);
    }

    /**
     * Builds the query suffix "?imageView2/0/w/<W>/h/<H>", where W and H are w and h converted
     * from dp to pixels by UIUtils.dip2Px. For example, w=100 and h=60 give the pixel values of
     * 100dp and 60dp in those slots.
     */
    public String getQiniuImageView2(int w, int h) {
        return new StringBuilder()
                .append("?imageView2/0/")
                .append("w/")
                .append(UIUtils.dip2Px(w))
                .append("/h/")
                .append(UIUtils.dip2Px(h))
                .toString();
    }

    /**
     * Runs for each row as it is bound or rebound. Every listener set here captures this helper
     * and item, so it is replaced on the next bind of a recycled view.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final NewsOtherData item) {
        // Any type of 1 or lower takes the article path; the ad path below only handles types 2
        // and 3.
        if (item.getItemType() <= 1) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_author, item.getAuthor());
            // Parses create_at as "yyyy-MM-dd HH:mm:ss" and shows only the "yyyy-MM-dd" part,
            // dropping the time of day.
            helper.setText(R.id.tv_time, DateUtils.getFormattedDate(DateUtils.getDateFromString(item.getCreate_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));

            // 判断列表类型
            if (helper.getItemViewType() == 0) {
                // The play icon is kept only for articles that have a video. setGone(true) removes
                // the view from layout entirely, while an empty video string removes it.
                if (TextUtils.isEmpty(item.getVideo())) {
                    helper.setGone(R.id.iv_play, true);
                } else {
                    helper.setGone(R.id.iv_play, false);
                }
                RoundedImageView imageView = helper.getView(R.id.iv_image);
                // The cover field may hold several image paths joined by ';'. The single-cover
                // layout uses only the path before the first ';'.
                if (item.getCover().indexOf(";") >= 0) {
                    Glide.with(getContext()).load("https://news.portal.example/" + item.getCover().split(";")[0]).apply(UIUtils.getGlideOptionCenterCrop()).into(imageView);
                } else {
                    Glide.with(getContext()).load("https://news.portal.example/" + item.getCover()).apply(UIUtils.getGlideOptionCenterCrop()).into(imageView);
                }
            } else {
                // The three-cover layout takes the first three ';'-separated paths, in order, for
                // iv_image1, iv_image2 and iv_image3, so type 1 items are expected to carry at
                // least three.
                String[] covers = item.getCover().split(";");

                RoundedImageView imageView1 = helper.getView(R.id.iv_image1);
                Glide.with(getContext()).load("https://news.portal.example/" + covers[0]).apply(UIUtils.getGlideOptionCenterCrop()).into(imageView1);

                RoundedImageView imageView2 = helper.getView(R.id.iv_image2);
                Glide.with(getContext()).load("https://news.portal.example/" + covers[1]).apply(UIUtils.getGlideOptionCenterCrop()).into(imageView2);

                RoundedImageView imageView3 = helper.getView(R.id.iv_image3);
                Glide.with(getContext()).load("https://news.portal.example/" + covers[2]).apply(UIUtils.getGlideOptionCenterCrop()).into(imageView3);

            }

            // item 点击
            helper.getView(R.id.ll_item).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Reports the tap as an item click, with this adapter and the row's current
                    // layout position, so the host must have set an item click listener on the
                    // adapter.
                    getOnItemClickListener().onItemClick(NewsOtherListAdapter.this, v, helper.getLayoutPosition());
                }
            });

        } else if (item.getItemType() == 2 || item.getItemType() == 3) {
            // Ad rows without an ad uuid get no binding at all: no close handler, text, media or
            // phone button.
            if (!TextUtils.isEmpty(item.getAd_uuid())) {
                helper.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The ad uuid is the payload, so whichever subscriber handles
                        // "CLOSE_AD_NEWS" can find which ad to drop.
                        EventBus.getDefault().post(new MMessageEvent<>("CLOSE_AD_NEWS", item.getAd_uuid()));
                    }
                });

                // Type 3 is a static image ad; any other type that reaches here (type 2) is set up
                // as a video ad below.
                if (helper.getItemViewType() == 3) {
                    helper.setText(R.id.tv_title, item.getAd_title());
                    helper.setText(R.id.tv_ad_company, item.getAd_company());

                    RoundedImageView imageView = helper.getView(R.id.iv_image);
                    // Appends the thumbnail query that UIUtils.getQiniuImageView2 builds from
                    // 192dp in pixels to the ad cover URL.
                    Glide.with(getContext()).load(item.getAd_cover() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192))).apply(UIUtils.getADGlideOption()).into(imageView);
                } else {
                    helper.setText(R.id.tv_title, item.getAd_title());
                    helper.setText(R.id.tv_ad_company, item.getAd_company());

                    // 封面图
                    final String coverImage = item.getAd_cover() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192));

                    ImageView imageView = new ImageView(getContext());
                    // When the ad has no cover image, the thumbnail falls back to a frame of the
                    // ad video, requested by adding a vframe query to the video URL.
                    String coverUrl = TextUtils.isEmpty(item.getAd_cover()) ? item.getAd_video() + "?vframe/jpg/offset/3" : coverImage;

                    // The player view is recycled along with the row, so the builder below
                    // reconfigures it fully on every bind.
                    final RvAdGSYVideoPlayer gsyVideoPlayer = (RvAdGSYVideoPlayer) helper.getView(R.id.video_item_player);
                    // Touch gestures are turned off and the clip caches while playing and loops.
                    // The play position is set to the row's layout position so the video manager
                    // can match the player to its row.
                    gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                    gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setUrl(item.getAd_video())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setLooping(true)
                            .setLockLand(true)
                            .setPlayTag(TAG)
                            .setShowFullAnimation(true)
                            .setNeedLockFull(true)
                            .setPlayPosition(helper.getLayoutPosition())
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Playback starts muted in the list. The fullscreen check
                                    // keeps audio on if preparation finishes while the player is
                                    // already fullscreen.
                                    if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                        //静音
                                        GSYVideoManager.instance().setNeedMute(true);
                                    }

                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    // Mute is a single flag on the GSYVideoManager instance, so it
                                    // is set again on leaving fullscreen to return list playback
                                    // to silent.
                                    super.onQuitFullscreen(url, objects);
                                    //退出全屏后静音
                                    GSYVideoManager.instance().setNeedMute(true);
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    // Audio is turned on only in fullscreen. The first callback
                                    // argument is cast to String and shown as the fullscreen
                                    // title.
                                    GSYVideoManager.instance().setNeedMute(false);
                                    gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                }
                            }).build(gsyVideoPlayer);


                    // A new ImageView is made as the thumbnail on each bind and replaces the one
                    // the player had before.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(getContext()).load(coverUrl).apply(UIUtils.getADGlideOption()).into(imageView);
                    gsyVideoPlayer.setThumbImageView(imageView);

                    // Thumb play lets a tap on the thumbnail start playback, and the Wi-Fi tip is
                    // turned off so playback starts without that prompt.
                    gsyVideoPlayer.setThumbPlay(true);
                    gsyVideoPlayer.setNeedShowWifiTip(false);
                    gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                        @Override
                        public void onClick() {
                            // An explicit ad link wins. Otherwise, if ad_has_url is 1, a portal
                            // page built from the ad uuid is opened; in any other case the tap
                            // does nothing. Each branch that opens a page first logs the click by
                            // hash.
                            if (!StringUtils.isNullOrEmpty(item.getAd_link())) {
                                UIUtils.logSZAdClick(item.getHash());

                                Intent intent = new Intent(getContext(), WebActivity.class);
                                // These extras are what WebActivity reads for the page URL, title,
                                // share image and hash, and FIXED_TITLE is always true for ads.
                                intent.putExtra("OPEN_URL", item.getAd_link());
                                intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                                intent.putExtra("OPEN_URL_IMAGE", item.getAd_cover());
                                intent.putExtra("OPEN_URL_HASH", item.getHash());
                                boolean fixedTitle = true;
                                intent.putExtra("FIXED_TITLE", fixedTitle);
                                getContext().startActivity(intent);
                            } else if (StringUtils.isNullOrEmpty(item.getAd_link()) && item.getAd_has_url() == 1) {
                                UIUtils.logSZAdClick(item.getHash());

                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("OPEN_URL", "https://www.portal.example/page/highlightV2?id=" + item.getAd_uuid());
                                intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                                intent.putExtra("OPEN_URL_IMAGE", item.getAd_cover());
                                intent.putExtra("OPEN_URL_HASH", item.getHash());
                                boolean fixedTitle = true;
                                intent.putExtra("FIXED_TITLE", fixedTitle);
                                getContext().startActivity(intent);
                            }
                        }

                        @Override
                        public void onAutoCompletion() {

                        }
                    });
                }

                // 是否开放电话
                if (item.getAd_show_phone() == 0) {
                    // An ad_show_phone of 0 hides the call row with setVisible(false), which keeps
                    // its space; any other value shows it and binds the dial action.
                    helper.setVisible(R.id.ll_ad_call, false);
                } else {
                    helper.setVisible(R.id.ll_ad_call, true);

                    helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // The tap is logged by ad hash before the dialer opens.
                            UIUtils.logSZAdPhone(item.getHash());

                            // ACTION_DIAL with a "tel:" URI opens the dialer with the ad's phone
                            // number filled in, without placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // The dial intent is started through the adapter's context cast to
                            // BaseActivity, so this list must be hosted in a BaseActivity.
                            Uri data = Uri.parse("tel:" + item.getAd_ads_phone());
                            intent.setData(data);
                            ((BaseActivity) getContext()).startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
