/*
 * Two-level serializable holder: the outer object keeps a nested DataBean and a separate list of
 * market grades, and DataBean keeps the paged grade items next to the manufacturer and species
 * filter entries. Each level only stores and returns references.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.EnterpriseMfrsSpecies;
import java.io.Serializable;
import java.util.List;

/**
 * Grades of one enterprise: a page of grades with the manufacturer/species filters, and the
 * market grades.
 */
public class BaseApiEnterpriseListData implements Serializable {
    private DataBean data;
    /**
     * Kept outside DataBean, so market grades are read from the outer object while the paged items
     * are read through getData().
     */
    private List<ApiPlasticData> market_plastic;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<ApiPlasticData> getMarket_plastic() {
        return market_plastic;
    }

    public void setMarket_plastic(List<ApiPlasticData> market_plastic) {
        this.market_plastic = market_plastic;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer instance; both
     * lists start null until set.
     */
    public static class DataBean implements Serializable {
        private List<ApiPlasticData> items;
        private List<EnterpriseMfrsSpecies> mfrsSpeciesList;

        public List<ApiPlasticData> getItems() {
            return items;
        }

        public void setItems(List<ApiPlasticData> items) {
            this.items = items;
        }

        public List<EnterpriseMfrsSpecies> getMfrsSpeciesList() {
            return mfrsSpeciesList;
        }

        public void setMfrsSpeciesList(List<EnterpriseMfrsSpecies> mfrsSpeciesList) {
            this.mfrsSpeciesList = mfrsSpeciesList;
        }
    }
}
