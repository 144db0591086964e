package com.zalvano.suzaoimforandroid.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.zalvano.suzaoimforandroid.receiver.AlarmReceiver;

/**
 * Arms a one-shot alarm that delivers the given action to AlarmReceiver; AlarmReceiver arms the
 * next one each time it fires.
 */
public class AlarmManagerUtils {

    /** Delay between two news-market alarms: 30 minutes. */
    public static final long timeMillis = 30 * 60 * 1000L;

    private static AlarmManagerUtils sInstance;

    private final Context mContext;
    private final AlarmManager mAlarmManager;

    private AlarmManagerUtils(Context context) {
        mContext = context.getApplicationContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized AlarmManagerUtils getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AlarmManagerUtils(context);
        }
        return sInstance;
    }

    /**
     * Delivers action to AlarmReceiver delayMillis from now, replacing a pending alarm of the
     * same action.
     */
    public void start(String action, long delayMillis) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(mContext, action.hashCode(), intent, flags);
        long triggerAt = SystemClock.elapsedRealtime() + delayMillis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
        } else {
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
        }
    }
}
