/*
 * Scans the running processes from ActivityManager for one whose process name equals the package
 * name. A missing service or a missing list gives false.
 */
package com.zalvano.suzaoimforandroid.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process checks.
 */
public class SystemUtils {

    /**
     * True when a running process carries the package's name.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The match is exact, so a process whose name adds a suffix after the package name,
            // such as pkg:push, does not count.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
