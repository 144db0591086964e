/*
 * Binds each MenuItemData to an item_aichat_feedback_type chip that shows its name. isChecked
 * picks the style: white text on the theme button shape when checked, dark text on the box shape
 * otherwise.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Feedback and report reasons as chips; a checked reason is drawn selected.
 */
public class AIChatFeedbackSuggetTypeAdapter extends BaseQuickAdapter<MenuItemData, BaseViewHolder> {

    private Context mContext;

    public AIChatFeedbackSuggetTypeAdapter(Context context, List<MenuItemData> data) {
        super(R.layout.item_aichat_feedback_type, data);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MenuItemData item) {
        holder.setText(R.id.tv_title, item.getName());
        // Both branches set colour and background because recycled views keep the previous row's
        // style. Without the else, unchecked chips could look checked after scrolling. A change to
        // isChecked shows only once the adapter rebinds that row.
        if (item.isChecked()) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.white));
            holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_btn_theme);
        } else {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333333));
            holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_aichat_more_item_box);
        }
    }
}
