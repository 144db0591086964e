package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * Search suggestions of the AI assistant for a typed query.
 */
public class SearchSuggestV2Data implements Serializable {
}
