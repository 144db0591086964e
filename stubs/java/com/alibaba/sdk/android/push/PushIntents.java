// Part of the stand-in for the Aliyun push SDK, which no registry here serves: reads one pushed
// event from an Intent and hands it to a receiver's or service's callbacks.
//
// Intent action: "com.alibaba.sdk.android.push.RECEIVE". Extras:
//   "event"   "notification" (default), "message", "opened" or "removed"
//   "title", "summary"  notification title and text (for a message: title and content)
//   "extras"  JSON object string of the key/value extras, e.g. {"type":"url","id":"https://..."}
//   "msgId"   message id (message and removed events)
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PushIntents {

    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    /** The callbacks both the receiver and the service offer, one type each for method references. */
    interface OnNotification {
        void on(Context context, String title, String summary, Map<String, String> extraMap);
    }

    interface OnMessage {
        void on(Context context, CPushMessage message);
    }

    interface OnOpened {
        void on(Context context, String title, String summary, String extraMap);
    }

    interface OnRemoved {
        void on(Context context, String messageId);
    }

    private PushIntents() {
    }

    static void dispatch(Context context, Intent intent, OnNotification notification, OnMessage message,
                         OnOpened opened, OnRemoved removed) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra("event");
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extras = intent.getStringExtra("extras");
        String msgId = intent.getStringExtra("msgId");
        if (event == null || event.equals("notification")) {
            notification.on(context, title, summary, parseExtras(extras));
        } else if (event.equals("message")) {
            message.on(context, new CPushMessage(msgId, title, summary));
        } else if (event.equals("opened")) {
            opened.on(context, title, summary, extras);
        } else if (event.equals("removed")) {
            removed.on(context, msgId);
        } else {
            Log.w("AliyunPush", "unknown push event: " + event);
        }
    }

    static Map<String, String> parseExtras(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            Log.w("AliyunPush", "extras are not a JSON object: " + json);
        }
        return map;
    }
}
