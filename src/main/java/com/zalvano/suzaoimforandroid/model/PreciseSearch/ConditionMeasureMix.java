/*
 * Groups a two-field text input with a list of Condition rows and a list of measure options into
 * one form section. The constructor seeds data0 and data2 as empty strings, the values the user
 * fills in. init() clears them, resets each Condition and unchecks the first checked measure.
 * checkIsEmpty() looks only at data0 and data2, so conditions and measures do not change its
 * answer.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class ConditionMeasureMix implements Serializable {
    /**
     * Starts empty so checkIsEmpty can call isEmpty() before any input; the constructor does the
     * same for data2.
     */
    String data0 = "";
    String data1;
    String data2;

    String name;
    List<K_V_Data> measure;
    List<Condition> condition;

    String hint1;
    String hint2;

    String data_name;
    String condition_name;
    String measure_name;

    /**
     * data1 comes from the caller while data2 is forced to empty; the measure and condition lists
     * stay null until set.
     */
    public ConditionMeasureMix(String hint1, String data1, String hint2, String name,String data_name,String condition_name,String measure_name) {
        this.data1 = data1;
        this.data2 = "";
        this.name = name;
        this.hint1 = hint1;
        this.hint2 = hint2;

        this.data_name = data_name;
        this.condition_name = condition_name;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<K_V_Data> getMeasure() {
        return measure;
    }

    public void setMeasure(List<K_V_Data> measure) {
        this.measure = measure;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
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

    public String getCondition_name() {
        return condition_name;
    }

    public void setCondition_name(String condition_name) {
        this.condition_name = condition_name;
    }

    public String getMeasure_name() {
        return measure_name;
    }

    public void setMeasure_name(String measure_name) {
        this.measure_name = measure_name;
    }

    /**
     * Each Condition is reset through Condition.init(); among the measures only the first checked
     * item is unchecked before the loop stops.
     */
    public void init() {
        data0 = "";
        data2 = "";
        if (getCondition() != null) {
            for (Condition c : getCondition()) {
                c.init();
            }
        }
        if (getMeasure() != null) {
            for (K_V_Data item : getMeasure()) {
                if (item.isCheck()) {
                    item.setCheck(false);
                    break;
                }
            }
        }
    }

    public boolean checkIsEmpty() {
        return data0.isEmpty() && data2.isEmpty();
    }
}
