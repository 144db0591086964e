/*
 * Persists one chat message in Realm, keyed by the string message_uuid, while the numeric
 * message_id is stored as an ordinary field. group_id carries @Index, which speeds Realm queries
 * that filter messages by group. rid is stored like the other fields, but isShowTime and isCheck
 * are marked @Ignore. They therefore exist only on the in-memory object and always start false
 * when it is created.
 */
package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * 本地聊天消息对象
 */
public class LocMessageData extends RealmObject implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible across builds as
     * long as the number is left unchanged.
     */
    private static final long serialVersionUID = 7981560250804078637L;

    /**
     * 消息id
     */
    private long message_id;

    /**
     * 消息id
     */
    @PrimaryKey
    private String message_uuid;

    /**
     * 消息发送者
     */
    private long belong;

    /**
     * 消息发送者名称
     */
    private String belong_name;

    /**
     * 消息发送时间
     */
    private Date create_at;


    /**
     *  群组id
     */
    @Index
    private long group_id;

    /**
     * 消息类型
     */
    private int message_type;

    /**
     * 群组类型
     */
    private int group_type;

    /**
     * 消息内容文本
     */
    private String body;

    /**
     * 消息状态
     */
    private int message_status;

    private String rid;

    @Ignore
    private boolean isShowTime = false;

    @Ignore
    private boolean isCheck = false;

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    /**
     * This is the primary key: Realm holds at most one message per uuid, so the value must be set
     * before the message is first stored.
     */
    public String getMessage_uuid() {
        return message_uuid;
    }

    public void setMessage_uuid(String message_uuid) {
        this.message_uuid = message_uuid;
    }

    public long getBelong() {
        return belong;
    }

    public void setBelong(long belong) {
        this.belong = belong;
    }

    /**
     * Queries that filter by group use the index on this field.
     */
    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public Date getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    /**
     * Realm needs this public no-argument constructor; every field keeps its default, so numbers
     * are 0 and strings and create_at are null.
     */
    public LocMessageData(){
    }

    /**
     * Prints every field, including the two unsaved flags, and the body in full, so long messages
     * yield long strings.
     */
    @Override
    public String toString() {
        return "LocMessageData{" +
                "message_id=" + message_id +
                ", message_uuid='" + message_uuid + '\'' +
                ", belong=" + belong +
                ", belong_name='" + belong_name + '\'' +
                ", group_id=" + group_id +
                ", create_at=" + create_at +
                ", message_type=" + message_type +
                ", group_type=" + group_type +
                ", body='" + body + '\'' +
                ", message_status=" + message_status +
                ", rid='" + rid + '\'' +
                ", isShowTime=" + isShowTime +
                ", isCheck=" + isCheck +
                '}';
    }

    public String getBelong_name() {
        return belong_name;
    }

    public void setBelong_name(String belong_name) {
        this.belong_name = belong_name;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    /**
     * Sets an unsaved flag; it is kept only on this instance and is not written with the message.
     */
    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Works like setShowTime: the value is kept only on this instance and never written to Realm.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
