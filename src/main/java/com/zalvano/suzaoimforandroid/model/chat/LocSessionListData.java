package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Local list of chat sessions, kept in Realm.
 */
public class LocSessionListData extends RealmObject implements Serializable {
}
