/*
 * Describes one sales contact and, through the nested BindPriceItem list, the goods entries bound
 * to it. Both levels carry a selected flag kept alongside the data fields, so a selection screen
 * can tick contacts and their items in place. The flags default to false and are not derived from
 * any other field.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * A sales contact of the enterprise and the grades bound to it. gender 1 is male; isDefault 1
 * marks the default contact; selected is the list's state.
 */
public class SaleLeaderData implements Serializable {
    /**
     * id is an Integer and may be null, unlike enterpriseId, which reads 0 when absent. Check id
     * for null before unboxing it, or a NullPointerException follows.
     */
    private Integer id;
    private int enterpriseId;
    private String surname;
    private String fame;
    /**
     * gender and isDefault are compared as int codes. With 0 as the unset value, a contact read
     * without these fields is marked neither male nor default.
     */
    private int gender;
    private String cellphone;
    private int isDefault;
    /**
     * Stored and returned by reference with no copy, so edits through the getter change this
     * contact's list. It may be null when unset.
     */
    private List<BindPriceItem> bindPriceItemList;
    /**
     * UI state only, false until set, and independent of each BindPriceItem's own selected flag.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFame() {
        return fame;
    }

    public void setFame(String fame) {
        this.fame = fame;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public List<BindPriceItem> getBindPriceItemList() {
        return bindPriceItemList;
    }

    public void setBindPriceItemList(List<BindPriceItem> bindPriceItemList) {
        this.bindPriceItemList = bindPriceItemList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One bound goods entry, identified by enterpriseBindGoodsId, with its orderNo and subject
     * text. It is static nested, so it needs no outer SaleLeaderData instance.
     */
    public static class BindPriceItem implements Serializable {
        private int enterpriseBindGoodsId;
        private String orderNo;
        private String subject;
        /**
         * The ticked state of this entry alone. Changing it does not update the parent contact's
         * selected flag.
         */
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
