/*
 * Binds each favourite-market entry into a fixed row that shows only the company name in a set
 * colour and hides the content line.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketFavData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MarketFavListAdapter extends BaseQuickAdapter<MarketFavData, BaseViewHolder> {
    public MarketFavListAdapter(List<MarketFavData> data) {
        super(R.layout.item_new_fav, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketFavData item) {
        // Colour and visibility are rewritten on every bind, so a recycled row carries no earlier
        // state.
        helper.setTextColor(R.id.tv_title, Color.parseColor("#FF1F1F1F"));
        helper.setText(R.id.tv_title, item.getCompanyname());
        helper.setGone(R.id.tv_content, true);
    }
}
