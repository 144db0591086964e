/*
 * Carries the product fields that a product-sharing chat message holds, on top of what MsgBodyBase
 * provides. The class has only plain getters and setters, so it converts and checks nothing.
 */
package com.zalvano.suzaoimforandroid.model.chat.msgbody;

/**
 * Chat message body that shares a store product.
 */
public class StoreProductBody extends MsgBodyBase {
    /**
     * The only numeric field; an absent id stays at the int default of 0.
     */
    private int product_id;
    private String product_title;
    private String product_content;
    private String product_img;
    /**
     * Price, currency and unit are held as separate strings, so nothing here parses or formats an
     * amount; a reader must combine them for display.
     */
    private String product_price;
    private String product_currency;
    private String product_unit;
    /**
     * Category and shop are carried as display names only, with no ids to look them up by.
     */
    private String product_category_name;
    private String shop_name;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_content() {
        return product_content;
    }

    public void setProduct_content(String product_content) {
        this.product_content = product_content;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_currency() {
        return product_currency;
    }

    public void setProduct_currency(String product_currency) {
        this.product_currency = product_currency;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public String getProduct_category_name() {
        return product_category_name;
    }

    public void setProduct_category_name(String product_category_name) {
        this.product_category_name = product_category_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
