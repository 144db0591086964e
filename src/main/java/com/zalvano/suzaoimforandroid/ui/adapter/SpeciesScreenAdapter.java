/*
 * Shows each species as a title chip whose look follows the item's check flag. A checked item gets
 * the pressed-style drawable and white text; any other gets the plain drawable and grey text. Both
 * branches set both the background and the colour, so a recycled view never keeps the previous
 * item's look. The adapter only reads the flag and never changes it.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SpeciesScreenAdapter extends BaseQuickAdapter<ApiSpeciesData, BaseViewHolder> {

    /**
     * Context kept from the constructor and used to resolve the two background drawables.
     */
    private Context mContext;

    public SpeciesScreenAdapter(Context mContext, List<ApiSpeciesData> data) {
        super(R.layout.item_screen_species, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSpeciesData item) {
        helper.setText(R.id.tv_title, item.getName());
        if (item.isCheck()) {
            helper.getView(R.id.tv_title).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_species_p));
            helper.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"));
        } else {
            helper.getView(R.id.tv_title).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_species));
            helper.setTextColor(R.id.tv_title, Color.parseColor("#666666"));
        }
    }
}
