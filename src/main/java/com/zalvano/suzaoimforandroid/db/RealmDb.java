/*
 * Puts one Realm database, configured once on a shared singleton, behind helpers for the login
 * user, store categories, city names, news categories, user points and cached API lists. Most
 * helpers open their own reference with the shared configuration and close it before returning, so
 * most reads hand back detached copies made by copyFromRealm that stay usable afterwards. Writes
 * run inside executeTransaction, which commits when the block returns and rolls back if it throws,
 * and the close runs in both cases. The login user id stored in shared preferences selects the
 * user and points rows.
 */
package com.zalvano.suzaoimforandroid.db;

import com.zalvano.suzaoimforandroid.model.CityNameBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean;
import com.zalvano.suzaoimforandroid.model.UserPoints;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.rx.RealmObservableFactory;

import java.util.List;

/**
 * The only instance state is the configuration field, so every method works against the same Realm
 * file and schema.
 */
public class RealmDb {

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a RealmDb
     * whose configuration field is not yet set.
     */
    public static volatile RealmDb mInstance;
    /**
     * schemaVersion must move together with MyRealmMigration: raising it to 4 needs a matching
     * oldVersion <= 3 step there. Only the classes in AltevanDbModules belong to this schema.
     */
    public RealmConfiguration configuration = new RealmConfiguration.Builder()
            .name("plasticata.realm")
            .schemaVersion(3)
            .modules(new AltevanDbModules())
            .migration(new MyRealmMigration())
            .rxFactory(new RealmObservableFactory()) //增加这个RxJava语句，就可以使用RxJava操作Realm了
            .deleteRealmIfMigrationNeeded()
            .build();

    public static RealmDb getInstance(){
        if(mInstance == null){
            synchronized (RealmDb.class){
                // This second check under the lock stops two threads that both passed the unlocked
                // check from each building an instance.
                if (mInstance == null)
                    mInstance = new RealmDb();
            }
        }
        return mInstance;
    }

    public Realm getRealmInstance(){
        // Returns an open Realm that the caller owns; Realm counts open instances per thread, so
        // each call needs a matching close.
        return Realm.getInstance(configuration);
    }

