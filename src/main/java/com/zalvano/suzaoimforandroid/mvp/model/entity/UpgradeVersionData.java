/*
 * Serializable holder for upgrade data: a minimum and latest version code, the latest version
 * name, an update address and a note.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

public class UpgradeVersionData implements Serializable {

    private int min_version_code;
    private int latest_version_code;
    private String latest_version_name;
    private String update_url;
    private String update_note;

    /**
     * Stored as int but returned as double through widening, so a stored 12 comes back as 12.0 and
     * compares exactly with int version codes.
     */
    public double getMin_version_code() {
        return min_version_code;
    }

    /**
     * The setter takes an int, so only whole version codes can be stored.
     */
    public void setMin_version_code(int min_version_code) {
        this.min_version_code = min_version_code;
    }

    /**
     * Widened to double like getMin_version_code, e.g. 35 is returned as 35.0.
     */
    public double getLatest_version_code() {
        return latest_version_code;
    }

    public void setLatest_version_code(int latest_version_code) {
        this.latest_version_code = latest_version_code;
    }

    public String getLatest_version_name() {
        return latest_version_name;
    }

    public void setLatest_version_name(String latest_version_name) {
        this.latest_version_name = latest_version_name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getUpdate_note() {
        return update_note;
    }

    public void setUpdate_note(String update_note) {
        this.update_note = update_note;
    }
}
