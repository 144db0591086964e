/*
 * Pairs a title string with an int resId, both set by the only constructor and changeable through
 * setters; being Serializable, both fields travel with Java serialization.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

public class VIPOPStatusBean implements Serializable {
    private String titile;
    private int resId;

    public VIPOPStatusBean(String titile, int resId) {
        this.titile = titile;
        this.resId = resId;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
