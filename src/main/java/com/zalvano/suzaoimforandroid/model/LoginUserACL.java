/*
 * Stores one nullable Integer per permission entry of the logged-in user, as a Realm-persisted
 * record that also implements Serializable. Values come in through the setters, or when Realm or
 * Java serialization fills the instance, and go out through the matching getters. No method reads
 * or checks another field, so each entry is independent and nothing ties a parent entry to its
 * sub-entries. The only ordering rule comes from Realm: once an instance is managed, its setters
 * must run inside a write transaction. toString prints all 28 values in declaration order for
 * logging.
 */
package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 登录用户的权限
 */
public class LoginUserACL extends RealmObject implements Serializable {
    /**
     * All 28 entries use the boxed Integer, so each can be null as well as any int; callers that
     * unbox a null with a plain int or a comparison get a NullPointerException, so test for null
     * before reading a value.
     */
    private Integer  enterprise;//企业
    private Integer  enterpriseadmin;//企业管理
    private Integer  enterpriseinfo;//企业信息
    private Integer  enterpriseproduct;//展示产品
    private Integer  enterpriseproducttrademark;//产品品牌
    private Integer  enterpriseproductnewAgent;//添加代理品牌
    private Integer  enterpriseproductnewProduct;//新增产品
    private Integer  enterpriseproductcu;//新增/编辑产品
    private Integer  enterpriseproductchgDisplay;//改变产品是否展示
    /**
     * The entries from here to enterpriseimviewCard share the enterpriseim prefix and form one
     * group, but the class only places them side by side and enforces no link between them.
     */
    private Integer  enterpriseim;//询盘管理
    private Integer  enterpriseimindex;//询盘列表
    private Integer  enterpriseimaskForPrice;//索取报价
    private Integer  enterpriseimaskForSample;//索取样品
    private Integer  enterpriseimsampleDel;//删除样品
    private Integer  enterpriseimpriceDel;//删除报价
    private Integer  enterpriseimviewCard;//查看名片
    /**
     * The news group follows the same pattern as the product and inquiry groups: one top-level
     * entry plus the actions beneath it, each an independent value.
     */
    private Integer  enterprisenews;//资讯管理
    private Integer  enterprisenewsindex;//资讯列表
    private Integer  enterprisenewscu;//新增/编辑资讯
    private Integer  enterprisenewsdelete;//删除资讯
    private Integer  enterprisenewschgDisplay;//改变资讯是否展示
    /**
     * The message group has a top-level entry and three action entries, and its values are as
     * independent of each other as those of the other groups.
     */
    private Integer  enterprisemessage;//消息
    private Integer  enterprisemessageindex;//消息列表
    private Integer  enterprisemessagedetail;//消息详情
    private Integer  enterprisemessagedelete;//删除消息
    /**
     * The last three entries have no action entries beneath them in this class.
     */
    private Integer  enterprisesuggestion;//投诉建议
    private Integer  enterprisemarket;//市场资料
    private Integer  enterprisevendor;  //厂商资料


    /**
     * Realm builds instances reflectively, so it needs a public no-argument constructor; removing
     * it or adding required parameters breaks loading from the database. It sets no fields, so
     * every entry starts as null.
     */
    public LoginUserACL() {
    }


    /**
     * Every getter returns its field as stored, null included; none of them substitutes a default
     * such as 0.
     */
    public Integer getEnterprise() {
        return enterprise;
    }

    /**
     * Every setter stores the given value without a range or null check, so null clears an entry.
     * On a managed Realm instance, Realm rejects a write made outside a transaction, while an
     * unmanaged copy can be changed freely.
     */
    public void setEnterprise(Integer enterprise) {
        this.enterprise = enterprise;
    }

    public Integer getEnterpriseadmin() {
        return enterpriseadmin;
    }

    public void setEnterpriseadmin(Integer enterpriseadmin) {
        this.enterpriseadmin = enterpriseadmin;
    }

    public Integer getEnterpriseinfo() {
        return enterpriseinfo;
    }

    public void setEnterpriseinfo(Integer enterpriseinfo) {
        this.enterpriseinfo = enterpriseinfo;
    }

    public Integer getEnterpriseproduct() {
        return enterpriseproduct;
    }

    public void setEnterpriseproduct(Integer enterpriseproduct) {
        this.enterpriseproduct = enterpriseproduct;
    }

