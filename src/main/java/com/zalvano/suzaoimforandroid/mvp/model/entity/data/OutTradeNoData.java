/*
 * Serializable pair of strings, orderNo and payReturn, with plain getters and setters that do no
 * parsing, checks or defaults; either value may be null.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class OutTradeNoData implements Serializable {
    private String orderNo;
    private String payReturn;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayReturn() {
        return payReturn;
    }

    public void setPayReturn(String payReturn) {
        this.payReturn = payReturn;
    }
}
