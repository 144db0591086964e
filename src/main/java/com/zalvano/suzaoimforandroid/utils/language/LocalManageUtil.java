package com.zalvano.suzaoimforandroid.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The language the user chose for the app, kept in SharedPreferences. Nothing chosen means the
 * system's language.
 */
public class LocalManageUtil {

    private static final String PREFS = "app_language";
    private static final String KEY_LANGUAGE = "language_tag";

    /**
     * The chosen language as a tag such as "zh-CN" or "en"; the system's when none was chosen.
     */
    public static String getSelectLanguage(Context context) {
        return getSetLanguageLocale(context).toLanguageTag();
    }

    /**
     * The chosen locale, or the system's when none was chosen.
     */
    public static Locale getSetLanguageLocale(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, "");
        if (tag == null || tag.isEmpty()) {
            return getSystemLocale();
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * Stores the chosen locale; null goes back to following the system.
     */
    public static void saveSelectLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale == null ? "" : locale.toLanguageTag()).apply();
    }

    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
