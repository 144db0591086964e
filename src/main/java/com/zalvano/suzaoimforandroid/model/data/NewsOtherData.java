/*
 * News list item that holds either an article or an advertisement, with article fields and
 * ad_-prefixed ad fields. It implements MultiItemEntity, so a multi-type list adapter picks a
 * layout for each item from getItemType. getItemType returns 0 to 3 and looks only at ad_uuid,
 * video, cover and ad_video.
 */
package com.zalvano.suzaoimforandroid.model.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class NewsOtherData implements Serializable, MultiItemEntity {
    private int id;

    private String title;

    /**
     * cover may hold several image entries separated by ";", and getItemType counts them to pick
     * the three-image layout.
     */
    private String cover;

    private String create_at;

    private String author;

    private String hash;

    private String video;
    /**
     * 广告标识
     */
    public boolean isAdView = false;

    private String ad_uuid;

    private String ad_company;

    /**
     * 广告封面
     */
    private String ad_cover;

    private String ad_title;

    /**
     * ad_show_phone 1手机号，2在线咨询
     */
    private int ad_show_phone;

    private String ad_ads_phone;

    /**
     * ad_has_url 1动作,2没有动作
     */
    private int ad_has_url;

    /**
     * ad_act_type 1无动作,2链接，3电话，5视频
     */
    private int ad_act_type;

    private String ad_link;

    private String ad_video;

    /**
     * render_style 1三图,2视频
     */
    private int render_style;

    public String getAd_company() {
        return ad_company;
    }

    public void setAd_company(String ad_company) {
        this.ad_company = ad_company;
    }

    public String getAd_uuid() {
        return ad_uuid;
    }

    public void setAd_uuid(String ad_uuid) {
        this.ad_uuid = ad_uuid;
    }

    public String getAd_cover() {
        return ad_cover;
    }

    public void setAd_cover(String ad_cover) {
        this.ad_cover = ad_cover;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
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

    public int getAd_has_url() {
        return ad_has_url;
    }

    public void setAd_has_url(int ad_has_url) {
        this.ad_has_url = ad_has_url;
    }

    public int getAd_act_type() {
        return ad_act_type;
    }

    public void setAd_act_type(int ad_act_type) {
        this.ad_act_type = ad_act_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_video() {
        return ad_video;
    }

    public void setAd_video(String ad_video) {
        this.ad_video = ad_video;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * getItemType does not read render_style, so its value does not change the layout type chosen.
     */
    public int getRender_style() {
        return render_style;
    }

    public void setRender_style(int render_style) {
        this.render_style = render_style;
    }

    public boolean isAdView() {
        return isAdView;
    }

    public void setAdView(boolean adView) {
        isAdView = adView;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * item类型 0：文章(视频、无图或单图) 1：文章(三图) 2：广告（视频） 3：广告（无视频）
     */
    @Override
    public int getItemType() {
        // A null or empty ad_uuid means an article; any non-empty value takes the ad branch
        // whatever the other ad fields hold.
        if (TextUtils.isEmpty(ad_uuid)) {
            // A non-empty video wins over images, so an article with a video and three covers
            // still returns 0.
            if (!TextUtils.isEmpty(video)) {
                return 0;
            } else if (cover != null && cover.indexOf(";") >= 0 && cover.split(";").length >= 3) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // Ads are split only on ad_video: non-empty gives 2 and anything else gives 3,
            // whatever ad_cover or ad_act_type hold.
            if (!TextUtils.isEmpty(ad_video)) {
                return 2;
            } else {
                return 3;
            }
        }

    }
}
