/*
 * Comparison payload found under CompareListData.compareInfo. It holds a code, a uudis string and
 * a list of SpInfoListBean entries, each with a pBaseGradeno and a zhName, all mapped by Gson
 * through @SerializedName.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商/企业信息对比
 */
public class CompareData implements Serializable {

    @SerializedName(value = "code")
    private String code;

    /**
     * The getter and setter keep the field's spelling, uudis.
     */
    public String getUudis() {
        return uudis;
    }

    public void setUudis(String uudis) {
        this.uudis = uudis;
    }

    @SerializedName(value = "uudis")
    private String uudis;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SpInfoListBean> getSpInfoList() {
        return spInfoList;
    }

    public void setSpInfoList(List<SpInfoListBean> spInfoList) {
        this.spInfoList = spInfoList;
    }

    @SerializedName(value = "spInfoList")
    private List<SpInfoListBean> spInfoList;

    /**
     * Static, so Gson can build it without an enclosing instance. It is Serializable so that
     * serializing CompareData, which holds a list of these, does not fail.
     */
    public static class SpInfoListBean implements Serializable{

        @SerializedName(value = "pBaseGradeno")
        private String pBaseGradeno;
        @SerializedName(value = "zhName")
        private String zhName;

        /**
         * Named getpBaseGradeno with a lower-case p. Code that relies on bean-style names should
         * use it as spelled.
         */
        public String getpBaseGradeno() {
            return pBaseGradeno;
        }

        public void setpBaseGradeno(String pBaseGradeno) {
            this.pBaseGradeno = pBaseGradeno;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }
    }
}
