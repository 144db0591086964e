/*
 * Event object for connection and chat-state changes, carrying a type, an optional status and a
 * payload.
 */
package com.zalvano.suzaoimforandroid.model.eventbus;

public class MessageEvent {
    //EventBus 实体类 用于获取连接状态
    public enum MessageEventType {
        EventConnectedClose, EventDisconnected,EventConnected,EventConnectStatus,EventUserOnline,EventUserOffLine,
        EventQuitGroupAction,EventInviteAction,EventCost;
    };

    /**
     * The three-argument constructor takes one of these two values as its status.
     */
    public static final int MessageEventStatusFail = 0;
    public static final int MessageEventStatusSuccessful = 1;

    private MessageEventType type;
    /**
     * Boxed so it stays null when the two-argument constructor is used; unboxing getStatus() to
     * int would then throw a NullPointerException.
     */
    private Integer status;
    private Object msg;

    public MessageEvent(MessageEventType type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public MessageEvent(MessageEventType type, int status, Object object) {
        this.type = type;
        this.status = status;
        this.msg = object;
    }


    public MessageEventType getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Object getMsg() {
        return msg;
    }
}
