/*
 * Shows manufacturers grouped under an upper-cased first-letter header, with each group listed in
 * its own two-column grid. A new QuickFilterMfrsItemAdapter is built on every bind, and clicks on
 * a manufacturer block are passed up to this adapter's item click listener.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.QuickFilterData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QuickFilterMfrsAdapter extends BaseQuickAdapter<QuickFilterData<ApiMfrsData>, BaseViewHolder> {

    private Context mContext;

    public QuickFilterMfrsAdapter(Context context, List<QuickFilterData<ApiMfrsData>> data) {
        super(R.layout.item_mfrs_view, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickFilterData<ApiMfrsData> item) {
        helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());

        RecyclerView recyclerView = helper.getView(R.id.rv_listview);
        // A fresh inner adapter per bind ensures that a recycled row shows only the manufacturers
        // of its current group.
        QuickFilterMfrsItemAdapter quickFilterMfrsItemAdapter = new QuickFilterMfrsItemAdapter(mContext, item.getDatas());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(quickFilterMfrsItemAdapter);
        quickFilterMfrsItemAdapter.addChildClickViewIds(R.id.ll_mfrs_block);
        quickFilterMfrsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // 子项点击转发给外层的条目点击监听
                getOnItemClickListener().onItemClick(adapter,adapter.getViewByPosition(position, R.id.ll_mfrs_block),position);
            }




        });
    }

}
