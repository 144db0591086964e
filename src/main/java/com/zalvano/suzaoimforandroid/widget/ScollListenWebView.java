/*
 * Extends WebView to report whether scrolling is driven by a finger, coasting, stopped, or stopped
 * at the top. A finger down seen in onInterceptTouchEvent sets mIsTouched, and an up or cancel in
 * onTouchEvent clears it; each scroll change then marks the state as touch scroll or fling. A
 * main-thread handler samples scrollY 80 ms after the last scroll or release and declares the
 * scroll stopped once two samples match with no finger down. Callers hear state changes and every
 * scroll offset through OnScrollChangedCallback.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;

public class ScollListenWebView extends WebView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    public static final int SCROLL_STATE_TOP = 3;

    private static final int MSG_SCROLL = 1;
    /**
     * Gap between stop checks; a scroll counts as stopped only after its position has held for at
     * least this long.
     */
    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;

    private boolean mIsTouched = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Last sampled scrollY; Integer.MIN_VALUE means no sample yet, so the next check cannot
        // match and always samples again.
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                int y = getScrollY();
                LogUtils.d("handleMessage, lastY = " + mLastY + ", y = " + y);
                // Example: a fling that ends at y = 300 gives a first check that stores 300 and
                // reschedules, then a second check that finds 300 again and reports IDLE.
                if (!mIsTouched && mLastY == y) {
                    // At the top mLastY keeps 0, so a later check that still reads 0 matches at
                    // once instead of needing a fresh pair of samples.
                    if (y == 0) {
                        mLastY = y;
                        setScrollState(ScollListenWebView.SCROLL_STATE_TOP); // 滑到顶部
                    } else {
                        mLastY = Integer.MIN_VALUE;
                        setScrollState(ScollListenWebView.SCROLL_STATE_IDLE);
                    }
                } else {
                    mLastY = y;
                    restartCheckStopTiming();
                }
                return true;
            }
            return false;
        }
    });

    // 滑动状态
    private int mScrollState = SCROLL_STATE_IDLE;

    private OnScrollChangedCallback mOnScrollChangedCallback;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtils.d(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d", mIsTouched, oldl, l, oldt, t));
        // A scroll with a finger down schedules no stop check, because the release in
        // handleUpEvent starts one.
        if (mIsTouched) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(SCROLL_STATE_FLING);
            restartCheckStopTiming();
        }

        if (mOnScrollChangedCallback != null) {
            // onScroll gets the deltas; e.g. t moving from 100 to 130 gives incrY = 30.
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
            mOnScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void restartCheckStopTiming() {
        // Removing the pending check first keeps at most one check queued, so the 80 ms wait
        // restarts from the latest scroll.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only DOWN is acted on here; the release is handled in onTouchEvent.
        handleDownEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleUpEvent(ev);
        return super.onTouchEvent(ev);
    }

    private void handleDownEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.d("handleEvent, action = " + ev.getAction());
            mIsTouched = true;
        }
    }

    private void handleUpEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d("handleEvent, action = " + ev.getAction());
                mIsTouched = false;
                restartCheckStopTiming();
                break;
        }
    }

    private void setScrollState(int state) {
        // Callbacks fire only on a real change, so the repeated FLING or TOUCH_SCROLL updates
        // during one scroll are reported once.
        if (mScrollState != state) {
            LogUtils.d(String.format("---- onScrollStateChanged, state: %d --> %d", mScrollState, state));
            mScrollState = state;

            if (mOnScrollChangedCallback != null) {
                mOnScrollChangedCallback.onScrollStateChanged(state);
            }
        }
    }

    public ScollListenWebView(Context context) {
        super(context);
    }

    public ScollListenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollListenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        void onScrollStateChanged(int state);

        void onScroll(int incrX, int incrY);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
