package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A VIP product offered in the pay dialog; icon lists the features it opens.
 */
public class VIPOperationBean implements Serializable {
    private String title;
    private String sub_title;
    private float price;
    private String product;
    private String icon;
    private boolean checked;

    public VIPOperationBean() {
    }

    public VIPOperationBean(String title, String sub_title, float price, String product, String icon, boolean checked) {
        this.title = title;
        this.sub_title = sub_title;
        this.price = price;
        this.product = product;
        this.icon = icon;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
