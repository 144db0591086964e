// Stand-in for GSYVideoPlayer's player state core, which no registry here serves. Nothing is
// decoded: a start goes to "playing" on the next main-loop turn, a clock counts the position, and
// the video completes (or loops) after the stand-in length, system property
// "gsyvideo.duration.ms" (default 5000 ms). Callbacks report prepare and completion.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final String DURATION_PROPERTY = "gsyvideo.duration.ms";

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected boolean mLooping;
    protected long mSeekOnStart = -1;
    protected int mPlayPosition = -1;
    protected String mPlayTag = "";
    protected boolean mIfCurrentIsFullscreen;
    protected GSYSampleCallBack mVideoAllCallBack;
    /** Where a decoder would draw the picture; it fills the player. */
    protected ViewGroup mTextureViewContainer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Position when the clock last stopped, and when it last started (-1: stopped). */
    private long mPositionMs;
    private long mResumedAt = -1;

    private final Runnable mPreparedTask = this::onPrepared;
    private final Runnable mCompletionTask = this::onCompletion;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the source; a player busy with another source is reset first. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        String newUrl = url == null ? "" : url;
        if (mCurrentState != CURRENT_STATE_NORMAL && !newUrl.equals(mUrl)) {
            release();
        }
        mUrl = newUrl;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        return true;
    }

    public void startPlayLogic() {
        mHandler.removeCallbacks(mPreparedTask);
        mHandler.removeCallbacks(mCompletionTask);
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this, mPlayPosition, mPlayTag);
        mPositionMs = 0;
        mResumedAt = -1;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(mPreparedTask);
    }

    protected void onPrepared() {
        mPositionMs = mSeekOnStart > 0 ? Math.min(mSeekOnStart, getDuration()) : 0;
        runClock();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    protected void onCompletion() {
        if (mLooping) {
            mPositionMs = 0;
            runClock();
            return;
        }
        mPositionMs = getDuration();
        mResumedAt = -1;
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
        onAutoCompletion();
    }

    /** Called once the video has played to its end (a public listener method); subclasses hook in here. */
    public void onAutoCompletion() {
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPositionMs = getCurrentPositionWhenPlaying();
            mResumedAt = -1;
            mHandler.removeCallbacks(mCompletionTask);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Goes on from where it paused; seek only matters to a real decoder. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            runClock();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        mHandler.removeCallbacks(mPreparedTask);
        mHandler.removeCallbacks(mCompletionTask);
        mPositionMs = 0;
        mResumedAt = -1;
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Position in milliseconds while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mResumedAt >= 0) {
            return (int) Math.min(getDuration(), mPositionMs + SystemClock.uptimeMillis() - mResumedAt);
        }
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) mPositionMs;
        }
        return 0;
    }

    /** The stand-in length of every video, in milliseconds. */
    public long getDuration() {
        return Long.getLong(DURATION_PROPERTY, 5000L);
    }

    /** Whether a video is preparing, playing or paused. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    private void runClock() {
        mResumedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletionTask);
        mHandler.postDelayed(mCompletionTask, Math.max(0, getDuration() - mPositionMs));
    }
}
