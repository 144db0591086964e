package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * A JSON reply cached in Realm.
 */
public class LocalJsonCacheDataBean extends RealmObject implements Serializable {
}
