/*
 * Carries a shared news article's fields inside a chat message, on top of whatever MsgBodyBase
 * holds. Each field is a plain value behind a getter and setter with no validation. The two ints
 * start at 0 and the three strings at null until set.
 */
package com.zalvano.suzaoimforandroid.model.data;

import com.zalvano.suzaoimforandroid.model.chat.msgbody.MsgBodyBase;

/**
 * Chat message body that shares a news article.
 */
public class NewsBody extends MsgBodyBase {
    /**
     * These ids correspond to NewsData's id and category_id, but nothing here copies values
     * between the two classes.
     */
    private int news_id;
    private int news_category_id;
    private String news_title;
    private String news_content;
    private String news_img;

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getNews_category_id() {
        return news_category_id;
    }

    public void setNews_category_id(int news_category_id) {
        this.news_category_id = news_category_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_img() {
        return news_img;
    }

    public void setNews_img(String news_img) {
        this.news_img = news_img;
    }
}
