/*
 * Generic envelope with a status, an error array and a payload of type T, plus three search
 * extras. The extras are a PlasticSearchData, a list of suggestion strings and a list of
 * ApiPlasticData. Each extra is an independent field that nothing here fills, so an instance never
 * given one holds null there. Readers check each before use.
 */
package com.zalvano.suzaoimforandroid.model.response;

import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the app API with a payload in data; search results also carry the search filters,
 * suggestions and market grades.
 */
public class ApiStatusDataResp<T> implements Serializable {
    private int status;
    private String[] errors;
    private T data;
    private PlasticSearchData search;
    /**
     * Plain keyword strings, the shape that SearchAutoCompleteAdapter and
     * CustomAutoCompleteAdaapter can show directly.
     */
    private List<String> suggest;
    private List<ApiPlasticData> market_plastic;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PlasticSearchData getSearch() {
        return search;
    }

    public void setSearch(PlasticSearchData search) {
        this.search = search;
    }

    public List<String> getSuggest() {
        return suggest;
    }

    public void setSuggest(List<String> suggest) {
        this.suggest = suggest;
    }

    public List<ApiPlasticData> getMarket_plastic() {
        return market_plastic;
    }

    public void setMarket_plastic(List<ApiPlasticData> market_plastic) {
        this.market_plastic = market_plastic;
    }
}
