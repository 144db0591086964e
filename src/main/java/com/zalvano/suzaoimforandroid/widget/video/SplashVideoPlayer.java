package com.zalvano.suzaoimforandroid.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-screen splash ad video: no title bar, play or fullscreen buttons; a tap opens the ad and
 * the end of playback is reported, as for the other ad players.
 */
public class SplashVideoPlayer extends RvAdGSYVideoPlayer {

    public SplashVideoPlayer(Context context) {
        super(context);
        hideControls();
    }

    public SplashVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControls();
    }

    private void hideControls() {
        if (mTitleTextView.getParent() instanceof View) {
            ((View) mTitleTextView.getParent()).setVisibility(GONE);
        }
        mStartButton.setVisibility(GONE);
        mFullscreenButton.setVisibility(GONE);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view != null && (view == mStartButton
                || (mTitleTextView != null && view == mTitleTextView.getParent()))) {
            visibility = GONE;
        }
        super.setViewShowState(view, visibility);
    }
}
