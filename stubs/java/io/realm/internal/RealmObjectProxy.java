// Stand-in for io.realm.internal.RealmObjectProxy of Realm, which runs only with its native library: the type of managed proxy objects, which this stand-in never makes.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
