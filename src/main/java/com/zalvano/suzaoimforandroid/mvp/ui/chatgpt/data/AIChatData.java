/*
 * Holds one chat message row: the user's query, the answer returned for it, and the feedback and
 * display flags. Gson maps the fields through @SerializedName, and isLike and isDiss also carry
 * fastjson names. getItemType turns the answerType string into an integer view type for a
 * multi-type list adapter. getSupplement uses that view type to choose which payload class to
 * parse answerContent or llmContent as, and it writes any supplement it finds back into the field.
 * getQueryContent2Display uses queryType to decide whether queryContent is a JSON replace bean or
 * plain text.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIChatQueryReplaceBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息内容
 */
public class AIChatData implements Serializable, MultiItemEntity {
    @SerializedName(value = "ansId")
    private Integer ansId;

    @SerializedName(value = "convId")
    private Integer convId;

    @SerializedName(value = "contentType")
    private String contentType;
    @SerializedName(value = "answerType")
    private String answerType;
    @SerializedName(value = "queryContent")
    private String queryContent;

    @SerializedName(value = "answerContent")
    private String answerContent;

    @SerializedName(value = "isLike")
    @JSONField(name = "isLike")
    private boolean isLike = false;
    @SerializedName(value = "isDiss")
    @JSONField(name = "isDiss")
    private boolean isDiss = false;
    @SerializedName(value = "createAt")
    private Date createAt;
    private int isDone = 0;

    /**
     * Defaults to the TextInput id. Only the ReplaceInput id makes getQueryContent2Display treat
     * queryContent as JSON.
     */
    private int queryType = AIChatAPIQueryTypeEnum.TextInput.getId();
    /**
     * Raw JSON for LLM answers. getSupplement parses it as ESData only when the view type is 1 and
     * the string is non-empty.
     */
    private String llmContent;

    public String getLlmContent() {
        return llmContent;
    }

