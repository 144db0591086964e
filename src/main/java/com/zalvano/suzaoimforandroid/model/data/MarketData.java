/*
 * Serializable record for one spot-goods listing: the product details, its price, quantity and
 * location, and the selling company with its contact data. It holds no logic; every getter and
 * setter reads or writes its field directly.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

public class MarketData implements Serializable {
    /**
     * Holds 0 on a new instance until setId runs, as every primitive int field here does.
     */
    private int id;

    /**
     * 现货图片
     */
    private String image;
    /**
     * 现货级别
     */
    private String gradeno;
    /**
     * 品牌
     */
    private String trademark;
    /**
     * 厂家
     */
    private String mfrs;
    /**
     * 颜色
     */
    private String color;
    /**
     * 数量
     */
    private String quantity;
    /**
     * 货币
     */
    private int currency;
    /**
     * 最小销售单位 例如：吨;千克;KG;T
     */
    private String unit;
    /**
     * 单价
     */
    private String unit_price;
    /**
     * 起订量
     */
    private Float pack;
    /**
     * 原产地
     */
    private String origin;
    /**
     * 存放地点
     */
    private String location;
    /**
     * 备注
     */
    private String detail;

    /**
     * 公司名称
     */
    private String companyname;
    /**
     * 公司地址
     */
    private String company_full_address;

    /**
     * 公司id
     */
    private int company_id;

    /**
     * 品名
     */
    private String category_name;
    /**
     * 规格
     */
    private String species;
    /**
     * 牌号
     */
    private String species_parent;

    /**
     * 1手机、座机显示；2仅手机显示；3仅座机显示
     */
    private String field_trans;

    /**
     * 订阅
     */
    private Integer subscribe;

    /**
     * 销售电话
     */
    private String sales_phone;

    /**
     * The sales phone is stored apart from field_trans, and this class does not apply field_trans
     * to it.
     */
    public String getSales_phone() {
        return sales_phone;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    /**
     * subscribe is a boxed Integer and may be null, so check it for null or compare with equals
     * before unboxing.
     */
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

    /**
     * Quantity is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Currency is held as an integer code, not as text, and a new instance holds 0.
     */
    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    /**
     * The unit price is a String, unlike the numeric currency code, and is returned exactly as
     * set.
     */
    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * pack is a boxed Float and may be null; an assignment such as float f = getPack() unboxes it
     * and throws NullPointerException when it is null.
     */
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

    /**
     * company_id is a primitive int, so it is never null and reads 0 when it was never set.
     */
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

    /**
     * field_trans holds its codes "1", "2" or "3" as text, so callers compare strings, for example
     * "2".equals(getField_trans()), and not ints.
     */
    public String getField_trans() {
        return field_trans;
    }

    public void setField_trans(String field_trans) {
        this.field_trans = field_trans;
    }
}
