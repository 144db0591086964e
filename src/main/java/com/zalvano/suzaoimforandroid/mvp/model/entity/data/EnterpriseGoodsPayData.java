/*
 * Serializable package entry with an int id, a price as text, an int validity count and a
 * preselection flag, all plain stored values.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A paid enterprise package: price, validity in days, and whether it is preselected.
 */
public class EnterpriseGoodsPayData implements Serializable {
    private int id;
    private String price;
    private int validityTime;
    /**
     * Gson maps the JSON key default to this field, since default is a Java keyword and can't be a
     * field name; without the annotation Gson would look for the key isDefault.
     */
    @SerializedName("default")
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
