/*
 * Routes Realm persistence operations for 26 model classes to static methods on each class's
 * matching RealmProxy type in package io.realm, and creates those proxy objects. A static
 * unmodifiable set names the classes. Most methods compare a Class object against the same ordered
 * chain of exact equals tests and call the proxy method for the first match. A class that matches
 * no test gets the base mediator's missing-proxy exception. The only state is that static set and
 * the thread-local object context, which newInstance fills before building a proxy and clears
 * afterwards. The collection forms of insert and insertOrUpdate choose the proxy from the first
 * element alone, then pass the rest of the elements to that proxy through the same iterator and
 * cache.
 */
package io.realm;

import android.util.JsonReader;

import com.zalvano.suzaoimforandroid.model.AddContastBean;
import com.zalvano.suzaoimforandroid.model.CityNameBean;
import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.GroupMember;
import com.zalvano.suzaoimforandroid.model.LocGroupInfoListBean;
import com.zalvano.suzaoimforandroid.model.LocalJsonCacheDataBean;
import com.zalvano.suzaoimforandroid.model.LoginUserACL;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.model.NewsCssBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyBean;
import com.zalvano.suzaoimforandroid.model.StoreCategroyChildrenBean;
import com.zalvano.suzaoimforandroid.model.UserPoints;
import com.zalvano.suzaoimforandroid.model.chat.LocChatData;
import com.zalvano.suzaoimforandroid.model.chat.LocDownFileData;
import com.zalvano.suzaoimforandroid.model.chat.LocMessageData;
import com.zalvano.suzaoimforandroid.model.chat.LocPersonData;
import com.zalvano.suzaoimforandroid.model.chat.LocSessionListData;
import com.zalvano.suzaoimforandroid.model.chat.MessageListBean;
import com.zalvano.suzaoimforandroid.model.chat.ServiceProfileData;
import com.zalvano.suzaoimforandroid.model.chat.UserInfoBean;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreMfrsData;
import com.zalvano.suzaoimforandroid.model.request.ChatMsgReq;
import com.zalvano.suzaoimforandroid.model.response.ApiContactBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator that holds all the {@link RealmModel RealmModels} defined in this module. It includes
 * both classes defined explicit in modules as those that are implicitly included.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of model classes this mediator serves. getModelClasses returns this exact
     * instance, so the set is built once when the class loads and every caller shares it. A class
     * added here also needs a branch in each dispatch chain below. Otherwise that class is in the
     * set but reaches the chain's else branch and throws.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A local HashSet is filled first and wrapped only afterwards, because the unmodifiable
        // view would reject the add calls. The initial capacity of 26 equals the number of add
        // calls that follow.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(26);
        // Order means nothing to the HashSet. The order that affects behaviour is the if-else
        // order in the methods below, and those chains list the classes in this same sequence,
        // starting with LoginUserInfoBean and ending with ApiSpeciesData.
        modelClasses.add(LoginUserInfoBean.class);
        modelClasses.add(StoreCategroyBean.class);
        modelClasses.add(LocalJsonCacheDataBean.class);
        modelClasses.add(CityNameBean.class);
        modelClasses.add(LocGroupInfoListBean.class);
        // Membership is by Class object, and the model classes come from several packages (model,
        // model.chat, model.data, model.request, model.response). Two classes that share a simple
        // name but sit in different packages would still be separate entries in this set.
        modelClasses.add(ApiContactBean.class);
        modelClasses.add(ServiceProfileData.class);
        modelClasses.add(LocChatData.class);
        modelClasses.add(LocSessionListData.class);
        modelClasses.add(LocPersonData.class);
        modelClasses.add(MessageListBean.class);
        modelClasses.add(LocMessageData.class);
        modelClasses.add(LocDownFileData.class);
        modelClasses.add(UserInfoBean.class);
        modelClasses.add(StoreCategroyChildrenBean.class);
        modelClasses.add(NewsCssBean.class);
        modelClasses.add(AddContastBean.class);
        modelClasses.add(LoginUserACL.class);
        modelClasses.add(NewsCategoryBean.class);
        modelClasses.add(GroupMember.class);
        modelClasses.add(ChatMsgReq.class);
        modelClasses.add(Company.class);
        modelClasses.add(UserPoints.class);
        modelClasses.add(ApiStoreMfrsData.class);
        modelClasses.add(ApiMfrsData.class);
        modelClasses.add(ApiSpeciesData.class);
        // Wrapping makes the shared set read-only. An add or remove by a caller of getModelClasses
        // throws UnsupportedOperationException instead of changing which classes the mediator
        // reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema the code expects for every model class by asking each proxy type for its
     * getExpectedObjectSchemaInfo result. The key set is the same 26 classes as MODEL_CLASSES. The
     * two lists stay in step only as long as both are edited together.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is built on every call rather than kept in a field. Each caller gets its
        // own mutable map, and a change made by one caller is not seen by the next. The capacity
        // of 26 matches the number of put calls below.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // Each proxy type is named from the model's fully qualified name with dots replaced by
        // underscores, plus RealmProxy. For example,
        // com.zalvano.suzaoimforandroid.model.LoginUserInfoBean pairs with
        // io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.
        infoMap.put(LoginUserInfoBean.class, io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreCategroyBean.class, io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocalJsonCacheDataBean.class, io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CityNameBean.class, io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocGroupInfoListBean.class, io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.getExpectedObjectSchemaInfo());
        // Classes outside the model package keep their sub-package in the proxy name.
        // ApiContactBean in model.response pairs with the
        // com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy type. Moving a
        // model to another package therefore changes the proxy name that every chain in this file
        // must reference.
        infoMap.put(ApiContactBean.class, io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceProfileData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocChatData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocSessionListData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocPersonData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageListBean.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocMessageData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocDownFileData.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInfoBean.class, io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreCategroyChildrenBean.class, io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsCssBean.class, io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AddContastBean.class, io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LoginUserACL.class, io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewsCategoryBean.class, io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GroupMember.class, io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChatMsgReq.class, io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Company.class, io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserPoints.class, io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiStoreMfrsData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiMfrsData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ApiSpeciesData.class, io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds 26 entries, one per model class, because each put uses a distinct key and
        // none is overwritten.
        return infoMap;
    }

    /**
     * Returns the column information for one model class, built by that class's proxy from the
     * supplied OsSchemaInfo. schemaInfo is passed on untouched; this method only decides which
     * proxy reads it.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass is applied to the argument before any comparison. A class that
        // passes it but equals none of the entries still walks the whole chain and reaches the
        // else branch.
        checkClass(clazz);

        // Class.equals is an identity test, so only the exact model class matches. A subclass of
        // LoginUserInfoBean, or a proxy type passed as the class, would not match here and would
        // fall through. Classes near the top need fewer comparisons; ApiSpeciesData, the last
        // entry, needs 26.
        if (clazz.equals(LoginUserInfoBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreCategroyBean.class)) {
            // Each branch returns straight away, so at most one proxy's createColumnInfo runs per
            // call.
            return io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CityNameBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiContactBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServiceProfileData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocChatData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocSessionListData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocPersonData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageListBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocMessageData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocDownFileData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInfoBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsCssBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AddContastBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LoginUserACL.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GroupMember.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChatMsgReq.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Company.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPoints.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiMfrsData.class)) {
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ApiSpeciesData.class)) {
            // ApiSpeciesData is the 26th test. A class that reaches the else branch below has been
            // compared against every entry before the throw.
            return io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; the throw here ends the
            // method. The method therefore never returns null for an unmatched class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a simple name string. Each branch returns a string literal rather than
     * calling clazz.getSimpleName(), so the result does not depend on the Class object's runtime
     * name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(LoginUserInfoBean.class)) {
            // Each literal spells the class name it follows. For example, LoginUserInfoBean.class
            // yields "LoginUserInfoBean". If a model class is renamed and its literal is not
            // updated, this method keeps reporting the old name.
            return "LoginUserInfoBean";
        } else if (clazz.equals(StoreCategroyBean.class)) {
            return "StoreCategroyBean";
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return "LocalJsonCacheDataBean";
        } else if (clazz.equals(CityNameBean.class)) {
            return "CityNameBean";
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return "LocGroupInfoListBean";
        } else if (clazz.equals(ApiContactBean.class)) {
            return "ApiContactBean";
        } else if (clazz.equals(ServiceProfileData.class)) {
            return "ServiceProfileData";
        } else if (clazz.equals(LocChatData.class)) {
            return "LocChatData";
        } else if (clazz.equals(LocSessionListData.class)) {
            return "LocSessionListData";
        } else if (clazz.equals(LocPersonData.class)) {
            return "LocPersonData";
        } else if (clazz.equals(MessageListBean.class)) {
            return "MessageListBean";
        } else if (clazz.equals(LocMessageData.class)) {
            return "LocMessageData";
        } else if (clazz.equals(LocDownFileData.class)) {
            return "LocDownFileData";
        } else if (clazz.equals(UserInfoBean.class)) {
            return "UserInfoBean";
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            // The returned string repeats the class name character for character, as in
            // "StoreCategroyChildrenBean". Any edit to a class name needs the same edit in its
            // literal here.
            return "StoreCategroyChildrenBean";
        } else if (clazz.equals(NewsCssBean.class)) {
            return "NewsCssBean";
        } else if (clazz.equals(AddContastBean.class)) {
            return "AddContastBean";
        } else if (clazz.equals(LoginUserACL.class)) {
            return "LoginUserACL";
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return "NewsCategoryBean";
        } else if (clazz.equals(GroupMember.class)) {
            return "GroupMember";
        } else if (clazz.equals(ChatMsgReq.class)) {
            return "ChatMsgReq";
        } else if (clazz.equals(Company.class)) {
            return "Company";
        } else if (clazz.equals(UserPoints.class)) {
            return "UserPoints";
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return "ApiStoreMfrsData";
        } else if (clazz.equals(ApiMfrsData.class)) {
            return "ApiMfrsData";
        } else if (clazz.equals(ApiSpeciesData.class)) {
            return "ApiSpeciesData";
        } else {
            // Reached only for a class that matches none of the 26 literals; it throws rather than
            // returning a default or null name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to one row. The realm, row, column information, default-value
     * flag and excluded field list are not passed to the proxy constructor. They go into the
     * current thread's object context first, so the no-argument proxy constructor runs while that
     * context is filled. The context is emptied again on every way out of the method.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // BaseRealm.objectContext.get() returns the RealmObjectContext for the calling thread. Two
        // threads creating objects at the same time each fill and clear their own context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and is cast to BaseRealm here. Passing another type throws
            // ClassCastException before any proxy is built, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set. If it throws, the finally block below
            // still clears the context, so no values from this call stay on the thread.
            checkClass(clazz);

            if (clazz.equals(LoginUserInfoBean.class)) {
                // Each proxy type extends its model class, so clazz.cast succeeds for the matching
                // branch. For example, when clazz is LoginUserInfoBean.class, the caller receives
                // a LoginUserInfoBeanRealmProxy typed as LoginUserInfoBean.
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy());
            } else if (clazz.equals(StoreCategroyBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy());
            } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy());
            } else if (clazz.equals(CityNameBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy());
            } else if (clazz.equals(LocGroupInfoListBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy());
            } else if (clazz.equals(ApiContactBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy());
            } else if (clazz.equals(ServiceProfileData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy());
            } else if (clazz.equals(LocChatData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy());
            } else if (clazz.equals(LocSessionListData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy());
            } else if (clazz.equals(LocPersonData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy());
            } else if (clazz.equals(MessageListBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy());
            } else if (clazz.equals(LocMessageData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy());
            } else if (clazz.equals(LocDownFileData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy());
            } else if (clazz.equals(UserInfoBean.class)) {
                // Branches inside the try share one context setup. Whichever proxy is constructed
                // sees the same realm, row and column info that the set call stored above.
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy());
            } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy());
            } else if (clazz.equals(NewsCssBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy());
            } else if (clazz.equals(AddContastBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy());
            } else if (clazz.equals(LoginUserACL.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy());
            } else if (clazz.equals(NewsCategoryBean.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy());
            } else if (clazz.equals(GroupMember.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy());
            } else if (clazz.equals(ChatMsgReq.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy());
            } else if (clazz.equals(Company.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy());
            } else if (clazz.equals(UserPoints.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy());
            } else if (clazz.equals(ApiStoreMfrsData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy());
            } else if (clazz.equals(ApiMfrsData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy());
            } else if (clazz.equals(ApiSpeciesData.class)) {
                return clazz.cast(new io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy());
            } else {
                // An unknown class throws inside the try, so the finally block also clears the
                // context on this path.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally covers every exit: a normal return after construction, or an
            // exception from the BaseRealm cast, checkClass, a proxy constructor or the else
            // branch. Without it, this call's realm, row and column info would stay in the
            // thread's context after the method ended.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared set from the static block without copying it, so repeated calls return
     * the same instance. That set cannot be modified by the caller.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The caller receives the unmodifiable view, not the HashSet behind it, so the supported
        // classes cannot change after class loading.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates an existing object when update is true, through the
     * proxy's static copyOrUpdate. The proxy receives that class's column info from the realm's
     * schema. cache and flags are handed on unchanged; this method neither reads nor fills the
     * cache. No checkClass call precedes the dispatch, because the class is taken from obj itself.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // The routing class comes from the object. A managed object is a RealmObjectProxy, so
        // getSuperclass gives the model class: a LocChatDataRealmProxy instance gives
        // LocChatData.class. An unmanaged LocChatData gives LocChatData.class directly, so both
        // reach the same branch.
        if (clazz.equals(LoginUserInfoBean.class)) {
            // realm.getSchema().getColumnInfo(LoginUserInfoBean.class) returns a general
            // ColumnInfo, which is cast to the proxy's nested LoginUserInfoBeanColumnInfo. If the
            // schema's entry for this class is of another type, the cast throws ClassCastException
            // before the proxy is called.
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.LoginUserInfoBeanColumnInfo) realm.getSchema().getColumnInfo(LoginUserInfoBean.class), (LoginUserInfoBean) obj, update, cache, flags));
        } else if (clazz.equals(StoreCategroyBean.class)) {
            // Every branch follows the same steps for its class. It looks up the column info in
            // the schema, casts it to the proxy's nested ColumnInfo type and casts obj to the
            // model type. clazz.cast then turns the proxy's result back into E.
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.StoreCategroyBeanColumnInfo) realm.getSchema().getColumnInfo(StoreCategroyBean.class), (StoreCategroyBean) obj, update, cache, flags));
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.LocalJsonCacheDataBeanColumnInfo) realm.getSchema().getColumnInfo(LocalJsonCacheDataBean.class), (LocalJsonCacheDataBean) obj, update, cache, flags));
        } else if (clazz.equals(CityNameBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.CityNameBeanColumnInfo) realm.getSchema().getColumnInfo(CityNameBean.class), (CityNameBean) obj, update, cache, flags));
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.LocGroupInfoListBeanColumnInfo) realm.getSchema().getColumnInfo(LocGroupInfoListBean.class), (LocGroupInfoListBean) obj, update, cache, flags));
        } else if (clazz.equals(ApiContactBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.ApiContactBeanColumnInfo) realm.getSchema().getColumnInfo(ApiContactBean.class), (ApiContactBean) obj, update, cache, flags));
        } else if (clazz.equals(ServiceProfileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.ServiceProfileDataColumnInfo) realm.getSchema().getColumnInfo(ServiceProfileData.class), (ServiceProfileData) obj, update, cache, flags));
        } else if (clazz.equals(LocChatData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.LocChatDataColumnInfo) realm.getSchema().getColumnInfo(LocChatData.class), (LocChatData) obj, update, cache, flags));
        } else if (clazz.equals(LocSessionListData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.LocSessionListDataColumnInfo) realm.getSchema().getColumnInfo(LocSessionListData.class), (LocSessionListData) obj, update, cache, flags));
        } else if (clazz.equals(LocPersonData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.LocPersonDataColumnInfo) realm.getSchema().getColumnInfo(LocPersonData.class), (LocPersonData) obj, update, cache, flags));
        } else if (clazz.equals(MessageListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.MessageListBeanColumnInfo) realm.getSchema().getColumnInfo(MessageListBean.class), (MessageListBean) obj, update, cache, flags));
        } else if (clazz.equals(LocMessageData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.LocMessageDataColumnInfo) realm.getSchema().getColumnInfo(LocMessageData.class), (LocMessageData) obj, update, cache, flags));
        } else if (clazz.equals(LocDownFileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.LocDownFileDataColumnInfo) realm.getSchema().getColumnInfo(LocDownFileData.class), (LocDownFileData) obj, update, cache, flags));
        } else if (clazz.equals(UserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.UserInfoBeanColumnInfo) realm.getSchema().getColumnInfo(UserInfoBean.class), (UserInfoBean) obj, update, cache, flags));
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.StoreCategroyChildrenBeanColumnInfo) realm.getSchema().getColumnInfo(StoreCategroyChildrenBean.class), (StoreCategroyChildrenBean) obj, update, cache, flags));
        } else if (clazz.equals(NewsCssBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.NewsCssBeanColumnInfo) realm.getSchema().getColumnInfo(NewsCssBean.class), (NewsCssBean) obj, update, cache, flags));
        } else if (clazz.equals(AddContastBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.AddContastBeanColumnInfo) realm.getSchema().getColumnInfo(AddContastBean.class), (AddContastBean) obj, update, cache, flags));
        } else if (clazz.equals(LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.LoginUserACLColumnInfo) realm.getSchema().getColumnInfo(LoginUserACL.class), (LoginUserACL) obj, update, cache, flags));
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.NewsCategoryBeanColumnInfo) realm.getSchema().getColumnInfo(NewsCategoryBean.class), (NewsCategoryBean) obj, update, cache, flags));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.GroupMemberColumnInfo) realm.getSchema().getColumnInfo(GroupMember.class), (GroupMember) obj, update, cache, flags));
        } else if (clazz.equals(ChatMsgReq.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.ChatMsgReqColumnInfo) realm.getSchema().getColumnInfo(ChatMsgReq.class), (ChatMsgReq) obj, update, cache, flags));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.CompanyColumnInfo) realm.getSchema().getColumnInfo(Company.class), (Company) obj, update, cache, flags));
        } else if (clazz.equals(UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.UserPointsColumnInfo) realm.getSchema().getColumnInfo(UserPoints.class), (UserPoints) obj, update, cache, flags));
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.ApiStoreMfrsDataColumnInfo) realm.getSchema().getColumnInfo(ApiStoreMfrsData.class), (ApiStoreMfrsData) obj, update, cache, flags));
        } else if (clazz.equals(ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.ApiMfrsDataColumnInfo) realm.getSchema().getColumnInfo(ApiMfrsData.class), (ApiMfrsData) obj, update, cache, flags));
        } else if (clazz.equals(ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.copyOrUpdate(realm, (io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.ApiSpeciesDataColumnInfo) realm.getSchema().getColumnInfo(ApiSpeciesData.class), (ApiSpeciesData) obj, update, cache, flags));
        } else {
            // Reached by an object whose resolved class is none of the 26, such as a subclass of a
            // model class. With no checkClass in this method, this throw is the method's only
            // rejection of such an object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the proxy's static insert and returns nothing. The realm, the
     * object cast to its model type and the caller's cache are passed on, and this method keeps no
     * state between calls. A caller writing several objects one by one can reuse a single cache
     * across those calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
            ? object.getClass().getSuperclass()
            : object.getClass());

        // Uses the same superclass step as copyOrUpdate. A CityNameBean proxy instance and a plain
        // CityNameBean both resolve to CityNameBean.class and take the same branch.
        if (clazz.equals(LoginUserInfoBean.class)) {
            // The cast to LoginUserInfoBean holds for both managed and unmanaged objects, because
            // the proxy type extends the model class.
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, (LoginUserInfoBean) object, cache);
        } else if (clazz.equals(StoreCategroyBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, (StoreCategroyBean) object, cache);
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insert(realm, (LocalJsonCacheDataBean) object, cache);
        } else if (clazz.equals(CityNameBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insert(realm, (CityNameBean) object, cache);
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insert(realm, (LocGroupInfoListBean) object, cache);
        } else if (clazz.equals(ApiContactBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insert(realm, (ApiContactBean) object, cache);
        } else if (clazz.equals(ServiceProfileData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insert(realm, (ServiceProfileData) object, cache);
        } else if (clazz.equals(LocChatData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insert(realm, (LocChatData) object, cache);
        } else if (clazz.equals(LocSessionListData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insert(realm, (LocSessionListData) object, cache);
        } else if (clazz.equals(LocPersonData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insert(realm, (LocPersonData) object, cache);
        } else if (clazz.equals(MessageListBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insert(realm, (MessageListBean) object, cache);
        } else if (clazz.equals(LocMessageData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insert(realm, (LocMessageData) object, cache);
        } else if (clazz.equals(LocDownFileData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insert(realm, (LocDownFileData) object, cache);
        } else if (clazz.equals(UserInfoBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insert(realm, (UserInfoBean) object, cache);
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, (StoreCategroyChildrenBean) object, cache);
        } else if (clazz.equals(NewsCssBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insert(realm, (NewsCssBean) object, cache);
        } else if (clazz.equals(AddContastBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insert(realm, (AddContastBean) object, cache);
        } else if (clazz.equals(LoginUserACL.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, (LoginUserACL) object, cache);
        } else if (clazz.equals(NewsCategoryBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, (NewsCategoryBean) object, cache);
        } else if (clazz.equals(GroupMember.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insert(realm, (GroupMember) object, cache);
        } else if (clazz.equals(ChatMsgReq.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insert(realm, (ChatMsgReq) object, cache);
        } else if (clazz.equals(Company.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, (Company) object, cache);
        } else if (clazz.equals(UserPoints.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, (UserPoints) object, cache);
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, (ApiStoreMfrsData) object, cache);
        } else if (clazz.equals(ApiMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, (ApiMfrsData) object, cache);
        } else if (clazz.equals(ApiSpeciesData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, (ApiSpeciesData) object, cache);
        } else {
            // An object whose resolved class is not listed ends here. Nothing has been written for
            // it when the exception is thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert for a collection whose elements all share one model class. The first element's
     * class chooses the proxy, and that proxy's iterator-based insert receives the remaining
     * elements. An empty collection does nothing and throws nothing. The cache is created here per
     * call rather than supplied by the caller.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator serves the whole call. It is advanced once for the first element and
        // then handed to the proxy already past that element, so the first element is not inserted
        // twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection: 500 objects give a HashMap with initial capacity
        // 500. It is new on every call, so entries from one bulk insert never carry into another.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this test fails, nothing is inserted and the method returns
        // normally. The cache built above is then discarded unused.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted by itself through the single-object insert. It uses
            // the same cache that the iterator call below receives, so both calls work against one
            // map.
            if (clazz.equals(LoginUserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, (LoginUserInfoBean) object, cache);
            } else if (clazz.equals(StoreCategroyBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, (StoreCategroyBean) object, cache);
            } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insert(realm, (LocalJsonCacheDataBean) object, cache);
            } else if (clazz.equals(CityNameBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insert(realm, (CityNameBean) object, cache);
            } else if (clazz.equals(LocGroupInfoListBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insert(realm, (LocGroupInfoListBean) object, cache);
            } else if (clazz.equals(ApiContactBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insert(realm, (ApiContactBean) object, cache);
            } else if (clazz.equals(ServiceProfileData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insert(realm, (ServiceProfileData) object, cache);
            } else if (clazz.equals(LocChatData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insert(realm, (LocChatData) object, cache);
            } else if (clazz.equals(LocSessionListData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insert(realm, (LocSessionListData) object, cache);
            } else if (clazz.equals(LocPersonData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insert(realm, (LocPersonData) object, cache);
            } else if (clazz.equals(MessageListBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insert(realm, (MessageListBean) object, cache);
            } else if (clazz.equals(LocMessageData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insert(realm, (LocMessageData) object, cache);
            } else if (clazz.equals(LocDownFileData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insert(realm, (LocDownFileData) object, cache);
            } else if (clazz.equals(UserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insert(realm, (UserInfoBean) object, cache);
            } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, (StoreCategroyChildrenBean) object, cache);
            } else if (clazz.equals(NewsCssBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insert(realm, (NewsCssBean) object, cache);
            } else if (clazz.equals(AddContastBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insert(realm, (AddContastBean) object, cache);
            } else if (clazz.equals(LoginUserACL.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, (LoginUserACL) object, cache);
            } else if (clazz.equals(NewsCategoryBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, (NewsCategoryBean) object, cache);
            } else if (clazz.equals(GroupMember.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insert(realm, (GroupMember) object, cache);
            } else if (clazz.equals(ChatMsgReq.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insert(realm, (ChatMsgReq) object, cache);
            } else if (clazz.equals(Company.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, (Company) object, cache);
            } else if (clazz.equals(UserPoints.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, (UserPoints) object, cache);
            } else if (clazz.equals(ApiStoreMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, (ApiStoreMfrsData) object, cache);
            } else if (clazz.equals(ApiMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, (ApiMfrsData) object, cache);
            } else if (clazz.equals(ApiSpeciesData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, (ApiSpeciesData) object, cache);
            } else {
              // If the first element matches no class, nothing from the collection has been
              // written yet. The exception stops the remaining elements from being processed as
              // well.
              throw getMissingProxyClassException(clazz);
            }
            // Runs only when elements remain. With 3 elements, the first is inserted above and the
            // other 2 go through the proxy's iterator form; with 1 element this block is skipped.
            // Routing reuses clazz from the first element, so every later element goes to the same
            // proxy whatever its own class.
            if (iterator.hasNext()) {
                if (clazz.equals(LoginUserInfoBean.class)) {
                    // The iterator overload of insert receives the realm, the shared iterator and
                    // the shared cache. This method does not check the class of any element after
                    // the first, so each remaining element must suit this proxy.
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoreCategroyBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CityNameBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocGroupInfoListBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiContactBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceProfileData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocChatData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocSessionListData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocPersonData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageListBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocMessageData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocDownFileData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserInfoBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsCssBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddContastBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoginUserACL.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewsCategoryBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GroupMember.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChatMsgReq.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserPoints.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiStoreMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ApiSpeciesData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insert(realm, iterator, cache);
                } else {
                  throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update. It recovers the class and hands on the cache exactly like
     * the single insert above, but each branch calls the proxy's insertOrUpdate. Whether a row is
     * added or an existing one changed is decided by the proxy, not here.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // As in the other chains, the comparison is by identity. A UserPoints proxy instance and a
        // plain UserPoints both reach the UserPoints branch because of the superclass step above.
        if (clazz.equals(LoginUserInfoBean.class)) {
            // The object is cast to the model type before the call. The cast is valid for both
            // proxy and plain instances of LoginUserInfoBean, since one extends the other.
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, (LoginUserInfoBean) obj, cache);
        } else if (clazz.equals(StoreCategroyBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, (StoreCategroyBean) obj, cache);
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insertOrUpdate(realm, (LocalJsonCacheDataBean) obj, cache);
        } else if (clazz.equals(CityNameBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insertOrUpdate(realm, (CityNameBean) obj, cache);
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insertOrUpdate(realm, (LocGroupInfoListBean) obj, cache);
        } else if (clazz.equals(ApiContactBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insertOrUpdate(realm, (ApiContactBean) obj, cache);
        } else if (clazz.equals(ServiceProfileData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insertOrUpdate(realm, (ServiceProfileData) obj, cache);
        } else if (clazz.equals(LocChatData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insertOrUpdate(realm, (LocChatData) obj, cache);
        } else if (clazz.equals(LocSessionListData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insertOrUpdate(realm, (LocSessionListData) obj, cache);
        } else if (clazz.equals(LocPersonData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insertOrUpdate(realm, (LocPersonData) obj, cache);
        } else if (clazz.equals(MessageListBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insertOrUpdate(realm, (MessageListBean) obj, cache);
        } else if (clazz.equals(LocMessageData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insertOrUpdate(realm, (LocMessageData) obj, cache);
        } else if (clazz.equals(LocDownFileData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insertOrUpdate(realm, (LocDownFileData) obj, cache);
        } else if (clazz.equals(UserInfoBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insertOrUpdate(realm, (UserInfoBean) obj, cache);
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, (StoreCategroyChildrenBean) obj, cache);
        } else if (clazz.equals(NewsCssBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insertOrUpdate(realm, (NewsCssBean) obj, cache);
        } else if (clazz.equals(AddContastBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insertOrUpdate(realm, (AddContastBean) obj, cache);
        } else if (clazz.equals(LoginUserACL.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, (LoginUserACL) obj, cache);
        } else if (clazz.equals(NewsCategoryBean.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, (NewsCategoryBean) obj, cache);
        } else if (clazz.equals(GroupMember.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insertOrUpdate(realm, (GroupMember) obj, cache);
        } else if (clazz.equals(ChatMsgReq.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insertOrUpdate(realm, (ChatMsgReq) obj, cache);
        } else if (clazz.equals(Company.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, (Company) obj, cache);
        } else if (clazz.equals(UserPoints.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, (UserPoints) obj, cache);
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, (ApiStoreMfrsData) obj, cache);
        } else if (clazz.equals(ApiMfrsData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, (ApiMfrsData) obj, cache);
        } else if (clazz.equals(ApiSpeciesData.class)) {
            io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, (ApiSpeciesData) obj, cache);
        } else {
            // An unlisted resolved class throws here without calling any proxy, so the caller's
            // cache is left as it was.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update, routed by the first element like the bulk insert. A new cache is made
     * per call, and the single-object insertOrUpdate handles the first element. The remaining
     * elements go through the same iterator to the proxy's iterator overload. A collection holding
     * several classes is routed entirely by its first element's class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to objects.size() like the bulk insert's cache. An empty collection still
        // allocates it but returns without using it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection the whole body is skipped and the method returns normally, with
        // no exception and no write.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

            // The first element goes through insertOrUpdate with the new cache. Whatever the proxy
            // records there is available to the iterator call that follows, because the same map
            // is passed again.
            if (clazz.equals(LoginUserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, (LoginUserInfoBean) object, cache);
            } else if (clazz.equals(StoreCategroyBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, (StoreCategroyBean) object, cache);
            } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insertOrUpdate(realm, (LocalJsonCacheDataBean) object, cache);
            } else if (clazz.equals(CityNameBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insertOrUpdate(realm, (CityNameBean) object, cache);
            } else if (clazz.equals(LocGroupInfoListBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insertOrUpdate(realm, (LocGroupInfoListBean) object, cache);
            } else if (clazz.equals(ApiContactBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insertOrUpdate(realm, (ApiContactBean) object, cache);
            } else if (clazz.equals(ServiceProfileData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insertOrUpdate(realm, (ServiceProfileData) object, cache);
            } else if (clazz.equals(LocChatData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insertOrUpdate(realm, (LocChatData) object, cache);
            } else if (clazz.equals(LocSessionListData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insertOrUpdate(realm, (LocSessionListData) object, cache);
            } else if (clazz.equals(LocPersonData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insertOrUpdate(realm, (LocPersonData) object, cache);
            } else if (clazz.equals(MessageListBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insertOrUpdate(realm, (MessageListBean) object, cache);
            } else if (clazz.equals(LocMessageData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insertOrUpdate(realm, (LocMessageData) object, cache);
            } else if (clazz.equals(LocDownFileData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insertOrUpdate(realm, (LocDownFileData) object, cache);
            } else if (clazz.equals(UserInfoBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insertOrUpdate(realm, (UserInfoBean) object, cache);
            } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, (StoreCategroyChildrenBean) object, cache);
            } else if (clazz.equals(NewsCssBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insertOrUpdate(realm, (NewsCssBean) object, cache);
            } else if (clazz.equals(AddContastBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insertOrUpdate(realm, (AddContastBean) object, cache);
            } else if (clazz.equals(LoginUserACL.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, (LoginUserACL) object, cache);
            } else if (clazz.equals(NewsCategoryBean.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, (NewsCategoryBean) object, cache);
            } else if (clazz.equals(GroupMember.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insertOrUpdate(realm, (GroupMember) object, cache);
            } else if (clazz.equals(ChatMsgReq.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insertOrUpdate(realm, (ChatMsgReq) object, cache);
            } else if (clazz.equals(Company.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, (Company) object, cache);
            } else if (clazz.equals(UserPoints.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, (UserPoints) object, cache);
            } else if (clazz.equals(ApiStoreMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, (ApiStoreMfrsData) object, cache);
            } else if (clazz.equals(ApiMfrsData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, (ApiMfrsData) object, cache);
            } else if (clazz.equals(ApiSpeciesData.class)) {
                io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, (ApiSpeciesData) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Entered only when at least one element follows the first. For a single-element
            // collection, the work ends with the chain above.
            if (iterator.hasNext()) {
                if (clazz.equals(LoginUserInfoBean.class)) {
                    // The iterator has already moved past the first element, so the proxy's
                    // iteration starts at the second one.
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoreCategroyBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CityNameBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocGroupInfoListBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiContactBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceProfileData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocChatData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocSessionListData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocPersonData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageListBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocMessageData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocDownFileData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserInfoBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsCssBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AddContastBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoginUserACL.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewsCategoryBean.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GroupMember.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChatMsgReq.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserPoints.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiStoreMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiMfrsData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ApiSpeciesData.class)) {
                    io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                  throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of the requested class from a JSONObject, or updates an existing one when
     * update is true, through the proxy's createOrUpdateUsingJsonObject. A JSONException from the
     * proxy reaches the caller unchanged, because this method has no catch.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is given by the caller here rather than recovered from an object, so it goes
        // through checkClass before the chain compares it.
        checkClass(clazz);

        // json and update reach the proxy unchanged. This method inspects neither, so the handling
        // of missing or extra keys belongs entirely to the proxy.
        if (clazz.equals(LoginUserInfoBean.class)) {
            // clazz.cast types the proxy's result as E. In this branch clazz is
            // LoginUserInfoBean.class, so a result that is not a LoginUserInfoBean would make the
            // cast throw ClassCastException.
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CityNameBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiContactBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceProfileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocChatData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocSessionListData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocPersonData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocMessageData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocDownFileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsCssBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AddContastBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChatMsgReq.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unmatched class throws before any proxy sees the JSONObject, so the realm is not
            // touched on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from an android.util.JsonReader through the proxy's
     * createUsingJsonStream. This path has no update flag. An IOException from the proxy
     * propagates out, because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class passes through checkClass first, as in the JSONObject variant, before the
        // reader is handed to any proxy.
        checkClass(clazz);

        if (clazz.equals(LoginUserInfoBean.class)) {
            // This method neither advances nor closes the reader itself. Where the reader stands
            // after the call depends only on what the proxy consumed.
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CityNameBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiContactBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceProfileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocChatData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocSessionListData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocPersonData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocMessageData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocDownFileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsCssBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AddContastBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChatMsgReq.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class throws before any proxy reads from the reader, so no input is
            // consumed on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a detached copy of realmObject from the proxy's createDetachedCopy. The proxy
     * receives the object cast to its model type, a starting depth of 0, the caller's maxDepth and
     * the caller's cache of CacheData entries, all unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Here the class always comes from getSuperclass, with no RealmObjectProxy test. A
        // LocMessageDataRealmProxy instance yields LocMessageData.class. A plain LocMessageData
        // yields its parent class instead, so such an object is not routed to the LocMessageData
        // branch. Callers need to pass a managed proxy instance.
        if (clazz.equals(LoginUserInfoBean.class)) {
            // The literal 0 passed before maxDepth is the depth the proxy starts at for the object
            // given here. Callers supply only maxDepth and cannot change the starting value.
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserInfoBeanRealmProxy.createDetachedCopy((LoginUserInfoBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreCategroyBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyBeanRealmProxy.createDetachedCopy((StoreCategroyBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocalJsonCacheDataBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocalJsonCacheDataBeanRealmProxy.createDetachedCopy((LocalJsonCacheDataBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CityNameBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CityNameBeanRealmProxy.createDetachedCopy((CityNameBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocGroupInfoListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LocGroupInfoListBeanRealmProxy.createDetachedCopy((LocGroupInfoListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiContactBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_response_ApiContactBeanRealmProxy.createDetachedCopy((ApiContactBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceProfileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_ServiceProfileDataRealmProxy.createDetachedCopy((ServiceProfileData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocChatData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocChatDataRealmProxy.createDetachedCopy((LocChatData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocSessionListData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocSessionListDataRealmProxy.createDetachedCopy((LocSessionListData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocPersonData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocPersonDataRealmProxy.createDetachedCopy((LocPersonData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageListBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_MessageListBeanRealmProxy.createDetachedCopy((MessageListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocMessageData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocMessageDataRealmProxy.createDetachedCopy((LocMessageData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocDownFileData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_LocDownFileDataRealmProxy.createDetachedCopy((LocDownFileData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInfoBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_chat_UserInfoBeanRealmProxy.createDetachedCopy((UserInfoBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreCategroyChildrenBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_StoreCategroyChildrenBeanRealmProxy.createDetachedCopy((StoreCategroyChildrenBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsCssBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCssBeanRealmProxy.createDetachedCopy((NewsCssBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AddContastBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_AddContastBeanRealmProxy.createDetachedCopy((AddContastBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LoginUserACL.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_LoginUserACLRealmProxy.createDetachedCopy((LoginUserACL) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewsCategoryBean.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_NewsCategoryBeanRealmProxy.createDetachedCopy((NewsCategoryBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupMember.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_GroupMemberRealmProxy.createDetachedCopy((GroupMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChatMsgReq.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxy.createDetachedCopy((ChatMsgReq) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_CompanyRealmProxy.createDetachedCopy((Company) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserPoints.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_UserPointsRealmProxy.createDetachedCopy((UserPoints) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiStoreMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxy.createDetachedCopy((ApiStoreMfrsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiMfrsData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiMfrsDataRealmProxy.createDetachedCopy((ApiMfrsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApiSpeciesData.class)) {
            return clazz.cast(io.realm.com_zalvano_suzaoimforandroid_model_data_ApiSpeciesDataRealmProxy.createDetachedCopy((ApiSpeciesData) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass step gives a class that is not listed, including the
            // case of an unmanaged object whose parent is not a model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true to the base RealmProxyMediator on every call. The value depends on no argument
     * or state in this class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
