/*
 * Serializable holder for one user-added material: an int id next to name, sg and price, which are
 * kept as strings.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A material the user added to the density calculator: name, density (sg) and price.
 */
public class CustomSgData implements Serializable {
    private int id;
    private String name;
    /**
     * sg and price are Strings, so a caller must parse them before any calculation and handle text
     * that isn't a number.
     */
    private String sg;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
