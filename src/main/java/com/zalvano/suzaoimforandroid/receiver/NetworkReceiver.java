/*
 * Logs Wi-Fi enable and Wi-Fi connection changes. When a connectivity change reports a connected,
 * available Wi-Fi or mobile network, it posts the same UpdateNewsMarket AlarmEvent that the alarm
 * receiver sends, so a reconnect triggers the refresh path. The three action checks are
 * independent ifs; because each intent has one action, at most one of them runs.
 */
package com.zalvano.suzaoimforandroid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.model.eventbus.AlarmEvent;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkReceiver extends BroadcastReceiver {

  private static final String TAG = NetworkReceiver.class.getName();

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtils.i(TAG, "in onReceive");

    // 当WiFi enable改变时，收到广播
    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
      // A missing extra is read as 0.
      int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
      LogUtils.i(TAG, "wifiState = " + wifiState);
    }

    // 当连接的状态改变时，收到广播
    if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
      NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      if (info != null) {
        boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
        LogUtils.i(TAG, "isConnected:" + isConnected);
      }
    }

    // 本广播在网络连接变化时发出
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      // The key is taken from WifiManager, but its string value is the same as
      // ConnectivityManager.EXTRA_NETWORK_INFO, so this reads the connectivity extra.
      NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      if (info != null) {
        // Connected alone is not enough; the network must also report itself available.
        if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
          try {
            Activity activity = BaseApp.getCurrentActivity().get();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          // Other connected types, such as Ethernet or Bluetooth, are neither logged nor
          // announced.
          if (info.getType() == ConnectivityManager.TYPE_WIFI ||
              info.getType() == ConnectivityManager.TYPE_MOBILE) {
            LogUtils.i(TAG, getConnectionType(info.getType()) + "连上");
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb"))) {
            }
            // Posted on every qualifying connect, including repeated broadcasts for the same
            // network.
            EventBus.getDefault()
                .post(new AlarmEvent(AlarmEvent.AlarmEventType.UpdateNewsMarket, null));
          }
        } else {
          // Any state other than connected, or a connected but unavailable network, is logged as a
          // disconnect.
          LogUtils.i(TAG, getConnectionType(info.getType()) + "断开");
        }
      }
    }
  }

  /**
   * Maps a ConnectivityManager type to a log label. Any type other than mobile or Wi-Fi gives an
   * empty string.
   */
  private String getConnectionType(int type) {
    String connType = "";
    if (type == ConnectivityManager.TYPE_MOBILE) {
      connType = "3G网络数据";
    } else if (type == ConnectivityManager.TYPE_WIFI) {
      connType = "WIFI网络";
    }
    return connType;
  }
}
