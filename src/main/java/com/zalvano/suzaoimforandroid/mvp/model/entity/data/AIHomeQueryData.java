package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * One setting of the AI home page. type tells what content holds (1 suggestion, 4 greetings,
 * 8 title, 9 colours, 10 ads in advertiseMap, 11 link with url).
 */
public class AIHomeQueryData implements Serializable {
    private int type;
    private String content;
    private String url;
    private AdvertisingData advertiseMap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AdvertisingData getAdvertiseMap() {
        return advertiseMap;
    }

    public void setAdvertiseMap(AdvertisingData advertiseMap) {
        this.advertiseMap = advertiseMap;
    }
}
