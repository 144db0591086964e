/*
 * Binds VIP product entries to item_vip_center rows: title, subtitle and price text, a background
 * for the checked state, and a tag shown only on the first row. The box follows each item's
 * checked flag, so code that changes the flag must refresh the row.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VIPCenterAdapter extends BaseQuickAdapter<VIPServiceData.ProductsBean, BaseViewHolder> {
    public VIPCenterAdapter(List<VIPServiceData.ProductsBean> data) {
        super(R.layout.item_vip_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPServiceData.ProductsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getSub_title());
        helper.setText(R.id.tv_price, item.getPrice());
        // Both branches set a background because rows are recycled and would otherwise keep the
        // previous item's box.
        if (item.isChecked()) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_selected_vip_box);
        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_unselected_vip_box);
        }
        // Only layout position 0 shows the tag; other rows hide it explicitly for the same
        // recycling reason.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_vip_tag, true);
        } else {
            helper.setVisible(R.id.tv_vip_tag, false);
        }

    }
}
