/*
 * Carries two lists, makers and species, as one serializable bundle; the getters return the stored
 * lists directly, and either may be null if not set.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;
import java.util.List;

public class PlasticHotCondData implements Serializable {
    private List<ApiMfrsData> mfrs;
    private List<ApiSpeciesData> species;

    public List<ApiMfrsData> getMfrs() {
        return mfrs;
    }

    public void setMfrs(List<ApiMfrsData> mfrs) {
        this.mfrs = mfrs;
    }

    public List<ApiSpeciesData> getSpecies() {
        return species;
    }

    public void setSpecies(List<ApiSpeciesData> species) {
        this.species = species;
    }
}
