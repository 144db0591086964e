/*
 * A plain data holder for one store product, with getters and setters only. Several fields hold
 * raw JSON text, and currency holds an index, so the reader must parse or look them up, and any
 * failure in doing so happens in that reader's code.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * A store product. image, image_detail and image_property hold JSON arrays of file names;
 * field_trans holds the field labels as a JSON object; currency is a 1-based index.
 */
public class ApiStoreProductData implements Serializable {
    private int id;
    /**
     * An int code whose values are not interpreted here.
     */
    private int status;
    private String gradeno;
    private String trademark;
    private String mfrs;
    private String species;
    private String category_name;
    private String color;
    /**
     * Quantity and unit price are strings, so this class does no arithmetic and cannot overflow or
     * round them.
     */
    private String quantity;
    private String unit;
    /**
     * Being 1-based, the value must be reduced by one before indexing a 0-based list; 0, the int
     * default, lies outside that range.
     */
    private int currency;
    private String unit_price;
    private String origin;
    private String location;
    private String detail;
    /**
     * This field and the next two stay as JSON array text until a reader parses them; a malformed
     * value passes through this class unchanged.
     */
    private String image;
    private String image_detail;
    private String image_property;
    /**
     * JSON object text mapping field keys to display labels, parsed only by its reader.
     */
    private String field_trans;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGradeno() {
        return gradeno;
    }

    public void setGradeno(String gradeno) {
        this.gradeno = gradeno;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public String getMfrs() {
        return mfrs;
    }

    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_detail() {
        return image_detail;
    }

    public void setImage_detail(String image_detail) {
        this.image_detail = image_detail;
    }

    public String getImage_property() {
        return image_property;
    }

    public void setImage_property(String image_property) {
        this.image_property = image_property;
    }

    public String getField_trans() {
        return field_trans;
    }

    public void setField_trans(String field_trans) {
        this.field_trans = field_trans;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
