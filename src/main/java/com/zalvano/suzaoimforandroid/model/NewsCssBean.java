package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Style sheet of the news pages, cached in Realm.
 */
public class NewsCssBean extends RealmObject implements Serializable {
}
