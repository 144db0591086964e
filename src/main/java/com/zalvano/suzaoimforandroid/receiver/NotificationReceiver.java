/*
 * Opens the app when a notification is tapped and forwards the "sessionId" extra. If the app
 * process is alive, MainActivity is brought forward directly. Otherwise the package's launch
 * intent is started, with the session id wrapped in a bundle under "SZ_EXTRA_BUNDLE".
 */
package com.zalvano.suzaoimforandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SystemUtils;

public class NotificationReceiver extends BroadcastReceiver {

  public static final String SESSION_KEY = "sessionId";

  @Override
  public void onReceive(Context context, Intent intent) {
    String sessionId = intent.getStringExtra(SESSION_KEY);
    boolean appAlive = SystemUtils.isAppAlive(context, "com.altevan.data");
    if (appAlive) {
      LogUtils.i("NotificationReceiver", "the app process is alive");
      Intent mainIntent = new Intent(context, MainActivity.class);
      // NEW_TASK is required because the activity is started from a receiver context. CLEAR_TOP
      // finishes any activities stacked above an existing MainActivity.
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // An empty or null session id is simply not forwarded on this path.
      if (!TextUtils.isEmpty(sessionId)) {
        mainIntent.putExtra(SESSION_KEY, sessionId);
      }
      context.startActivity(mainIntent);
    } else {
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.altevan.data");
      // RESET_TASK_IF_NEEDED brings an existing task back to its start state instead of stacking a
      // new launch.
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      Bundle tmpBundle = new Bundle();
      // Unlike the alive path, the id is stored even when null, so the launcher must read it from
      // this bundle key.
      tmpBundle.putString(SESSION_KEY, sessionId);
      launchIntent.putExtra("SZ_EXTRA_BUNDLE", tmpBundle);
      context.startActivity(launchIntent);
    }
  }
}
