/*
 * Wraps one paged response: a status code and error strings, page data typed by T, and side lists
 * for search details, suggestions and market entries. Every accessor reads or writes its field
 * directly with no checks, so any part that was never set stays null and status stays 0.
 */
package com.zalvano.suzaoimforandroid.model.response;

import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.MarketData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;

import java.util.List;

public class ApiPageResp<T> {
    private PlasticSearchData           search;
    /**
     * Reached through getPageData and setPageData rather than a getData pair, so the accessor
     * names differ from the field name.
     */
    private ApiPageData<T>              data;
    private int                         status;
    private String[]                    errors;
    /**
     * Has the same type as data but is a separate field; setting one leaves the other untouched.
     */
    private ApiPageData<T>              pages;
    /**
     * Has a getter but no setter, so it can only be filled by code that writes fields directly.
     */
    private List<String> suggest;
    private List<MarketData> market;
    private List<ApiPlasticData> market_plastic;

    public PlasticSearchData getSearch() {
        return search;
    }
    public void setSearch(PlasticSearchData search) {
        this.search = search;
    }
    public ApiPageData<T> getPageData() {
        return data;
    }
    public void setPageData(ApiPageData<T> data) {
        this.data = data;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Returns the array itself, so a caller that changes its elements changes what later callers
     * see.
     */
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

    public List<ApiPlasticData> getMarket_plastic() {
        return market_plastic;
    }

    public void setMarket_plastic(List<ApiPlasticData> market_plastic) {
        this.market_plastic = market_plastic;
    }
}
