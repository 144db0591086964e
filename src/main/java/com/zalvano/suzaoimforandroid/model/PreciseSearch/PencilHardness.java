/*
 * Holds a pencil-hardness filter made of a list of hardness options and a list of Condition rows.
 * init() unchecks the first checked option and the first checked item in each Condition's data
 * list. checkIsEmpty() reads only the hardness options, so the Condition rows do not change its
 * answer.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class PencilHardness implements Serializable {
    List<Condition> condition;
    List<K_V_Data> data;

    String data_name;
    String condition_name;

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

    public void init() {
        // The option list, the condition list and each Condition's data list are iterated
        // directly, so all must be non-null.
        for (K_V_Data temp : getKvData()) {
            if (temp.isCheck()) {
                temp.setCheck(false);
                break;
            }
        }
        for (Condition c : getConditionList()) {
            for (K_V_Data item : c.getDataList()) {
                if (item.isCheck()) {
                    item.setCheck(false);
                    break;
                }
            }
        }
    }

    /**
     * Returns false as soon as one checked option has a non-empty value, else true; both returns
     * after the loop give the same value.
     */
    public boolean checkIsEmpty() {
        boolean b = true;
        for (K_V_Data item : getKvData()) {
            if (item.isCheck() && !item.getV().isEmpty()) {
                b = false;
                break;
            }
        }
        if (b) {
            return b;
        }
        return b;
    }
}
