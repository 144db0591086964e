package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A place of the address picker: country, state, city, region or town.
 */
public class CityBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
