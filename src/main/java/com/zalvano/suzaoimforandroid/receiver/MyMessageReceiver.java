/*
 * Turns incoming push notifications into system notifications whose tap target depends on the
 * message's extras. onNotification and onNotificationReceivedInApp both hand title, summary and
 * extras to the static setNotification, while the other callbacks only log. setNotification picks
 * an Intent from the extras' "type", wraps it in a PendingIntent keyed by a random id, builds the
 * notification on channel "altevan_notify" and posts it. It reports the intent, the PendingIntent
 * and the posted notification to the analytics push helper. No state is kept between calls.
 */
package com.zalvano.suzaoimforandroid.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Map;
import java.util.Random;

import me.jessyan.art.utils.ArtUtils;

public class MyMessageReceiver extends MessageReceiver {

    public static final String REC_TAG = "MessageReceiver";

    /**
     * Any failure while reading extras, such as a missing "type" or a missing key for the chosen
     * type, raises inside the try and drops to the SplashActivity fallback, so bad extras still
     * yield a notification. Example: type "Market" with p_base_gradeno "A1", enname "PP", sp_name
     * "X" and datasheet_id "42" opens MainActivity with SearchKey "A1 PP X" and SearchPid "42".
     */
    public static void setNotification(Context context, String title, String summary, Map<String, String> extras) {
        // Random id from 0 to 9998, used as both the notification id and the PendingIntent request
        // code. Distinct request codes keep one notification's extras from overwriting another's,
        // while a repeated id replaces the earlier notification.
        int notify_id = new Random().nextInt(9999);
        Intent notifyIntent = null;
        try {
            if (extras != null && !extras.isEmpty()) {
                // The type is lowercased first, so "URL" or "Plastic" match as well.
                if (extras.get("type").toLowerCase().equals("market")) { // 进软件现货页
                    notifyIntent = new Intent(context, MainActivity.class);
                    notifyIntent.putExtra("SearchKey", extras.get("p_base_gradeno").toString() + " " + extras.get("enname").toString() + " " + extras.get("sp_name").toString());
                    notifyIntent.putExtra("SearchPid", extras.get("datasheet_id").toString());
                } else if (extras.get("type").toLowerCase().equals("url")) {// 打开H5
                    notifyIntent = new Intent(context, WebActivity.class);
                    notifyIntent.putExtra("OPEN_URL", extras.get("id").toString()); // 网址
                } else if (extras.get("type").toLowerCase().equals("plastic")) {// 原料详情
                    notifyIntent = new Intent(context, PlasticAgentWebDetailActivity.class);
                    notifyIntent.putExtra("plastic_uuid", extras.get("id").toString()); // 原料id
                } else {
                    notifyIntent = new Intent(context, SplashActivity.class);
                }
                // Set on every routed intent, including the unknown-type fallback.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                notifyIntent = new Intent(context, SplashActivity.class);
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (Exception e) {
            LogUtils.e("MPS:AgooMessageReceiver", "Exception", e.getMessage());
            notifyIntent = new Intent(context, SplashActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        //icon title text
        Bitmap bm = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.ic_logo);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The tracking hooks get the same request code, intent and flags as the real getActivity
        // call, so they describe the PendingIntent actually created.
        PushAutoTrackHelper.hookIntentGetActivity(context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The setDefaults(FLAG_INSISTENT) in this chain is overwritten by the later
        // setDefaults(DEFAULT_ALL), which sets the defaults field outright.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "altevan_notify")
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSmallIcon(R.mipmap.ic_logo)
                .setLargeIcon(bm)//通知的大图标
                .setContentTitle(title)
                .setContentText(summary)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) //锁屏界面公开通知，锁屏密码也不隐藏
                .setDefaults(NotificationCompat.FLAG_INSISTENT)
                .setContentIntent(pendingIntent);
        //使用全部默认的提醒效果
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Dismisses the notification once the user taps it.
        builder.setAutoCancel(true);
        //必须使用 build()
        Notification notification = builder.build();
        // Posted only after the PendingIntent is built; onNotify then reports the posted
        // notification under the same id.
        notificationManager.notify(notify_id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notify_id,notification);

    }

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);

        setNotification(context, title, summary, extraMap);
    }

    /**
     * Returns false for every message, whatever the extras hold.
     */
    @Override
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return false;
    }

    /**
     * 应用处于前台时通知到达回调。
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Posts through the same setNotification path as onNotification.
        Log.i(REC_TAG, "onNotificationReceivedInApp \uFF1A " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

        setNotification(context, title, summary, extraMap);
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Data-only messages are only logged here; nothing is posted.
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调
     *
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved \uFF1A " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
