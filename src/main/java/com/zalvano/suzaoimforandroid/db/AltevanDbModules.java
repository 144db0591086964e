/*
 * Names the model classes that make up one Realm schema; RealmDb passes an instance of this
 * otherwise empty class to its configuration, and Realm reads the classes list from the
 * annotation.
 */
package com.zalvano.suzaoimforandroid.db;

import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.LoginUserACL;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean;
import com.zalvano.suzaoimforandroid.model.UserPoints;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData;

import io.realm.annotations.RealmModule;

/**
 * Changing this list changes the schema, so existing files then need a higher schemaVersion and a
 * migration step, or deleteRealmIfMigrationNeeded in RealmDb wipes the stored data instead.
 */
@RealmModule(
        classes = {NewsCategoryBean.class,
                StoreCategroyBean.class,
                StoreCategroyChildrenBean.class,
                LoginUserACL.class,
                LoginUserInfoBean.class,
                Company.class,
                UserPoints.class,
                ApiMfrsData.class,
                ApiSpeciesData.class,
                ApiStoreMfrsData.class }
)
public class AltevanDbModules {
}
