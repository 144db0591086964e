/*
 * Serializable holder for one suggestion's title text, set and read through a plain getter and
 * setter pair.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * One completion of the search box.
 */
public class ApiAutoCompleteResp implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
