/*
 * Groups a two-value text entry with an optional list of Condition rows and a list of measure
 * options, along with the display names for each part. The constructor starts data0 and data2 as
 * empty strings, and init returns them there while resetting each condition through Condition.init
 * and unchecking the first checked measure option. checkIsEmpty looks only at data0 and data2, so
 * selections in the conditions or measures never make it non-empty.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class ConditionMeasureMix implements Serializable {
    //手机端名
    String name,data_name,condition_name,measure_name;
    //数据
    String data0,data1,data2;
    //提示
    String hint1,hint2;
    //数据
    List<K_V_Data> measure;
    //条件
    List<Condition> condition;
    //参数
    public ConditionMeasureMix(String hint1, String data1, String hint2, String name, String data_name, String condition_name, String measure_name) {
        this.data1 = data1;
        // Starting as "" rather than null lets checkIsEmpty call isEmpty on them before any setter
        // has run.
        data0="";
        data2="";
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

    public void setData1(String data1) {
        this.data1 = data1;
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
    //初始化
    public void init(){
        data0="";
        data2="";
        // The null checks let init run on an instance whose condition or measure list was never
        // set.
        if(getCondition()!=null)
            for(Condition c:getCondition())
                c.init();
        if(getMeasure()!=null)
            for(K_V_Data data:getMeasure())
                if(data.isCheck()){
                    data.setCheck(false);
                    break;
                }

    }
    //判断是否为空
    public boolean checkIsEmpty(){
        return data0.isEmpty()&&data2.isEmpty();
    }
}
