package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Local list of chat group information, kept in Realm.
 */
public class LocGroupInfoListBean extends RealmObject implements Serializable {
}
