/*
 * Maps a service-status response through Gson SerializedName keys to a status code, a try value
 * and a list of VIPOperationBean items.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 服务状态
 */
public class VIPServiceStatusData implements Serializable {

    @SerializedName("service_status")
    private int serviceStatus;

    /**
     * can_try is read as an int, not a boolean, so callers compare it against numbers.
     */
    @SerializedName("can_try")
    private int canTry;

    /**
     * Gson leaves this null when the items key is absent, so callers should check for null before
     * looping over it.
     */
    @SerializedName("items")
    private List<VIPOperationBean> items;

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getCanTry() {
        return canTry;
    }

    public void setCanTry(int canTry) {
        this.canTry = canTry;
    }

    public List<VIPOperationBean> getItems() {
        return items;
    }

    public void setItems(List<VIPOperationBean> items) {
        this.items = items;
    }
}
