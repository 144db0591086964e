/*
 * Describes one share target with an id, an icon resource id and a title. The only constructor
 * sets all three together, and the setters change them afterwards.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * A target of the share sheet: its id, icon and title.
 */
public class ShareItemData implements Serializable {
    private int id;
    /**
     * A resource reference kept as a plain int. This class never resolves it to a drawable.
     */
    private int resId;
    private String title;

    public ShareItemData(int id, int resId, String title) {
        this.id = id;
        this.resId = resId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
