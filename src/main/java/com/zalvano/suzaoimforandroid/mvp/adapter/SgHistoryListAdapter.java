/*
 * Shows saved calculation records as selectable cards. Each record's stored JSON log is parsed to
 * fill price, sg, the summed ratio and a nested list of its items. The card background follows the
 * item's checked flag. A partial refresh whose first payload is "ISCHECKED" updates only the
 * checkbox and background, which skips the re-parse and the nested adapter rebuild.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgHistoryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

public class SgHistoryListAdapter extends BaseQuickAdapter<ApiSgHistory, BaseViewHolder> {

    Gson gson = new Gson();
    private Context mContext;

    public SgHistoryListAdapter(Context context, List<ApiSgHistory> data) {
        super(R.layout.item_sg_history2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder h, ApiSgHistory item, List<?> payloads) {
        if (payloads != null) {
            if (payloads.get(0).equals("ISCHECKED")) {
                CheckBox checkBox = h.getView(R.id.checkbox);
                checkBox.setChecked(item.isChecked());
                if (item.isChecked()) {
                    h.setBackgroundResource(R.id.ll_item_box, R.drawable.shape_sg_history_box_blue);
                } else {
                    h.setBackgroundResource(R.id.ll_item_box, R.drawable.shape_sg_history_box);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSgHistory item) {

        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(item.isChecked());

        if (item.isChecked()) {
            helper.setBackgroundResource(R.id.ll_item_box, R.drawable.shape_sg_history_box_blue);
        } else {
            helper.setBackgroundResource(R.id.ll_item_box, R.drawable.shape_sg_history_box);
        }

        TextView tv1 = helper.getView(R.id.tv_1);
        TextView tv2 = helper.getView(R.id.tv_2);

        // The log holds the whole calculation as JSON and is parsed again on every full bind; Gson
        // returns null for a null log, so each record has to carry one.
        SgHistoryData logdata = gson.fromJson(item.getLog(), SgHistoryData.class);

        tv1.setText("" + logdata.getPrice());
        tv2.setText("" + logdata.getSg());

        // Ratios are stored as strings and summed as doubles, so "33.3", "33.3" and "33.4" add up
        // to about 100.0 with binary rounding error, which the formatting below hides.
        double total_ratio_sum_value = 0;
        for (int i = 0; i < logdata.getItems().size(); i++) {
            total_ratio_sum_value += Double.parseDouble(logdata.getItems().get(i).getRatio());
        }

        // The double constructor keeps the exact binary value, for example 100.00000000000001, and
        // the setScale call below is what trims it.
        BigDecimal total_ratio_sum_value_bigDeciaml = new BigDecimal(total_ratio_sum_value);

        helper.setText(R.id.tv_time, item.getCreate_at());
        // Rounds half-up to two places and then drops trailing zeros, so 100.00 shows as "100" and
        // 12.50 as "12.5"; toPlainString stops 100 from being printed as 1E+2.
        helper.setText(R.id.tv_total_ratio, total_ratio_sum_value_bigDeciaml.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());

        final RecyclerView rv = helper.getView(R.id.rv_item_list);
        // A new nested adapter and layout manager are built on every full bind, and they use the
        // parsed items list directly.
        SgHistoryItemAdapter adapter = new SgHistoryItemAdapter(logdata.getItems());

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }
}
