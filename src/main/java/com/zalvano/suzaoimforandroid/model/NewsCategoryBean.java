/*
 * A Realm-cached news category holding an id, which is the primary key, and a name.
 */
package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.io.Serializable;

/**
 * A news category, cached in Realm.
 */
public class NewsCategoryBean extends RealmObject implements Serializable {
    /**
     * Realm keeps at most one category per id.
     */
    @PrimaryKey
    private long id;
    private String name;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public NewsCategoryBean() {
    }

    public NewsCategoryBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
