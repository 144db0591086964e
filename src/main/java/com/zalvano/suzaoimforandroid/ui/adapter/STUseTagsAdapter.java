/*
 * Shows K_V_Data entries as tags in item_stuse_tags rows. Each tag shows only the entry's key; the
 * value is not displayed.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class STUseTagsAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {

    public STUseTagsAdapter(List<K_V_Data> data) {
        super(R.layout.item_stuse_tags, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        helper.setText(R.id.tv_tag, item.getK());
    }
}
