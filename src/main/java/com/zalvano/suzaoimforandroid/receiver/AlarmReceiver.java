/*
 * Handles the app's own alarm broadcasts. On the news/market action it re-arms the same alarm on
 * API 19 and later, then posts an UpdateNewsMarket AlarmEvent on the default EventBus so
 * subscribers can refresh.
 */
package com.zalvano.suzaoimforandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalvano.suzaoimforandroid.model.eventbus.AlarmEvent;
import com.zalvano.suzaoimforandroid.util.AlarmManagerUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class AlarmReceiver extends BroadcastReceiver {
  /**
   * Both actions are prefixed with the package name, so they only match broadcasts built with
   * these same constants.
   */
  public final static String actionNewsMarket = UIUtils.getPackageName() + ".alarm_news_market";
  public final static String actionMQcheck = UIUtils.getPackageName() + ".mq";
  private final String tag = AlarmReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if (intent.getAction().equals(actionNewsMarket)) {
        // Re-arms this action with AlarmManagerUtils.timeMillis so the refresh keeps recurring.
        // Below API 19 nothing is rescheduled here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          AlarmManagerUtils.getInstance(context).start(actionNewsMarket,
              AlarmManagerUtils.timeMillis);
        }
        // The event is posted on every alarm, whatever the API level.
        EventBus.getDefault()
            .post(new AlarmEvent(AlarmEvent.AlarmEventType.UpdateNewsMarket, null));
      } else if (intent.getAction().equals(actionMQcheck)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
      }
    }
  }
}
