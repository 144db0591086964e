package com.zalvano.suzaoimforandroid.mvp.model.entity;

/**
 * Reply of the share permission check; the Type_ constants name what is shared.
 */
public class BaseShareApiResponse extends BaseApiResponse<Object> {
    public static final String Type_SearchShare = "search";
    public static final String Type_AdvanceShare = "advance";
    public static final String Type_AiMoreShare = "aiMore";
    public static final String Type_DetailShare = "detail";
    public static final String Type_CompareV2Share = "compareV2";
    public static final String Type_H5Share = "h5";
    public static final String Type_OrderShare = "order";
    public static final String Type_SgCalculatorShare = "sgCalculator";
}
