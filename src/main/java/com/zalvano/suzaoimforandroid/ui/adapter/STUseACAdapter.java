/*
 * Lists K_V_Data entries in item_stuse_ac rows. Each row shows only the entry's key as its title;
 * the value is not displayed.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class STUseACAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {

    public STUseACAdapter(List<K_V_Data> data) {
        super(R.layout.item_stuse_ac, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        helper.setText(R.id.tv_title, item.getK());
    }
}
