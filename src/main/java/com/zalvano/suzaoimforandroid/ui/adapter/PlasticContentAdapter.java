/*
 * Shows one property row per PlasticContentData entry, in a row layout the caller supplies.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PlasticContentAdapter extends BaseQuickAdapter<PlasticContentData, BaseViewHolder> {

    public PlasticContentAdapter(int layoutResId, List<PlasticContentData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlasticContentData item) {
        // The key and value are trimmed, and the key gets a full-width colon. The unit is not
        // trimmed and gets a leading space, so k " Density ", v "1.2 ", u "g/cm3" shows
        // "Density：", "1.2" and " g/cm3".
        helper.setText(R.id.tv_key, item.getK().trim() + "：");
        helper.setText(R.id.tv_value, item.getV().trim());
        helper.setText(R.id.tv_unit, " " + item.getU());
    }
}
