/*
 * Holds one listing of a materials market: grade, trademark, manufacturer, colour, quantity, price
 * and currency, pack size, origin and location, details, the listing company's name, address and
 * id, category and species names, unit, a transaction field, a sales phone and a subscription
 * value. It is a plain mutable holder: every getter returns the field as stored and every setter
 * assigns it, with no conversion or checks.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * 满集物料市场数据
 */
public class MarketData implements Serializable {

    /**
     * Primitive ints such as id, currency and company_id read 0 when never set, so an unset value
     * cannot be told apart from a real 0.
     */
    private int id;
    /**
     * image is a string with no format checked here.
     */
    private String image;
    private String gradeno;
    private String trademark;
    private String mfrs;
    private String color;
    /**
     * quantity and unit_price are kept as strings, so no numeric parsing, rounding or formatting
     * happens here.
     */
    private String quantity;
    /**
     * A bare int code; this class defines no mapping from it to a currency.
     */
    private int currency;
    private String unit_price;
    /**
     * Boxed and nullable, so callers that unbox getPack must handle null.
     */
    private Float pack;
    private String origin;
    private String location;
    private String detail;
    /**
     * Snake-case and run-together names are used as they stand; no annotations here rename them
     * for serialization.
     */
    private String companyname;
    private String company_full_address;
    private int company_id;
    private String category_name;
    private String species;
    private String species_parent;
    /**
     * unit and field_trans are free strings with no fixed values here.
     */
    private String unit;
    private String field_trans;
    private String sales_phone;

    /**
     * Boxed, so null (not set) is distinct from 0.
     */
    private Integer subscribe;

    public String getSales_phone() {
        return sales_phone;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public Float getPack() {
        return pack;
    }

    public void setPack(Float pack) {
        this.pack = pack;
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

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getSpecies_parent() {
        return species_parent;
    }

    public void setSpecies_parent(String species_parent) {
        this.species_parent = species_parent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getField_trans() {
        return field_trans;
    }

    public void setField_trans(String field_trans) {
        this.field_trans = field_trans;
    }
}
