/*
 * Binds CustomNavButtonData names into rows whose layout the caller supplies.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipAuthListAdapter extends BaseQuickAdapter<CustomNavButtonData, BaseViewHolder> {
    /**
     * The layout passed in must contain a tv_title view, because convert writes the name there.
     */
    public VipAuthListAdapter(int layoutResId, List<CustomNavButtonData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomNavButtonData item) {
        helper.setText(R.id.tv_title, item.getName());
    }
}
