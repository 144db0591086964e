/*
 * Keeps four notification switches in memory (on/off, detail, sound and vibration) and persists
 * each one in the private setting_data preferences. The constructor loads all four, and each
 * defaults to true when unset. Getters return only the cached fields. Each setter updates its
 * field, then writes the key with apply. Values written to those keys by other code after
 * construction are not seen by an existing instance.
 */
package com.zalvano.suzaoimforandroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvano.suzaoimforandroid.util.UIUtils;

public class SettingManager {
    /**
     * volatile so the double-checked lock in getInstance cannot hand out a partly constructed
     * instance.
     */
    private static volatile SettingManager mInstance;
    private boolean mIsCheckNoti;// default:通知 (开关)
    private boolean mIsCheckDetail;// default:通知详情
    private boolean mIsCheckAlarm;// default-alarm:声音提示
    private boolean mIsCheckVibrator;// default-vibrator:震动提示

    /**
     * Because the constructor is public, direct construction makes a separate instance that
     * rereads the stored values and keeps its own cached copy. UIUtils.getContext must already
     * return a usable context.
     */
    public SettingManager() {
        SharedPreferences sharedPreferences = UIUtils.getContext().
                getSharedPreferences("setting_data", Context.MODE_PRIVATE);
        mIsCheckNoti = sharedPreferences.
                getBoolean("setting_noti", true);
        mIsCheckDetail = sharedPreferences.
                getBoolean("setting_noti_detail", true);
        mIsCheckAlarm = sharedPreferences.
                getBoolean("setting_noti_alarm", true);
        mIsCheckVibrator = sharedPreferences.
                getBoolean("setting_noti_vibrator", true);
    }

    /**
     * 单例模式 DCL
     */
    public static SettingManager getInstance() {
        if (mInstance == null) {
            synchronized (SettingManager.class) {
                if (mInstance == null) {
                    mInstance = new SettingManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isCheckNoti() {
        return mIsCheckNoti;
    }

    public void setCheckNoti(boolean checkNoti) {
        mIsCheckNoti = checkNoti;
        SharedPreferences sharedPreferences = UIUtils.getContext()
                .getSharedPreferences("setting_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setting_noti", checkNoti);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it reports no result. The other three setters follow the same pattern.
        editor.apply();
    }

    public boolean isCheckDetail() {
        return mIsCheckDetail;
    }

    public void setCheckDetail(boolean checkDetail) {
        mIsCheckDetail = checkDetail;
        SharedPreferences sharedPreferences = UIUtils.getContext()
                .getSharedPreferences("setting_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setting_noti_detail", checkDetail);
        editor.apply();
    }

    public boolean isCheckAlarm() {
        return mIsCheckAlarm;
    }

    public void setCheckAlarm(boolean checkAlarm) {
        mIsCheckAlarm = checkAlarm;
        SharedPreferences sharedPreferences = UIUtils.getContext()
                .getSharedPreferences("setting_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setting_noti_alarm", checkAlarm);
        editor.apply();
    }

    public boolean isCheckVibrator() {
        return mIsCheckVibrator;
    }

    public void setCheckVibrator(boolean checkVibrator) {
        mIsCheckVibrator = checkVibrator;
        SharedPreferences sharedPreferences = UIUtils.getContext()
                .getSharedPreferences("setting_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("setting_noti_vibrator", checkVibrator);
        editor.apply();
    }
}
