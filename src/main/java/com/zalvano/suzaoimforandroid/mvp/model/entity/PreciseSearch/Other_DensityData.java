/*
 * Holds one precise-search row for a numeric property range: the two ends typed in, the separator
 * between them, the unit and the row's label. Unlike ConditionMix it has no conditions and no
 * reset or emptiness check, so clearing or testing the row goes through its setters and getters.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;

/**
 * Range input for density or another property (data0 to data2, data1 is the separator) with its
 * measure.
 */
public class Other_DensityData implements Serializable {
    private String data0;
    private String data1;
    private String data2;
    private String measure;
    private String data_name;

    /**
     * Every field comes in here; the class declares no no-argument constructor, so it cannot be
     * built empty.
     */
    public Other_DensityData(String data0, String data1, String data2, String measure, String data_name) {
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.measure = measure;
        this.data_name = data_name;
    }

    public String getData0() {
        return data0;
    }

    public void setData0(String data0) {
        this.data0 = data0;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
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
