/*
 * Serializable record of one feedback thread: the user's text and image with its creation time,
 * then a status, the reply text, reply image and reply time, and a read flag. Fields are stored as
 * given, and the times are strings.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A feedback the user sent and the reply to it. status 1 means replied, has_read 1 that the
 * reply was read.
 */
public class FeedbackData implements Serializable {
    private int id;
    private String info;
    private String img;
    private String create_at;
    /**
     * Int, so an unset status reads as 0, which differs from 1; reply, reply_img and reply_at are
     * separate fields that stay null until set, whatever status holds.
     */
    private int status;
    private String reply;
    private String reply_img;
    private String reply_at;
    /**
     * Also an int flag rather than a boolean; it is 0 until set, which is not 1, so a fresh object
     * counts as unread.
     */
    private int has_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_img() {
        return reply_img;
    }

    public void setReply_img(String reply_img) {
        this.reply_img = reply_img;
    }

    public String getReply_at() {
        return reply_at;
    }

    public void setReply_at(String reply_at) {
        this.reply_at = reply_at;
    }

    public int getHas_read() {
        return has_read;
    }

    public void setHas_read(int has_read) {
        this.has_read = has_read;
    }
}
