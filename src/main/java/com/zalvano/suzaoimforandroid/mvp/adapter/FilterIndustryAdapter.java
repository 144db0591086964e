/*
 * Binds industry entries to a label coloured with the primary colour when checked and gray33
 * otherwise.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FilterIndustryAdapter extends BaseQuickAdapter<IndustryData, BaseViewHolder> {
    private Context mContext;

    public FilterIndustryAdapter(Context context, List<IndustryData> data) {

        super(R.layout.item_industry_view, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndustryData item) {
        holder.setText(R.id.tv_title, item.getLabel());
        // Both colours come from the adapter's getContext(); the stored mContext is not used in
        // binding.
        if (item.isChecked()) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.gray33));
        }
    }
}
