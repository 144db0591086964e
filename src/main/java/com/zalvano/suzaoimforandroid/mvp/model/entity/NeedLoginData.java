/*
 * Holds the single integer need_login, with a getter and setter.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

public class NeedLoginData {

    private int need_login;

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }
}
