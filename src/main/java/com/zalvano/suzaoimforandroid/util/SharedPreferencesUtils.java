/*
 * Static helpers that read and write one private preferences file, login_user_data, through the
 * app context from UIUtils. Every write goes through apply, so it changes the in-memory values at
 * once and reaches disk in the background. Each getter returns a fixed default when the key is
 * absent: an empty string, 0, 0f, 0L or false, unless the caller passes its own boolean default.
 */
package com.zalvano.suzaoimforandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    static String tag = SharedPreferencesUtils.class.getSimpleName();


    /**
     * Picks the editor method from the runtime type of object. Anything else, including null or a
     * Double, is only logged: saving 1.5 stores nothing, because 1.5 boxes to Double, not Float.
     */
    public static void save(String keyValue, Object object) {
        LogUtils.d(tag, "save  key=" + keyValue);
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        //基本类型进行保存
        if (object instanceof Integer) {
            editor.putInt(keyValue, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(keyValue, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(keyValue, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(keyValue, (Boolean) object);
        } else if (object instanceof String) {
            editor.putString(keyValue, (String) object);
        } else {
            LogUtils.d(tag, "save  fiald,  beacause  value="+ object + " is nat base type!");
        }

        // apply runs even when nothing was put, committing an empty edit.
        editor.apply();
    }

    /**
     * Removes the key whatever type it was stored as; the getters then return their defaults for
     * it.
     */
    public static void clear(String keyValue) {
        LogUtils.d(tag, "clear key=" + keyValue);
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(keyValue);
        editor.apply();
    }

    public static void saveString(String keyValue, String value) {
        LogUtils.d(tag, "save  key=" + keyValue);
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyValue, value);
        editor.apply();
    }

    public static String getString(String keyValue) {
        LogUtils.d(tag, "get   key=" + keyValue);
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        String value = sp.getString(keyValue, "");
        return value;
    }


    /**
     * Reading a key that was stored with a different type makes SharedPreferences throw
     * ClassCastException, so each getter relies on the matching put having been used.
     */
    public static int getInt(String keyValue) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        int value = sp.getInt(keyValue, 0);
        return value;
    }

    public static float getFloat(String keyValue) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        float value = sp.getFloat(keyValue, 0);
        return value;
    }


    public static long getLong(String keyValue) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        long value = sp.getLong(keyValue, 0);
        return value;
    }

    public static boolean getBoolean(String keyValue) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(keyValue, false);
        return value;
    }

    /**
     * Same as getBoolean(String) but with a caller-chosen default for a missing key.
     */
    public static boolean getBoolean(String keyValue, boolean df) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(keyValue, df);
        return value;
    }
}
