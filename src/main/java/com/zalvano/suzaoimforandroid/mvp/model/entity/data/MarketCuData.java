/*
 * Carries one market offer's values between a reply and the edit form as plain state. Every getter
 * returns its field unchanged and no method checks, converts or links one value to another. The
 * quantity and both prices stay as the text they were given, and the two currency codes are bare
 * ints.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * A market offer as the edit form shows it: the grade (base_uuid, uuid_opts), quantity, prices in
 * two currencies, origin, location and note.
 */
public class MarketCuData implements Serializable {
    private String base_uuid;
    /**
     * Grade options as KvData. The list is stored and returned by reference with no copy, so edits
     * made through the getter change this object's list. It is null until set.
     */
    private List<KvData> uuid_opts;
    /**
     * Kept as String rather than a number, so a typed value such as 12.5 is stored exactly as
     * entered and any parsing is left to the caller.
     */
    private String quantity;
    /**
     * currency and currency_foreign are int codes, each paired with the price on the line after
     * it. A field absent from the input leaves the code at 0.
     */
    private int currency;
    private String unit_price;
    private int currency_foreign;
    private String unit_price_foreign;
    private String origin;
    private String location;
    private String note;
    /**
     * An int that reads 0 until set. No method in this class reads it or ties it to the other
     * fields.
     */
    private int status;

    public String getBase_uuid() {
        return base_uuid;
    }

    public void setBase_uuid(String base_uuid) {
        this.base_uuid = base_uuid;
    }

    public List<KvData> getUuid_opts() {
        return uuid_opts;
    }

    public void setUuid_opts(List<KvData> uuid_opts) {
        this.uuid_opts = uuid_opts;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public int getCurrency_foreign() {
        return currency_foreign;
    }

    public void setCurrency_foreign(int currency_foreign) {
        this.currency_foreign = currency_foreign;
    }

    public String getUnit_price_foreign() {
        return unit_price_foreign;
    }

    public void setUnit_price_foreign(String unit_price_foreign) {
        this.unit_price_foreign = unit_price_foreign;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
