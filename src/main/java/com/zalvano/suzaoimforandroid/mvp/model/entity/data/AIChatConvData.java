/*
 * Serializable holder for one AI chat conversation, pairing a numeric id with a title that Gson
 * fills from the convId and convTitle JSON keys.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AIChatConvData implements Serializable {

    @SerializedName("convId")
    private int convId;
    @SerializedName("convTitle")
    private String convTitle;


    /**
     * Returns 0 when the JSON had no convId, because the field is a primitive int.
     */
    public int getConvId() {
        return convId;
    }

    public void setConvId(int convId) {
        this.convId = convId;
    }

    public String getConvTitle() {
        return convTitle;
    }

    public void setConvTitle(String convTitle) {
        this.convTitle = convTitle;
    }


}
