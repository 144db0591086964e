/*
 * Fills each benefit tip row in item_vip_tip, putting the item's title in the first text view and
 * its content in the second, with the content centred only in the first row.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import androidx.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Description: 权益介绍
 */
public class VipTipAdapter extends BaseQuickAdapter<VIPServiceData.ProductsTipBean, BaseViewHolder> {


    public VipTipAdapter(@Nullable List<VIPServiceData.ProductsTipBean> data) {
        super(R.layout.item_vip_tip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPServiceData.ProductsTipBean item) {
        helper.setText(R.id.tv_tip1, item.getTit());

        TextView textView = helper.getView(R.id.tv_tip2);
        textView.setText(item.getCont());
        // Gravity is set in both branches because a recycled row keeps the gravity from its
        // previous position, so the centring of row 0 would otherwise carry over to later rows.
        if (helper.getLayoutPosition() == 0) {
          textView.setGravity(Gravity.CENTER);
        } else {
          textView.setGravity(Gravity.LEFT);
        }
    }
}
