/*
 * Binds region menu entries to a title chip. Its text colour and background show three states:
 * enabled and checked, enabled and unchecked, and disabled.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseReginListAdapter extends BaseQuickAdapter<MenuItemData, BaseViewHolder> {

    int mWidth = 0;
    public EnterpriseReginListAdapter(List<MenuItemData> data) {
        super(R.layout.item_enterprise_regin, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, MenuItemData item) {
        TextView tvRegin = holder.getView(R.id.tv_title);
        holder.setText(R.id.tv_title, item.getName());

        // Both enabled states share the 333333 text colour; only the background drawable tells
        // checked from unchecked.
        if(item.isEnable()) {
            if (item.isChecked()) {
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.color_333333));
                holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_enterprise_pay_item_box_p);
            } else {
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.color_333333));
                holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_enterprise_pay_item_box);
            }
        } else {
            // 不可选时默认未选择
            item.setChecked(false);
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.color_999999));
            holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_enterprise_pay_item_box_enable);
        }



    }
}
