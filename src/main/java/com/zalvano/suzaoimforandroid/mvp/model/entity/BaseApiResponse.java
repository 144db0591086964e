package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

/**
 * Reply of the core API: code 101 means success, msg holds the message. title, button, type and
 * value come with replies that ask the user to act (a dialog with a navigation button).
 */
public class BaseApiResponse<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    private String title;
    private String button;
    private String type;
    private String value;

    public static final int CODE_SUCCESS = 101;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
