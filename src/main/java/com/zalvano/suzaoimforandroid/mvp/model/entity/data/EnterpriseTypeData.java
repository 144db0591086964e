/*
 * Serializable option for one enterprise type: its name, an int flag for extra input with the hint
 * text, and a default flag.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A kind of enterprise the user can register as; hasExtra 1 asks for more text, with plainText as
 * its hint.
 */
public class EnterpriseTypeData implements Serializable {
    private String typeName;
    /**
     * Kept as an int, not a boolean; a missing value reads as 0, which is not 1.
     */
    private int hasExtra;
    private String plainText;
    /**
     * Maps the JSON key default, a Java keyword, onto isDefault; the matching getter is
     * isDefault().
     */
    @SerializedName("default")
    private boolean isDefault;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getHasExtra() {
        return hasExtra;
    }

    public void setHasExtra(int hasExtra) {
        this.hasExtra = hasExtra;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
