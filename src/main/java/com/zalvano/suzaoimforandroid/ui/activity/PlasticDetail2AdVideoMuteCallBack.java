/*
 * Keeps the ad video muted while it plays inline and unmuted while full screen. It does this by
 * setting the mute flag on the GSYVideoManager singleton at preparation and at each fullscreen
 * change, and that flag is shared by players using that manager.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

class PlasticDetail2AdVideoMuteCallBack extends GSYSampleCallBack {
    final PlasticDetail2Activity activity;

    PlasticDetail2AdVideoMuteCallBack(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        // A video already full screen when it becomes ready keeps its sound.
        if (!activity.gsyVideoPlayer.isIfCurrentIsFullscreen()) {
            GSYVideoManager.instance().setNeedMute(true);
        }

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        GSYVideoManager.instance().setNeedMute(true);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        GSYVideoManager.instance().setNeedMute(false);
        // objects[0] must be a String; the cast fails otherwise. It becomes the fullscreen
        // player's title text.
        activity.gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
    }
}
