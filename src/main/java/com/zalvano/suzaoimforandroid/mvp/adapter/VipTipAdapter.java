/*
 * Binds VIP tip entries to item_vip_tip rows, a heading plus body text, and aligns the body by row
 * position.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipTipAdapter extends BaseQuickAdapter<VIPServiceData.ProductsTipBean, BaseViewHolder> {
    public VipTipAdapter(List<VIPServiceData.ProductsTipBean> data) {
        super(R.layout.item_vip_tip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPServiceData.ProductsTipBean item) {
        helper.setText(R.id.tv_tip1, item.getTit());
        TextView textView = helper.getView(R.id.tv_tip2);
        textView.setText(item.getCont());
        // Only the first row centres its body text; every other row resets it to left alignment,
        // because a recycled first-row view would otherwise keep the centring.
        if (helper.getLayoutPosition() == 0) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.LEFT);
        }

    }
}
