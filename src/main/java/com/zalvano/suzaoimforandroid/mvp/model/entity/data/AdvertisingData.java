/*
 * Serializable container that pairs a list of integer ids with a list of AdV2Model ads; both
 * fields are public and also reachable through getters and setters.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

public class AdvertisingData implements Serializable {
    public List<Integer> byKyeIds;
    public List<AdV2Model> advertisingList;

    /**
     * Both lists stay null until set, so callers must check before iterating.
     */
    public  AdvertisingData() {}

    public List<Integer> getByKyeIds() {
        return byKyeIds;
    }

    public void setByKyeIds(List<Integer> byKyeIds) {
        this.byKyeIds = byKyeIds;
    }

    public List<AdV2Model> getAdvertisingList() {
        return advertisingList;
    }

    public void setAdvertisingList(List<AdV2Model> advertisingList) {
        this.advertisingList = advertisingList;
    }
}
