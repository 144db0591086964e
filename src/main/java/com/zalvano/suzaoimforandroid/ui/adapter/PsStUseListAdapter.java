/*
 * Shows groups of selectable options: each row has a title from getData0() and a nested two-column
 * grid of PsStUseListItemAdapter chips built from getData1(). A tap on a chip is passed on to this
 * adapter's own child click listener. The listener receives the inner adapter and the position
 * inside that group, so it must use the adapter argument to find the tapped item.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PsStUseListAdapter extends BaseQuickAdapter<StUseData, BaseViewHolder> {

    private Context mContext;

    public PsStUseListAdapter(Context context, List<StUseData> data) {
        super(R.layout.item_select_data2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StUseData item) {
        helper.setText(R.id.tv_select_data_title, item.getData0());

        RecyclerView recyclerView = helper.getView(R.id.lv_select_data_item);
        // A new inner adapter and a new GridLayoutManager are made on every bind, so a recycled
        // row always shows the current group's options.
        PsStUseListItemAdapter stUseListItemAdapter = new PsStUseListItemAdapter(mContext, item.getData1());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(stUseListItemAdapter);

        stUseListItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the inner adapter through unchanged, with a position counted within the
                // group rather than the outer list. An outer child click listener must be set
                // before any chip is tapped.
                getOnItemChildClickListener().onItemChildClick(adapter, view, position);
            }
        });
    }
}
