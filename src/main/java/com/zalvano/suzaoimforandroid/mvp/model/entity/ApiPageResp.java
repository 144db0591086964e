/*
 * Generic response wrapper for list pages: a status and error array, a page of items of type T,
 * and side lists for market entries, plastic entries, small-business recommendations, suggestions
 * and search info. getData/setData and getPageData/setPageData read and write the same data field,
 * so either name sees the other's writes. pages is a separate field of the same type and is not
 * linked to data.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;

import java.util.List;

public class ApiPageResp<T> {

    private String adv_compare_id;
    /**
     * Read and written through two accessor pairs: getData/setData and getPageData/setPageData.
     */
    private ApiPageData<T> data;

    public List<AIRecommendedSmallBusiness> getSmallBusiness() {
        return smallBusiness;
    }

    public void setSmallBusiness(List<AIRecommendedSmallBusiness> smallBusiness) {
        this.smallBusiness = smallBusiness;
    }

    /**
     * Separate from recommendedSmallBusiness, even though both lists hold the same element type.
     */
    private List<AIRecommendedSmallBusiness> smallBusiness;

    public List<AIRecommendedSmallBusiness> getRecommendedSmallBusiness() {
        return recommendedSmallBusiness;
    }

    public void setRecommendedSmallBusiness(List<AIRecommendedSmallBusiness> recommendedSmallBusiness) {
        this.recommendedSmallBusiness = recommendedSmallBusiness;
    }

    private List<AIRecommendedSmallBusiness> recommendedSmallBusiness;

    public String getAdv_compare_id() {
        return adv_compare_id;
    }

    public void setAdv_compare_id(String adv_compare_id) {
        this.adv_compare_id = adv_compare_id;
    }

    public PlasticSearchData getSearch() {
        return search;
    }

    public void setSearch(PlasticSearchData search) {
        this.search = search;
    }

    private PlasticSearchData search;

    public ApiPageData<T> getPageData() {
        return data;
    }

    public ApiPageData<T> getData() {
        return data;
    }

    public void setData(ApiPageData<T> data) {
        this.data = data;
    }

    public void setPageData(ApiPageData<T> data) {
        this.data = data;
    }

    private int status;
    private String[] errors;
    /**
     * Independent of data; setting one leaves the other unchanged.
     */
    private ApiPageData<T> pages;
    /**
     * Has a getter but no setter, so no code in this class assigns it and it stays null unless
     * filled from outside.
     */
    private List<String> suggest;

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

    public ApiPageData<T> getPages() {
        return pages;
    }

    public void setPages(ApiPageData<T> pages) {
        this.pages = pages;
    }

    public List<String> getSuggest() {
        return suggest;
    }

    public List<MarketData> getMarket() {
        return market;
    }

    public void setMarket(List<MarketData> market) {
        this.market = market;
    }

    private List<MarketData> market;

    public List<ApiPlasticData> getMarket_plastic() {
        return market_plastic;
    }

    public void setMarket_plastic(List<ApiPlasticData> market_plastic) {
        this.market_plastic = market_plastic;
    }

    private List<ApiPlasticData> market_plastic;

}
