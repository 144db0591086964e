/*
 * Holds one species of the enterprise list filter as a string id and name, an element of a
 * manufacturer's species list.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A species of the enterprise list filter.
 */
public class EnterpriseSpeciesList implements Serializable {
    private String speciesId;
    private String speciesName;

    public String getSpeciesId() {
        return speciesId;
    }

    public void setSpeciesId(String speciesId) {
        this.speciesId = speciesId;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }
}
