/*
 * Binds selector entries to a one-line title, drawing checked entries in blue (#4141EB) and the
 * rest in dark gray (#333333).
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SelectorItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseSpFilterAdapter extends BaseQuickAdapter<SelectorItemData, BaseViewHolder> {

    private Context mContext;

    public EnterpriseSpFilterAdapter(Context context, List<SelectorItemData> data) {
        super(R.layout.item_enterprise_filter_sp, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, SelectorItemData item) {
        holder.setText(R.id.tv_title, item.getName());
        // Both colours are set on every bind, so a reused holder never keeps the highlight of an
        // entry it showed before.
        if(item.isChecked()){
            holder.setTextColor(R.id.tv_title, Color.parseColor("#4141EB"));
        }else{
            holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
        }

    }
}
