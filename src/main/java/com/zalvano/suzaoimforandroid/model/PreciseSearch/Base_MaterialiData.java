/*
 * Holds one row of a search form as a serializable bean: a title, an option list for single or
 * multiple choice, two text input values with a hint, a display flag, an add flag, and the key and
 * value of the current selection. State is filled through the constructors or setters and read
 * back by getters; no method here checks or changes it beyond plain assignment.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class Base_MaterialiData implements Serializable {
    /**
     * Defaults to "n"; the full constructor overwrites it with whatever it is given, including
     * null.
     */
    String isDisplay = "n"; //是否显示 input里的
    /**
     * Defaults to 1 unless the full constructor sets it; read through isAdd(), which returns this
     * int rather than a boolean.
     */
    int isAdd = 1;
    String name;    //title

    List<K_V_Data> data0; //单 - 多选
    String data1; //单输入
    String data2; //单输入

    String hint; //单输入框hint
    /**
     * selectKey and selectVal are set by no constructor, so they stay null until their setters
     * run.
     */
    String selectKey;
    String selectVal;

    public Base_MaterialiData() {
    }

    /**
     * Sets only the title and the second input value; the option list, first input and hint stay
     * null.
     */
    public Base_MaterialiData(String name, String data2) {
        this.name = name;
        this.data2 = data2;
    }

    public Base_MaterialiData(String name, List<K_V_Data> data0, String data1, String data2, String isDisplay,
                              String hint, int isAdd) {
        this.name = name;
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.isDisplay = isDisplay;
        this.hint = hint;
        this.isAdd = isAdd;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getSelectVal() {
        return selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<K_V_Data> getData0() {
        return data0;
    }

    public void setData0(List<K_V_Data> data0) {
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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int isAdd() {
        return isAdd;
    }

    public void setAdd(int add) {
        isAdd = add;
    }
}
