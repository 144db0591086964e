/*
 * Turns raw scroll callbacks into a three-state scroll machine. Touch events set a touching flag,
 * and onScrollChanged forwards each offset to the listener and picks TOUCH_SCROLL or FLING. A
 * delayed runnable then polls the vertical offset every 80 ms until two reads match, and only then
 * reports IDLE. setState is the one place the state changes, and it notifies only on a real
 * change, so the listener never gets the same state twice in a row. The pending check is cancelled
 * while a finger is down and when the view is detached.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports scroll changes and the scroll state (finger scrolling, flinging,
 * idle once the position has stopped changing) to an AddScrollChangeListener.
 */
public class NewNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface AddScrollChangeListener {
        void onScrollChange(int l, int t, int oldl, int oldt);

        void onScrollState(ScrollState state);
    }

    /** How long the position must stay put before the scroll counts as stopped. */
    private static final int IDLE_CHECK_DELAY = 80;

    private AddScrollChangeListener mListener;
    private ScrollState mState = ScrollState.IDLE;
    private boolean mTouching;
    /**
     * Offset read at the previous idle check; scheduleIdleCheck overwrites it before the
     * runnable's first run, so the -1 start value is never compared.
     */
    private int mLastCheckedY = -1;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            // A finger is down again; this check is dropped, and the next ACTION_UP or
            // ACTION_CANCEL schedules a fresh one.
            if (mTouching) {
                return;
            }
            int y = getScrollY();
            // Example: a check is scheduled at y=300. If 80 ms later y is still 300, IDLE is
            // reported. If y is 340, 340 is stored and the check runs again after another 80 ms.
            if (y == mLastCheckedY) {
                setState(ScrollState.IDLE);
            } else {
                mLastCheckedY = y;
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public NewNestedScrollView(Context context) {
        super(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAddScrollChangeListener(AddScrollChangeListener listener) {
        mListener = listener;
    }

    /**
     * True when the content is scrolled to its end (or fits without scrolling).
     */
    public boolean isBottom() {
        View child = getChildAt(0);
        if (child == null) {
            return true;
        }
        // Example: a child 1000 px tall, no padding and a 600 px high view count as bottom once
        // scrollY reaches 400.
        return getScrollY() + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                // Cancelling here keeps a check queued by an earlier fling from reporting IDLE
                // while the finger holds the content still.
                removeCallbacks(mIdleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A release after a drag is reported as FLING even if nothing moves afterwards;
                // the idle check scheduled next turns it into IDLE within about 80 ms.
                if (mState == ScrollState.TOUCH_SCROLL) {
                    setState(ScrollState.FLING);
                }
                scheduleIdleCheck();
                break;
            default:
                break;
        }
        // The bookkeeping above only observes; every event still reaches NestedScrollView
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChange(l, t, oldl, oldt);
        }
        if (mTouching) {
            setState(ScrollState.TOUCH_SCROLL);
        } else {
            // Any movement without a finger down that starts from IDLE, such as a fling or a
            // scroll made from code, is reported as FLING.
            if (mState == ScrollState.IDLE) {
                setState(ScrollState.FLING);
            }
            // Each moving frame restarts the 80 ms window, so IDLE can only follow once the offset
            // stops changing.
            scheduleIdleCheck();
        }
    }

    private void scheduleIdleCheck() {
        // Removing first keeps at most one pending check in the queue.
        removeCallbacks(mIdleCheck);
        mLastCheckedY = getScrollY();
        postDelayed(mIdleCheck, IDLE_CHECK_DELAY);
    }

    private void setState(ScrollState state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onScrollState(state);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mIdleCheck);
        super.onDetachedFromWindow();
    }
}
