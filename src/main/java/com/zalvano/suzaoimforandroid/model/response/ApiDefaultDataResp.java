/*
 * Generic envelope with a status int, an array of error strings and a payload of type T. Unlike
 * ApiDataResp it has no getErrMsg, so callers read errors directly and must allow for null.
 */
package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Reply of the app API with a payload in data.
 */
public class ApiDefaultDataResp<T> implements Serializable {
    private int status;
    private String[] errors;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
