/*
 * One row of the news list, with separate field sets for an article (title, cover, video) and for
 * an ad (the ad_ fields). getItemType reads which fields are set and returns the layout number the
 * adapter uses for the row. The express ad view is kept only in memory.
 */
package com.zalvano.suzaoimforandroid.model;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;
import java.io.Serializable;

/**
 * A row of the news list: an article, one of our own ads (ad_ fields, ad_uuid set) or an express
 * ad (ad_uuid QQ_AD_ALTEVAN). getItemType picks the layout from what the row holds.
 */
public class NewsListBean implements MultiItemEntity, Serializable {
    private int id;
    private String title;
    private String author;
    private String cover;
    private String video;
    /**
     * Read only when video is set: 1 and 2 choose layouts 5 and 6, and any other value chooses 4.
     */
    private int video_way;
    private String createAt;
    private String hash;
    private String ad_uuid;
    private String ad_title;
    private String ad_company;
    private String ad_cover;
    private String ad_video;
    private String ad_link;
    private int ad_has_url;
    private int ad_show_phone;
    private String ad_ads_phone;
    private int render_style;
    private boolean adView;
    /**
     * Transient, so it is not written when the row is serialized and comes back null after
     * deserialization.
     */
    private transient NativeExpressADView nativeExpressADView;

    public static final String QQ_AD_UUID = "QQ_AD_ALTEVAN";

    /**
     * 14 express ad; 11 video ad, 13 ad with three or more pictures, 12 other ad; 4 to 6 video
     * article (5 for video_way 1, 6 for video_way 2); 0 to 3 article by its number of pictures.
     */
    @Override
    public int getItemType() {
        // Tested first so that an express-ad row, whose ad_uuid is non-empty, is not treated as an
        // own ad.
        if (QQ_AD_UUID.equals(ad_uuid)) {
            return 14;
        }
        if (!TextUtils.isEmpty(ad_uuid)) {
            if (!TextUtils.isEmpty(ad_video)) {
                return 11;
            }
            // String.split drops trailing empty parts, so "a;b;c" gives 3 and type 13, while
            // "a;b;" gives 2 and type 12; a null ad_cover also gives 12.
            return ad_cover != null && ad_cover.split(";").length >= 3 ? 13 : 12;
        }
        // A non-empty video outranks the cover, so a row with both a video and a cover uses a
        // video layout.
        if (!TextUtils.isEmpty(video)) {
            return video_way == 1 ? 5 : video_way == 2 ? 6 : 4;
        }
        if (TextUtils.isEmpty(cover)) {
            return 0;
        }
        // The type is capped at 3; for example "x" gives 1 and "x;y;z;w" gives 3.
        return Math.min(cover.split(";").length, 3);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getVideo_way() {
        return video_way;
    }

    public void setVideo_way(int video_way) {
        this.video_way = video_way;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getAd_uuid() {
        return ad_uuid;
    }

    public void setAd_uuid(String ad_uuid) {
        this.ad_uuid = ad_uuid;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_company() {
        return ad_company;
    }

    public void setAd_company(String ad_company) {
        this.ad_company = ad_company;
    }

    public String getAd_cover() {
        return ad_cover;
    }

    public void setAd_cover(String ad_cover) {
        this.ad_cover = ad_cover;
    }

    public String getAd_video() {
        return ad_video;
    }

    public void setAd_video(String ad_video) {
        this.ad_video = ad_video;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public int getAd_has_url() {
        return ad_has_url;
    }

    public void setAd_has_url(int ad_has_url) {
        this.ad_has_url = ad_has_url;
    }

    public int getAd_show_phone() {
        return ad_show_phone;
    }

    public void setAd_show_phone(int ad_show_phone) {
        this.ad_show_phone = ad_show_phone;
    }

    public String getAd_ads_phone() {
        return ad_ads_phone;
    }

    public void setAd_ads_phone(String ad_ads_phone) {
        this.ad_ads_phone = ad_ads_phone;
    }

    public int getRender_style() {
        return render_style;
    }

    public void setRender_style(int render_style) {
        this.render_style = render_style;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }
}
