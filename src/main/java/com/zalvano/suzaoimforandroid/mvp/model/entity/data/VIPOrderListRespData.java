/*
 * Models the whole reply itself, with status, an errors array and a data object, instead of
 * extending BaseResponse. Reaching the orders takes getData().getPages(), and data may be null, so
 * check each step.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import java.io.Serializable;

/**
 * Reply with one page of VIP orders.
 */
public class VIPOrderListRespData implements Serializable {
    private int status;
    /**
     * A String array that is null when absent, so callers check for null before reading its
     * length.
     */
    private String[] errors;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The page of VIPOrderListData rows. It stays null until set.
         */
        private ApiPageData<VIPOrderListData> pages;

        public ApiPageData<VIPOrderListData> getPages() {
            return pages;
        }

        public void setPages(ApiPageData<VIPOrderListData> pages) {
            this.pages = pages;
        }
    }
}
