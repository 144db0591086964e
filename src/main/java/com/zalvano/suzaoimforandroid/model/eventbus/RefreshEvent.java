/*
 * Event object asking screens to refresh, holding a type and a payload; the no-argument
 * constructor leaves both null, and only the payload can be set afterwards.
 */
package com.zalvano.suzaoimforandroid.model.eventbus;

public class RefreshEvent {
    //EventBus 实体类 用于界面刷新
    public enum EventType {
        Login,Logout,update,updateContact
    }

    private EventType type;
    private Object msg;

    public RefreshEvent() {

    }

    public RefreshEvent(EventType type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public EventType getType() {
        return type;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Object getMsg() {
        return msg;
    }
}
