/*
 * Serializable holder of one city name that Realm stores; toString returns just the name, or null
 * when it is unset.
 */
package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class CityNameBean extends RealmObject implements Serializable {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
