/*
 * Holds a string value with selected, isTopR and isBottomR flags, all given to the only
 * constructor and changeable through setters. It is Serializable, so all four fields are written
 * by Java serialization.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

public class VipAuthComItemBean implements Serializable {
    private String value;
    /**
     * The false initializers on these three flags never show, because the only constructor always
     * overwrites them.
     */
    private boolean isSelected = false;//是否选中状态
    private boolean isTopR = false;
    private boolean isBottomR = false;

    public VipAuthComItemBean(String value, boolean isSelected, boolean isTopR, boolean isBottomR) {
        this.value = value;
        this.isSelected = isSelected;
        this.isTopR = isTopR;
        this.isBottomR = isBottomR;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isTopR() {
        return isTopR;
    }

    public void setTopR(boolean topR) {
        isTopR = topR;
    }

    public boolean isBottomR() {
        return isBottomR;
    }

    public void setBottomR(boolean bottomR) {
        isBottomR = bottomR;
    }
}
