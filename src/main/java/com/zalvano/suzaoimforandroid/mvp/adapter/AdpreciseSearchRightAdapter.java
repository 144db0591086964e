/*
 * Shows precise-search groups, each with a title and a two-column grid of that group's options. A
 * tap on an option's text goes to this outer adapter's own item-child-click listener, so one
 * listener handles options in every group. That listener receives the inner adapter and the index
 * within that group's list.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdpreciseSearchRightAdapter extends BaseQuickAdapter<PreciseSearchData<RowListData>, BaseViewHolder> {
    private Context mContext;

    public AdpreciseSearchRightAdapter(Context mContext, List<PreciseSearchData<RowListData>> data) {
        super(R.layout.item_select_data2, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, PreciseSearchData<RowListData> item) {
        holder.setText(R.id.tv_select_data_title, item.getMod_nm());
        RecyclerView lv = (RecyclerView) holder.getView(R.id.lv_select_data_item);
        // A fresh inner adapter and layout manager are made on each bind, so a recycled grid
        // always shows the current group's rows.
        AdPreciseSearchRightItemAdapter adPreciseSearchRightItemAdapter = new AdPreciseSearchRightItemAdapter(mContext, item.getRow_list());
        //绑定adapter
        lv.setLayoutManager(new GridLayoutManager(mContext, 2));
        lv.setAdapter(adPreciseSearchRightItemAdapter);
        adPreciseSearchRightItemAdapter.addChildClickViewIds(R.id.tv_select_data_item);
        adPreciseSearchRightItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The outer listener is looked up at tap time, so it must be set on this adapter
                // before any option is tapped.
                getOnItemChildClickListener().onItemChildClick(adapter, view, position);
            }
        });
    }

}
