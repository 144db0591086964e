// Stand-in for io.realm.RealmObject of Realm (io.realm:realm-android-library), which runs only with its native library: base class of the stored models.
package io.realm;

/**
 * Marks a class whose instances Realm stores. Fields that are not static, transient or @Ignore
 * are its columns.
 */
public abstract class RealmObject {
}