    /**
     * 保存数据
     * @param realmObject
     */
    public void save(final RealmObject realmObject){
        Realm realm = Realm.getInstance(configuration);
        // The transaction commits when execute returns and is cancelled if the insert throws, and
        // the finally block releases this reference either way.
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    // insert writes the object's data without returning a managed copy, so the
                    // caller's object stays unmanaged.
                    realmDb.insert(realmObject);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 保存数据
     * @param realmObject
     */
    public void saveOrUpdate(final RealmObject realmObject){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    // insertOrUpdate replaces the stored row with the same primary key, where the
                    // class defines one, instead of adding a second row.
                    realmDb.insertOrUpdate(realmObject);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * jsonStr must hold a JSON array, and because rows are matched by primary key the given class
     * needs one.
     */
    public void createOrUpdateAllFromJson(final Class object, final String jsonStr){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    realmDb.createOrUpdateAllFromJson(object, jsonStr);
                }
            });
        } finally {
            realm.close();
        }
    }

    public void createAllFromJson(final Class object, final String jsonStr){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    // This only adds rows, so an array element whose primary key already exists
                    // makes the transaction fail and roll back.
                    realmDb.createAllFromJson(object, jsonStr);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 获取拷贝的用户信息 需要先登录
     * @return login user obj
     */
    public LoginUserInfoBean getCopyLoginUser(){
        // This reference is opened first and held through the lookup, so the thread's Realm stays
        // open after findLoginUser(int) closes its own reference and the managed result is still
        // valid for copyFromRealm.
        try (Realm realmDb = Realm.getInstance(configuration)) {
            // The id is the value stored under login_user_id; with no matching row the method
            // returns null.
            LoginUserInfoBean loginUserInfoBean = findLoginUser(SharedPreferencesUtils.getInt("login_user_id"));
            if(loginUserInfoBean != null){
                return realmDb.copyFromRealm(loginUserInfoBean);
            }else{
                return null;
            }
        }
    }

    /**
     * 获取登录用户信息 需要先登录(这个信息is a detached copy)
     * @return login user obj
     */
    public LoginUserInfoBean getLoginUser(){
        // Same result as getCopyLoginUser: a detached copy, or null when no stored row matches.
        return getCopyLoginUser();
    }

    /**
     * 根据用户名查找登录用户信息
     * @param username
     * @return login user info(detached copy)
     */
    public LoginUserInfoBean findLoginUser(String username){
        try (Realm realmDb = Realm.getInstance(configuration)) {
            LoginUserInfoBean loginUserInfoBean = realmDb.where(LoginUserInfoBean.class).equalTo("username", username).findFirst();
            // The copy is taken before try-with-resources closes the Realm, so callers get a plain
            // object; an unknown username gives null.
            return loginUserInfoBean != null ? realmDb.copyFromRealm(loginUserInfoBean) : null;
        }
    }

    /**
     * 根据userId查找登录用户信息
     * @param userId
     * @return login user info(realm object)
     */
    public LoginUserInfoBean findLoginUser(int userId){
        try (Realm realmDb = Realm.getInstance(configuration)) {
            // Returns the managed object, not a copy, so it can only be read while another
            // reference to this Realm on the same thread is still open, as getCopyLoginUser
            // arranges.
            return realmDb.where(LoginUserInfoBean.class).equalTo("id", userId).findFirst();
        }
    }

    /**
     * 获取本地存储的商品分类列表(拷贝)
     * @return
     */
    public List<StoreCategroyBean> getStoreCategroyList(){

        try (Realm realmDb = Realm.getInstance(configuration)) {

            // An empty table yields an empty list, not null.
            return realmDb.copyFromRealm(realmDb.where(StoreCategroyBean.class).findAll());
        }
    }

    /**
     * 获取拷贝的商品分类
     * @return
     */
    public StoreCategroyBean getCopyToStoreCategroy(int id){
        try (Realm realmDb = Realm.getInstance(configuration)) {
            StoreCategroyBean storeCategroyBean = realmDb.where(StoreCategroyBean.class).equalTo("id", id).findFirst();
            if(storeCategroyBean != null) {
                return realmDb.copyFromRealm(storeCategroyBean);
            }else{
                return null;
            }
        }
    }

    /**
     * 根据子商品分类查找对应的商品分类
     * @param id
     * @return
     */
    public StoreCategroyBean getStoreCategoryByChildId(int id) {
        try (Realm realmDb = Realm.getInstance(configuration)) {
            // Queries through the children link list: for child id 7, the first category whose
            // children include a child with id 7 is returned, copied together with its children.
            StoreCategroyBean storeCategroyBean = realmDb.where(StoreCategroyBean.class).equalTo("children.id", id).findFirst();
            if(storeCategroyBean != null){
                return realmDb.copyFromRealm(storeCategroyBean);
            }else
                return null;
        }
    }

    /**
     * 获取子商品分类
     * @param id  子商品id
     * @return  子商品
     */
    public StoreCategroyChildrenBean getStoreCategoryChildren(int id){
        try (Realm realmDb = Realm.getInstance(configuration)) {

            StoreCategroyChildrenBean storeCategroyChildrenBean = realmDb.where(StoreCategroyChildrenBean.class).equalTo("id", id).findFirst();
            if(storeCategroyChildrenBean != null){
                return realmDb.copyFromRealm(storeCategroyChildrenBean);
            }else
                return null;
        }
    }

    /**
     * 删除数据库里面的商品分类数据
     *
     */
    public void deleteALLStoreCategory(){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {

                    // 删除子类目录下的子目录
                    RealmResults<StoreCategroyChildrenBean> storeCategroyChildrenBeans = realmDb.where(StoreCategroyChildrenBean.class).findAll();
                    // The size checks only skip the delete calls when a table is already empty.
                    if(storeCategroyChildrenBeans.size() > 0) {
                        storeCategroyChildrenBeans.deleteAllFromRealm();
                    }

                    // 删除主目录
                    RealmResults<StoreCategroyBean> storeCategroyBeans = realmDb.where(StoreCategroyBean.class).findAll();
                    if(storeCategroyBeans.size() > 0){
                        storeCategroyBeans.deleteAllFromRealm();
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 保存城市数据到本地
     * @param cityName
     */
    public void addCityNameBean(final List<CityNameBean> cityName){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {

                    // All beans go in one transaction, so one failing insert rolls back the whole
                    // list.
                    for (CityNameBean bean:cityName) {
                        realmDb.insert(bean);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 保存城市数据到本地
     * @param cityName
     */
    public void addCityNameBean(final String cityName){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    // createObject returns a managed object, so setting the name inside the
                    // transaction is what gets stored.
                    realmDb.createObject(CityNameBean.class).setCityName(cityName);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 删除城市信息数据
     */
    public void delCityNameBean(){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    realmDb.where(CityNameBean.class).findAll().deleteAllFromRealm();

                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * 查找本地存储的城市信息数据
     * @return
     */
    public List<CityNameBean> getCityNameList(){
        try (Realm realmDb = Realm.getInstance(configuration)) {
            return realmDb.copyFromRealm(realmDb.where(CityNameBean.class).findAll());
        }
    }

    public List<CityNameBean> getCityNameList(String locName) {
        try (Realm realmDb = Realm.getInstance(configuration)) {
            // contains matches a case-sensitive substring anywhere in cityName: "York" matches
            // "New York" and "Yorkton" but not "york".
            return realmDb.copyFromRealm(realmDb.where(CityNameBean.class).contains("cityName", locName).findAll());
        }
    }

    /**
     * 获取新闻分类信息
     * @return
     */
    public List<NewsCategoryBean> getNewsCategory(){
        try (Realm realmDb = Realm.getInstance(configuration)) {
            return realmDb.copyFromRealm(realmDb.where(NewsCategoryBean.class).findAll());
        }
    }

    /**
     * 保存数据到新闻分类
     * @param json
     */
    public void addNewsCategory(final String json){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    // Deleting first drops categories missing from the new JSON; doing both in one
                    // transaction means other threads never see an empty table, and a JSON error
                    // rolls back the delete so the old categories survive.
                    realmDb.where(NewsCategoryBean.class).findAll().deleteAllFromRealm();
                    realmDb.createOrUpdateAllFromJson(NewsCategoryBean.class, json);
                }
            });
        } finally {
            realm.close();
        }
    }

    public void saveUserPoints(final UserPoints userPoints){
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmDb) {
                    realmDb.insertOrUpdate(userPoints);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Adds points to the login user's stored total, so 10 stored plus 5 gives 15 and a negative
     * value subtracts; with no stored row a new one starts at points with showTips false.
     */
    public void setUserPoints(int points) {

        // A detached copy can be changed outside a transaction and then written back by
        // saveUserPoints.
        UserPoints userPoints = findCopyLoginUserPoints();

        if(userPoints == null){
            userPoints = new UserPoints();
            // The new row uses the same stored login id that findCopyLoginUserPoints queried, so
            // the next call finds it.
            userPoints.setUserid(SharedPreferencesUtils.getInt("login_user_id"));
            userPoints.setShowTips(false);
            userPoints.setPoints(points);
        }else{
            userPoints.setPoints(userPoints.getPoints()+ points);
        }

        saveUserPoints(userPoints);
    }

    public UserPoints findCopyLoginUserPoints() {
        try (Realm realmDb = Realm.getInstance(configuration)) {
            int userId = SharedPreferencesUtils.getInt("login_user_id");
            // Looks up by the userid field; with no row for the stored id the result is null.
            UserPoints userPoints = realmDb.where(UserPoints.class).equalTo("userid", userId).findFirst();
            if(userPoints != null){
                return realmDb.copyFromRealm(userPoints);
            }else{
                return null;
            }
        }
    }

    public List<ApiMfrsData> getPlasticMfrsList() {
        try (Realm realmDb = Realm.getInstance(configuration)) {
            RealmResults<ApiMfrsData> realmResults = realmDb.where(ApiMfrsData.class).findAll();
            // Returns null rather than an empty list when no rows are stored, so callers must
            // check for null.
            if(realmResults != null && realmResults.size() > 0) {
                return realmDb.copyFromRealm(realmResults);
            }
        }
        return null;
    }

    public List<ApiSpeciesData> getPlasticSpeciesList() {
        try (Realm realmDb = Realm.getInstance(configuration)) {
            RealmResults<ApiSpeciesData> realmResults = realmDb.where(ApiSpeciesData.class).findAll();
            // Same rule as getPlasticMfrsList: an empty table gives null, otherwise a detached
            // copy of every row.
            if(realmResults != null && realmResults.size() > 0) {
                return realmDb.copyFromRealm(realmResults);
            }
        }
        return null;
    }
}
