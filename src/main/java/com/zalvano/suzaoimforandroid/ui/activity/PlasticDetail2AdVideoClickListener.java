/*
 * Each branch logs the click before building the same set of WebActivity extras; only the URL
 * differs.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import android.content.Intent;

import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.qiniu.android.utils.StringUtils;

/**
 * Clicking the ad video logs the click by the ad's hash and opens the ad in WebActivity.
 */
class PlasticDetail2AdVideoClickListener implements RvAdGSYVideoPlayer.OnVideoClickListener {
    final PlasticDetail2Activity activity;

    PlasticDetail2AdVideoClickListener(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // A non-empty link always takes priority and is opened as given.
        if (!StringUtils.isNullOrEmpty(activity.adV2Model.getLink())) {
            UIUtils.logSZAdClick(activity.adV2Model.getHash());
            Intent intent = new Intent(activity.mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", activity.adV2Model.getLink());
            intent.putExtra("OPEN_URL_TITLE", activity.adV2Model.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", activity.adV2Model.getImage());
            intent.putExtra("OPEN_URL_HASH", activity.adV2Model.getHash());
            intent.putExtra("FIXED_TITLE", true);
            activity.mContext.startActivity(intent);
        } else if (StringUtils.isNullOrEmpty(activity.adV2Model.getLink()) && activity.adV2Model.getHasContent() == 1) {
            UIUtils.logSZAdClick(activity.adV2Model.getHash());
            Intent intent = new Intent(activity.mContext, WebActivity.class);
            // With no link but content flagged as 1, a page address is built from the ad id. An id
            // of 42 gives a URL ending in "?id=42". If the link is empty and the flag is anything
            // else, nothing is logged or opened.
            intent.putExtra("OPEN_URL", "https://www.app.example/page/highlightV2?id=" + activity.adV2Model.getId());
            intent.putExtra("OPEN_URL_TITLE", activity.adV2Model.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", activity.adV2Model.getImage());
            intent.putExtra("OPEN_URL_HASH", activity.adV2Model.getHash());
            intent.putExtra("FIXED_TITLE", true);
            activity.mContext.startActivity(intent);
        }
    }

    /**
     * Playback finishing needs no action from this listener.
     */
    @Override
    public void onAutoCompletion() {

    }
}
