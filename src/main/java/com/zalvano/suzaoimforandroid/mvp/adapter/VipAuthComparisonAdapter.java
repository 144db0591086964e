/*
 * Binds comparison cells to item_vip_auth_comp rows. Values "0" and "1" are drawn as a cross or
 * tick icon, and any other value as text. The type fixed at construction picks the palette. Each
 * item's selected, top and bottom flags choose the cell background.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipAuthComItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipAuthComparisonAdapter extends BaseQuickAdapter<VipAuthComItemBean, BaseViewHolder> {
    int type = 0;//0是个人，1是企业认证

    public VipAuthComparisonAdapter(List<VipAuthComItemBean> data, int type) {
        super(R.layout.item_vip_auth_comp, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipAuthComItemBean item) {
        helper.setText(R.id.tv_value, item.getValue());
        // Only type 1 applies the tint to text and icon; since type never changes after
        // construction, recycled rows within one adapter never need the tint undone.
        if (type == 1) {
            helper.setTextColor(R.id.tv_value, Color.parseColor("#FFFDD99A"));
            ImageView imageView = helper.getView(R.id.iv_dc);
            imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFDD99A")));
        }
        // For "1" the icon is dui, for "0" cuo; the text is hidden but keeps its space. Any other
        // value, such as "10 GB", removes the icon with setGone and shows the text.
        if (item.getValue().equalsIgnoreCase("0") || item.getValue().equalsIgnoreCase("1")) {
            helper.setGone(R.id.iv_dc, false);
            if (item.getValue().equalsIgnoreCase("1")) {
                helper.setImageResource(R.id.iv_dc, R.mipmap.dui);
            } else {
                helper.setImageResource(R.id.iv_dc, R.mipmap.cuo);
            }
            helper.setVisible(R.id.tv_value, false);
        } else {
            helper.setGone(R.id.iv_dc, true);
            helper.setVisible(R.id.tv_value, true);
        }

        // Type 1 selected cells use separate drawables for the top and bottom rows and a plain
        // colour for middle rows; type 0 selected cells get one colour whatever their position.
        // isTopR is tested before isBottomR, so an item with both flags gets the top background.
        if (item.isSelected()) {
            if (item.isTopR()) {
                if (type == 1) {
                    helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_vip_enterprise_auth_top_bg);
                } else {
                    helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFE6B3"));
                }
            } else {
                if (item.isBottomR()) {
                    if (type == 1) {
                        helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_vip_enterprise_auth_bottom_bg);
                    } else {
                        helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFE6B3"));
                    }
                } else {
                    if (type == 1) {
                        helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FF52442D"));
                    } else {
                        helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFE6B3"));
                    }
                }
            }
        } else {
            // Unselected cells are reset to transparent so recycled rows lose any selected
            // background.
            helper.setBackgroundColor(R.id.rl_item, ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }
}
