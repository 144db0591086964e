/*
 * Both click paths end in one lambda that notifies the video listener and then the list listener,
 * giving the latter the inherited mPlayPosition. A click on the texture container also runs the
 * player's own onClick, so the player's normal tap handling still happens. Playback end runs the
 * library's completion first and then notifies the video listener. The two setClickListener
 * overloads each set one of the two independent listeners, and either may stay null.
 */
package com.zalvano.suzaoimforandroid.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of the ad cards in lists and pages: a tap on the video (outside its buttons) is
 * reported to the click listener, and so is the end of playback.
 */
public class RvAdGSYVideoPlayer extends StandardGSYVideoPlayer {

    public interface OnVideoClickListener {
        void onClick();

        void onAutoCompletion();
    }

    public interface OnRvViewClickListener {
        void onClick(View v, int position);
    }

    private OnVideoClickListener mVideoClickListener;
    private OnRvViewClickListener mRvViewClickListener;

    public RvAdGSYVideoPlayer(Context context) {
        super(context);
        initClicks();
    }

    public RvAdGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClicks();
    }

    private void initClicks() {
        // The listeners fire in a fixed order: the video listener first, then the list listener.
        View.OnClickListener adClick = v -> {
            if (mVideoClickListener != null) {
                mVideoClickListener.onClick();
            }
            if (mRvViewClickListener != null) {
                mRvViewClickListener.onClick(v, mPlayPosition);
            }
        };
        setOnClickListener(adClick);
        mTextureViewContainer.setOnClickListener(v -> {
            // The player itself, not the container, is passed as the clicked view, so the list
            // listener always receives the player.
            adClick.onClick(this);
            onClick(v);
        });
    }

    public void setClickListener(OnVideoClickListener listener) {
        mVideoClickListener = listener;
    }

    public void setClickListener(OnRvViewClickListener listener) {
        mRvViewClickListener = listener;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Completion is reported only to the video listener; the list listener gets clicks only.
        if (mVideoClickListener != null) {
            mVideoClickListener.onAutoCompletion();
        }
    }
}
