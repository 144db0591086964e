// Stand-in for the accessor interface that Realm's code generator writes for ChatMsgReq; the generator does not run here.
package io.realm;

public interface com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxyInterface {
    int realmGet$type();

    void realmSet$type(int type);

    String realmGet$body();

    void realmSet$body(String body);

    String realmGet$rid();

    void realmSet$rid(String rid);

    String realmGet$Group_id();

    void realmSet$Group_id(String groupId);
}
