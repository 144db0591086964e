// Stand-in for io.realm.RealmMigration of Realm, which runs only with its native library: schema upgrade step of a configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
