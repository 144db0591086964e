/*
 * Lists autocomplete suggestions, one row per key/value option, showing only the key in tv_title.
 * STUseAdapter refills the list it passes in place and then calls notifyDataSetChanged.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class STUseACAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {

    public STUseACAdapter(@Nullable List<K_V_Data> data) {
        super(R.layout.item_stuse_ac, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        helper.setText(R.id.tv_title, item.getK());
    }
}
