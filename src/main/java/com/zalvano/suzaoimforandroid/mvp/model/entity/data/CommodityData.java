/*
 * Serializable holder for one product offer: its uuid, name and picture address, the selling
 * company with its type, and the seller's name, mobile number and email. Every field is a String
 * kept exactly as set, with no parsing or checks, and stays null until its setter runs.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A product offer found by the AI assistant, with its seller's contact.
 */
public class CommodityData implements Serializable {
    /**
     * uuid is a String, so any identifier text is kept unchanged; nothing here checks its format
     * or uniqueness.
     */
    private String uuid;
    private String name;
    private String picUrl;
    private String companyName;
    private String companyType;
    private String seller;
    /**
     * cellphone and email may each be null independently, so code that shows a contact has to
     * check both.
     */
    private String cellphone;
    private String email;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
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
}
