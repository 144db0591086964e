package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.io.Serializable;

/**
 * A sub-category of a store category, cached in Realm.
 */
public class StoreCategroyChildrenBean extends RealmObject implements Serializable {
    @PrimaryKey
    private int id;
}
