/*
 * A chat message request stored through Realm, holding type, body, rid and Group_id. The public
 * getters and setters go through the realmGet$ and realmSet$ accessor methods rather than the
 * fields, so a Realm-managed proxy that overrides those accessors can redirect reads and writes to
 * the database, while a plain instance uses the fields declared here. It is also Serializable.
 */
package com.zalvano.suzaoimforandroid.model.request;

import io.realm.RealmObject;
import io.realm.com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatMsgReq extends RealmObject implements  Serializable,
        com_zalvano_suzaoimforandroid_model_request_ChatMsgReqRealmProxyInterface {
    private int type;
    private String body;
    private String rid;
    private String Group_id;

    /**
     * When the instance is a Realm proxy, it attaches its object context before use; for a plain
     * new ChatMsgReq the check fails and nothing happens.
     */
    public ChatMsgReq() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public String getRid() {
        return realmGet$rid();
    }

    public void setRid(String rid) {
        realmSet$rid(rid);
    }

    public String getGroup_id() {
        return realmGet$Group_id();
    }

    public void setGroup_id(String groupId) {
        realmSet$Group_id(groupId);
    }

    /**
     * Reads through the accessors too, so it shows stored values for managed objects as well.
     */
    @Override
    public String toString() {
        return "ChatMsgReq{" +
                "type=" + realmGet$type() +
                ", body='" + realmGet$body() + '\'' +
                ", rid='" + realmGet$rid() + '\'' +
                ", Group_id='" + realmGet$Group_id() + '\'' +
                '}';
    }

    /**
     * These accessor bodies only read and write the local fields.
     */
    @Override
    public String realmGet$Group_id() {
        return Group_id;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$rid() {
        return rid;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$Group_id(String groupId) {
        this.Group_id = groupId;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$rid(String rid) {
        this.rid = rid;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
