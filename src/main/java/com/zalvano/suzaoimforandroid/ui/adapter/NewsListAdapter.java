/*
 * Binds news-feed rows for a multi-type RecyclerView list: plain news items with zero to three
 * cover images or an inline video, in-house ads (single image, image set, or video) and native
 * express ad views. The constructor maps each numeric item type to a layout, and convert then
 * branches on the row's view type to fill that layout from the NewsListBean. Both video branches
 * configure a GSY player per bind and share the process-wide GSYVideoManager mute flag: rows play
 * silently and only fullscreen playback has sound. Ad clicks and phone taps are logged by the item
 * hash before an activity is started.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.NewsListBean;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.news.NewsVideoDetailActivity;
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
import com.qq.e.ads.nativ.NativeExpressADView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder> {
    /**
     * Used as the play tag of every inline player this adapter builds, so all of them are grouped
     * under one tag.
     */
    private static final String TAG = "NewsListAdapter";

    /**
     * Needed by Glide loads, thumbnail ImageView creation and every startActivity call in convert.
     */
    private Context mContext;
    /**
     * Replaced with a fresh builder on every video bind, so it only ever holds the options of the
     * most recently bound video row.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * BaseMultiItemQuickAdapter picks the layout by looking up each item's type among these
     * registrations. Type 0 gets only the title, author and date text in convert.
     */
    public NewsListAdapter(Context context, List<NewsListBean> data) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.item_news_title);
        addItemType(1, R.layout.item_news_image);
        addItemType(2, R.layout.item_news_image2);
        addItemType(3, R.layout.item_news_image3);
        addItemType(4, R.layout.item_news_video);
        addItemType(5, R.layout.item_news_video2);
        addItemType(6, R.layout.item_news_video3);
        addItemType(11, R.layout.item_sz_ad_video);
        addItemType(12, R.layout.item_sz_ad_image_one);
        addItemType(13, R.layout.item_ad_image_more);
        addItemType(14, R.layout.item_qqad);//qq广告
    }

    /**
     * Builds an image-processing query suffix with both sizes passed through UIUtils.dip2Px; e.g.
     * if dip2Px maps 112 and 75 to 224 and 150, the result is "?imageView2/0/w/224/h/150".
     */
    public String getQiniuImageView2(int w, int h) {
        return "?imageView2/0/w/" + UIUtils.dip2Px(w) + "/h/" + UIUtils.dip2Px(h);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        // Ad handling needs a type from 11 to 13 and a non-empty ad uuid; an ad-typed item without
        // a uuid falls through to the news branch at the bottom.
        if (helper.getItemViewType() >= 11 && helper.getItemViewType() <= 13 && !TextUtils.isEmpty(item.getAd_uuid())) {
            helper.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Only publishes the close request with the ad uuid; this adapter never
                    // removes the row itself.
                    EventBus.getDefault()
                            .post(new MMessageEvent<>("CLOSE_AD_NEWS", item.getAd_uuid()));
                }
            });

            if (helper.getItemViewType() == 12) {
                //---------------图片广告---------------------
                helper.setText(R.id.tv_title, item.getAd_title());
                helper.setText(R.id.tv_ad_company, item.getAd_company());
                RoundedImageView iv_image = helper.getView(R.id.iv_image);
                // The ad cover URL is used as given, with the three-argument UIUtils size suffix
                // appended, unlike the image-set ad, which prepends a host to each entry.
                Glide.with(mContext)
                        .load(item.getAd_cover() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192)))
                        .apply(UIUtils.getADGlideOption())
                        .into(iv_image);
            } else if (helper.getItemViewType() == 13) {
                //---------------图片合集广告---------------------
                helper.setText(R.id.tv_title, item.getAd_title());
                // Ad covers for this type are one ';'-separated string; three entries are read, so
                // a string with fewer than three throws ArrayIndexOutOfBoundsException.
                String urls[] = item.getAd_cover().split(";");

                RoundedImageView iv_image1 = helper.getView(R.id.iv_image1);
                Glide.with(mContext)
                        .load("https://main.bkt.news-portal.example/" + urls[0] + getQiniuImageView2(112, 75))
                        .into(iv_image1);

                RoundedImageView iv_image2 = helper.getView(R.id.iv_image2);
                Glide.with(mContext)
                        .load("https://main.bkt.news-portal.example/" + urls[1] + getQiniuImageView2(112, 75))
                        .into(iv_image2);

                RoundedImageView iv_image3 = helper.getView(R.id.iv_image3);
                Glide.with(mContext)
                        .load("https://main.bkt.news-portal.example/" + urls[2] + getQiniuImageView2(112, 75))
                        .into(iv_image3);

            } else {
                //---------------视频广告---------------------
                helper.setText(R.id.tv_title, item.getAd_title());
                helper.setText(R.id.tv_ad_company, item.getAd_company());

                // Defaults to the resized cover; an empty cover switches to a frame-grab query on
                // the ad video URL, so a thumbnail still exists.
                String img_url = item.getAd_cover() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192));
                if (TextUtils.isEmpty(item.getAd_cover())) {
                    img_url = item.getAd_video() + "?vframe/jpg/offset/3";
                }

                // Covers type 11: every ad type other than 12 and 13 that reaches the ad block
                // lands here.
                RvAdGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                // Tag plus layout position tell the shared GSY manager which row owns the current
                // playback; looping and caching keep the muted preview running.
                gsyVideoOptionBuilder //新闻列表的播放是没有声音，全屏播放才有声音
                        .setIsTouchWiget(false)
                        .setUrl(item.getAd_video())
                        .setCacheWithPlay(true)//开启缓存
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
                                // GSYVideoManager is a singleton, so the mute flag is global; mute
                                // only when this player is not fullscreen, so a preparation that
                                // happens while fullscreen keeps its sound.
                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) { //静音
                                    GSYVideoManager.instance().setNeedMute(true);
                                }
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                // Restores the silent-row rule as soon as fullscreen ends.
                                GSYVideoManager.instance().setNeedMute(true);//退出全屏静音
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                GSYVideoManager.instance().setNeedMute(false);//全屏不静音
                                // The cast assumes the first callback argument is a String, used
                                // as the fullscreen title.
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        }).build(gsyVideoPlayer);

                // A new thumbnail view is built on each bind; FIT_XY stretches the ad image to
                // fill the player, while the news video branch crops instead.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext)
                        .load(img_url)
                        .apply(UIUtils.getADGlideOption())
                        .into(imageView);
                gsyVideoPlayer.setThumbImageView(imageView);
                // Thumbnail play lets a tap on the thumbnail start playback; the wifi tip is
                // suppressed so the row does not prompt before playing.
                gsyVideoPlayer.setThumbPlay(true);
                gsyVideoPlayer.setNeedShowWifiTip(false);
                gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                    @Override
                    public void onAutoCompletion() {

                    }

                    @Override
                    public void onClick() {
                        // Three outcomes: a non-empty ad link opens that link; no link but
                        // ad_has_url equal to 1 opens a page built from the ad uuid; otherwise the
                        // click does nothing and nothing is logged.
                        if (!StringUtils.isNullOrEmpty(item.getAd_link())) {
                            UIUtils.logSZAdClick(item.getHash());
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("OPEN_URL", item.getAd_link());
                            intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                            intent.putExtra("OPEN_URL_IMAGE", item.getAd_cover());
                            intent.putExtra("OPEN_URL_HASH", item.getHash());
                            intent.putExtra("FIXED_TITLE", true);
                            mContext.startActivity(intent);
                        } else if (StringUtils.isNullOrEmpty(item.getAd_link()) && item.getAd_has_url() == 1) {
                            UIUtils.logSZAdClick(item.getHash());
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("OPEN_URL", "https://www.news-portal.example/page/highlightV2?id=" + item.getAd_uuid());
                            intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                            intent.putExtra("OPEN_URL_IMAGE", item.getAd_cover());
                            intent.putExtra("OPEN_URL_HASH", item.getHash());
                            intent.putExtra("FIXED_TITLE", true);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            //---------------共有的---------------------
            if (item.getAd_show_phone() == 0) {
                // ad_show_phone 0 hides the call row; any other value shows it and wires the dial
                // action.
                helper.setVisible(R.id.ll_ad_call, false);
            } else {
                helper.setVisible(R.id.ll_ad_call, true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        UIUtils.logSZAdPhone(item.getHash());
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is required.
                        Intent intent = new Intent(Intent.ACTION_DIAL); //拨号: 调用系统的拨号服务实现电话拨打功能
                        intent.setData(Uri.parse("tel:" + item.getAd_ads_phone()));
                        ((BaseActivity) mContext).startActivity(intent);
                    }
                });
            }
        } else if (helper.getItemViewType() == 14) {
            // Type 14 rows host a prebuilt NativeExpressADView taken from the item instead of
            // inflating content.
            FrameLayout fl_qqad = helper.getView(R.id.fl_qqad);
            NativeExpressADView adView = item.getNativeExpressADView();

            // When the container already holds this exact ad view the row is up to date; returning
            // early avoids rendering it again on rebind.
            if (fl_qqad.getChildCount() > 0 && fl_qqad.getChildAt(0) == adView) {
                return;
            }
            // A recycled container may hold another item's ad view, which must go before the new
            // one is added.
            if (fl_qqad.getChildCount() > 0) {
                fl_qqad.removeAllViews();
            }
            // 因为拿到广告 VIEW 的时候，它可能已经有了一个父 View，这里要额外做一个逻辑判断，避免程序运行出错
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // addView would throw IllegalStateException if the ad still had a parent, which is why
            // the detach step above must come first.
            fl_qqad.addView(adView);
            // Rendering is requested only after the view is attached to the row's container.
            adView.render();
        } else {
            // All plain news types share the title, author and date fields, so these run before
            // the per-type image or video setup.
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvAuther, item.getAuthor());
            // Parses createAt as "yyyy-MM-dd HH:mm:ss" and shows only the "yyyy-MM-dd" part,
            // dropping the time of day.
            helper.setText(R.id.tvTime, DateUtils.getFormattedDate(DateUtils.getDateFromString(item.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));

            // Type 6 is bound like a single-image row, loading only ivCover1 from its layout.
            if (helper.getItemViewType() == 1 || helper.getItemViewType() == 6) { //一张图片
                RoundedImageView ivCover = helper.getView(R.id.ivCover1);
                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + item.getCover() + getQiniuImageView2(114, 76))
                        .into(ivCover);

            } else if (helper.getItemViewType() == 2) { //两张图片
                // The cover string must hold at least two ';'-separated entries here, and at least
                // three in the three-image branch below.
                String urls[] = item.getCover().split(";");
                RoundedImageView ivCover1 = helper.getView(R.id.ivCover1);
                RoundedImageView ivCover2 = helper.getView(R.id.ivCover2);
                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + urls[0] + getQiniuImageView2(114, 76))
                        .into(ivCover1);
                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + urls[1] + getQiniuImageView2(114, 76))
                        .into(ivCover2);
            } else if (helper.getItemViewType() == 3) { //三张图片
                String urls[] = item.getCover().split(";");
                RoundedImageView ivCover1 = helper.getView(R.id.ivCover1);
                RoundedImageView ivCover2 = helper.getView(R.id.ivCover2);
                RoundedImageView ivCover3 = helper.getView(R.id.ivCover3);
                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + urls[0] + getQiniuImageView2(114, 76))
                        .into(ivCover1);

                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + urls[1] + getQiniuImageView2(114, 76))
                        .into(ivCover2);

                Glide.with(mContext)
                        .load("https://news.bkt.news-portal.example/" + urls[2] + getQiniuImageView2(114, 76))
                        .into(ivCover3);
            } else if (helper.getItemViewType() == 4 || helper.getItemViewType() == 5) { //视频
                // Thumbnail source: empty cover uses a frame grab of the video; a multi-entry
                // cover uses only its first entry; a single cover is used whole; each cover path
                // gets a host prefixed.
                String img_url;
                if (TextUtils.isEmpty(item.getCover())) {
                    img_url = item.getVideo() + "?vframe/jpg/offset/3";
                } else {
                    if (item.getCover().indexOf(";") >= 0) {
                        img_url = "https://main.bkt.news-portal.example/" + item.getCover().split(";")[0];
                    } else {
                        img_url = "https://main.bkt.news-portal.example/" + item.getCover();
                    }
                }

                RvAdGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);
                // Same player setup as the video ad branch, but fed with the news video URL.
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                gsyVideoOptionBuilder //新闻列表的播放是没有声音，全屏播放才有声音
                        .setIsTouchWiget(false)
                        .setUrl(item.getVideo())
                        .setCacheWithPlay(true)//开启缓存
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
                                // Same global mute rule as the ad player: silent unless
                                // fullscreen.
                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) { //静音
                                    GSYVideoManager.instance().setNeedMute(true);
                                }
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                GSYVideoManager.instance().setNeedMute(true);//退出全屏静音
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                GSYVideoManager.instance().setNeedMute(false);//全屏不静音
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        }).build(gsyVideoPlayer);

                ImageView imageView = new ImageView(mContext);
                // CENTER_CROP keeps the aspect ratio of news thumbnails and crops the overflow,
                // unlike the stretched ad thumbnail.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(img_url)
                        .apply(UIUtils.getADGlideOption())
                        .into(imageView);
                gsyVideoPlayer.setThumbImageView(imageView);
                // The thumbnail and wifi-tip settings repeat the ad branch, so a tap on the
                // thumbnail starts playback without a prompt.
                gsyVideoPlayer.setThumbPlay(true);
                gsyVideoPlayer.setNeedShowWifiTip(false);
                gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                    @Override
                    public void onAutoCompletion() {

                    }

                    @Override
                    public void onClick() {
                        // A click on a news video opens the detail screen, passing the item id as
                        // an Integer extra and its video_way value.
                        Intent intent = new Intent(mContext, NewsVideoDetailActivity.class);
                        intent.putExtra("id", Integer.valueOf(item.getId()));
                        intent.putExtra("video_way", item.getVideo_way());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }
}
