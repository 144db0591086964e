/*
 * Describes one button of a bottom navigation bar: a type string that identifies it, a title,
 * image resource ids and text colours for its default and selected looks, a selected flag and a
 * badge count. Each constructor with arguments sets type, title and both image ids, and they
 * differ only in whether they also set check, badge or both. No constructor sets the text colours,
 * so they stay 0 until their setters run. Every field is mutable, so the same object can be
 * switched between its two looks in place.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * 工商主页面底部导航按钮的业务实体类
 */
public class BottomNavBtnData implements Serializable {
    /**
     * Starts at 0, so constructors without a badge argument give a button with no count.
     */
    private int badge = 0;                //消息条数
    private boolean check = false;       //是否选中
    private String type;                //传递消息识别
    private String title;               //按钮标题
    /**
     * Image and colour values are plain ints with no checks; any of them left unset reads as 0.
     */
    private int resId_default;          //默认状态的图片
    private int resId_selected;         //选中状态的图片
    private int tvColor_default;        //默认状态下的字体颜色
    private int tvColor_selected;       //选中状态下的字体颜色

    public BottomNavBtnData() {
    }

    public BottomNavBtnData(String type, String title, int resId_default, int resId_selected) {
        this.type = type;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
    }

    public BottomNavBtnData(String type, String title, int resId_default, int resId_selected, int badge) {
        this.type = type;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
        this.badge = badge;
    }

    /**
     * Leaves badge at 0; the six-argument form sets both check and badge.
     */
    public BottomNavBtnData(String type, String title, int resId_default, int resId_selected, boolean check) {
        this.type = type;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
        this.setCheck(check);
    }

    public BottomNavBtnData(String type, String title, int resId_default, int resId_selected, boolean check, int badge) {
        this.type = type;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
        this.setCheck(check);
        this.badge = badge;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getTvColor_default() {
        return tvColor_default;
    }

    public void setTvColor_default(int tvColor_default) {
        this.tvColor_default = tvColor_default;
    }

    public int getTvColor_selected() {
        return tvColor_selected;
    }

    public void setTvColor_selected(int tvColor_selected) {
        this.tvColor_selected = tvColor_selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId_default() {
        return resId_default;
    }

    public void setResId_default(int resId_default) {
        this.resId_default = resId_default;
    }

    public int getResId_selected() {
        return resId_selected;
    }

    public void setResId_selected(int resId_selected) {
        this.resId_selected = resId_selected;
    }
}
