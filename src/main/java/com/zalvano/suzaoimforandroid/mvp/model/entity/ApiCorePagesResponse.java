package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged reply of the core API: data holds one page (dataList) and the total count.
 */
public class ApiCorePagesResponse<T> extends BaseApiResponse<ApiCorePagesResponse.DataBean<T>> {

    public static class DataBean<T> implements Serializable {
        private int total;
        private List<T> dataList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<T> getDataList() {
            return dataList;
        }

        public void setDataList(List<T> dataList) {
            this.dataList = dataList;
        }
    }
}
