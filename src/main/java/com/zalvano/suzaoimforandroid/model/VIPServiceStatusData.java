/*
 * Carries a VIP service status reply mapped by Gson, whose @SerializedName annotations bind
 * service_status, can_try and items to the fields. The no-argument constructor gives Gson an empty
 * object to fill; keys absent from the input leave the ints at 0 and items null.
 */
package com.zalvano.suzaoimforandroid.model;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VIPServiceStatusData implements Serializable {
    @SerializedName("service_status")
    private int serviceStatus;
    @SerializedName("can_try")
    private int canTry;

    @SerializedName("items")
    private List<VIPOperationBean> items;

    public VIPServiceStatusData() {
    }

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
