/*
 * Wraps a broadcast receiver for screen-on, screen-off and user-present broadcasts and forwards
 * each one to a ScreenStateListener. begin sets the listener, registers the receiver on the
 * application context and reports the current state. unregisterListener unregisters the receiver
 * and clears the listener. The mRegistered flag lets unregisterListener be called more than once,
 * or before begin.
 */
package com.zalvano.suzaoimforandroid.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports screen on, screen off and unlock to a listener, from begin until unregisterListener.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops a broadcast that arrives after unregisterListener has cleared the listener.
            if (mListener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    };
    private ScreenStateListener mListener;
    private boolean mRegistered;

    public ScreenListener(Context context) {
        // Registering on the application context keeps the receiver from holding an activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Starts listening and reports the current screen state once right away.
     */
    public void begin(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
        mRegistered = true;
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The state is reported at once because the on and off broadcasts arrive only on a change.
        // A missing PowerManager is treated as screen off.
        if (pm != null && pm.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void unregisterListener() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        mListener = null;
    }
}
