/*
 * Holds one precise-search row that combines a typed range, its unit and a list of test
 * conditions, plus the labels shown for the range and for the conditions. The constructor takes
 * every field at once and stores the given list itself, so the row and its creator share the same
 * Condition objects. init() blanks both ends of the range and asks each Condition to reset itself,
 * while checkIsEmpty() looks only at the range ends, so a row with conditions set but a blank
 * range still reads as empty.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

/**
 * Range input (data0 to data2, data1 is the separator) with a measure and a list of test
 * conditions.
 */
public class ConditionMix implements Serializable {
    private String data0;
    private String data1;
    private String data2;
    private String measure;
    private List<Condition> condition;
    private String data_name;
    private String condition_name;

    public ConditionMix(String data0, String data1, String data2, String measure, List<Condition> condition, String data_name, String condition_name) {
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.measure = measure;
        this.condition = condition;
        this.data_name = data_name;
        this.condition_name = condition_name;
    }

    /**
     * Clears the range and resets every condition.
     */
    public void init() {
        // Only the two ends are blanked; data1, measure and both names keep their values.
        data0 = "";
        data2 = "";
        // A row built with a null list has nothing to reset, so the loop is skipped instead of
        // throwing.
        if (condition != null) {
            for (Condition c : condition) {
                c.init();
            }
        }
    }

    /**
     * True when neither end of the range is filled in.
     */
    public boolean checkIsEmpty() {
        // Null and "" count the same, so a row never filled in and one cleared by init() both read
        // as empty; a row with only data0 set to "5" is not empty.
        return (data0 == null || data0.isEmpty()) && (data2 == null || data2.isEmpty());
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

    public List<Condition> getCondition() {
        return condition;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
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
}
