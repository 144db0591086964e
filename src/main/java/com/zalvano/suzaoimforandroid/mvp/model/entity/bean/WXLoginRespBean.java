package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * WeChat login reply: has_user 1 when the WeChat account is bound to a user, then with the
 * session token (sid) and the user.
 */
public class WXLoginRespBean implements Serializable {
    private int has_user;
    private String sid;
    private UserInfoBean user;

    public int getHas_user() {
        return has_user;
    }

    public void setHas_user(int has_user) {
        this.has_user = has_user;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
