package com.zalvano.suzaoimforandroid.utils;

import android.view.View;

/**
 * Click listener that passes a tap on to onSingleClick only when the previous accepted tap on
 * this listener is at least the interval (500 ms by default) ago, so quick double taps run once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final int DEFAULT_INTERVAL = 500;

    private final long mInterval;
    private long mLastClickTime;

    public OnSingleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public OnSingleClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (mLastClickTime == 0 || now - mLastClickTime >= mInterval) {
            mLastClickTime = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
