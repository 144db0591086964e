/*
 * Each history record holds a JSON log string, which Gson parses into SgHistoryData. The row then
 * shows the parsed price and sg, the record's creation time and the sum of all item ratios, and
 * fills a nested RecyclerView with an SgHistoryItemAdapter over the parsed items. A tap on any
 * nested row is passed to this adapter's own item-click listener with the outer row's position, so
 * one listener set on this adapter sees the outer record.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgHistoryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

public class SgHistoryListAdapter extends BaseQuickAdapter<ApiSgHistory, BaseViewHolder> {

    /**
     * A single Gson instance is reused by every bind call.
     */
    Gson gson = new Gson();

    public SgHistoryListAdapter(List<ApiSgHistory> data) {
        super(R.layout.item_sg_history2, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, ApiSgHistory item) {

        TextView tv_1 = helper.getView(R.id.tv_1);
        TextView tv_2 = helper.getView(R.id.tv_2);

        // The log is parsed again on every bind, including when a row scrolls back into view; no
        // parsed result is kept.
        SgHistoryData sgHistoryData = gson.fromJson(item.getLog(), SgHistoryData.class);

        tv_1.setText(sgHistoryData.getPrice() + "");
        tv_2.setText(sgHistoryData.getSg() + "");

        // The ratio strings are summed as doubles. For example, "12.25" and "7.5" give 19.75 and
        // show "19.75", while "10" and "5" give 15.00, which stripTrailingZeros and toPlainString
        // turn into "15".
        double cTotal = 0;
        for (int i = 0; i < sgHistoryData.getItems().size(); i++) {
            cTotal += Double.parseDouble(sgHistoryData.getItems().get(i).getRatio());
        }
        BigDecimal recommendB = new BigDecimal(cTotal);
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.setText(R.id.tv_total_ratio, recommendB.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());

        // A new layout manager and inner adapter are set on each bind because the outer holder is
        // recycled across different records.
        RecyclerView mRecyclerView = helper.getView(R.id.rv_item_list);
        SgHistoryItemAdapter adapter = new SgHistoryItemAdapter(sgHistoryData.getItems());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // helper's layout position is read when the tap happens, so it reflects where the
                // outer row sits at that moment, not where it was when bound.
                getOnItemClickListener().onItemClick(SgHistoryListAdapter.this, view, helper.getLayoutPosition());
            }
        });

    }
}
