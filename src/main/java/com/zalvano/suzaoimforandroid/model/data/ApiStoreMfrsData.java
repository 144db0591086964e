/*
 * Realm-stored brand record with an id key, a name and a logo string, plus a first-letter field
 * that Realm does not store and that compareTo sorts on. The getters and setters go through the
 * realmGet$ and realmSet$ methods rather than the fields, so a Realm proxy subclass can override
 * those methods and serve values from the database. On a plain instance those methods just read
 * and write the fields.
 */
package com.zalvano.suzaoimforandroid.model.data;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ApiStoreMfrsData extends RealmObject implements Serializable, Comparable<ApiStoreMfrsData>,
        com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxyInterface {
    @PrimaryKey
    private int id;

    /**
     * 品牌
     */
    private String name;
    /**
     * 品牌图标
     */
    private String mfrslogo;

    @Ignore
    private String fisrtLetter;

    public ApiStoreMfrsData() {
        // Only a Realm proxy subclass passes this check and then attaches itself to its Realm
        // context; a plain new instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return this.realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getName() {
        return this.realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getMfrslogo() {
        return this.realmGet$mfrslogo();
    }

    public void setMfrslogo(String mfrslogo) {
        this.realmSet$mfrslogo(mfrslogo);
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    @Override
    public int compareTo(ApiStoreMfrsData o) {
        // A value counts as a letter when it lies between "a" and "z" ignoring case: "B" and "b"
        // qualify, "#" does not, and "zz" fails because it sorts after "z". Two letters, or two
        // non-letters, compare by case-insensitive text, so "b" against "A" is positive.
        if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0
                && o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        } else if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0
                || o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            // Exactly one side is a letter, and the letter sorts first: "C" against "#" gives -1,
            // and "#" against "C" gives 1.
            if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return -1;
            } else {
                return 1;
            }
        } else {
            return fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mfrslogo() {
        return mfrslogo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$mfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
