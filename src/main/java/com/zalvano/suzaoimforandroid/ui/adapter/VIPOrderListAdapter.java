/*
 * Shows each VIP order's payment time, product name, total price prefixed with "¥ " and trade
 * number, each under a fixed label. The invoice image is shown only when the invoice value is
 * non-zero.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VIPOrderListAdapter extends BaseQuickAdapter<VIPOrderListData, BaseViewHolder> {

    public VIPOrderListAdapter(List<VIPOrderListData> data) {
        super(R.layout.item_vip_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPOrderListData item) {

        helper.setText(R.id.tv_time, "支付时间：" + item.getPay_time());
        helper.setText(R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_price, "¥ " + item.getTotal_price());
        helper.setText(R.id.tv_order_number, "订单编号：" + item.getTrade_no());

        // Only 0 hides the invoice image; any other value shows it. Both branches set visibility,
        // so a recycled row resets.
        if (item.getInvoice() == 0) {
            helper.setVisible(R.id.iv_image, false);
        } else {
            helper.setVisible(R.id.iv_image, true);
        }
    }
}
