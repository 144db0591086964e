/*
 * Mutable, serializable container that gathers the pieces of an AI chat welcome message: greeting
 * and title texts, a colour string, an optional link with its caption, suggestion strings,
 * advertisements, conversation entries, an earlier conversation id and a show-more flag. Each
 * value is stored and returned as is by its getter and setter, with no checks or derived fields.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Welcome message of the AI chat, built from the AI home settings.
 */
public class AIWelcomeData implements Serializable {
    private String greetings;
    private String title;
    private String rgbaStr;
    private String url;
    private String urlTitle;
    /**
     * Starts as an empty list, so callers may add to getSuggests() directly on a fresh object; it
     * turns null only if setSuggests(null) is called. The getter hands out this same list, not a
     * copy.
     */
    private List<String> suggests = new ArrayList<>();
    /**
     * Unlike suggests, adList and convDataList start null until set, so readers must check for
     * null before iterating.
     */
    private List<AdV2Model> adList;
    private List<AIChatConvData> convDataList;
    /**
     * Plain int, 0 until set; nothing in this class gives 0 a special meaning.
     */
    private int prevConvId;
    private boolean isShowMore;

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRgbaStr() {
        return rgbaStr;
    }

    public void setRgbaStr(String rgbaStr) {
        this.rgbaStr = rgbaStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public List<String> getSuggests() {
        return suggests;
    }

    public void setSuggests(List<String> suggests) {
        this.suggests = suggests;
    }

    public List<AdV2Model> getAdList() {
        return adList;
    }

    public void setAdList(List<AdV2Model> adList) {
        this.adList = adList;
    }

    public List<AIChatConvData> getConvDataList() {
        return convDataList;
    }

    public void setConvDataList(List<AIChatConvData> convDataList) {
        this.convDataList = convDataList;
    }

    public int getPrevConvId() {
        return prevConvId;
    }

    public void setPrevConvId(int prevConvId) {
        this.prevConvId = prevConvId;
    }

    /**
     * Returns false until setIsShowMore(true) is called.
     */
    public boolean getIsShowMore() {
        return isShowMore;
    }

    public void setIsShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }
}
