/*
 * Shows SgData rows in the same row layout as CostAdapter, binding only the title and a hidden
 * letter header.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CostAutoCompleteAdapter extends BaseQuickAdapter<SgData, BaseViewHolder> {


    public CostAutoCompleteAdapter(List<SgData> data) {
        super(R.layout.item_sg_select_materia, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SgData item) {
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Reads the name choice that CostAdapter stored in each item, so an item never bound there
        // keeps the type it was given. Any other value leaves the title unset.
        if (item.getType() == 0) {
            tvTitle.setText(item.getEn_simple());
        } else if (item.getType() == 1) {
            tvTitle.setText(item.getCh_name());
        }

        TextView tvIndex = helper.getView(R.id.tvQibIndex);
        // The letter header is always hidden in this list, but its text is still filled.
        tvIndex.setVisibility(View.GONE);
        tvIndex.setText(item.getFisrtLetter());



    }

}
