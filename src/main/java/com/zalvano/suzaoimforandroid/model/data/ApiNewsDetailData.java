/*
 * Serializable holder pairing one NewsData with a list of NewsOtherData plus an int fav_id, all
 * set and read through plain accessors.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;
import java.util.List;

public class ApiNewsDetailData implements Serializable {

    /**
     * Java serialization of this object succeeds only if NewsData and every NewsOtherData element
     * are serializable too.
     */
    private NewsData info;
    private int fav_id;
    private List<NewsOtherData> others;

    public NewsData getInfo() {
        return info;
    }

    public List<NewsOtherData> getOthers() {
        return others;
    }

    public void setOthers(List<NewsOtherData> others) {
        this.others = others;
    }

    public void setInfo(NewsData info) {
        this.info = info;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }


}
