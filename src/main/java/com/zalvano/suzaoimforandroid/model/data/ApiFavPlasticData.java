/*
 * Favourite plastic entry: a flat holder of grade, material, supplier, price and contact fields,
 * plus a fastjson JSONArray kept in content. Nothing is parsed or computed here; values go in and
 * out through plain getters and setters. content is public and is also exposed through
 * getContentObj/setContentObj, so it can be replaced without going through the accessors.
 */
package com.zalvano.suzaoimforandroid.model.data;

import com.alibaba.fastjson.JSONArray;

public class ApiFavPlasticData {
    /**
     * The accessors for this field are named contentObj, not content, so lookup by property name
     * finds it under a different name from the field; the getter and setter hand over the same
     * array reference they are given.
     */
    public JSONArray content;
    private String p_base_gradeno;
    private String p_base_materialid;
    /**
     * Boxed Integer, so it reads null when never set, while the int fields such as fav_id and
     * market_id read 0.
     */
    private Integer subscribe;
    private String companytype;


    /**
     * Prices are kept as text and paired with an int currency code: unit_price with currency, and
     * unit_price_foreign with currency_foreign; no conversion between the two pairs happens here.
     */
    private String unit_price_foreign;
    private int currency_foreign;
    private String unit;
    private String certs;
    private int fav_id;
    private int market_id;
    private String name;
    private String uuid;
    private String zhname;
    private String enname;
    private String location;
    private String origin;
    private int currency;
    /**
     * Being a String, unit_price must be parsed by the caller before any arithmetic, and it reads
     * null when unset.
     */
    private String unit_price;
    private String mfrslogo;
    private String cellphone;
    private String companyname;
    private String sp_name;

    public JSONArray getContentObj() {
        return content;
    }

    public void setContentObj(JSONArray content) {
        this.content = content;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getUnit_price_foreign() {
        return unit_price_foreign;
    }

    public void setUnit_price_foreign(String unit_price_foreign) {
        this.unit_price_foreign = unit_price_foreign;
    }

    public int getCurrency_foreign() {
        return currency_foreign;
    }

    public void setCurrency_foreign(int currency_foreign) {
        this.currency_foreign = currency_foreign;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }



    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }


    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getZhname() {
        return zhname;
    }

    public void setZhname(String zhname) {
        this.zhname = zhname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getMfrslogo() {
        return mfrslogo;
    }

    public void setMfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
    }

    public String getCerts() {
        return certs;
    }

    public void setCerts(String certs) {
        this.certs = certs;
    }

    public String getP_base_materialid() {
        return p_base_materialid;
    }

    public void setP_base_materialid(String p_base_materialid) {
        this.p_base_materialid = p_base_materialid;
    }

}
