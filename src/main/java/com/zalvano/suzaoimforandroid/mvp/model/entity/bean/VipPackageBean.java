/*
 * Plain serializable holder for one VIP package tab: an int id with a display name and two
 * independent flags, recommend and selected, each read and written only through its own getter and
 * setter.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A package tab of the VIP page; id is its index in the package list.
 */
public class VipPackageBean implements Serializable {
    private int id;
    private String name;
    private boolean recommend;
    /**
     * selected is a plain field with no link to the other packages, so keeping a single tab
     * selected is left to whoever sets it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
