package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * Search suggestions of the AI assistant for a typed query.
 */
public class SearchSuggestV2Data implements Serializable {
    private List<String> suggestList;

    public List<String> getSuggestList() {
        return suggestList;
    }

    public void setSuggestList(List<String> suggestList) {
        this.suggestList = suggestList;
    }
}
