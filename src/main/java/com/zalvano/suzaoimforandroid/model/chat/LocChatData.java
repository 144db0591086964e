/*
 * Persists one chat window per group in Realm, linking the group's last message and target person
 * and keeping its active time, unread count, ring setting, draft text and ait_me value. The
 * @PrimaryKey annotation applies to group_id even though a Javadoc block sits between them, so
 * Realm keeps at most one record per group_id. isCheck is excluded from storage and lives only on
 * the in-memory object.
 */
package com.zalvano.suzaoimforandroid.model.chat;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * 本地聊天窗口对象
 */
public class LocChatData extends RealmObject implements Serializable {

    @PrimaryKey

    /**
     * 群组编号
     */
    private long group_id;

    /**
     * 群组类型
     */
    private int group_type;

    /**
     * 最后一条消息
     */
    private LocMessageData last_message;

    /**
     * 群组或联系人信息
     */
    private LocPersonData target_person;

    /**
     * 该群组的最后会话时间
     */
    private Date active_time;

    /**
     * 未读消息数量
     */
    private int unread;

    /**
     * 是否需要提醒
     */
    private int need_ring;

    /**
     * 草稿箱
     */
    private String draft_box;

    /**
     * 是否@了我
     */
    private String ait_me;

    /**
     * Because Realm skips this field, a value set here is not saved and is not read back with the
     * record.
     */
    @Ignore
    private boolean isCheck;

    /**
     * Realm needs this public no-argument constructor; it sets need_ring to 1 instead of the int
     * default 0, so new windows start with the non-zero setting.
     */
    public LocChatData(){
        this.unread = 0;
        this.need_ring = 1;
        this.isCheck = false;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public LocMessageData getLast_message() {
        return last_message;
    }

    public void setLast_message(LocMessageData last_message) {
        this.last_message = last_message;
    }

    public LocPersonData getTarget_person() {
        return target_person;
    }

    public void setTarget_person(LocPersonData target_person) {
        this.target_person = target_person;
    }

    public Date getActive_time() {
        return active_time;
    }

    public void setActive_time(Date active_time) {
        this.active_time = active_time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getNeed_ring() {
        return need_ring;
    }

    public void setNeed_ring(int need_ring) {
        this.need_ring = need_ring;
    }

    public String getDraft_box() {
        return draft_box;
    }

    public void setDraft_box(String draft_box) {
        this.draft_box = draft_box;
    }

    public String getAit_me() {
        return ait_me;
    }

    public void setAit_me(String ait_me) {
        this.ait_me = ait_me;
    }
}
