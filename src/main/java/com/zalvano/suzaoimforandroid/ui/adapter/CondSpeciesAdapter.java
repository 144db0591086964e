/*
 * Binds the product category filter list, one row per ApiSpeciesData. A checked category is shown
 * in bold red and others in plain grey. A letter header row shows the upper-cased first letter
 * only where a new letter group starts.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 产品分类筛选
 */

public class CondSpeciesAdapter extends BaseQuickAdapter<ApiSpeciesData, BaseViewHolder> {

    /**
     * Takes no Context, because colours come from UIUtils.
     */
    public CondSpeciesAdapter(List<ApiSpeciesData> data) {
        super(R.layout.item_species_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSpeciesData item) {

        TextView tv = helper.getView(R.id.tv_title);
        TextPaint paint = tv.getPaint();
        // Both branches set the colour and the boldness, so a reused row never keeps an old
        // highlight.
        if(item.isCheck()) {
            tv.setTextColor(UIUtils.getColor(R.color.red));
            paint.setFakeBoldText(true);
        } else {
            tv.setTextColor(UIUtils.getColor(R.color.gray33));
            paint.setFakeBoldText(false);
        }
        tv.setText(item.getName());

        TextView tvQibIndex = helper.getView(R.id.tvQibIndex);
        // The first letter must be non-null, because it is upper-cased and lower-cased without a
        // check.
        tvQibIndex.setText(item.getFisrtLetter().toUpperCase());
        // The header is hidden when this item's letter equals the previous item's letter, ignoring
        // case. The list must therefore be sorted by letter. For letters "a", "A", "b" at
        // positions 0 to 2, headers show at 0 and 2 only.
        if (helper.getLayoutPosition() > 0) {
            if (item.getFisrtLetter().toLowerCase().equals(getData().get(helper.getLayoutPosition() - 1).getFisrtLetter().toLowerCase())) {
                tvQibIndex.setVisibility(View.GONE);
            } else {
                tvQibIndex.setVisibility(View.VISIBLE);
            }
        } else {
            // 默认第一条显示
            tvQibIndex.setVisibility(View.VISIBLE);
        }
    }
}
