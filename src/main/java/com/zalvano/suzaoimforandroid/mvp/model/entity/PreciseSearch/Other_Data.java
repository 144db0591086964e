/*
 * Describes one search entry that combines a two-value text input with optional Condition rows and
 * five raw key/value lists (condition0 to condition4), tagged with a search_type. init blanks
 * data0 and data2 and unchecks the first checked option in each Condition's data list.
 * checkIsEmpty decides whether the entry carries input, which means either a displayed condition
 * that is not empty or text in data0 or data2. The five key/value lists are only stored and
 * returned; neither init nor checkIsEmpty reads them.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class Other_Data implements Serializable {
    //搜索条件小类型
     String search_type;
     String  data0, data1, data2,measure, hint1, hint2,data_name,condition_name;
    //条件
     List<Condition> condition;
    //条件数据
    List<K_V_Data> condition0,condition1,condition2,condition3,condition4;

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    //无参数
    public Other_Data(){

    }
    //参数
    public Other_Data( String hint1, String data1, String hint2, String measure, String data_name, String condition_name) {
        // Starts both values as "" so checkIsEmpty works immediately after construction.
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

    //初始化
    public void init(){
        data0="";
        data2="";
        if(getConditionList()!=null)
            for(Condition condition:getConditionList())
                for(K_V_Data data:condition.getDataList())
                    if(data.isCheck()){
                        data.setCheck(false);
                        break;
                    }
    }
    //判断是否为空
    public boolean checkIsEmpty(){
        if(getConditionList()!=null){
            // Only rows whose isDisplay equals "y" are consulted, so the default "n" or a null
            // value is skipped. For example, rows [{isDisplay "n", checked value "3"}, {isDisplay
            // "y", nothing checked}] with data0 and data2 both "" give true.
            for(Condition condition:getConditionList()){
                if(condition.isDisplay!=null&&condition.isDisplay.equals("y"))
                    if(!condition.checkIsEmpty())
                        return false;
            }
            // The text test is applied after the condition scan. Both branches use the same text
            // test, so the only difference when the list exists is the scan above.
            if(!data0.isEmpty()||!data2.isEmpty())
                return false;
        }else if(!data0.isEmpty()||!data2.isEmpty())
            return false;
        return true;
    }
}
