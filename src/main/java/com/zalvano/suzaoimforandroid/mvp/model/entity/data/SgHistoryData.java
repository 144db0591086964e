/*
 * Stores one calculation as text: sg and price for the whole mix, plus an ItemsBean per material
 * with its stuff, ratio and price. Nothing here sums the ratios or recomputes sg or price, so the
 * values stay as they were set.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * A density calculation: the resulting density (sg), the price and the materials used.
 */
public class SgHistoryData implements Serializable {
    private String sg;
    private String price;
    /**
     * May be null or empty, and keeps the order in which it was stored.
     */
    private List<ItemsBean> items;

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so each item is created on its own. Its price is separate from the outer
     * price.
     */
    public static class ItemsBean implements Serializable {
        private String stuff;
        private String ratio;
        private String price;

        public String getStuff() {
            return stuff;
        }

        public void setStuff(String stuff) {
            this.stuff = stuff;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
