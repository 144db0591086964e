package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * A chat user, kept in Realm.
 */
public class UserInfoBean extends RealmObject implements Serializable {
}
