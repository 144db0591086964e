/*
 * Binds authorisation code entries to item_vip_icon rows. Glide loads each item's logo URL into
 * the icon, and the item's name fills the title.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AppInitBaseResponse;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipGoodIconListAdapter extends BaseQuickAdapter<AppInitBaseResponse.Vip5007Notification.AuthCodeItem, BaseViewHolder> {
    public VipGoodIconListAdapter(List<AppInitBaseResponse.Vip5007Notification.AuthCodeItem> data) {
        super(R.layout.item_vip_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInitBaseResponse.Vip5007Notification.AuthCodeItem item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // Glide is tied to the adapter's context and replaces any earlier request on the same
        // recycled ImageView, so a fast scroll does not leave the wrong logo.
        Glide.with(getContext()).load(item.getLogoUrl()).into(imageView);
        helper.setText(R.id.tv_title, item.getName());
    }
}
