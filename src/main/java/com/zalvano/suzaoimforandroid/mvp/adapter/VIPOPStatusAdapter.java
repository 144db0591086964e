/*
 * Binds status entries to item_vip_status rows, showing each item's title and the drawable whose
 * resource id the item supplies.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOPStatusBean;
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
        // The item must carry a valid drawable resource id.
        helper.setImageResource(R.id.iv_icon, item.getResId());
    }
}
