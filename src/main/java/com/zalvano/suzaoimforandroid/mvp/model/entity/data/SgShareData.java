/*
 * Carries the content for sharing: an html body, a button label and a url. Each is a plain string
 * with a getter and a setter and no checks.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * 分享数据
 */
public class SgShareData implements Serializable {
    private String html;
    private String btn_name;
    private String url;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
