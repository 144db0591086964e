/*
 * Shows manufacturers grouped by their first letter. Each row has an upper-cased letter header and
 * a nested two-column grid of QuickFilterMfrsItemAdapter cells for that letter's manufacturers. A
 * tap on a cell is passed on to this adapter's item click listener along with the inner adapter
 * and the position inside that group. The host must therefore use the adapter argument, not this
 * adapter's data, to find the tapped manufacturer.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * @ClassName: QuickFilterMfrsAdapter
 * @Description: 品牌分类适配器
 */
public class QuickFilterMfrsAdapter extends BaseQuickAdapter<QuickFilterData<ApiMfrsData>, BaseViewHolder> {
    private Context mContext;

    public QuickFilterMfrsAdapter(Context context, List<QuickFilterData<ApiMfrsData>> data) {
        super(R.layout.item_mfrs_view, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickFilterData<ApiMfrsData> item) {
        // The group letter is upper-cased for display, so a group keyed "a" shows "A".
        helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());

        RecyclerView recyclerView = helper.getView(R.id.rv_listview);
        // A new inner adapter is built on every bind, so a recycled row shows the current group's
        // manufacturers and their current check flags.
        QuickFilterMfrsItemAdapter quickFilterMfrsItemAdapter = new QuickFilterMfrsItemAdapter(mContext, item.getDatas());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(quickFilterMfrsItemAdapter);

        quickFilterMfrsItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is counted within the inner grid, so position 0 is the first
                // manufacturer of this letter, not the first row of the list.
                getOnItemClickListener().onItemClick(adapter, view, position);
            }
        });
    }


}
