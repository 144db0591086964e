/*
 * Wraps an LLM answer: a result type, a show type and a nested AnsContentJsonBean whose LLMContent
 * string holds the content. All keys are mapped through Gson's @SerializedName.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LLMData implements Serializable {

    /**
     * 展示的主要内容
     */
    @SerializedName(value = "ansContentJson")
    private AnsContentJsonBean ansContentJson;
    /**
     * 回答的类型
     */
    @SerializedName(value = "ansResultType")
    private String ansResultType;
    /**
     * Has no Javadoc, unlike the two fields above it. Like them, it is a plain string stored as
     * received.
     */
    @SerializedName(value = "ansShowType")
    private String ansShowType;

    public String getAnsShowType() {
        return ansShowType;
    }

    public void setAnsShowType(String ansShowType) {
        this.ansShowType = ansShowType;
    }

    public AnsContentJsonBean getAnsContentJson() {
        return ansContentJson;
    }

    public void setAnsContentJson(AnsContentJsonBean ansContentJson) {
        this.ansContentJson = ansContentJson;
    }

    public String getAnsResultType() {
        return ansResultType;
    }

    public void setAnsResultType(String ansResultType) {
        this.ansResultType = ansResultType;
    }

    /**
     * Static and Serializable, so Gson can build it without an LLMData instance and LLMData stays
     * Serializable.
     */
    public static class AnsContentJsonBean implements Serializable {
        @SerializedName(value = "LLMContent")
        private String LLMContent;

        public String getLLMContent() {
            return LLMContent;
        }

        public void setLLMContent(String LLMContent) {
            this.LLMContent = LLMContent;
        }
    }
}
