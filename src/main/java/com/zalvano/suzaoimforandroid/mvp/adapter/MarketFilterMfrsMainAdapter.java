/*
 * Renders manufacturers grouped by first letter. Each outer row shows the group's uppercased
 * letter and hosts a nested two-column grid bound by MarketFilterMfrsAdapter. Clicks on tiles
 * inside that grid are passed on to the child-click listener set on this outer adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.SearchFilterBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.QuickFilterData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 分类列表适配器
 *
 */
public class MarketFilterMfrsMainAdapter extends BaseQuickAdapter<QuickFilterData<SearchFilterBean>, BaseViewHolder> {

    private Context mContext;

    public MarketFilterMfrsMainAdapter(Context context, List<QuickFilterData<SearchFilterBean>> datas) {
        super(R.layout.item_mfrs_view, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickFilterData<SearchFilterBean> item) {

        //文字索引
        helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());

        //设置列表内容
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_listview);

        // A new inner adapter is built on every bind, so the grid always reflects the current
        // group's list even when the row is recycled for another letter.
        MarketFilterMfrsAdapter mAdapter = new MarketFilterMfrsAdapter(mContext, item.getDatas());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);

        //子列表的点击事件转交给外层适配器的监听
        mAdapter.addChildClickViewIds(R.id.ll_mfrs_block);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives the inner adapter and the position within that group, not
                // the outer row, so the handler must read the item from the adapter argument.
                getOnItemChildClickListener().onItemChildClick(adapter, view, position);
            }
        });

    }

}
