/*
 * Binds menu entries to rows of a left-hand selection list and styles each row by its checked
 * flag.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdPreciseSearchLeftAdapter extends BaseQuickAdapter<MenuItemData, BaseViewHolder> {
    Context mContext;

    public AdPreciseSearchLeftAdapter(Context context, List<MenuItemData> data) {
        super(R.layout.item_menu_2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MenuItemData item) {
        TextView tv = holder.getView(R.id.tv_menu);
        tv.setText(item.getName());
        // Both branches set the marker visibility, the text color and the bold flag, so a recycled
        // row never keeps another item's styling. INVISIBLE rather than GONE keeps the marker's
        // space, which leaves checked and unchecked rows laid out alike.
        if (item.isChecked()) {
            holder.getView(R.id.tv_attach).setVisibility(View.VISIBLE);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.getPaint().setFakeBoldText(true);
        } else {
            holder.getView(R.id.tv_attach).setVisibility(View.INVISIBLE);
            tv.setTextColor(Color.parseColor("#FF999999"));
            tv.getPaint().setFakeBoldText(false);
        }

    }
}
