/*
 * Carries one supplier row shown beside a grade, pairing the company and its cell phone with a
 * type and two prices as text. The int ids tie the row to an enterprise and a market entry.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A supplier recommended beside a grade: its company, contact and prices (rmb, usd as text).
 */
public class AIRecommendedSmallBusiness implements Serializable {
    private String uuid;
    /**
     * Both ids read 0 when the reply omits them, which cannot be told apart from a sent 0.
     */
    private int enterpriseId;
    private int marketId;
    private String companyname;
    private String type;
    private String cellphone;
    /**
     * Prices stay strings and are shown as sent; compared as text, "9" sorts after "10", so they
     * must be parsed before any numeric comparison.
     */
    private String rmb;
    private String usd;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }
}
