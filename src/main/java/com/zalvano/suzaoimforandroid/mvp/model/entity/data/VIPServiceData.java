/*
 * Groups the page's three parts: one ServiceBean, a list of ProductsBean and a list of
 * ProductsTipBean, each null until set. ProductsBean extends VIPProductBean and adds only id and
 * price, so any other product fields come from that base class.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPProductBean;
import java.io.Serializable;
import java.util.List;

/**
 * The VIP service page: the user's service state, the products on sale and the tips below them.
 */
public class VIPServiceData implements Serializable {
    private ServiceBean service;
    private List<ProductsBean> products;
    private List<ProductsTipBean> products_tip;

    public ServiceBean getService() {
        return service;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<ProductsTipBean> getProducts_tip() {
        return products_tip;
    }

    public void setProducts_tip(List<ProductsTipBean> products_tip) {
        this.products_tip = products_tip;
    }

    /**
     * The service state shown above the products. is_vip is an int that reads 0 when unset, and
     * title and sub_title are text as given.
     */
    public static class ServiceBean implements Serializable {
        private String title;
        private String sub_title;
        private int is_vip;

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

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }

    /**
     * Static nested, so it can be created without a VIPServiceData instance. Its price is text as
     * given, and its id is an int that reads 0 when unset.
     */
    public static class ProductsBean extends VIPProductBean {
        private int id;
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * tit and cont hold one tip's text as given. The list keeps the order in which it was filled.
     */
    public static class ProductsTipBean implements Serializable {
        private String tit;
        private String cont;

        public String getTit() {
            return tit;
        }

        public void setTit(String tit) {
            this.tit = tit;
        }

        public String getCont() {
            return cont;
        }

        public void setCont(String cont) {
            this.cont = cont;
        }
    }
}
