/*
 * Serializable record of one advertisement whose every field is set and read only through plain
 * accessors, with no validation, so any field not filled stays null for strings and 0 for ints.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * An advertisement: picture or video, link or content page (hasContent 1), phone, and the hash
 * used to log clicks.
 */
public class AdV2Model implements Serializable {
    /**
     * id is an int, so an absent id reads as 0 rather than null.
     */
    private int id;
    private String title;
    private String image;
    private String video;
    private String link;
    private String tel;
    private String company;
    private String hash;
    /**
     * Stored as an int rather than a boolean; a missing value reads as 0, which is not 1, so the
     * ad then counts as having no content page.
     */
    private int hasContent;
    /**
     * Int whose values get no meaning in this class; 0 until set.
     */
    private int renderStyle;
    /**
     * type and value are free strings kept as a pair; nothing here checks that a value fits its
     * type.
     */
    private String type;
    private String value;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getHasContent() {
        return hasContent;
    }

    public void setHasContent(int hasContent) {
        this.hasContent = hasContent;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public void setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
