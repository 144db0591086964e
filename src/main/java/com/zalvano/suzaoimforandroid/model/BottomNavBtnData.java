/*
 * Describes one bottom navigation button: a type key, a title, drawable resource ids for the
 * normal and selected states, text colors for both states, and whether it is selected. It is
 * serializable, and selection starts as false.
 */
package com.zalvano.suzaoimforandroid.model;

import java.io.Serializable;

public class BottomNavBtnData implements Serializable {
    private String type;
    private String title;
    private int resId_default;// default png
    private int resId_selected;// selected png
    private int tvColor_default;// default content color
    private int tvColor_selected;// selected content color
    private boolean check = false;
    public BottomNavBtnData() {
    }

    /**
     * Leaves both text colors at 0 and check at false; only the setters change the colors.
     */
    public BottomNavBtnData(String type_name, String title, int resId_default, int resId_selected) {
        this.type = type_name;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
    }

    /**
     * Same as the four-argument form, but also sets the selected flag through setCheck.
     */
    public BottomNavBtnData(String type_name, String title, int resId_default, int resId_selected, boolean isCheck) {
        this.type = type_name;
        this.title = title;
        this.resId_default = resId_default;
        this.resId_selected = resId_selected;
        setCheck(isCheck);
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

    public void setType(String type_name) {
        this.type = type_name;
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
