/*
 * Holds one message row as given: id and is_read as ints that read 0 when unset, and title,
 * subtitle, cover and create_at as strings. Nothing here flips is_read or parses create_at.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A system message of the message list; is_read 1 means read.
 */
public class SysMessageData implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    /**
     * A string as stored. It may be null or empty for a message without a cover.
     */
    private String cover;
    /**
     * Stays text, so sorting by it or showing it as a date needs parsing elsewhere.
     */
    private String create_at;
    /**
     * Because 0 is the unset value, a row missing this field counts as unread.
     */
    private int is_read;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
