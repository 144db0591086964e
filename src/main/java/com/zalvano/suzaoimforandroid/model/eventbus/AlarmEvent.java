/*
 * Event object for timed actions, carrying an AlarmEventType and an optional payload that stays
 * null when the type-only constructor is used.
 */
package com.zalvano.suzaoimforandroid.model.eventbus;

public class AlarmEvent {
    //EventBus 实体类 用于定时事件控制
    public enum AlarmEventType {
        UpdateNewsMarket,
    }

    private AlarmEventType type;
    private Object msg;

    public AlarmEvent(AlarmEventType type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public AlarmEvent(AlarmEventType type) {
        this.type = type;
    }

    public AlarmEventType getType() {
        return type;
    }

    public Object getMsg() {
        return msg;
    }
}
