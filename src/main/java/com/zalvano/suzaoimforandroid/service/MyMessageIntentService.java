/*
 * Receives push callbacks in an intent service and turns notifications into system notifications,
 * with the same routing by the extras' "type" as the receiver's setNotification. onNotification
 * and onNotificationReceivedInApp pass title, summary and extras to the static setNotification. It
 * builds a tap Intent, wraps it in a PendingIntent keyed by a random id and posts on channel
 * "altevan_notify"; the other callbacks only log. Two private helpers count active notifications
 * per channel and delete channels left with none, once five or more channels exist.
 */
package com.zalvano.suzaoimforandroid.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;
import java.util.Map;
import java.util.Random;

import me.jessyan.art.utils.ArtUtils;

/**
 * 阿里云推送
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    // 消息接收部分的LOG_TAG
    private static final String REC_TAG = "MyMessageIntentService";

    /**
     * 通知接收callback方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
        // Every arriving notification is rebuilt and posted locally through setNotification.
        setNotification(context, title, summary, extraMap);
    }

    @Override
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        LogUtils.e(REC_TAG, extraMap);
        // Logs the extras and returns false for every message.
        return false;
    }

    /**
     * 设置通知
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    public static void setNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A value from 0 to 9998 serves as both notification id and request code. Each post
        // therefore gets its own PendingIntent unless two draws collide, in which case the newer
        // notification replaces the older.
        int notify_id = new Random().nextInt(9999);
        // Routing: "market" opens MainActivity with a search key of p_base_gradeno, enname and
        // sp_name joined by spaces, plus datasheet_id. "url" opens WebActivity with the id as the
        // address, and "plastic" opens the detail screen with the id. Other types, empty or null
        // extras, and any exception while reading them open SplashActivity.
        Intent notifyIntent = null;
        try {
            if (extraMap != null && !extraMap.isEmpty()) {
                // A missing "type" throws on toLowerCase and lands in the catch below.
                if (extraMap.get("type").toLowerCase().equals("market")) { // 进软件现货页
                    notifyIntent = new Intent(context, MainActivity.class);
                    // Each of these keys must be present; a null value throws on toString, and the
                    // catch sends the tap to SplashActivity instead.
                    notifyIntent.putExtra("SearchKey", extraMap.get("p_base_gradeno").toString() + " " + extraMap.get("enname").toString() + " " + extraMap.get("sp_name").toString());
                    notifyIntent.putExtra("SearchPid", extraMap.get("datasheet_id").toString());
                } else if (extraMap.get("type").toLowerCase().equals("url")) {// 打开H5
                    notifyIntent = new Intent(context, WebActivity.class);
                    notifyIntent.putExtra("OPEN_URL", extraMap.get("id").toString()); // 网址
                } else if (extraMap.get("type").toLowerCase().equals("plastic")) {// 原料详情
                    notifyIntent = new Intent(context, PlasticAgentWebDetailActivity.class);
                    notifyIntent.putExtra("plastic_uuid", extraMap.get("id").toString()); // 原料id
                } else {
                    notifyIntent = new Intent(context, SplashActivity.class);
                }
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                notifyIntent = new Intent(context, SplashActivity.class);
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (Exception e) {
            // Only the message is logged, then a fallback intent is built so the notification is
            // still posted.
            LogUtils.e(REC_TAG, "Exception", e.getMessage());
            notifyIntent = new Intent(context, SplashActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        //icon title text
        Bitmap bm = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.ic_logo);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The hook calls around getActivity receive identical arguments, so the analytics helper
        // can match them to the created PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, notify_id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and later the channel "altevan_notify" must already exist for this to appear.
        // The later setDefaults(DEFAULT_ALL) replaces the FLAG_INSISTENT set here.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "altevan_notify")
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSmallIcon(R.mipmap.ic_logo)
                .setLargeIcon(bm)//通知的大图标
                .setContentTitle(title)
                .setContentText(summary)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) //锁屏界面公开通知，锁屏密码也不隐藏
                .setDefaults(NotificationCompat.FLAG_INSISTENT)
                .setContentIntent(contentIntent);

        //使用全部默认的提醒效果
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        // Tapping the notification removes it.
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        // Reported to the analytics helper right after posting, under the same id.
        notificationManager.notify(notify_id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notify_id, notification);

    }

    /**
     * Deletes channels other than channelId that have no active notifications, but only once five
     * or more channels exist; a channel with a null id is skipped. getNotificationChannels needs
     * Android 8 or later.
     */
    private static void deleteNoNumberNotification(NotificationManager notificationManager, String channelId) {
        List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
        if (notificationChannels != null && notificationChannels.size() >= 5) {
            for (NotificationChannel notificationChannel : notificationChannels) {
                if (notificationChannel.getId() != null && !notificationChannel.getId().equals(channelId)) {
                    // Counting is done per channel by scanning all active notifications, so this
                    // loop costs channels times notifications.
                    int numbers = getNotificationNumbers(notificationManager, notificationChannel.getId());
                    LogUtils.i(REC_TAG, "notificationNumbers: " + numbers + " channelId:" + notificationChannel.getId());
                    // A count of -1 from getNotificationNumbers (null manager or empty id) does
                    // not match, so such channels are kept.
                    if (numbers == 0) {
                        Log.i(REC_TAG, "deleteNoNumberNotification: " + notificationChannel.getId());
                        notificationManager.deleteNotificationChannel(notificationChannel.getId());
                    }
                }
            }
        }
    }

    /**
     * 获取通知栏的弹窗数量 ，这里主要用来控制删除通知渠道的时机
     */
    private static int getNotificationNumbers(NotificationManager notificationManager, String channelId) {
        // Starts at -1 so an invalid call is distinguishable from a channel with zero
        // notifications.
        int notificationNumbers = -1;
        if (notificationManager == null || TextUtils.isEmpty(channelId)) {
            return notificationNumbers;
        }
        // getActiveNotifications returns only this app's notifications still showing, so the count
        // covers only them.
        StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
        notificationNumbers = 0;
        for (StatusBarNotification notify : statusBarNotifications) {
            Notification notification = notify.getNotification();
            if (notification != null) {
                // Notifications without a channel id never match, since equals on a null argument
                // is false.
                if (channelId.equals(notification.getChannelId())) {
                    notificationNumbers += 1;
                }
            }
        }

        return notificationNumbers;
    }

    /**
     * 消息接收的callback方法
     *
     * @param context
     * @param message
     */
    @Override
    protected void onMessage(Context context, CPushMessage message) {
        // Messages without a notification are only logged; nothing is posted for them.
        Log.e(REC_TAG, "收到一条推送消息 ： " + message.getTitle() + ", content:" + message.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理的callback方法, 通知打开时触发
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e(REC_TAG, "onNotificationOpened \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 无跳转动作的通知被点击的回调
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e(REC_TAG, "onNotificationClickedWithNoAction \uFF1A " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除的callback方法
     *
     * @param context
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e(REC_TAG, "onNotificationRemoved \uFF1A " + messageId);
    }

    /**
     * 应用处于前台时通知到达的callback方法。
     *
     * @param context
     * @param title      标题
     * @param summary    内容
     * @param extraMap   消息携带的K-V信息
     * @param openType   打开方式
     * @param openActivity 打开Activity
     * @param openUrl   打开URL
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e(REC_TAG, "onNotificationReceivedInApp \uFF1A " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
        // Foreground arrivals take the same posting path as onNotification.
        setNotification(context, title, summary, extraMap);
    }
}
