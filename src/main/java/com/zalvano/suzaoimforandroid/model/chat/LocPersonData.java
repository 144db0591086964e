package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * The person or group a local chat is with, kept in Realm.
 */
public class LocPersonData extends RealmObject implements Serializable {
}
