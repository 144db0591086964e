/*
 * Shows each StUseData as a titled section whose options (getData1) are laid out in a two-column
 * grid by a nested PsStUseListItemAdapter. Clicks on a grid cell are passed on to the click
 * listener set on this outer adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PsStUseListAdapter extends BaseQuickAdapter<StUseData, BaseViewHolder> {
    private Context mContext;

    public PsStUseListAdapter(Context mContext, List<StUseData> stUseDataList) {
        super(R.layout.item_select_data2, stUseDataList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StUseData stUseData) {
        helper.setText(R.id.tv_select_data_title, stUseData.getData0());

        RecyclerView lv = helper.getView(R.id.lv_select_data_item);

        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // section's options.
        PsStUseListItemAdapter psStUseListItemAdapter = new PsStUseListItemAdapter(mContext, stUseData.getData1());

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);

        lv.setLayoutManager(layoutManager);

        lv.setAdapter(psStUseListItemAdapter);

        // forward inner item clicks to this adapter's listener
        psStUseListItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The adapter and position passed on belong to the inner grid, so the listener
                // receives an index into that section's options, not a row index of this adapter.
                getOnItemClickListener().onItemClick(adapter, view, position);

            }
        });
    }
}
