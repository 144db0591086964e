/*
 * Shows the ingredient rows of one history record: a stuff name converted by
 * NewCalculatorFragment.convertStuffName, a ratio and a price. The ll_th header strip is shown
 * only above the first row.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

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
        // Only layout position 0 keeps the header. Every other row removes it with setGone(true),
        // and the reverse is set too because rows are reused.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.ll_th, false);
        } else {
            helper.setGone(R.id.ll_th, true);
        }

        helper.setText(R.id.tv_stuff, NewCalculatorFragment.convertStuffName(item.getStuff()));
        // Concatenating with "" turns the numeric ratio and price into text before they are set on
        // the views.
        helper.setText(R.id.tv_ratio, "" + item.getRatio());
        helper.setText(R.id.tv_price, "" + item.getPrice());
    }
}
