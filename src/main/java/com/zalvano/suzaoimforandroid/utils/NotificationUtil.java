package com.zalvano.suzaoimforandroid.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks whether the app may post notifications, asks the user to turn them on, and opens the
 * system page where that is done.
 */
public class NotificationUtil {

    public interface OnNextLitener {
        /** Notifications are already on; nothing was asked. */
        void onNext();

        /** The prompt was closed. */
        default void dismiss() {
        }

        /** A prompt button was pressed; isChecked tells whether "don't ask today" was ticked. */
        void setCheckTime(boolean isChecked);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * When notifications are off, shows a prompt that offers the settings page; otherwise calls
     * onNext right away.
     */
    public static void OpenNotificationSetting(Context context, OnNextLitener listener) {
        if (isNotificationEnabled(context)) {
            if (listener != null) {
                listener.onNext();
            }
            return;
        }
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText("今日不再提示");
        int pad = Utils.dip2px(context, 20);
        checkBox.setPadding(pad / 2, 0, pad, 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("开启通知")
                .setMessage("开启消息通知，及时获取最新行情和消息")
                .setView(checkBox)
                .setPositiveButton("去开启", (d, which) -> {
                    if (listener != null) {
                        listener.setCheckTime(checkBox.isChecked());
                    }
                    gotoSet(context);
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) {
                        listener.setCheckTime(checkBox.isChecked());
                    }
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the app's notification settings, or its details page where that screen is missing.
     */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