    public void setLlmContent(String llmContent) {
        this.llmContent = llmContent;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    private boolean isHistory = true;

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    /**
     * Starts as an empty list, so callers get a non-null list until a setter or a deserializer
     * replaces it.
     */
    public List<String> recommendList = new ArrayList<>();

    public List<String> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<String> recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public int getItemType() {
        // The emptiness check keeps trim() from running on null. A string of spaces gets past it,
        // trims to "", matches no branch and falls through to 0.
        if (!StringUtils.isEmpty(answerType)) {
            if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.Text.name()) ||
                    answerType.trim().equalsIgnoreCase(AiContentTypeEnum.LLM.name())) {
                // Text and LLM answers share view type 1, so they use the same layout and the same
                // llmContent parse in getSupplement.
                return 1;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.List.name()) ||
                    answerType.trim().equalsIgnoreCase(AiContentTypeEnum.BRL.name()) ||
                    answerType.trim().equalsIgnoreCase(AiContentTypeEnum.ES.name()) ||
                    answerType.trim().equalsIgnoreCase(AiContentTypeEnum.NL2SQL.name())) {
                // These four answer types share view type 2, and getSupplement parses their
                // answerContent as ESData.
                return 2;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.ENTERPRISE.name())) {
                return 3;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.COMPARE.name())) {
                return 4;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.COMMODITY.name())) {
                return 5;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.REPLACE01.name())) {
                return 6;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.REPLACE02.name())) {
                return 7;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.SYSTEM_ERROR.name())) {
                // System, welcome, clear and supplement rows count down from 99 to 96, so they
                // stay apart from the content types 1 to 7.
                return 99;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.WelCome.name())) {
                return 98;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.ClearLLMContent.name())) {
                return 97;
            } else if (answerType.trim().equalsIgnoreCase(AiContentTypeEnum.Supplement.name())) {
                return 96;
            }
        }

        return 0;
    }

    public String getSupplementIndustry() {
        return supplementIndustry;
    }

    public void setSupplementIndustry(String supplementIndustry) {
        this.supplementIndustry = supplementIndustry;
    }

    public String getSupplementCompany() {
        return supplementCompany;
    }

    public void setSupplementCompany(String supplementCompany) {
        this.supplementCompany = supplementCompany;
    }

    public boolean isUpgradeSupplement() {
        return isUpgradeSupplement;
    }

    public void setUpgradeSupplement(boolean upgradeSupplement) {
        isUpgradeSupplement = upgradeSupplement;
    }

    private boolean isUpgradeSupplement = false;

    /**
     * Returns the supplement to show. A stored load-more marker gives "" without parsing, and the
     * marker stays in the field. Otherwise the method may parse the payload and overwrite the
     * field.
     */
    public String getSupplement() {
        // Compared ignoring case, so the marker matches in any letter case.
        if (!StringUtils.isEmpty(supplement)&&supplement.equalsIgnoreCase("ALTEVAN_AICHAT_LOAD_MORE")) {
            return "";
        }
        // The parse is chosen by view type. Type 1 parses llmContent as ESData, type 2 parses
        // answerContent as ESData, type 3 as EnterpriseListData and type 4 as CompareListData. Any
        // other type keeps the stored field. Only a non-empty parsed supplement replaces the
        // field, so an empty one leaves the earlier value in place.
        try {
            if (getItemType() == 1 && !StringUtils.isEmpty(getLlmContent())) {
                // fastjson is used here while the payload classes are annotated for Gson. It still
                // maps because their field names equal their JSON keys.
                ESData esData = JSON.parseObject(getLlmContent(), ESData.class);
                if (!StringUtils.isEmpty(esData.getSupplement())) {
                    supplement = esData.getSupplement();
                }
            } else if (getItemType() == 2) {
                ESData esData = JSON.parseObject(answerContent, ESData.class);
                if (!StringUtils.isEmpty(esData.getSupplement())) {
                    supplement = esData.getSupplement();
                }
            } else if (getItemType() == 3) {
                EnterpriseListData enterpriseListData = JSON.parseObject(answerContent, EnterpriseListData.class);
                if (!StringUtils.isEmpty(enterpriseListData.getSupplement())) {
                    supplement = enterpriseListData.getSupplement();
                }
            } else if (getItemType() == 4) {
                CompareListData cd = JSON.parseObject(answerContent, CompareListData.class);
                if (!StringUtils.isEmpty(cd.getSupplement())) {
                    supplement = cd.getSupplement();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    /**
     * Filled by setSupplement or by the parse in getSupplement, and may hold the load-more marker.
     */
    private String supplement;
    private String supplementName;
    private String supplementIndustry;
    private String supplementCompany;

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public Integer getAnsId() {
        return ansId;
    }

    public void setAnsId(Integer ansId) {
        this.ansId = ansId;
    }

    public Integer getConvId() {
        return convId;
    }

    public void setConvId(Integer convId) {
        this.convId = convId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * For ReplaceInput queries, queryContent is JSON that Gson reads as AIChatQueryReplaceBean,
     * and only its key is shown. For example, {"key":"abc","uuid":"u1"} displays as "abc". Other
     * query types, or text that lacks either word, are returned raw.
     */
    public String getQueryContent2Display() {
        if (queryType == AIChatAPIQueryTypeEnum.ReplaceInput.getId()) {//replacement
            // This substring check is a cheap filter before the Gson parse. It only looks for the
            // words, so text that merely contains them still reaches the parse, and a failed parse
            // falls back to the raw text.
            if (queryContent.contains("key") && queryContent.contains("uuid")) {
                try {
                    AIChatQueryReplaceBean bean = GsonUtils.fromJson(queryContent, AIChatQueryReplaceBean.class);
                    return bean.getKey();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    /**
     * Returns "" for null or empty, so callers need no null check. getSupplement reads the raw
     * field instead.
     */
    public String getAnswerContent() {
        return StringUtils.isEmpty(answerContent) ? "" : answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isDiss() {
        return isDiss;
    }

    public void setIsDiss(boolean isDiss) {
        this.isDiss = isDiss;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }


    public String getSupplementName() {
        return supplementName;
    }

    public void setSupplementName(String supplementName) {
        this.supplementName = supplementName;
    }

    @Override
    public String toString() {
        return "AIChatData{" +
                "ansId=" + ansId +
                ", convId=" + convId +
                ", contentType='" + contentType + '\'' +
                ", answerType='" + answerType + '\'' +
                ", queryContent='" + queryContent + '\'' +
                ", answerContent='" + answerContent + '\'' +
                ", isLike=" + isLike +
                ", isDiss=" + isDiss +
                ", createAt=" + createAt +
                ", isDone=" + isDone +
                ", queryType=" + queryType +
                ", llmExtraStr='" + llmContent + '\'' +
                ", supplement='" + supplement + '\'' +
                ", supplementName='" + supplementName + '\'' +
                ", supplementIndustry='" + supplementIndustry + '\'' +
                ", supplementCompany='" + supplementCompany + '\'' +
                ", isUpgradeSupplement=" + isUpgradeSupplement +
                ", isHistory=" + isHistory +
                ", recommendList=" + recommendList +
                '}';
    }
}
