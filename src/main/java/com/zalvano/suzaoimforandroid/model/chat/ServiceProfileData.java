package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Profile of the customer service account, kept in Realm.
 */
public class ServiceProfileData extends RealmObject implements Serializable {
}
