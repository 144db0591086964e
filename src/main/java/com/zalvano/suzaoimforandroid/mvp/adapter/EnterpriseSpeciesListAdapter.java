/*
 * Binds each species entry to an item_enterprise_sex row, showing only its name in tv_title.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseSpeciesListAdapter extends BaseQuickAdapter<ApiSpeciesData, BaseViewHolder> {

    public EnterpriseSpeciesListAdapter(List<ApiSpeciesData> data) {
        super(R.layout.item_enterprise_sex, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApiSpeciesData item) {
        holder.setText(R.id.tv_title, item.getName());
    }
}
