/*
 * Static pass-throughs that give the older screens the application's state by delegating each call
 * to MyApplication, which holds that state. activities is the very list object MyApplication
 * exposes. isDebug is fixed when the class loads, so if it is read before the application has
 * attached its context, it stays false.
 */
package com.zalvano.suzaoimforandroid.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import java.util.List;

/**
 * The older screens' name for the Application: hands on to MyApplication.
 */
public final class MyApp {

    public static final List<Activity> activities = MyApplication.activities;

    /**
     * Whether the running app is debuggable.
     */
    public static final boolean isDebug = getContext() != null
            && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    private MyApp() {
    }

    public static MyApplication getInstance() {
        return MyApplication.getInstance();
    }

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Handler getMainHandler() {
        return MyApplication.getMainHandler();
    }

    public static int getMainThreadId() {
        return MyApplication.getMainThreadId();
    }

    public static String getDeviceid() {
        return MyApplication.getDeviceid();
    }

    /**
     * This finishes a copy of the list, so finish callbacks cannot disturb the loop, and then
     * empties the shared list.
     */
    public static void exit() {
        MyApplication.exit();
    }
}
