/*
 * Pairs one page of MarketItemBean entries, wrapped in ApiPageData, with a MarketSearchData. Both
 * are plain references that stay null until set or filled.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.MarketItemBean;
import java.io.Serializable;

/**
 * One page of the market list and the filters that apply to it.
 */
public class MarketListData implements Serializable {
    private ApiPageData<MarketItemBean> pages;
    /**
     * Held beside the page rather than inside it, so one object carries both the list and its
     * filter state.
     */
    private MarketSearchData search;

    public ApiPageData<MarketItemBean> getPages() {
        return pages;
    }

    public void setPages(ApiPageData<MarketItemBean> pages) {
        this.pages = pages;
    }

    public MarketSearchData getSearch() {
        return search;
    }

    public void setSearch(MarketSearchData search) {
        this.search = search;
    }
}
