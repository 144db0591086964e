/*
 * Pairs a two-field text input with a list of Condition rows that serve as measure choices. The
 * constructor seeds data0 and data2 empty; init() clears them and, in each Condition's data list,
 * unchecks the first checked item. checkIsEmpty() looks only at data0 and data2, so the measures
 * do not change its answer.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class MeasureIsCondition implements Serializable {
    String data0 = "";
    String data1;
    String data2;

    List<Condition> measure;

    String hint1;
    String hint2;

    String data_name;
    String measure_name;

    /**
     * data1 comes from the caller and data2 starts empty; measure stays null until setMeasure
     * runs.
     */
    public MeasureIsCondition(String hint1, String data1, String hint2, String data_name,String measure_name) {
        this.data1 = data1;
        this.data2 = "";
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.data_name = data_name;
        this.measure_name = measure_name;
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

    /**
     * Assigns data1 despite the parameter name.
     */
    public void setData1(String data2) {
        this.data1 = data2;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public List<Condition> getMeasure() {
        return measure;
    }

    public void setMeasure(List<Condition> measure) {
        this.measure = measure;
    }

    public String getHint1() {
        return hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getMeasure_name() {
        return measure_name;
    }

    public void setMeasure_name(String measure_name) {
        this.measure_name = measure_name;
    }

    public void init() {
        data0 = "";
        data2 = "";
        if (getMeasure() != null) {
            for (Condition c : getMeasure()) {
                // Each Condition's data list is iterated directly, so it must be non-null; list
                // and input parts of a Condition are not reset here.
                for (K_V_Data item : c.getDataList()) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                        break;
                    }
                }
            }
        }
    }

    public boolean checkIsEmpty() {
        return data0.isEmpty() && data2.isEmpty();
    }
}
