/*
 * Paged answer payload for enterprise lists, view type 3 (ENTERPRISE) in AIChatData. getSupplement
 * parses answerContent into this class and reads only supplement. Apart from supplement, it keeps
 * the same id, display and paging fields as CompareListData, but carries a list of EnterpriseData
 * instead of a compare block.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 企业列表
 */
public class EnterpriseListData implements Serializable {

    @SerializedName(value = "ansShowTips")
    private String ansShowTips;
    @SerializedName(value = "ansShowType")
    private String ansShowType;
    /**
     * The ints read as 0 when their keys are missing, so a 0 total cannot be told apart from an
     * absent one.
     */
    @SerializedName(value = "ansId")
    private int ansId;
    @SerializedName(value = "ansResultType")
    private String ansResultType;
    @SerializedName(value = "convId")
    private int convId;
    @SerializedName(value = "start")
    private int start;
    @SerializedName(value = "pageSize")
    private int pageSize;
    @SerializedName(value = "pageNum")
    private int pageNum;
    @SerializedName(value = "total")
    private int total;
    /**
     * When non-empty, AIChatData.getSupplement copies this into the message's supplement field.
     */
    @SerializedName(value = "supplement")
    private String supplement;
    /**
     * Null when the key is absent, and the class never fills it with an empty list.
     */
    @SerializedName(value = "enterpriseInfoList")
    private List<EnterpriseData> enterpriseInfoList;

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

    public List<EnterpriseData> getEnterpriseInfoList() {
        return enterpriseInfoList;
    }

    public void setEnterpriseInfoList(List<EnterpriseData> enterpriseInfoList) {
        this.enterpriseInfoList = enterpriseInfoList;
    }
}
