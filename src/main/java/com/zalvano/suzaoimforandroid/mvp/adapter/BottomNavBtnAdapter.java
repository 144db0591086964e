/*
 * Binds bottom navigation buttons, swapping icon and text color on the check flag and showing a
 * count badge when it is positive.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.BottomNavBtnData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BottomNavBtnAdapter extends BaseQuickAdapter<BottomNavBtnData, BaseViewHolder> {

    private Context mContext;

    public BottomNavBtnAdapter(Context context, List<BottomNavBtnData> data) {
        super(R.layout.item_bottom_nav,data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BottomNavBtnData bottomNavBtnData) {
        holder.setText(R.id.tv_title,bottomNavBtnData.getTitle());
        // The icon always switches. The text color switches only when a color (non-zero) is given,
        // and otherwise keeps whatever color the view already has.
        if(bottomNavBtnData.isCheck()){
            holder.setImageResource(R.id.iv_logo,bottomNavBtnData.getResId_selected());
            if(bottomNavBtnData.getTvColor_selected()!=0)
                holder.setTextColor(R.id.tv_title,bottomNavBtnData.getTvColor_selected());
        }else{
            holder.setImageResource(R.id.iv_logo,bottomNavBtnData.getResId_default());
            if(bottomNavBtnData.getTvColor_default()!=0)
                holder.setTextColor(R.id.tv_title,bottomNavBtnData.getTvColor_default());
        }

        // A badge of zero or less keeps the view's layout space with setVisible false, and any
        // positive count is shown in full as decimal text.
        if(bottomNavBtnData.getBadge()>0){
            holder.setVisible(R.id.tv_badge,true);
            holder.setText(R.id.tv_badge,""+bottomNavBtnData.getBadge());
        }else{
            holder.setVisible(R.id.tv_badge,false);
        }

    }
}
