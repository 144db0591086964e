package com.zalvano.suzaoimforandroid.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.utils.Utils;

import java.io.File;

/**
 * Screen sizes, app version, folders, text checks and the version badge flag of the older screens.
 * The shared pieces are those of utils.Utils.
 */
public class ToolUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAPPVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Creates the folder and its parents when missing.
     */
    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void copy(String text, Context context) {
        Utils.copy(text, context);
    }

    public static Uri getUriFromDrawableRes(Context context, int resId) {
        return Utils.getUriFromDrawableRes(context, resId);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && Utils.isMobileNO(mobile);
    }

    public static String formatFloat(String value, String pattern) {
        return Utils.formatFloat(value, pattern);
    }

    public static String formatFloat(float value, String pattern) {
        return Utils.formatFloat(String.valueOf(value), pattern);
    }

    public static String getCerts(String goodsCert, String certs) {
        return Utils.getCerts(goodsCert, certs);
    }

    /**
     * The stored value reads "versionCode|flag" (written by BaseActivity's version check). The
     * badge shows when that version is newer than the running one and the flag is "true".
     */
    public static boolean isAppVersionShowRedDot(Context context, String type) {
        String stored = SharedPreferencesUtils.getString(type);
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        String[] res = stored.split("\\|");
        if (res.length < 2) {
            return false;
        }
        int storedCode;
        try {
            storedCode = Integer.parseInt(res[0].trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return getAPPVersion(context) < storedCode && "true".equals(res[1]);
    }

    /**
     * Stores "versionCode|status"; an empty versionCode keeps the stored version and replaces only
     * the flag (nothing is written when nothing is stored).
     */
    public static void setAppVersionRedDotStatus(String type, String versionCode, String status) {
        if (TextUtils.isEmpty(versionCode)) {
            String stored = SharedPreferencesUtils.getString(type);
            if (!TextUtils.isEmpty(stored)) {
                SharedPreferencesUtils.save(type, stored.split("\\|")[0] + "|" + status);
            }
        } else {
            SharedPreferencesUtils.save(type, versionCode + "|" + status);
        }
    }

    /**
     * Opens the system page where the app's background start can be allowed: the app's details
     * page, or the app list when that one can't be opened.
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent list = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        }
    }
}
