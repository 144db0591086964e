/*
 * Shows the options chosen in STUseAdapter as tags, each showing only its key in tv_tag.
 * STUseAdapter edits the passed list in place, removing a tag by its position here, and then
 * notifies this adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class STUseTagsAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {

    public STUseTagsAdapter(@Nullable List<K_V_Data> data) {
        super(R.layout.item_stuse_tags, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        helper.setText(R.id.tv_tag, item.getK());
    }
}
