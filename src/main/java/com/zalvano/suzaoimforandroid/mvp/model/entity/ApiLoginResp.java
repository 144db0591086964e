package com.zalvano.suzaoimforandroid.mvp.model.entity;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * Login reply: status 1 with the session token (sid) and the user, errors otherwise.
 */
public class ApiLoginResp implements Serializable {
    private int status;
    private List<String> errors;
    private String sid;
    private UserInfoBean user;

    /**
     * The first error message, or null when there is none.
     */
    public String getError() {
        return errors != null && !errors.isEmpty() ? errors.get(0) : null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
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
