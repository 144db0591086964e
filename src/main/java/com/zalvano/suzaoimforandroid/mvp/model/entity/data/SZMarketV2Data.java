/*
 * Carries one market entry as a Serializable, Gson-mapped value: enterprise and company identity,
 * recommendation and status integers, updateAt and endDate as Long, favourite flags, and rmb and
 * usd strings. Each SerializedName gives the same key as its field, so renaming a Java field
 * leaves its JSON key fixed. Most getters return the boxed value as stored, null included;
 * getEnterpriseId, getPlasticFav and getEnterpriseFav turn null into 0 instead. isShowTool is the
 * only field with no annotation, and it defaults to false.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SZMarketV2Data implements Serializable {
    /**
     * Every key below equals its field name; change the string, not the field, to read a different
     * JSON key.
     */
    @SerializedName(value = "marketV2Id")
    private Integer marketV2Id;
    @SerializedName(value = "enterpriseId")
    private Integer enterpriseId;
    @SerializedName(value = "status")
    private Integer status;
    @SerializedName(value = "baseId")
    private Integer baseId;
    @SerializedName(value = "companyname")
    private String companyname;
    @SerializedName(value = "cellphone")
    private String cellphone;
    /**
     * Kept as a string beside the integer flags; nothing here parses it.
     */
    @SerializedName(value = "recOrder")
    private String recOrder;
    @SerializedName(value = "isRec")
    private Integer isRec;
    @SerializedName(value = "type")
    private Integer type;   // 0:普通，1：超级
    /**
     * Boxed Long values with no default, so unboxing a missing one into a long throws
     * NullPointerException.
     */
    @SerializedName(value = "updateAt")
    private Long updateAt;
    @SerializedName(value = "endDate")
    private Long endDate;
    @SerializedName(value = "enterpriseMarketStatus") //   "企业行情版本,NORMAL,VIP,"
    private Integer enterpriseMarketStatus;
    @SerializedName(value = "enterpriseStatus") // 企业入驻状态
    private Integer enterpriseStatus;
    @SerializedName(value = "isExclusive") // 行情独占
    private Integer isExclusive;
    @SerializedName(value = "plasticFav") // 塑研收藏信息 0-未收藏，非0已收藏
    private Integer plasticFav;
    @SerializedName(value = "enterpriseFav") // 0-未收藏，非0已收藏
    private Integer enterpriseFav;
    /**
     * Amounts kept as text exactly as set; no number parsing or currency check happens here.
     */
    @SerializedName(value = "rmb")
    private String rmb;
    @SerializedName(value = "usd")
    private String usd;
    /**
     * Not annotated, so Gson maps it by its own name; when that key is absent it keeps the false
     * default.
     */
    private boolean isShowTool = false;

    public boolean isShowTool() {
        return isShowTool;
    }

    /**
     * Named setShowTool with a showTool parameter, following the boolean is-prefix accessor style,
     * while the field keeps the name isShowTool.
     */
    public void setShowTool(boolean showTool) {
        isShowTool = showTool;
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

    public Integer getMarketV2Id() {
        return marketV2Id;
    }

    public void setMarketV2Id(Integer marketV2Id) {
        this.marketV2Id = marketV2Id;
    }

    /**
     * Null becomes 0, so a missing id and an explicit 0 look the same to callers.
     */
    public Integer getEnterpriseId() {
        return enterpriseId != null ? enterpriseId : 0;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBaseId() {
        return baseId;
    }

    public void setBaseId(Integer baseId) {
        this.baseId = baseId;
    }

    public String getRecOrder() {
        return recOrder;
    }

    public void setRecOrder(String recOrder) {
        this.recOrder = recOrder;
    }

    public Integer getIsRec() {
        return isRec;
    }

    public void setIsRec(Integer isRec) {
        this.isRec = isRec;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * Returns the raw Integer, which can be null when the key is absent.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public Integer getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(Integer enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public Integer getEnterpriseMarketStatus() {
        return enterpriseMarketStatus;
    }

    public void setEnterpriseMarketStatus(Integer enterpriseMarketStatus) {
        this.enterpriseMarketStatus = enterpriseMarketStatus;
    }

    public Integer getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(Integer isExclusive) {
        this.isExclusive = isExclusive;
    }

    /**
     * Null becomes 0, so a missing key reads the same as the not-favourited value given in the
     * field comment.
     */
    public Integer getPlasticFav() {
        return plasticFav != null ? plasticFav : 0;
    }

    public void setPlasticFav(Integer plasticFav) {
        this.plasticFav = plasticFav;
    }

    /**
     * Follows the same null-to-0 rule as getPlasticFav.
     */
    public Integer getEnterpriseFav() {
        return enterpriseFav != null ? enterpriseFav : 0;
    }

    public void setEnterpriseFav(Integer enterpriseFav) {
        this.enterpriseFav = enterpriseFav;
    }
}
