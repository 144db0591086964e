/*
 * Brings an older stored schema up to date by adding String fields to LoginUserInfoBean through
 * Realm's dynamic schema API.
 */
package com.zalvano.suzaoimforandroid.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class MyRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // The blocks are cumulative, not exclusive: from version 1 both run, adding name and then
        // industry and supply, while from version 2 only the second runs.
        if(oldVersion != newVersion){
            RealmSchema realmSchema = realm.getSchema();

            if(oldVersion <= 1){
                realmSchema.get("LoginUserInfoBean")
                .addField("name", String.class);
            }

            if(oldVersion <= 2){
                realmSchema.get("LoginUserInfoBean")
                        .addField("industry", String.class)
                        .addField("supply", String.class);
            }
        }
    }
}
