/*
 * Holds one configurable row of material data for a precise search: a display flag, a label, a
 * hint, an optional list of key/value options, two free-text values, and the key and value the
 * user picked. It is a plain Serializable carrier. Nothing here checks or links the fields, so
 * callers fill it through a constructor or setters and read it back unchanged.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class Base_MaterialiData implements Serializable {
    //是否显示
    String isDisplay="n";
    //显示名
    String name;
    //额外数据
    List<K_V_Data> data0;
    String data1,data2;
    //提示
    String hint;
    //是否为添加选项
    int isAdd =1;

    //选择的
    String selectKey,selectVal;

    public Base_MaterialiData(){

    }

    //参数
    public Base_MaterialiData(String name, String data2) {
        this.name = name;
        this.data2 = data2;
    }

    public Base_MaterialiData( String name, List<K_V_Data> data0, String data1, String data2, String isDisplay, String hint, int  isAdd) {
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
