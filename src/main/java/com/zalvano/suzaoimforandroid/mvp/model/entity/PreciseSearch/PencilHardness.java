/*
 * Holds a pencil hardness search entry: a key/value option list with its display name, and a list
 * of Condition rows with theirs. init unchecks the first checked option in the option list and in
 * each Condition's data list. checkIsEmpty considers only the option list, so selections in the
 * conditions never make it non-empty.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class PencilHardness implements Serializable {
    //数据名
    String data_name;
    //数据
    List<K_V_Data> data;
    //条件显示名
    String condition_name;
    //条件
    List<Condition> condition;
    //无参数解析
    public PencilHardness(){
    }

    public List<Condition> getConditionList() {
        return condition;
    }

    public void setConditionList(List<Condition> condition) {
        this.condition = condition;
    }

    public List<K_V_Data> getKvData() {
        return data;
    }

    public void setKvData(List<K_V_Data> data) {
        this.data = data;
    }

    public String getCondition_name() {
        return condition_name;
    }

    public void setCondition_name(String condition_name) {
        this.condition_name = condition_name;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }
    //初始化
    public void init(){
        for(K_V_Data data:getKvData())
            if(data.isCheck()){
                data.setCheck(false);
                break;
            }
        for(Condition condition:getConditionList())
            for(K_V_Data data:condition.getDataList())
                if(data.isCheck()){
                    data.setCheck(false);
                    break;
                }
    }
    //判断是否为空
    public boolean checkIsEmpty(){
        boolean flag=true;
        // A checked option with value "" keeps flag true. The first checked option with any
        // non-empty value ends the loop and yields false.
        for(K_V_Data data:getKvData()){
            if(data.isCheck()){
                if(!data.getV().isEmpty()){
                    flag=false;
                    break;
                }
            }
        }
        if(!flag)
            return false;
        return flag;
    }
}
