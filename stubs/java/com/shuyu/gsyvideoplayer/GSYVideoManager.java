// Stand-in for GSYVideoPlayer's shared player manager, which no registry here serves: it tracks
// the one player that is playing (as the library has one media player), its list tag and
// position, and the mute setting.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView currentPlayer;
    private int playPosition = -1;
    private String playTag = "";
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player that starts: the one playing before is released. */
    public void setCurrentPlayer(GSYVideoView player, int position, String tag) {
        GSYVideoView previous = currentPlayer;
        currentPlayer = player;
        playPosition = position;
        playTag = tag == null ? "" : tag;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    /** Called by a player that is released or has finished. */
    public void clearCurrentPlayer(GSYVideoView player) {
        if (currentPlayer == player) {
            currentPlayer = null;
            playPosition = -1;
            playTag = "";
        }
    }

    public GSYVideoView getCurrentPlayer() {
        return currentPlayer;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** Playback position of the current player in milliseconds. */
    public long getCurrentPosition() {
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPositionWhenPlaying();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public static void onPause() {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    public static void onResume(boolean seek) {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoView player = INSTANCE.currentPlayer;
        INSTANCE.clearCurrentPlayer(player);
        if (player != null) {
            player.release();
        }
    }

    /** Leaves fullscreen if the current player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoView player = INSTANCE.currentPlayer;
        if (player instanceof GSYBaseVideoPlayer && player.isIfCurrentIsFullscreen()) {
            ((GSYBaseVideoPlayer) player).clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
