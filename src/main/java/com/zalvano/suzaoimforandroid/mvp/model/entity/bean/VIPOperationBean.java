package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

/**
 * A VIP product offered in the pay dialog; icon lists the features it opens.
 */
public class VIPOperationBean extends VIPProductBean {
    private float price;

    public VIPOperationBean() {
    }

    public VIPOperationBean(String title, String sub_title, float price, String product, String icon, boolean checked) {
        setTitle(title);
        setSub_title(sub_title);
        this.price = price;
        setProduct(product);
        setIcon(icon);
        setChecked(checked);
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
