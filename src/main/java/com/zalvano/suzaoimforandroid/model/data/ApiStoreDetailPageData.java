/*
 * Pairs one ApiStoreDetailData with a list of ApiStoreListData rows; both are plain holders that
 * stay null until their setters run.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.util.List;

public class ApiStoreDetailPageData {
    private ApiStoreDetailData detail;//---- Detail表
    private List<ApiStoreListData> other;
    public ApiStoreDetailData getDetail() {
        return detail;
    }
    public void setDetail(ApiStoreDetailData detail) {
        this.detail = detail;
    }
    public List<ApiStoreListData> getOther() {
        return other;
    }
    public void setOther(List<ApiStoreListData> other) {
        this.other = other;
    }
}
