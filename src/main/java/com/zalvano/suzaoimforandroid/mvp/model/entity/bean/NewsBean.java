/*
 * Holds one news article, first as a list entry with title, cover, creation time and read flag,
 * then with the body fields the detail reply fills in. The detail fields have no setters, so the
 * app cannot change them through this class; like_count alone has one, so a like can update the
 * count on the shown item.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A news article of the news list; has_read 1 means the user opened it.
 */
public class NewsBean implements Serializable {
    private int id;
    private String title;
    private String cover;
    /**
     * Kept as the text the server sends, not as a parsed time.
     */
    private String createAt;
    /**
     * An int flag, not a boolean; the default 0 of an omitted value reads as unread.
     */
    private int has_read;
    /**
     * Detail fields, sent in the info of the news detail.
     */
    private String description;
    private String content;
    private String video;
    private String author;
    private int like_count;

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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getHas_read() {
        return has_read;
    }

    public void setHas_read(int has_read) {
        this.has_read = has_read;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getAuthor() {
        return author;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
