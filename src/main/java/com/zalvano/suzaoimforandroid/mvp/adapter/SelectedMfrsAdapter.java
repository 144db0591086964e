/*
 * Draws the strip of selected manufacturers. An entry with a positive id becomes a highlighted tag
 * with a clear icon on its right. An entry with id zero or below is drawn as a plain leading
 * caption instead. The context passed to the constructor is used to load the tag background and
 * the icon.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectedMfrsAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {

    private Context mContext;

    public SelectedMfrsAdapter(Context context, List<ApiMfrsData> data) {
        super(R.layout.item_plastic_mfrs_selected, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        TextView tv_value = helper.getView(R.id.tv_value);

        // Both branches reset text, color, background, drawables and padding, so a recycled view
        // that switches between tag and caption keeps nothing from its last use.
        if (item.getId() > 0) {
            tv_value.setText(item.getName());
            tv_value.setTextColor(Color.parseColor("#fffd4341"));

            tv_value.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_selector_tab_bg));
            Drawable drawableRight = ContextCompat.getDrawable(mContext, R.mipmap.icon_clear_tab);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon would not show at the intended size; here it is a 12dp square.
            drawableRight.setBounds(0, 0, ConvertUtils.dp2px(12), ConvertUtils.dp2px(12));
            tv_value.setCompoundDrawables(null, null, drawableRight, null);
            tv_value.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        } else {
            // Zero or negative ids act as a sentinel entry that shows the caption text in place of
            // a manufacturer name.
            tv_value.setText("选中制造商：");
            tv_value.setTextColor(Color.parseColor("#333333"));
            tv_value.setBackground(null);
            tv_value.setCompoundDrawables(null, null, null, null);
            tv_value.setCompoundDrawablePadding(0);
        }
    }
}
