/*
 * Binds enterprise types to a radio-style row: the type name plus a selected or unselected radio
 * icon, chosen by the item's isDefault flag.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseTypeListAdapter extends BaseQuickAdapter<EnterpriseTypeData, BaseViewHolder> {

    private Context mContext;

    public EnterpriseTypeListAdapter(Context context, List<EnterpriseTypeData> data) {
        super(R.layout.item_enterprise_type, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, EnterpriseTypeData item) {
        holder.setText(R.id.tv_title, item.getTypeName());
        // The default flag alone picks the icon; both branches set an image, so reused rows never
        // show a stale radio state.
        if(item.isDefault()){
            holder.setImageResource(R.id.iv_radio, R.mipmap.icon_radio_selector);
        }else{
            holder.setImageResource(R.id.iv_radio, R.mipmap.icon_radio_unselector);
        }

    }
}
