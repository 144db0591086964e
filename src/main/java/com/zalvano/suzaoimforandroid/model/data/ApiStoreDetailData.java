/*
 * Adds to the store product data the company, address, contact and favourite fields shown on a
 * detail view, all read and written through plain accessors.
 */
package com.zalvano.suzaoimforandroid.model.data;

public class ApiStoreDetailData extends ApiStoreProductData {
    private String companyname;//----company表
    private String company_full_address;//----company表 全称地址（省+城市+详细）
    private int company_id;//----products表的企业
    private int admin_id;//----products表的管理员ID
    /**
     * Separate from getId, which comes from ApiStoreProductData and is not used in this class.
     */
    private String uuid;//   ----ads表的uuid
    private String cellphone;//---- 手机号码
    /**
     * company_fav and market_fav are Integer rather than int, so they stay null when never set
     * instead of reading 0.
     */
    private Integer company_fav;//---- 企业是否已经在收藏列表中
    private Integer market_fav;

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public Integer getCompany_fav() {
        return company_fav;
    }

    public void setCompany_fav(Integer company_fav) {
        this.company_fav = company_fav;
    }

    public Integer getMarket_fav() {
        return market_fav;
    }

    public void setMarket_fav(Integer market_fav) {
        this.market_fav = market_fav;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
