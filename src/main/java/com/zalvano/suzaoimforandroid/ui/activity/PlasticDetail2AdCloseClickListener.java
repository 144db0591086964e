/*
 * On a click, empties the activity's llQQAd container of every ad view it holds, while the
 * container itself stays in the layout.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;

class PlasticDetail2AdCloseClickListener extends OnSingleClickListener {
    final PlasticDetail2Activity activity;

    PlasticDetail2AdCloseClickListener(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View view) {
        activity.llQQAd.removeAllViews();
    }
}
