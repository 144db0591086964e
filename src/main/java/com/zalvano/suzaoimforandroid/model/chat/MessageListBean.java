package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Local list of chat messages, kept in Realm.
 */
public class MessageListBean extends RealmObject implements Serializable {
}
