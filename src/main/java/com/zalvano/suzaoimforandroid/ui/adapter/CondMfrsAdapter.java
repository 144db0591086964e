/*
 * Renders the manufacturer filter as groups keyed by first letter. Each row shows the upper-cased
 * letter and a nested two-column grid of CondMfrsItemAdapter blocks. Taps on a block are relayed
 * to this adapter's item-child listener with the inner adapter and the position within that letter
 * group.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.QuickFilterData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CondMfrsAdapter extends BaseQuickAdapter<QuickFilterData<ApiMfrsData>,BaseViewHolder> {

    private Context mContext;

    public CondMfrsAdapter(Context mContext, List<QuickFilterData<ApiMfrsData>> data) {
        super(R.layout.item_cond_mfrs_i,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickFilterData<ApiMfrsData> item) {
        // The first letter must be non-null, because it is upper-cased without a check.
        helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());
        RecyclerView rv = helper.getView(R.id.rv_list);
        // A fresh inner adapter is built on every bind from this group's list.
        CondMfrsItemAdapter condMfrsItemAdapter = new CondMfrsItemAdapter(mContext,item.getDatas());
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        rv.setAdapter(condMfrsItemAdapter);
        // The outer listener is looked up only when a tap happens and must be set by then. The
        // receiver should resolve the item through the adapter argument, not the outer list.
        condMfrsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getOnItemChildClickListener().onItemChildClick(adapter,view,position);
            }
        });
    }
}
