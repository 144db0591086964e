/*
 * Wraps each app API reply: a caller checks isSuccess() and then reads data, typed as whatever T
 * the call expects; the start-up reply extends it with its own settings.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

/**
 * Reply of the app API: status 1 means success, errors holds the message otherwise.
 */
public class BaseResponse<T> implements Serializable {
    private int status;
    /**
     * A single string, not a list as in the login reply.
     */
    private String errors;
    private int id;
    private T data;

    /**
     * Any status other than 1, including the 0 of an omitted status, counts as failure.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
