/*
 * Shows SgData matches in the same row layout as CostAdapter, but read-only: a selection
 * background, a name picked by the type stored in each item, and the letter index and both price
 * views always hidden.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.calculator.SgData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CostAutoCompleteAdapter extends BaseQuickAdapter<SgData, BaseViewHolder> {

    public CostAutoCompleteAdapter(List<SgData> data) {
        super(R.layout.item_sg_select_materia, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SgData item) {
        RelativeLayout rlAll = holder.getView(R.id.rl_item);
        if(item.isSelect()) {
            rlAll.setBackgroundResource(R.drawable.select_item_gray);
        } else {
            rlAll.setBackgroundResource(R.drawable.selector_item);
        }
        TextView tvName = holder.getView(R.id.tv_title);
        // Type 0 shows getEn_simple; any other value, including the 1 that CostAdapter writes,
        // shows getCh_name.
        if(item.getType() == 0){
            tvName.setText(item.getEn_simple());
        }else{
            tvName.setText(item.getCh_name());
        }
        TextView vtvQibIndex = holder.getView(R.id.tvQibIndex);
        // Hidden on every row, so the letter text set next is never visible.
        vtvQibIndex.setVisibility(View.GONE);
        vtvQibIndex.setText(item.getFisrtLetter());
        TextView tvPrice = holder.getView(R.id.tv_price);
        tvPrice.setText(item.getPrice());
        // setGone's flag means gone, so true hides both price views and the price text is not
        // shown.
        holder.setGone(R.id.tv_price, true);
        holder.setGone(R.id.et_price, true);
    }
}
