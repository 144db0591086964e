package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A replacement question: the text to ask (key) and the line it replaces (uuid).
 */
public class AIChatQueryReplaceBean implements Serializable {
    private String key;
    private String uuid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
