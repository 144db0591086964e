package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A market offer of the market list. Currencies are 1-based indexes; display_unit_price is the
 * price text the list builds.
 */
public class MarketItemBean implements Serializable {
    private int id;
    private String uuid;
    private String share_uuid;
    private String gradeno;
    private String mfrs;
    private String mfrslogo;
    private String species;
    private String quantity;
    private int currency;
    private String unit_price;
    private int currency_foreign;
    private String unit_price_foreign;
    private String display_unit_price;
    private String origin;
    private String location;
    private String note;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getShare_uuid() {
        return share_uuid;
    }

    public void setShare_uuid(String share_uuid) {
        this.share_uuid = share_uuid;
    }

    public String getGradeno() {
        return gradeno;
    }

    public void setGradeno(String gradeno) {
        this.gradeno = gradeno;
    }

    public String getMfrs() {
        return mfrs;
    }

    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }

    public String getMfrslogo() {
        return mfrslogo;
    }

    public void setMfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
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

    public String getDisplay_unit_price() {
        return display_unit_price;
    }

    public void setDisplay_unit_price(String display_unit_price) {
        this.display_unit_price = display_unit_price;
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
