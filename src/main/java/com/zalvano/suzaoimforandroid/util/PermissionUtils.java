/*
 * Checks runtime permissions through ContextCompat and builds the intent that opens this app's
 * page in system settings, where the user can grant permissions denied earlier.
 */
package com.zalvano.suzaoimforandroid.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and the app's settings page.
 */
public class PermissionUtils {

    public static boolean checkExternalStoragePermission(Context context) {
        // Both storage permissions must be granted; either one missing gives false.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Camera plus storage, the set the camera and album pickers request together.
     */
    public static boolean checkCameraPermission(Context context) {
        // Short-circuits: storage is checked only when the camera permission is granted.
        return granted(context, Manifest.permission.CAMERA) && checkExternalStoragePermission(context);
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
