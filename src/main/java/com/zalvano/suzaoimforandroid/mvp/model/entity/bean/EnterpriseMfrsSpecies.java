/*
 * Pairs one manufacturer's id and name with the species listed under it, the two levels of the
 * enterprise list filter.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A manufacturer of the enterprise list filter and its species.
 */
public class EnterpriseMfrsSpecies implements Serializable {
    private String mfrsId;
    private String mfrsName;
    /**
     * Null when the reply leaves the list out, so check it before iterating.
     */
    private List<EnterpriseSpeciesList> speciesList;

    public String getMfrsId() {
        return mfrsId;
    }

    public void setMfrsId(String mfrsId) {
        this.mfrsId = mfrsId;
    }

    public String getMfrsName() {
        return mfrsName;
    }

    public void setMfrsName(String mfrsName) {
        this.mfrsName = mfrsName;
    }

    public List<EnterpriseSpeciesList> getSpeciesList() {
        return speciesList;
    }

    public void setSpeciesList(List<EnterpriseSpeciesList> speciesList) {
        this.speciesList = speciesList;
    }
}
