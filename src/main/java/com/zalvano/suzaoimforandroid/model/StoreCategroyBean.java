package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.io.Serializable;

/**
 * A store category and its sub-categories, cached in Realm.
 */
public class StoreCategroyBean extends RealmObject implements Serializable {
    @PrimaryKey
    private int id;
    private RealmList<StoreCategroyChildrenBean> children;
}
