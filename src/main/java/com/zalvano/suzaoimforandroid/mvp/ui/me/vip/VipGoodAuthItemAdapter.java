/*
 * Binds each authorization item of the VIP goods list to an item_vip_icon row: Glide loads its
 * logo into the icon, and its name fills a title drawn in one color shared by the whole adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VipGoodAuthItemAdapter extends BaseQuickAdapter<VipCenterGoodsList.VipCenterGoodsAuthItem, BaseViewHolder> {
    /**
     * Default title color; the field initializer runs before the two-argument constructor body,
     * which then replaces it.
     */
    int textColor = Color.parseColor("#FF2A355A");
    public VipGoodAuthItemAdapter(@Nullable List<VipCenterGoodsList.VipCenterGoodsAuthItem> data) {
        super(R.layout.item_vip_icon, data);
    }

    public VipGoodAuthItemAdapter(@Nullable List<VipCenterGoodsList.VipCenterGoodsAuthItem> data, int textColor) {
        super(R.layout.item_vip_icon, data);
        this.textColor = textColor;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VipCenterGoodsList.VipCenterGoodsAuthItem item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // Glide loads asynchronously and ties the request to the view, so a recycled row's earlier
        // image request is replaced.
        Glide.with(getContext()).load(item.getLogoUrl()).into(iv_icon);
        helper.setText(R.id.tv_title, item.getName());
        helper.setTextColor(R.id.tv_title, textColor);
    }
}
