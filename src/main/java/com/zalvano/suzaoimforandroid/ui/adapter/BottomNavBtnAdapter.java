/*
 * Binds the bottom navigation buttons, each showing a title and an icon. The item's check flag
 * decides whether the selected or the default icon and title colour are used.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.BottomNavBtnData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BottomNavBtnAdapter extends BaseQuickAdapter<BottomNavBtnData, BaseViewHolder> {

    private Context mContext;

    public BottomNavBtnAdapter(Context mContext, List<BottomNavBtnData> data) {
        super(R.layout.item_bottom_nav, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomNavBtnData item) {

        helper.setText(R.id.tv_title, item.getTitle());
        if (item.isCheck()) {
            // Unlike the colours, the icon is set in both states without a zero check, so each
            // item needs both icon ids.
            helper.setImageResource(R.id.iv_logo, item.getResId_selected());

            // A colour value of 0 (not set) leaves the title colour unchanged, so the row keeps
            // whatever colour it last had.
            if(item.getTvColor_selected() != 0) {
                helper.setTextColor(R.id.tv_title, item.getTvColor_selected());
            }
        } else {
            helper.setImageResource(R.id.iv_logo, item.getResId_default());

            if(item.getTvColor_default() != 0) {
                helper.setTextColor(R.id.tv_title, item.getTvColor_default());
            }
        }
    }
}
