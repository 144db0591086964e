/*
 * Holds the extra results that come back with one AI answer, for the chat screen to display. It is
 * a plain holder with getters and setters and no logic of its own. Because it is Serializable, it
 * can be put whole into an Intent or Bundle extra. That only works if every non-null field's
 * object is serializable too; otherwise writing it throws NotSerializableException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import java.io.Serializable;
import java.util.List;

/**
 * More results of an AI answer: one page of grades, the market grades, the search filters and
 * the suppliers to show beside the grades.
 */
public class ESMoreData implements Serializable {
    /**
     * This one result set comes wrapped in ApiPageData, unlike the plain lists below. Every field
     * stays null until its setter is called.
     */
    private ApiPageData<ApiPlasticData> data;
    private List<ApiPlasticData> market_plastic;
    private PlasticSearchData search;
    /**
     * These two lists share one element type but are kept and set separately. Getters hand back
     * the stored list itself, so a caller that changes it changes this object.
     */
    private List<AIRecommendedSmallBusiness> smallBusiness;
    private List<AIRecommendedSmallBusiness> recommendedSmallBusiness;

    public ApiPageData<ApiPlasticData> getData() {
        return data;
    }

    public void setData(ApiPageData<ApiPlasticData> data) {
        this.data = data;
    }

    public List<ApiPlasticData> getMarket_plastic() {
        return market_plastic;
    }

    public void setMarket_plastic(List<ApiPlasticData> market_plastic) {
        this.market_plastic = market_plastic;
    }

    public PlasticSearchData getSearch() {
        return search;
    }

    public void setSearch(PlasticSearchData search) {
        this.search = search;
    }

    public List<AIRecommendedSmallBusiness> getSmallBusiness() {
        return smallBusiness;
    }

    public void setSmallBusiness(List<AIRecommendedSmallBusiness> smallBusiness) {
        this.smallBusiness = smallBusiness;
    }

    public List<AIRecommendedSmallBusiness> getRecommendedSmallBusiness() {
        return recommendedSmallBusiness;
    }

    public void setRecommendedSmallBusiness(List<AIRecommendedSmallBusiness> recommendedSmallBusiness) {
        this.recommendedSmallBusiness = recommendedSmallBusiness;
    }
}
