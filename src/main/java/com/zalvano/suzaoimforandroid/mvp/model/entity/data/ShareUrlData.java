/*
 * Holds the two strings as given, with no checks. Either may be null until set, so callers handle
 * a missing url or title.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * What a share sends: the link and its title.
 */
public class ShareUrlData implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
