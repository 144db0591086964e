/*
 * On a click, records the ad click under the activity's ad hash and opens the phone dialer with
 * the ad's number filled in through ACTION_DIAL, which shows the number without placing the call.
 * The activity's adV2Model is read at click time, so the ad current at that moment is used.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;

class PlasticDetail2AdCallClickListener extends OnSingleClickListener {
    final PlasticDetail2Activity activity;

    PlasticDetail2AdCallClickListener(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View view) {
        UIUtils.logSZAdClick(activity.adV2Model.getHash());
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to the scheme as it stands: a tel value of "123" gives "tel:123".
        Uri data = Uri.parse("tel:" + activity.adV2Model.getTel());
        intent.setData(data);
        ((BaseActivity) activity.mContext).startActivity(intent);
    }
}
