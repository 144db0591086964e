/*
 * Shows custom SG rows as read-only name, ratio and price text, with a header only above the first
 * row. Tapping any of the three fields is forwarded to the adapter's item-child click listener as
 * a click on the row's ll_item view. The screen therefore handles every field through one
 * callback.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class CustomSgDataAdapter extends BaseQuickAdapter<CustomSgData, BaseViewHolder> {

    public CustomSgDataAdapter(List<CustomSgData> data) {
        super(R.layout.item_custom_cost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomSgData item) {

        // The ll_th header is visible only at position 0.
        if (helper.getLayoutPosition() == 0){
            helper.setGone(R.id.ll_th, false);
        }else{
            helper.setGone(R.id.ll_th, true);
        }

        TextView etName = (TextView) helper.getView(R.id.et_name);
        TextView etRatio = (TextView) helper.getView(R.id.et_ratio);
        TextView etPrice = (TextView) helper.getView(R.id.et_price);

        etName.setText(item.getName());
        etRatio.setText(item.getSg());

        // The price must be a numeric string. Zero or a negative value shows an empty field, so
        // "0.00" is blank and "12" shows "12".
        BigDecimal bigDecimal = new BigDecimal(item.getPrice());

        if (bigDecimal.doubleValue() > 0){
            etPrice.setText(item.getPrice());
        }else{
            etPrice.setText("");
        }



        // Each field passes ll_item and the layout position. The position is read at click time,
        // so it reflects the row's current place in the list.
        etName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getOnItemChildClickListener().onItemChildClick(CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });
        etRatio.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getOnItemChildClickListener().onItemChildClick(CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });
        etPrice.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getOnItemChildClickListener().onItemChildClick(CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });

    }
}
