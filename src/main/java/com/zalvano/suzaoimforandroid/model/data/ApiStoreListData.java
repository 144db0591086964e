/*
 * Adds company, ad and contact fields to the store product data for one list row. equals and
 * hashCode both use getId from ApiStoreProductData, so two rows with the same id count as one in
 * lists and hash sets. screenRepeatData relies on this to drop rows of a new batch that the old
 * list already holds.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.util.ArrayList;
import java.util.List;

public class ApiStoreListData extends ApiStoreProductData {
    private String companyname;//----company表
    private String company_full_address;//----company表 全称地址（省+城市+详细）
    private int company_id;//----products表的企业
    private int admin_id;//----products表的管理员ID
    private String uuid;//   ----ads表的uuid
    private String ac_title;//   ----附加标题
    /**
     * The Integer flags stay null when unset, while the int fields read 0.
     */
    private Integer show_phone;//---- 是否显示销售手机
    private String ads_phone;//---- 销售手机
    private Integer has_url;//---- 跳转网址标识
    private String cover;//---- ads表的cover
    private int act_type;//---- 网址对应的页面类型
    private String link;//---- 网址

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

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAc_title() {
        return ac_title;
    }

    public void setAc_title(String ac_title) {
        this.ac_title = ac_title;
    }

    public Integer getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(Integer show_phone) {
        this.show_phone = show_phone;
    }

    public String getAds_phone() {
        return ads_phone;
    }

    public void setAds_phone(String ads_phone) {
        this.ads_phone = ads_phone;
    }

    public Integer getHas_url() {
        return has_url;
    }

    public void setHas_url(Integer has_url) {
        this.has_url = has_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Only the id counts: uuid and every field declared here are ignored. A subclass instance with
     * the same id also matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiStoreListData)) {
            return false;
        }else {
            ApiStoreListData stockData = (ApiStoreListData)obj;
            if(stockData.getId()==this.getId()){
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Returns the id itself, which keeps hash-based collections consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.getId();
    }

    /**
     * Returns the rows of newList whose id is not in oldList, in their order, as a fresh list: old
     * ids [1, 2] and new ids [2, 3] give [3]. Repeats inside newList are kept, since only oldList
     * is searched. When oldList is null or empty, newList itself is returned, even if it is null.
     * When oldList has items but newList is null or empty, the result is an empty list.
     */
    public static List<ApiStoreListData> screenRepeatData(List<ApiStoreListData> oldList,List<ApiStoreListData> newList){
        if (oldList != null && oldList.size() > 0) {
            List<ApiStoreListData> newListData = new ArrayList<>();
            if(newList!=null&&newList.size()>0){
                for (int i = 0; i < newList.size(); i++) {
                    // contains calls equals on each old item, so rows are compared by id, and the
                    // cost grows with the old size times the new size.
                    if (!oldList.contains(newList.get(i))) {
                        newListData.add(newList.get(i));
                    }
                }
            }
            return newListData;
        } else {
            return newList;

        }
    }

}
