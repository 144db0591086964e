package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * One saved calculation of the density calculator; log holds it as SgHistoryData JSON. checked
 * is the list's selection, not sent by the server.
 */
public class ApiSgHistory implements Serializable {
    private int id;
    private String log;
    private String create_at;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