    public Integer getEnterpriseproducttrademark() {
        return enterpriseproducttrademark;
    }

    public void setEnterpriseproducttrademark(Integer enterpriseproducttrademark) {
        this.enterpriseproducttrademark = enterpriseproducttrademark;
    }

    public Integer getEnterpriseproductnewAgent() {
        return enterpriseproductnewAgent;
    }

    public void setEnterpriseproductnewAgent(Integer enterpriseproductnewAgent) {
        this.enterpriseproductnewAgent = enterpriseproductnewAgent;
    }

    public Integer getEnterpriseproductnewProduct() {
        return enterpriseproductnewProduct;
    }

    public void setEnterpriseproductnewProduct(Integer enterpriseproductnewProduct) {
        this.enterpriseproductnewProduct = enterpriseproductnewProduct;
    }

    public Integer getEnterpriseproductcu() {
        return enterpriseproductcu;
    }

    public void setEnterpriseproductcu(Integer enterpriseproductcu) {
        this.enterpriseproductcu = enterpriseproductcu;
    }

    public Integer getEnterpriseproductchgDisplay() {
        return enterpriseproductchgDisplay;
    }

    public void setEnterpriseproductchgDisplay(Integer enterpriseproductchgDisplay) {
        this.enterpriseproductchgDisplay = enterpriseproductchgDisplay;
    }

    /**
     * Reading this top-level inquiry entry does not consult the action entries below it; a caller
     * that wants both must read each one separately.
     */
    public Integer getEnterpriseim() {
        return enterpriseim;
    }

    public void setEnterpriseim(Integer enterpriseim) {
        this.enterpriseim = enterpriseim;
    }

    public Integer getEnterpriseimindex() {
        return enterpriseimindex;
    }

    public void setEnterpriseimindex(Integer enterpriseimindex) {
        this.enterpriseimindex = enterpriseimindex;
    }

    public Integer getEnterpriseimaskForPrice() {
        return enterpriseimaskForPrice;
    }

    public void setEnterpriseimaskForPrice(Integer enterpriseimaskForPrice) {
        this.enterpriseimaskForPrice = enterpriseimaskForPrice;
    }

    public Integer getEnterpriseimaskForSample() {
        return enterpriseimaskForSample;
    }

    public void setEnterpriseimaskForSample(Integer enterpriseimaskForSample) {
        this.enterpriseimaskForSample = enterpriseimaskForSample;
    }

    public Integer getEnterpriseimsampleDel() {
        return enterpriseimsampleDel;
    }

    public void setEnterpriseimsampleDel(Integer enterpriseimsampleDel) {
        this.enterpriseimsampleDel = enterpriseimsampleDel;
    }

    public Integer getEnterpriseimpriceDel() {
        return enterpriseimpriceDel;
    }

    public void setEnterpriseimpriceDel(Integer enterpriseimpriceDel) {
        this.enterpriseimpriceDel = enterpriseimpriceDel;
    }

    public Integer getEnterpriseimviewCard() {
        return enterpriseimviewCard;
    }

    public void setEnterpriseimviewCard(Integer enterpriseimviewCard) {
        this.enterpriseimviewCard = enterpriseimviewCard;
    }

    /**
     * Like the other group-level getters, this returns only the news entry itself and not any
     * combination with its sub-entries.
     */
    public Integer getEnterprisenews() {
        return enterprisenews;
    }

    public void setEnterprisenews(Integer enterprisenews) {
        this.enterprisenews = enterprisenews;
    }

    public Integer getEnterprisenewsindex() {
        return enterprisenewsindex;
    }

    public void setEnterprisenewsindex(Integer enterprisenewsindex) {
        this.enterprisenewsindex = enterprisenewsindex;
    }

    public Integer getEnterprisenewscu() {
        return enterprisenewscu;
    }

    public void setEnterprisenewscu(Integer enterprisenewscu) {
        this.enterprisenewscu = enterprisenewscu;
    }

    public Integer getEnterprisenewsdelete() {
        return enterprisenewsdelete;
    }

    public void setEnterprisenewsdelete(Integer enterprisenewsdelete) {
        this.enterprisenewsdelete = enterprisenewsdelete;
    }

    public Integer getEnterprisenewschgDisplay() {
        return enterprisenewschgDisplay;
    }

