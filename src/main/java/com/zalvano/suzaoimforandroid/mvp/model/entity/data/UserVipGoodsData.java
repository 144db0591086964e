/*
 * Holds one package's fields as given. price stays text while originPrice is a nullable Double,
 * and nothing here compares the two prices.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A VIP package on sale: price, the crossed-out original price (may be null) and a note.
 */
public class UserVipGoodsData implements Serializable {
    private int id;
    private String name;
    private String price;
    /**
     * Double rather than double, so a package without an original price keeps null. Check it
     * before unboxing or comparing it.
     */
    private Double originPrice;
    private String extraNote;
    @SerializedName("default")
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
