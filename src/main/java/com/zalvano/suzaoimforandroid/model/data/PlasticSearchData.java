/*
 * Groups the filter choices for a plastic search: makers, species, industries, and plain string
 * lists of colors, uses and features. Only the maker list is filtered on read; every other getter
 * returns its stored list as is, which may be null.
 */
package com.zalvano.suzaoimforandroid.model.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlasticSearchData {
    List<ApiMfrsData> mfrs;
    List<ApiSpeciesData> species;
    List<IndustryData> industry;
    List<String> color;
    List<String> use;
    List<String> feature;

    /**
     * Builds a new list on each call, keeping only entries with a positive id and a non-empty
     * name, in their original order; a null or empty source gives an empty list, never null.
     * Example: ids 0, 5 and 7 with names "A", "" and "B" keep only id 7.
     */
    public List<ApiMfrsData> getMfrs() {
        List<ApiMfrsData> mfrsDataList = new ArrayList<>();
        if (mfrs != null && mfrs.size() > 0) {
            for (int i = 0; i < mfrs.size(); i++) {
                if (mfrs.get(i).getId() > 0 && !TextUtils.isEmpty(mfrs.get(i).getName())) {
                    mfrsDataList.add(mfrs.get(i));
                }
            }
        }
        return mfrsDataList;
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

    public List<IndustryData> getIndustry() {
        return industry;
    }

    public void setIndustry(List<IndustryData> industry) {
        this.industry = industry;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getUse() {
        return use;
    }

    public void setUse(List<String> use) {
        this.use = use;
    }

    public List<String> getFeature() {
        return feature;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }
}
