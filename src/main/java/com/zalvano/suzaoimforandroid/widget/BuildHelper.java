package com.zalvano.suzaoimforandroid.widget;

import android.os.Build;

/**
 * Device facts sent in the request headers.
 */
public class BuildHelper {

    /** The maker, e.g. "Xiaomi". */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The Android release, e.g. "13". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The build's display id (the maker's ROM version). */
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    /** The device model, e.g. "M2012K11AC". */
    public static String getMode() {
        return Build.MODEL;
    }
}
