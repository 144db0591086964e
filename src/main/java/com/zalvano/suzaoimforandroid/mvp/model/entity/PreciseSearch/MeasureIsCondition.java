/*
 * Pairs a two-value text entry (data0 and data2, with data1 and two hints alongside) with a list
 * of Condition rows named measure. init empties both text values and, in each Condition, unchecks
 * the first checked entry of its data list. checkIsEmpty ignores those rows and only asks whether
 * both text values are empty.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class MeasureIsCondition implements Serializable {
    String data0, data1, data2, hint1, hint2,data_name,measure_name;
    //测量值数据
    List<Condition> measure;

    //参数
    public MeasureIsCondition(String hint1, String data1, String hint2, String data_name, String measure_name) {
        this.data1 = data1;
        data0 = "";
        data2 = "";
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

    public void setData1(String data1) {
        this.data1 = data1;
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

    //初始化
    public void init() {
        data0 = "";
        data2 = "";
        // Each Condition's getDataList must be non-null here, since it is iterated without a
        // check. Conditions built with the k_v or mix constructors keep their options in the list
        // field, which this loop does not touch.
        if (getMeasure() != null)
            for (Condition condition : getMeasure())
                for (K_V_Data data : condition.getDataList())
                    if (data.isCheck()) {
                        data.setCheck(false);
                        break;
                    }
    }

    //判断是否为空
    public boolean checkIsEmpty() {
        return data0.isEmpty() && data2.isEmpty();
    }
}
