package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * What the user chose to pay in the VIP pay dialog: the product and how (payType 1 Alipay,
 * 2 WeChat Pay), as getPayInfo takes them.
 */
public class PayTypeData implements Serializable {
    private String productName;
    private int payType;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
