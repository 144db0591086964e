package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * A member of a chat group, kept in Realm.
 */
public class GroupMember extends RealmObject implements Serializable {
}
