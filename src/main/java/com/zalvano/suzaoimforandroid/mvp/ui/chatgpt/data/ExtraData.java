/*
 * Extra answer data carried by ESData.extraData: a uuid string and an optional FirstItemLineDTO
 * holding name, grade number and company-name strings. Gson maps it through @SerializedName.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraData implements Serializable {

    @SerializedName("uuid")
    private String uuid;
    /**
     * Null when the JSON has no firstItemLine.
     */
    @SerializedName("firstItemLine")
    private FirstItemLineDTO firstItemLine;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public FirstItemLineDTO getFirstItemLine() {
        return firstItemLine;
    }

    public void setFirstItemLine(FirstItemLineDTO firstItemLine) {
        this.firstItemLine = firstItemLine;
    }

    /**
     * Static and Serializable, so Gson can build it alone and ExtraData stays Serializable. Its
     * keys are snake_case or lower case, unlike the camelCase keys of CompareData.SpInfoListBean,
     * so the two cannot share one class without changing the annotations.
     */
    public static class FirstItemLineDTO implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("p_base_gradeno")
        private String p_base_gradeno;
        /**
         * 公司名称
         */
        @SerializedName("sp_name")
        private String sp_name;
        /**
         * 公司的名称
         */
        @SerializedName("zhname")
        private String zhname;

        public String getZhname() {
            return zhname;
        }

        public void setZhname(String zhname) {
            this.zhname = zhname;
        }

        /**
         * The accessors keep the snake_case field names, such as getSp_name and getP_base_gradeno.
         */
        public String getSp_name() {
            return sp_name;
        }

        public void setSp_name(String sp_name) {
            this.sp_name = sp_name;
        }

        public String getP_base_gradeno() {
            return p_base_gradeno;
        }

        public void setP_base_gradeno(String p_base_gradeno) {
            this.p_base_gradeno = p_base_gradeno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
