/*
 * Holds one record's fields as plain getters and setters: ids, a url, button text, html, several
 * int flags, a list of VIPOperationBean items and a list of integers in member_sup. The only logic
 * is getMemberSupStr, which renders member_sup as a comma-separated string.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;
import java.util.stream.Collectors;

public class PlasticBean {

    /**
     * The int fields such as id, can_try, can_view, noad and pop_industry read 0 until set.
     */
    private int id;
    private String uuid;
    private String url;
    private String btn_name;
    private int can_try;
    /**
     * Stays null until setItems is called; getItems returns it as is.
     */
    private List<VIPOperationBean> items;
    private int can_view;
    private String html;
    private int noad;
    private List<Integer> member_sup;
    private int pop_industry;
    private String sharer;

    public List<Integer> getMember_sup() {
        return member_sup;
    }

    /**
     * Converts each integer with toString and joins them with commas and no spaces, so [1, 12]
     * gives "1,12"; a null or empty list gives an empty string rather than null.
     */
    public String getMemberSupStr() {
        if (!ObjectUtils.isEmpty(this.member_sup)) {
            return String.join(",", this.member_sup.stream().map(x -> x.toString()).collect(Collectors.toList()));
        }
        return "";
    }

    public void setMember_sup(List<Integer> member_sup) {
        this.member_sup = member_sup;
    }

    public int getPop_industry() {
        return pop_industry;
    }

    public void setPop_industry(int pop_industry) {
        this.pop_industry = pop_industry;
    }

    public String getSharer() {
        return sharer;
    }

    public void setSharer(String sharer) {
        this.sharer = sharer;
    }

    public int getNoad() {
        return noad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoad(int noad) {
        this.noad = noad;
    }

    public int getCan_try() {
        return can_try;
    }

    public void setCan_try(int can_try) {
        this.can_try = can_try;
    }

    public List<VIPOperationBean> getItems() {
        return items;
    }

    public void setItems(List<VIPOperationBean> items) {
        this.items = items;
    }

    public int getCan_view() {
        return can_view;
    }

    public void setCan_view(int can_view) {
        this.can_view = can_view;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }
}
