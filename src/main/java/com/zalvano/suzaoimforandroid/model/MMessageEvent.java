package com.zalvano.suzaoimforandroid.model;

/**
 * Event posted on the EventBus: flag tells what happened, object carries the payload (null when
 * built with the flag alone).
 */
public class MMessageEvent<T> {
    private String flag;
    private T object;

    public MMessageEvent(String flag) {
        this.flag = flag;
    }

    public MMessageEvent(String flag, T object) {
        this.flag = flag;
        this.object = object;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
