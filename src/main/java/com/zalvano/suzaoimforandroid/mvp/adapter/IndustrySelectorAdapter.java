/*
 * Binds each MenuItemData's name into tv_title, and only when the adapter was built with the
 * item_industry layout also styles that title by the item's checked flag: a selected background
 * with white text when checked, and a gray search-box background with gray text otherwise.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IndustrySelectorAdapter extends BaseQuickAdapter<MenuItemData, BaseViewHolder> {

   /**
    * Kept from the constructor so convert can tell which layout the rows use; rows built with any
    * other layout get the name only, with no checked styling.
    */
   public int layoutId;

    public IndustrySelectorAdapter(int layoutResId, List<MenuItemData> data) {
        super(layoutResId, data);
        this.layoutId = layoutResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemData item) {
        helper.setText(R.id.tv_title, item.getName());
        if(layoutId == R.layout.item_industry) {
            if(item.isChecked()) {
                helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_item_industry_selected);
                helper.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"));
            } else {
                helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_search_box_gray);
                helper.setTextColor(R.id.tv_title, Color.parseColor("#666666"));
            }
        }
    }
}
