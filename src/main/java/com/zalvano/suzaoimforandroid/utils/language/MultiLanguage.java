package com.zalvano.suzaoimforandroid.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Applies the chosen language (LocalManageUtil) to a context, for attachBaseContext.
 */
public class MultiLanguage {

    /**
     * A context whose resources use the chosen locale.
     */
    public static Context setLocal(Context context) {
        Locale locale = LocalManageUtil.getSetLanguageLocale(context);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return context.createConfigurationContext(config);
    }
}
