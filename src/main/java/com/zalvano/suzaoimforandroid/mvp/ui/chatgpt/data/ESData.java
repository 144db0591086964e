/*
 * Answer payload that AIChatData.getSupplement parses for view type 1 (from llmContent) and view
 * type 2 (from answerContent). It holds answer lines, search data, commodity and
 * recommended-business lists, suggestions, extra data, ids and a total. Gson maps it through
 * @SerializedName, and fastjson reaches the same fields because their names equal the keys.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CommodityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 精确搜索数据
 */
public class ESData implements Serializable {

    /**
     * 展示给用户的主要内容
     */
    @SerializedName(value = "ansLines")
    private List<AnsLinesBean> ansLines;

    /**
     * Nested search result, left as parsed. It is null when the key is absent.
     */
    @SerializedName(value = "search")
    private PlasticSearchData search;

    /**
     * 补齐
     */
    @SerializedName(value = "supplement")
    private String supplement;
    /**
     * 主要内容的展示类型
     */
    @SerializedName(value = "ansShowType")
    private String ansShowType;
    /**
     * ansId and convId are ints here, so a missing key reads as 0, whereas AIChatData keeps them
     * as nullable Integer.
     */
    @SerializedName(value = "ansId")
    private int ansId;
    @SerializedName(value = "ansResultType")
    private String ansResultType;
    /**
     * 识别提示&emoji
     */
    @SerializedName(value = "ansShowTips")
    private String ansShowTips;

    public List<AIRecommendedSmallBusiness> getRecommendedSmallBusiness() {
        return recommendedSmallBusiness;
    }

    public void setRecommendedSmallBusiness(List<AIRecommendedSmallBusiness> recommendedSmallBusiness) {
        this.recommendedSmallBusiness = recommendedSmallBusiness;
    }

    @SerializedName(value = "commodityVOList")
    private List<CommodityData> commodityVOList;
    @SerializedName(value = "convId")
    private int convId;
    @SerializedName(value = "total")
    private int total;
    /**
     * Public and also exposed through a getter and setter, so both routes reach the same list
     * reference.
     */
    @SerializedName(value = "recommendedSmallBusiness")
    public List<AIRecommendedSmallBusiness> recommendedSmallBusiness;
    /**
     * Stays null when the key is absent. Compare AIChatData.recommendList, which starts as an
     * empty list.
     */
    @SerializedName(value = "suggestList")
    private List<String> suggestList;

    /**
     * Nested ExtraData with a uuid and a first-item line, or null when absent.
     */
    @SerializedName(value = "extraData")
    private ExtraData extraData;

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public List<CommodityData> getCommodityVOList() {
        return commodityVOList;
    }

    public void setCommodityVOList(List<CommodityData> commodityVOList) {
        this.commodityVOList = commodityVOList;
    }

    public String getAnsShowTips() {
        return ansShowTips;
    }

    public void setAnsShowTips(String ansShowTips) {
        this.ansShowTips = ansShowTips;
    }

    public PlasticSearchData getSearch() {
        return search;
    }

    public void setSearch(PlasticSearchData search) {
        this.search = search;
    }

    /**
     * Read by AIChatData.getSupplement. Only a non-empty value replaces the message's supplement.
     */
    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public String getAnsShowType() {
        return ansShowType;
    }

    public void setAnsShowType(String ansShowType) {
        this.ansShowType = ansShowType;
    }

    public int getAnsId() {
        return ansId;
    }

    public void setAnsId(int ansId) {
        this.ansId = ansId;
    }

    public String getAnsResultType() {
        return ansResultType;
    }

    public void setAnsResultType(String ansResultType) {
        this.ansResultType = ansResultType;
    }

    public int getConvId() {
        return convId;
    }

    public void setConvId(int convId) {
        this.convId = convId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AnsLinesBean> getAnsLines() {
        return ansLines;
    }

    public void setAnsLines(List<AnsLinesBean> ansLines) {
        this.ansLines = ansLines;
    }

    public List<String> getSuggestList() {
        return suggestList;
    }

    public void setSuggestList(List<String> suggestList) {
        this.suggestList = suggestList;
    }
}
