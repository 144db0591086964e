/*
 * Lists the ingredient lines of one saved calculation. Each row shows the converted stuff name,
 * the ratio and the price, and only the top row shows the table header block.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgHistoryData;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.NewCalculatorFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SgHistoryItemAdapter extends BaseQuickAdapter<SgHistoryData.ItemsBean, BaseViewHolder> {

    public SgHistoryItemAdapter(List<SgHistoryData.ItemsBean> data) {
        super(R.layout.item_sg_history_data2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SgHistoryData.ItemsBean item) {
        // The header sits inside the first row rather than in its own view type; position 0 shows
        // it and every later position hides it.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.ll_th, false);
        } else {
            helper.setGone(R.id.ll_th, true);
        }
        helper.setText(R.id.tv_stuff, NewCalculatorFragment.convertStuffName(item.getStuff()));
        // Concatenating with an empty string turns the value into text; a null value prints as
        // "null".
        helper.setText(R.id.tv_ratio, "" + item.getRatio());
        helper.setText(R.id.tv_price, "" + item.getPrice());
    }
}
