/*
 * Holds two boxed Integer fields, need_login and status, with plain accessors; each reads null
 * until set.
 */
package com.zalvano.suzaoimforandroid.model.data;

public class ApiNeedLoginData {

    private Integer need_login;
    private Integer status;

    public Integer getNeed_login() {
        return need_login;
    }

    public void setNeed_login(Integer need_login) {
        this.need_login = need_login;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
