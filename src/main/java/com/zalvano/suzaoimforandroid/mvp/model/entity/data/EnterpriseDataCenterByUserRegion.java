/*
 * Serializable row describing one member's exposure count: the member's id, name, company, city,
 * industry and a title, with a per-member count in num and a list-wide total in exposureSum. Each
 * field is a plain stored value.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * Exposure of the enterprise's grades to one member of a region; exposureSum is the total of the
 * whole list.
 */
public class EnterpriseDataCenterByUserRegion implements Serializable {
    private int memberId;
    private String name;
    private String company;
    private String city;
    private String industry;
    private String title;
    /**
     * Both counts are ints: 5 / 20 in int arithmetic gives 0, so a share must be computed as float
     * or double, and an exposureSum of 0 must be checked before dividing.
     */
    private int num;
    /**
     * Repeated on every row instead of held once, so any single row can give the total.
     */
    private int exposureSum;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getExposureSum() {
        return exposureSum;
    }

    public void setExposureSum(int exposureSum) {
        this.exposureSum = exposureSum;
    }
}
