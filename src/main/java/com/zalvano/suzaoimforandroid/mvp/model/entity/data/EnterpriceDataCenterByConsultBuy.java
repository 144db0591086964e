/*
 * Serializable row for one member's inquiry or purchase interest: the member's id, name, company,
 * mobile number, city and industry, plus a title, a grade number and a creation time as text. All
 * fields are set and read through plain accessors with no checks.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A member who asked about or wanted to buy one of the enterprise's grades.
 */
public class EnterpriceDataCenterByConsultBuy implements Serializable {
    /**
     * memberId is an int, so a missing id reads as 0 rather than null.
     */
    private int memberId;
    private String name;
    private String company;
    private String cellphone;
    private String city;
    private String industry;
    private String title;
    /**
     * Grade number kept as a String, so leading zeros or letters pass through unchanged.
     */
    private String pbaseGradeno;
    /**
     * Time is held as ready-made text that nothing here parses, so any sort on this field compares
     * strings, not times.
     */
    private String createAtStr;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPbaseGradeno() {
        return pbaseGradeno;
    }

    public void setPbaseGradeno(String pbaseGradeno) {
        this.pbaseGradeno = pbaseGradeno;
    }

    public String getCreateAtStr() {
        return createAtStr;
    }

    public void setCreateAtStr(String createAtStr) {
        this.createAtStr = createAtStr;
    }
}
