/*
 * Paged answer payload for comparison results, view type 4 in AIChatData. AIChatData.getSupplement
 * parses answerContent into this class with fastjson and reads only supplement. The class also
 * carries answer and conversation ids, display tips and types, paging values and the nested
 * compareInfo.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompareListData implements Serializable {

    /**
     * The ids and paging fields are primitive ints, so a key missing from the JSON reads as 0
     * rather than null.
     */
    @SerializedName(value = "ansId")
    private int ansId;
    @SerializedName(value = "ansShowTips")
    private String ansShowTips;
    @SerializedName(value = "ansResultType")
    private String ansResultType;
    @SerializedName(value = "ansShowType")
    private String ansShowType;
    /**
     * When non-empty, AIChatData.getSupplement copies this into the message's own supplement
     * field.
     */
    @SerializedName(value = "supplement")
    private String supplement;
    @SerializedName(value = "convId")
    private int convId;
    /**
     * start, pageSize, pageNum and total are stored exactly as received. No paging arithmetic
     * happens in this class.
     */
    @SerializedName(value = "start")
    private int start;
    @SerializedName(value = "pageSize")
    private int pageSize;
    @SerializedName(value = "pageNum")
    private int pageNum;

    public String getAnsShowTips() {
        return ansShowTips;
    }

    public void setAnsShowTips(String ansShowTips) {
        this.ansShowTips = ansShowTips;
    }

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

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getAnsId() {
        return ansId;
    }

    public void setAnsId(int ansId) {
        this.ansId = ansId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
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

    public CompareData getCompareInfo() {
        return compareInfo;
    }

    public void setCompareInfo(CompareData compareInfo) {
        this.compareInfo = compareInfo;
    }

    @SerializedName(value = "total")
    private int total;

    /**
     * Nested CompareData. It stays null when the key is absent, so readers should check it before
     * use.
     */
    @SerializedName(value = "compareInfo")
    private CompareData compareInfo;


}
