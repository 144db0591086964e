/*
 * Describes one grade bound to the enterprise through an order, with the order number, its subject
 * and the id of the bound goods. The server fields and the two screen flags live on the same
 * object, so the screen keeps its tick state on the items themselves, and a newly parsed item
 * starts with both flags false.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

/**
 * A grade bound to the enterprise by an order, with its promotion period (millis). bindGradeNo
 * and selected are the screen's state.
 */
public class BindGradeNoByOrderData implements Serializable {
    private int enterpriseBindGoodsId;
    private String orderNo;
    private String subject;
    /**
     * Both ends are longs: millisecond timestamps of today exceed the int maximum of
     * 2,147,483,647, so an int would overflow.
     */
    private long bindStart;
    private long bindEnd;
    /**
     * Neither flag comes from the server in the shown code; both read false until a setter changes
     * them.
     */
    private boolean bindGradeNo;
    private boolean selected;

    public int getEnterpriseBindGoodsId() {
        return enterpriseBindGoodsId;
    }

    public void setEnterpriseBindGoodsId(int enterpriseBindGoodsId) {
        this.enterpriseBindGoodsId = enterpriseBindGoodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getBindStart() {
        return bindStart;
    }

    public void setBindStart(long bindStart) {
        this.bindStart = bindStart;
    }

    public long getBindEnd() {
        return bindEnd;
    }

    public void setBindEnd(long bindEnd) {
        this.bindEnd = bindEnd;
    }

    public boolean isBindGradeNo() {
        return bindGradeNo;
    }

    public void setBindGradeNo(boolean bindGradeNo) {
        this.bindGradeNo = bindGradeNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
