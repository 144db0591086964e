/*
 * Holds one supplier row as plain fields: two ids as int and the contact details and prices as
 * String. Nothing is computed or checked here, and each getter returns its stored field.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A supplier of a grade on the market, with its contact and prices (rmb, usd as text).
 */
public class MarketSupplierData implements Serializable {
    /**
     * marketId and enterpriseId are primitives, so a missing id reads 0 and cannot be told apart
     * from a real 0.
     */
    private int marketId;
    private int enterpriseId;
    private String companyname;
    private String seller;
    private String cellphone;
    private String email;
    /**
     * rmb and usd are text, not numbers, so each keeps the exact text it was given. Any
     * formatting, parsing or currency conversion happens at the caller.
     */
    private String rmb;
    private String usd;

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
