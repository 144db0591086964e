/*
 * Holds one news article for display: its ids, text fields, media locations, author, creation time
 * and like count. Every field is a plain value behind a getter and setter with no checks, so
 * numbers start at 0 and strings at null until set.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * A news article as the detail page shows it.
 */
public class NewsData implements Serializable {
    private int id;
    private int category_id;
    private String title;
    private String description;
    private String content;
    /**
     * cover and video are independent strings, and either may stay null. Nothing here decides
     * which one a page shows.
     */
    private String cover;
    private String video;
    private String author;
    /**
     * Kept as a string, so any date parsing or formatting belongs to the caller.
     */
    private String create_at;
    /**
     * An unbounded int that this class never increments. Callers replace the whole count through
     * the setter.
     */
    private int like_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
