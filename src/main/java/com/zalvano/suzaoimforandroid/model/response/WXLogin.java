/*
 * Holds a login result: a sid string, a has_user int and a user payload whose type T the caller
 * picks, each read and written directly with no checks.
 */
package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

public class WXLogin< T > implements Serializable {
    String sid;
    int has_user;
    /**
     * Its type is fixed wherever WXLogin is declared with a concrete T, and it stays null if never
     * set.
     */
    T user;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getHas_user() {
        return has_user;
    }

    public void setHas_user(int has_user) {
        this.has_user = has_user;
    }

    public T getUser() {
        return user;
    }

    public void setUser(T user) {
        this.user = user;
    }

}
