/*
 * Holds seven option lists for a plastic search. When mfrs, species or industry is null or empty
 * on read, it is replaced by its class's getMMKVValue result, which is kept in the field. Only
 * mfrs is then filtered into a fresh list; the other getters hand back the stored list itself.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlasticSearchData implements Serializable {
    List<EnterpriseData> enterprise;
    List<ApiMfrsData> mfrs;
    List<ApiSpeciesData> species;
    List<IndustryData> industry;
    List<String> color;
    List<String> use;
    List<String> feature;

    public List<EnterpriseData> getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(List<EnterpriseData> enterprise) {
        this.enterprise = enterprise;
    }

    public List<ApiMfrsData> getMfrs() {
        List<ApiMfrsData> newMfrs = new ArrayList<>();
        // ObjectUtils.isEmpty is true for null or for a list with no items. Because the loaded
        // result is stored, later calls reload only if that result was empty too.
        if (ObjectUtils.isEmpty(mfrs)) mfrs = ApiMfrsData.getMMKVValue();
        if (null != mfrs && mfrs.size() > 0) {
            for (int i = 0; i < mfrs.size(); i++) {
                // Keeps only entries with a positive id and a non-empty name: ids 3, 0 and 5 named
                // "a", "b" and "" yield only the first.
                if (mfrs.get(i).getId() > 0 && !TextUtils.isEmpty(mfrs.get(i).getName()))
                    newMfrs.add(mfrs.get(i));
            }
        }
        // Editing this returned list leaves the stored mfrs unchanged, but the entries themselves
        // are shared.
        return newMfrs;
    }

    public void setMfrs(List<ApiMfrsData> mfrs) {
        this.mfrs = mfrs;
    }

    public List<ApiSpeciesData> getSpecies() {
        if (ObjectUtils.isEmpty(species)) species = ApiSpeciesData.getMMKVValue();
        return species;
    }

    public void setSpecies(List<ApiSpeciesData> species) {
        this.species = species;
    }

    public List<IndustryData> getIndustry() {
        if (ObjectUtils.isEmpty(industry)) industry = IndustryData.getMMKVValue();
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
