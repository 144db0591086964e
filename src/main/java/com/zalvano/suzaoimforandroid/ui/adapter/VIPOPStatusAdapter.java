/*
 * Shows each status entry's title text and icon image in a fixed row layout, taking both straight
 * from the bean with no branching.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.VIPOPStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VIPOPStatusAdapter extends BaseQuickAdapter<VIPOPStatusBean, BaseViewHolder> {


    public VIPOPStatusAdapter(List<VIPOPStatusBean> data) {
        super(R.layout.item_vip_status, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, VIPOPStatusBean item) {

        helper.setText(R.id.tv_title, item.getTitile());
        // The icon is held in the bean as an image resource id, so it is set at once, with no
        // asynchronous load.
        helper.setImageResource(R.id.iv_icon, item.getResId());

    }
}
