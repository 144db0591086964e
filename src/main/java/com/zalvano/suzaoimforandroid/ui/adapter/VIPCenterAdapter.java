/*
 * Shows each VIP product's title, subtitle and price text, and picks the selected or unselected
 * box background from the item's checked flag. The tag label is shown only on the row at layout
 * position 0. Both visibility and background are set in both branches, so recycled rows reset.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VIPCenterAdapter extends BaseQuickAdapter<VIPServiceData.ProductsBean, BaseViewHolder>{

    public VIPCenterAdapter(List<VIPServiceData.ProductsBean> data) {
        super(R.layout.item_vip_center, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, VIPServiceData.ProductsBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getSub_title());
        helper.setText(R.id.tv_price, item.getPrice());
        if (item.isChecked()) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_selected_vip_box);
        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_unselected_vip_box);
        }

        // The tag follows position, not the item, so whichever product is bound at position 0 gets
        // it; moving a product to the top moves the tag with it.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_vip_tag, true);
        } else {
            helper.setVisible(R.id.tv_vip_tag, false);
        }

    }
}
