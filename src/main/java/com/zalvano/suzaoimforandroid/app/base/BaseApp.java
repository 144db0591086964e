/*
 * A static facade that forwards each call to the same-named static method of MyApplication, so
 * code using BaseApp shares the Application's activity list and context.
 */
package com.zalvano.suzaoimforandroid.app.base;

import android.app.Activity;
import android.content.Context;

import com.zalvano.suzaoimforandroid.app.MyApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The older screens' name for the Application's activity tracking: hands on to MyApplication.
 */
public final class BaseApp {

    /**
     * Holds the list object that MyApplication.activities referred to when this class loaded, so
     * additions and removals made through either name are seen by both.
     */
    public static final List<Activity> activities = MyApplication.activities;

    /**
     * Has only static members; the private constructor stops instances.
     */
    private BaseApp() {
    }

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static void exit() {
        MyApplication.exit();
    }

    public static boolean activityClassIsLive(Class<?> activityClass) {
        return MyApplication.activityClassIsLive(activityClass);
    }

    public static WeakReference<Activity> getCurrentActivity() {
        return MyApplication.getCurrentActivity();
    }
}
