/*
 * Routes Realm's per-class persistence work for ten model classes to the RealmProxy class that
 * matches each one. MODEL_CLASSES fixes which classes are known. Schema info, column info, simple
 * names, new instances, copy-or-update, insert, insert-or-update, JSON import and detached copies
 * each compare a Class against those same ten with equals and call the matching proxy's static
 * method. Methods that receive an object work out its model class first, stepping up to the
 * superclass when the object is a RealmObjectProxy. Any class outside the ten ends in
 * getMissingProxyClassException, so a new model class needs an entry in MODEL_CLASSES, in the
 * schema map and in every dispatch chain.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The RealmModule annotation and the RealmProxyMediator base let Realm use this class to answer
 * questions about the model classes listed in MODEL_CLASSES. It has no instance fields, so an
 * instance carries no state between calls.
 */
@io.realm.annotations.RealmModule
class AltevanDbModulesMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * The ten model classes this mediator knows. The set is built once in the static block and
     * every call to getModelClasses returns the same instance. Each class here also needs a branch
     * in every dispatch chain below; a class listed here but missing from a chain reaches
     * getMissingProxyClassException at run time.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // A capacity of 10 matches the ten adds that follow. At HashSet's default load factor, 10
        // rounds up to a 16-bucket table with a threshold of 12, so all ten adds fit without a
        // resize. The capacity only sizes the table and puts no limit on membership.
        java.util.Set<Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<Class<? extends io.realm.RealmModel>>(10);
        // The order of the adds does not matter, because HashSet keeps no insertion order. What
        // matters is that these ten classes stay the same as the ten keys put in
        // getExpectedObjectSchemaInfoMap.
        modelClasses.add(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.UserPoints.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.LoginUserACL.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.Company.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class);
        modelClasses.add(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class);
        // The set is wrapped as unmodifiable, so a caller of getModelClasses that tries to add or
        // remove a class gets UnsupportedOperationException. The wrapper is taken after all ten
        // adds, and the inner HashSet is held only by the wrapper, so the contents cannot change
        // after this point.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 10 matches the ten puts below, which fit in the 16-bucket table it rounds up
        // to.
        java.util.Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> infoMap = new java.util.HashMap<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo>(10);
        infoMap.put(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class, io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.UserPoints.class, io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class, io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class, io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class, io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.LoginUserACL.class, io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.Company.class, io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schemaInfo) {
        // The inherited checkClass is applied here and in getSimpleClassNameImpl, newInstance and
        // both JSON methods. It is not applied in the object-based methods (copyOrUpdate, both
        // insert forms, both insertOrUpdate forms, createDetachedCopy), which take clazz from the
        // object itself.
        checkClass(clazz);

        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the ten classes. The base class builds the
            // exception and this method throws it, so no value is ever returned for an unknown
            // class.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends io.realm.RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return "StoreCategroyBean";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return "UserPoints";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return "ApiStoreMfrsData";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return "NewsCategoryBean";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return "LoginUserInfoBean";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return "StoreCategroyChildrenBean";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return "LoginUserACL";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return "Company";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return "ApiMfrsData";
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return "ApiSpeciesData";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends io.realm.RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // objectContext is a static field of BaseRealm, and its get() supplies the context object
        // used for this call. This one object is set and later cleared, so it holds these values
        // only while this method runs.
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        try {
            // baseRealm is typed as Object and is cast to BaseRealm here. Any other type throws
            // ClassCastException inside the try, and the finally block still clears the context.
            objectContext.set((io.realm.BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so a rejected class still passes through
            // the finally block and leaves the context cleared.
            checkClass(clazz);

            if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
                // clazz.cast succeeds because the test just confirmed clazz is exactly the model
                // class, and the proxy is treated as a subtype of that class, as the superclass
                // lookups elsewhere in this class also rely on.
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy());
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy());
            } else {
                // The throw happens inside the try, so the context is cleared before the exception
                // leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, normal or exceptional, so the realm, row and column info set
            // above never stay in the context after this call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        // Returns the unmodifiable set from the static block. It is the same instance on every
        // call and no copy is made.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<io.realm.RealmModel,io.realm.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked case: a managed Company arrives as a RealmObjectProxy subclass, so clazz becomes
        // its superclass, Company, and reaches this chain's Company branch. An unmanaged Company
        // keeps Company from getClass() and reaches the same branch.
        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.StoreCategroyBeanColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class), (com.zalvano.suzaoimforandroid.model.StoreCategroyBean) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.UserPointsColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.UserPoints.class), (com.zalvano.suzaoimforandroid.model.UserPoints) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.ApiStoreMfrsDataColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class), (com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.NewsCategoryBeanColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class), (com.zalvano.suzaoimforandroid.model.NewsCategoryBean) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.LoginUserInfoBeanColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class), (com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.StoreCategroyChildrenBeanColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class), (com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.LoginUserACLColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.LoginUserACL.class), (com.zalvano.suzaoimforandroid.model.LoginUserACL) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.CompanyColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.Company.class), (com.zalvano.suzaoimforandroid.model.Company) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.ApiMfrsDataColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class), (com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) obj, update, cache, flags));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.ApiSpeciesDataColumnInfo) realm.getSchema().getColumnInfo(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class), (com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) obj, update, cache, flags));
        } else {
            // Ends here for a class that no branch equals, such as a plain subclass of a model
            // class that is not a proxy, which keeps its own class from getClass().
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, io.realm.RealmModel object, Map<io.realm.RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Each cast to the model type below rests on the equals test just made on clazz, which was
        // itself taken from object.
        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyBean) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.UserPoints) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.NewsCategoryBean) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.LoginUserACL) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.Company) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) object, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) object, cache);
        } else {
            // An object whose resolved class is none of the ten is rejected here, before anything
            // is written.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        io.realm.RealmModel object = null;
        // One cache is created for the whole batch and sized to objects.size(). The first-element
        // insert and the iterator insert both receive it, so the two parts of the batch write to
        // the same map.
        Map<io.realm.RealmModel, Long> cache = new HashMap<io.realm.RealmModel, Long>(objects.size());
        // For an empty collection everything is skipped: nothing is inserted, nothing is thrown,
        // and the new cache is discarded.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own, and an unknown class throws here before
            // any further element is read from the iterator.
            if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.UserPoints) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.NewsCategoryBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.LoginUserACL) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.Company) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, (com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy's iterator
            // insert starts at the second. Worked case: three Company objects give one single
            // insert above and one iterator insert covering the other two, all sharing cache. A
            // one-element collection stops after the single insert.
            if (iterator.hasNext()) {
                // This chain tests the same clazz, in the same order, as the chain above. It
                // therefore reaches the branch for the model class that just handled the first
                // element.
                if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, io.realm.RealmModel obj, Map<io.realm.RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyBean) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.UserPoints) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.NewsCategoryBean) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.LoginUserACL) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.Company) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) obj, cache);
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) obj, cache);
        } else {
            // As in insert, an unresolved class throws before the proxy sees the object.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        io.realm.RealmModel object = null;
        // The cache is sized to objects.size(); for a list of 50 elements the map starts with
        // capacity 50 and is shared by the first call and the iterator call.
        Map<io.realm.RealmModel, Long> cache = new HashMap<io.realm.RealmModel, Long>(objects.size());
        // An empty collection leaves this method at once, with no writes and no exception.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.UserPoints) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.NewsCategoryBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.LoginUserACL) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.Company) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) object, cache);
            } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, (com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) object, cache);
            } else {
                // An unknown first-element class throws here, before the iterator is advanced
                // again.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise the proxy continues from the
            // iterator's current position, which is the second element.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends io.realm.RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        // checkClass runs before any proxy call, so json is not read when the base-class check
        // rejects clazz.
        checkClass(clazz);

        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only after checkClass accepted clazz but none of the ten branches matched
            // it.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends io.realm.RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // As in the JSONObject form, the check runs before the reader is handed to any proxy.
        checkClass(clazz);

        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched clazz throws here without the reader having been passed to any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated RealmProxy here, so its superclass is the model class
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch passes the literal 0 ahead of the caller's maxDepth and forwards the
        // caller's cache unchanged, so all ten model classes start their copies with the same
        // arguments.
        if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.StoreCategroyBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.UserPoints) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.NewsCategoryBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.LoginUserInfoBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.LoginUserACL) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.Company) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.data.ApiMfrsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createDetachedCopy((com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData) realmObject, 0, maxDepth, cache));
        } else {
            // An unmanaged model instance reaches this line unless its superclass happens to be
            // one of the ten model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
