/*
 * Draws an animated bar wave in a custom View. start posts mTick, which advances mPhase by 0.6 and
 * redraws every 60 ms for as long as mRunning stays true. stop clears the flag, drops the queued
 * tick and redraws flat bars. Detaching from the window calls stop, so the loop cannot outlive the
 * view. setVolume only stores a value, and the next tick draws it.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave drawn while the user holds the voice button: a row of bars whose height follows
 * the last volume given, moving while started.
 */
public class WaveView extends View {
    private static final int BARS = 24;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning = false;
    /**
     * Bars use this height factor until setVolume is first called.
     */
    private float mVolume = 0.3f;
    private float mPhase = 0f;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Checking the flag lets a tick that was already queued before stop end the loop
            // instead of reposting itself.
            if (mRunning) {
                mPhase += 0.6f;
                invalidate();
                postDelayed(this, 60);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#4141EB"));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        // Without this guard, a second start would launch a second tick chain and the wave would
        // move twice as fast.
        if (!mRunning) {
            mRunning = true;
            post(mTick);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Volume from 0 to 1; values outside are clamped.
     */
    public void setVolume(float volume) {
        // For example, 1.4 becomes 1 and -0.2 becomes 0. While stopped, the volume is ignored.
        mVolume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Width and height are 0 before layout, so drawing is skipped until the view has a size.
        if (w == 0 || h == 0) {
            return;
        }
        // Example: a width of 480 gives a step of 20 per bar and a stroke width of 10.
        float step = (float) w / BARS;
        mPaint.setStrokeWidth(step * 0.5f);
        float mid = h / 2f;
        for (int i = 0; i < BARS; i++) {
            // Each bar is offset by 0.5 radians from its neighbour, so the peaks move along the
            // row as the phase grows. A stopped view uses a flat factor of 0.05.
            float amp = mRunning ? (float) Math.abs(Math.sin(mPhase + i * 0.5)) * mVolume : 0.05f;
            // With a step of 20 the floor is 5 px. At a height of 100 (mid 50), a stopped bar gets
            // 0.05 × 50 = 2.5, so it is raised to 5. A running bar at volume 0.3 and a sine of 1
            // gets 15.
            float half = Math.max(step * 0.25f, amp * mid);
            float x = step * i + step / 2f;
            canvas.drawLine(x, mid - half, x, mid + half, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here removes the pending tick so it no longer reposts once the view is gone.
        stop();
        super.onDetachedFromWindow();
    }
}
