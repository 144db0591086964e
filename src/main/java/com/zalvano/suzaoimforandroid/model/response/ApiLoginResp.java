/*
 * Envelope of a login reply, generic in the user type T. Here errors is a List rather than an
 * array as in the other replies, so callers read it with List methods. sid and user are plain
 * fields, null until set.
 */
package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Login reply: status 1 with the session id (sid) and the user, errors otherwise.
 */
public class ApiLoginResp<T> implements Serializable {
    private int status;
    private List<String> errors;
    private String sid;
    private T user;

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

    public T getUser() {
        return user;
    }

    public void setUser(T user) {
        this.user = user;
    }
}
