/*
 * Groups three lists of SearchFilterBean options into one Serializable value with plain accessors.
 * The getters return the stored list references, so a caller that edits a returned list changes
 * this object. A list that was never set stays null rather than empty.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.SearchFilterBean;

import java.io.Serializable;
import java.util.List;

public class MarketSearchData implements Serializable {
    private List<SearchFilterBean> mfrs;    // 厂商
    private List<SearchFilterBean> species;     // 品种
    private List<SearchFilterBean> currency;    // 货币单位

    public List<SearchFilterBean> getMfrs() {
        return mfrs;
    }

    public void setMfrs(List<SearchFilterBean> mfrs) {
        this.mfrs = mfrs;
    }

    public List<SearchFilterBean> getSpecies() {
        return species;
    }

    public void setSpecies(List<SearchFilterBean> species) {
        this.species = species;
    }

    public List<SearchFilterBean> getCurrency() {
        return currency;
    }

    public void setCurrency(List<SearchFilterBean> currency) {
        this.currency = currency;
    }
}
