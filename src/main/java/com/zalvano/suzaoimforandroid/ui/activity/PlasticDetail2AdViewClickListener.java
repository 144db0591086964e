/*
 * Listener that opens a tapped ad in WebActivity, using the activity's adV2Model for the address,
 * title, image and hash. It reads the activity's fields at click time, so it always uses whatever
 * ad the activity holds at that moment.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import android.content.Intent;
import android.view.View;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

/**
 * Tapping the ad view follows the same rules as the ad video click. The hash is logged only when a
 * page is actually opened.
 */
class PlasticDetail2AdViewClickListener extends OnSingleClickListener {
    /**
     * Owning activity. Its adV2Model and mContext are read on every click and are not cached here.
     */
    final PlasticDetail2Activity activity;

    PlasticDetail2AdViewClickListener(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View view) {
        // A non-empty link is opened as it is.
        if (!StringUtils.isNullOrEmpty(activity.adV2Model.getLink())) {
            // The click is logged before the start call, so it is counted even if launching
            // WebActivity throws.
            UIUtils.logSZAdClick(activity.adV2Model.getHash());
            Intent intent = new Intent(activity.mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", activity.adV2Model.getLink());
            intent.putExtra("OPEN_URL_TITLE", activity.adV2Model.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", activity.adV2Model.getImage());
            intent.putExtra("OPEN_URL_HASH", activity.adV2Model.getHash());
            intent.putExtra("FIXED_TITLE", true);
            // Starts from the activity itself, where the video click listener starts from
            // mContext.
            activity.startActivity(intent);
        } else if (StringUtils.isNullOrEmpty(activity.adV2Model.getLink()) && activity.adV2Model.getHasContent() == 1) {
            UIUtils.logSZAdClick(activity.adV2Model.getHash());
            Intent intent = new Intent(activity.mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", "https://www.app.example/page/highlightV2?id=" + activity.adV2Model.getId());
            intent.putExtra("OPEN_URL_TITLE", activity.adV2Model.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", activity.adV2Model.getImage());
            intent.putExtra("OPEN_URL_HASH", activity.adV2Model.getHash());
            intent.putExtra("FIXED_TITLE", true);
            activity.startActivity(intent);
        }
    }
}
