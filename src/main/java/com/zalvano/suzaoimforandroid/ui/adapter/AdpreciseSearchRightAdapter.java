/*
 * Renders the groups of the precise-search right panel. Each row shows the group's title and a
 * nested two-column grid built from the group's row list by AdPreciseSearchRightItemAdapter. Child
 * clicks inside a grid are relayed to this adapter's own item-child listener. The relayed call
 * carries the inner adapter and the position within that group, not the outer position.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdpreciseSearchRightAdapter extends BaseQuickAdapter<PreciseSearchData<RowListData>,BaseViewHolder> {

    private Context mContext;

    public AdpreciseSearchRightAdapter(Context mContext, List<PreciseSearchData<RowListData>> data) {
        super(R.layout.item_select_data2,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreciseSearchData<RowListData> item) {
        helper.setText(R.id.tv_select_data_title,item.getMod_nm());
        // A new inner adapter and grid layout manager are created on every bind, so the nested
        // list always reflects the current group's rows.
        RecyclerView rv = helper.getView(R.id.lv_select_data_item);
        AdPreciseSearchRightItemAdapter adPreciseSearchRightItemAdapter = new AdPreciseSearchRightItemAdapter(mContext,item.getRow_list());
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        rv.setAdapter(adPreciseSearchRightItemAdapter);
        // The relay looks up this adapter's listener only when a tap happens, so that listener
        // must be set before any cell is tapped.
        adPreciseSearchRightItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The receiver should read the tapped item through the adapter argument, because
                // the position only counts rows within one group.
                getOnItemChildClickListener().onItemChildClick(adapter,view,position);
            }
        });
    }
}
