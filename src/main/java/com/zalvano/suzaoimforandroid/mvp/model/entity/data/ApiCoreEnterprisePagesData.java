/*
 * Serializable wrapper around a list of EnterpriseData entries; the list starts null and the
 * getter returns the stored list itself, so changes made to it show in this object.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseData;
import java.io.Serializable;
import java.util.List;

/**
 * One page of enterprises of an AI answer.
 */
public class ApiCoreEnterprisePagesData implements Serializable {
    private List<EnterpriseData> dataList;

    public List<EnterpriseData> getDataList() {
        return dataList;
    }

    public void setDataList(List<EnterpriseData> dataList) {
        this.dataList = dataList;
    }
}
