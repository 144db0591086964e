/*
 * Holds one order row as strings plus the int invoice flag. total_price and pay_time stay text, so
 * no amount or time is parsed here. A missing invoice field reads 0, the same as no invoice
 * issued.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A VIP order; invoice 0 means no invoice was issued.
 */
public class VIPOrderListData implements Serializable {
    private String trade_no;
    private String product_name;
    private String total_price;
    private String pay_time;
    private int invoice;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }
}
