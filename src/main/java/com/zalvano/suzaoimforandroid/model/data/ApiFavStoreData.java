/*
 * Favourite store listing with grade, species, maker, colour, quantity and price details, plus
 * image, trademark, company and category text. Every field is set and read through its own plain
 * getter and setter, with no parsing, validation or derived values.
 */
package com.zalvano.suzaoimforandroid.model.data;

public class ApiFavStoreData {

    /**
     * fav_id and id are two separate ids; neither is derived from the other here.
     */
    private int fav_id;
    private int id;
    private String gradeno;
    private String species;
    private String mfrs;
    private String color;
    /**
     * quantity and unit_price are boxed Floats that read null when unset, so unboxing them without
     * a null check throws NullPointerException; currency is an int and reads 0 instead.
     */
    private Float quantity;
    private int currency;
    private Float unit_price;
    private String image;//图片
    private String trademark;//牌号
    private String companyname;//公司名称
    private String category_name;//类目
    private String species_parent;//一级种类
    private String unit;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String field_trans;

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGradeno() {
        return gradeno;
    }

    public void setGradeno(String gradeno) {
        this.gradeno = gradeno;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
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

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public Float getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(Float unit_price) {
        this.unit_price = unit_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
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
