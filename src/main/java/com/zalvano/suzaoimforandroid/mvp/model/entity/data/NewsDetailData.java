/*
 * Bundles one NewsBean under info, a list of further NewsBean entries under others, and an int
 * fav_id into a Serializable value. The accessors store and return references unchanged, and
 * fav_id is a primitive, so it reads 0 until set.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;

import java.io.Serializable;
import java.util.List;

public class NewsDetailData implements Serializable{
    private NewsBean info;
    private List<NewsBean> others;
    private int fav_id;

    public NewsBean getInfo() {
        return info;
    }

    public void setInfo(NewsBean info) {
        this.info = info;
    }

    public List<NewsBean> getOthers() {
        return others;
    }

    public void setOthers(List<NewsBean> others) {
        this.others = others;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }
}
