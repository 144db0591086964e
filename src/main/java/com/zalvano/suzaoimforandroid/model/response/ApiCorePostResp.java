/*
 * Generic envelope of a reply with an int code, a message string and a payload of type T. This
 * class gives no meaning to code values and never checks them.
 */
package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Reply of the core API: code, msg and data.
 */
public class ApiCorePostResp<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
