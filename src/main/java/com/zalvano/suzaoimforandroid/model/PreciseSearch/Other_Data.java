/*
 * Holds a general search section: a search type, two text inputs with hints, a measure string, a
 * list of Condition rows and five separate option lists. init() clears data0 and data2 and
 * unchecks the first checked item in each Condition's data list. checkIsEmpty() reports empty only
 * when every displayed Condition is empty and both text inputs are empty. The five conditionN
 * lists are stored and read back but used by neither init nor checkIsEmpty.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class Other_Data implements Serializable {


    String search_type;

    String data0;
    String data1;
    String data2;

    String measure;

    List<Condition> condition;
    List<K_V_Data> condition0;
    List<K_V_Data> condition1;
    List<K_V_Data> condition2;
    List<K_V_Data> condition3;
    List<K_V_Data> condition4;

    String hint1;
    String hint2;

    String data_name;
    String condition_name;

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * Leaves data0 and data2 null, so they must be set before checkIsEmpty is called.
     */
    public Other_Data() {
    }

    /**
     * data0 and data2 start as empty strings so checkIsEmpty can run before any input.
     */
    public Other_Data(String hint1, String data1, String hint2, String measure, String data_name, String condition_name) {
        this.data0 = "";
        this.data1 = data1;
        this.data2 = "";
        this.measure = measure;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.data_name = data_name;
        this.condition_name = condition_name;
    }

    public List<Condition> getConditionList() {
        return condition;
    }

    public void setConditionList(List<Condition> condition) {
        this.condition = condition;
    }

    public List<K_V_Data> getCondition0() {
        return condition0;
    }

    public void setCondition0(List<K_V_Data> condition0) {
        this.condition0 = condition0;
    }

    public List<K_V_Data> getCondition1() {
        return condition1;
    }

    public void setCondition1(List<K_V_Data> condition1) {
        this.condition1 = condition1;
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

    public String getHint1() {
        return hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public List<K_V_Data> getCondition2() {
        return condition2;
    }

    public void setCondition2(List<K_V_Data> condition2) {
        this.condition2 = condition2;
    }

    public List<K_V_Data> getCondition3() {
        return condition3;
    }

    public void setCondition3(List<K_V_Data> condition3) {
        this.condition3 = condition3;
    }

    public List<K_V_Data> getCondition4() {
        return condition4;
    }

    public void setCondition4(List<K_V_Data> condition4) {
        this.condition4 = condition4;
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

    public void init() {
        data0 = "";
        data2 = "";
        if (getConditionList() != null) {
            for (Condition c : getConditionList()) {
                // Each Condition's data list must be non-null; list and input parts of the rows
                // are not reset here.
                for (K_V_Data item : c.getDataList()) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rows whose isDisplay is not "y" are skipped, and the first displayed row that is not empty
     * returns false at once. Example: two displayed rows, the first empty and the second with a
     * checked item of value "x", gives false without looking at data0 or data2.
     */
    public boolean checkIsEmpty() {
        if (getConditionList() != null) {
            for (Condition c : getConditionList()) {
                // Calls equals on the field itself, so isDisplay must be non-null; it defaults to
                // "n".
                if (c.isDisplay.equals("y")) {
                    if (c.checkIsEmpty()) continue;
                    else return false;
                }

            }
            return data0.isEmpty() && data2.isEmpty();
        }
        return data0.isEmpty() && data2.isEmpty();
    }
}
