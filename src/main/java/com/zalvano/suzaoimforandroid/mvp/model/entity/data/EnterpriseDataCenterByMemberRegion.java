/*
 * Holds one record of the per-region detail list: when it was created, manufacturer and species
 * names, a member id, a plastic data id and a grade number. It is a plain mutable holder with no
 * logic.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * 用户企业的数据中心实体类（地区记录）
 */
public class EnterpriseDataCenterByMemberRegion implements Serializable {

    /**
     * Kept as a string, unlike the Long timestamps in the order entities, so no parsing happens
     * here.
     */
    private String createAt;
    private String mfrsName;
    private String speciesName;
    /**
     * Boxed ids may be null when absent.
     */
    private Integer memberId;
    private Integer dataPlasticId;
    private String pbaseGradeno;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getMfrsName() {
        return mfrsName;
    }

    public void setMfrsName(String mfrsName) {
        this.mfrsName = mfrsName;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getDataPlasticId() {
        return dataPlasticId;
    }

    public void setDataPlasticId(Integer dataPlasticId) {
        this.dataPlasticId = dataPlasticId;
    }

    public String getPbaseGradeno() {
        return pbaseGradeno;
    }

    public void setPbaseGradeno(String pbaseGradeno) {
        this.pbaseGradeno = pbaseGradeno;
    }
}
