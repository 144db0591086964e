/*
 * Binds K_V_Data items to the same checkbox row layout as the base checkbox list, with the key as
 * the cell text and the check flag selecting the highlighted or plain style through
 * PreciseSearchUtil.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {
    private Context mContext;

    public ColorAdapter(Context context, List<K_V_Data> data) {
        super(R.layout.item_ps_rowtype_basecheckbox, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        TextView textview = helper.getView(R.id.tv_select_data_item);
        textview.setText(item.getK());
        // Both branches restyle the cell, so a view reused from a checked item never keeps its
        // highlight for an unchecked one.
        if (item.isCheck()) {
            PreciseSearchUtil.selectedView(mContext, textview);
        } else {
            PreciseSearchUtil.resetView(mContext, textview);
        }
    }
}