    public void setEnterprisenewschgDisplay(Integer enterprisenewschgDisplay) {
        this.enterprisenewschgDisplay = enterprisenewschgDisplay;
    }

    /**
     * Returns the message group's own entry; enterprisemessageindex, enterprisemessagedetail and
     * enterprisemessagedelete need their own getters.
     */
    public Integer getEnterprisemessage() {
        return enterprisemessage;
    }

    public void setEnterprisemessage(Integer enterprisemessage) {
        this.enterprisemessage = enterprisemessage;
    }

    public Integer getEnterprisemessageindex() {
        return enterprisemessageindex;
    }

    public void setEnterprisemessageindex(Integer enterprisemessageindex) {
        this.enterprisemessageindex = enterprisemessageindex;
    }

    public Integer getEnterprisemessagedetail() {
        return enterprisemessagedetail;
    }

    public void setEnterprisemessagedetail(Integer enterprisemessagedetail) {
        this.enterprisemessagedetail = enterprisemessagedetail;
    }

    public Integer getEnterprisemessagedelete() {
        return enterprisemessagedelete;
    }

    public void setEnterprisemessagedelete(Integer enterprisemessagedelete) {
        this.enterprisemessagedelete = enterprisemessagedelete;
    }

    public Integer getEnterprisesuggestion() {
        return enterprisesuggestion;
    }

    public void setEnterprisesuggestion(Integer enterprisesuggestion) {
        this.enterprisesuggestion = enterprisesuggestion;
    }

    public Integer getEnterprisemarket() {
        return enterprisemarket;
    }

    public void setEnterprisemarket(Integer enterprisemarket) {
        this.enterprisemarket = enterprisemarket;
    }

    /**
     * This is the last of the 28 getter and setter pairs; a new entry needs a field, a pair like
     * this one and a term in toString, or it will be missing from the log output.
     */
    public Integer getEnterprisevendor() {
        return enterprisevendor;
    }

    /**
     * Like the other setters, this accepts null and any int value.
     */
    public void setEnterprisevendor(Integer enterprisevendor) {
        this.enterprisevendor = enterprisevendor;
    }
    /**
     * The text is built only from this object's fields and does not read from the database.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text "null". For example, with
        // enterprise set to 1 and all other fields unset, the output begins
        // "LoginUserACL{enterprise=1, enterpriseadmin=null, enterpriseinfo=null" and continues the
        // same way through enterprisevendor=null before the closing brace.
        return "LoginUserACL{" +
                "enterprise=" + enterprise +
                ", enterpriseadmin=" + enterpriseadmin +
                ", enterpriseinfo=" + enterpriseinfo +
                ", enterpriseproduct=" + enterpriseproduct +
                ", enterpriseproducttrademark=" + enterpriseproducttrademark +
                ", enterpriseproductnewAgent=" + enterpriseproductnewAgent +
                ", enterpriseproductnewProduct=" + enterpriseproductnewProduct +
                ", enterpriseproductcu=" + enterpriseproductcu +
                ", enterpriseproductchgDisplay=" + enterpriseproductchgDisplay +
                ", enterpriseim=" + enterpriseim +
                ", enterpriseimindex=" + enterpriseimindex +
                ", enterpriseimaskForPrice=" + enterpriseimaskForPrice +
                ", enterpriseimaskForSample=" + enterpriseimaskForSample +
                ", enterpriseimsampleDel=" + enterpriseimsampleDel +
                ", enterpriseimpriceDel=" + enterpriseimpriceDel +
                ", enterpriseimviewCard=" + enterpriseimviewCard +
                ", enterprisenews=" + enterprisenews +
                ", enterprisenewsindex=" + enterprisenewsindex +
                ", enterprisenewscu=" + enterprisenewscu +
                ", enterprisenewsdelete=" + enterprisenewsdelete +
                ", enterprisenewschgDisplay=" + enterprisenewschgDisplay +
                ", enterprisemessage=" + enterprisemessage +
                ", enterprisemessageindex=" + enterprisemessageindex +
                ", enterprisemessagedetail=" + enterprisemessagedetail +
                ", enterprisemessagedelete=" + enterprisemessagedelete +
                ", enterprisesuggestion=" + enterprisesuggestion +
                ", enterprisemarket=" + enterprisemarket +
                ", enterprisevendor=" + enterprisevendor +
                '}';
    }
}
