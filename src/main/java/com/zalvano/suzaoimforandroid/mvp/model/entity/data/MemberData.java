/*
 * Each field is independent and nothing here derives one from another. The two counts are ints
 * that read 0 when unset, while the member and the enterprise info are references that stay null
 * until set.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import java.io.Serializable;

/**
 * The member page: the user, unread message and feedback counts, and the enterprise info the
 * presenter adds.
 */
public class MemberData implements Serializable {
    private UserInfoBean member;
    /**
     * unread_msg and unread_suggestion are kept apart, with no total field, so any combined count
     * must be summed by the caller.
     */
    private int unread_msg;
    private int unread_suggestion;
    /**
     * Defaults to null and is returned as is, so callers check it for null before reading from it.
     */
    private PolymerIzatioinInfoData polymerIzatioinInfoData;

    public UserInfoBean getMember() {
        return member;
    }

    public void setMember(UserInfoBean member) {
        this.member = member;
    }

    public int getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    public int getUnread_suggestion() {
        return unread_suggestion;
    }

    public void setUnread_suggestion(int unread_suggestion) {
        this.unread_suggestion = unread_suggestion;
    }

    public PolymerIzatioinInfoData getPolymerIzatioinInfoData() {
        return polymerIzatioinInfoData;
    }

    public void setPolymerIzatioinInfoData(PolymerIzatioinInfoData polymerIzatioinInfoData) {
        this.polymerIzatioinInfoData = polymerIzatioinInfoData;
    }
}
