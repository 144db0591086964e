/*
 * Holds one order's fields as given and adds getItemType, which the multi-type list adapter calls
 * to choose a row layout. The order of the checks matters: the category test runs first, so an
 * enterprise order is type 2 whatever its status.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A VIP order of the user. Times are millis. The list shows enterprise VIP orders (item type 2),
 * other successful orders (1) and the rest (0) in their own layouts.
 */
public class UserVipOrderData implements MultiItemEntity, Serializable {
    private String orderNo;
    private String subject;
    private String status;
    private String goodsCategory;
    private String payType;
    /**
     * totalAmount is a double, and totalDay, createAt, startTime and endTime read 0 when unset.
     */
    private double totalAmount;
    private int totalDay;
    private long createAt;
    private long startTime;
    private long endTime;

    /**
     * Example: goodsCategory EnterpriseVIP with status failed gives 2, since equalsIgnoreCase
     * ignores case. goodsCategory vip with status SUCCESS gives 1, and status pending gives 0.
     */
    @Override
    public int getItemType() {
        // The literal is the receiver, so a null goodsCategory yields false instead of a
        // NullPointerException.
        if ("enterpriseVip".equalsIgnoreCase(goodsCategory)) {
            return 2;
        }
        // Same null-safe form, so a null or unknown status falls to 0.
        return "success".equalsIgnoreCase(status) ? 1 : 0;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
