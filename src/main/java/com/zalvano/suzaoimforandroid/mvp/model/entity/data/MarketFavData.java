/*
 * Carries one favourite market record as a Serializable value: a favourite id, an enterprise id, a
 * company name and an isExclusive integer. Each value has its own getter and setter, which pass it
 * straight through with no checks or defaults.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class MarketFavData implements Serializable {
    /**
     * favId : 1
     * enterpriseId : 1,
     * companyname : ***,
     */
    private int favId;
    private int enterpriseId;
    private String companyname;
    /**
     * A raw int that this class gives no meaning to; it reads 0 until set.
     */
    private int isExclusive;

    public int getFavId() {
        return favId;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }
}
