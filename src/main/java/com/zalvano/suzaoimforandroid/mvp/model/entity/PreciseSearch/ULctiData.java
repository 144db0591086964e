/*
 * Serializable holder for a K_V_Data option list with measure and data_name strings. The
 * constructor sets all three together, and plain accessors then read or replace them.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class ULctiData implements Serializable {
    List<K_V_Data> data;
    String measure;
    String data_name;
    /**
     * Nothing in this code assigns check, so it keeps the default false.
     */
    boolean check;

    public ULctiData(List<K_V_Data> data, String measure, String data_name) {
        this.data = data;
        this.measure = measure;
        this.data_name = data_name;
    }
    public List<K_V_Data> getData() {
        return data;
    }

    public void setData(List<K_V_Data> data) {
        this.data = data;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

}
