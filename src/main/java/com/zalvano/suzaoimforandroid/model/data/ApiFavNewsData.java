/*
 * A plain data holder for one favourited news article, read and written only through its getters
 * and setters; nothing in it parses or checks values.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * A news article in the user's favourites; fav_id is the favourite's id.
 */
public class ApiFavNewsData implements Serializable {
    /**
     * The article's own id, distinct from fav_id; the two need not be equal.
     */
    private int id;
    private int fav_id;
    private String title;
    private String author;
    private String cover;
    private String video;
    /**
     * Kept as a string, so any date parsing or formatting falls to the reader.
     */
    private String create_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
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

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
