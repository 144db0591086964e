/*
 * Lists CustomSgData rows with a name, a ratio and a price, and shows the column header ll_th only
 * on the first row. Taps on ll_item, iv_delete and iv_edit go to the item-child-click listener.
 * Taps on the three text views are forwarded to that same listener as if ll_item had been tapped,
 * so the owner handles them like a tap on the row itself.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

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
        addChildClickViewIds(R.id.ll_item, R.id.iv_delete, R.id.iv_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomSgData item) {
        // Position 0 shows the header; every other row hides it.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.ll_th, false);
        } else {
            helper.setGone(R.id.ll_th, true);
        }
        TextView etName = helper.getView(R.id.et_name);
        TextView etRatio = helper.getView(R.id.et_ratio);
        TextView etPrice = helper.getView(R.id.et_price);
        etName.setText(item.getName());
        etRatio.setText(item.getSg());
        // The price must be a decimal string. Zero or less shows a blank, so "0" or "0.00" leaves
        // the field empty, while "1.5" is shown as given.
        if (new BigDecimal(item.getPrice()).doubleValue() > 0.0) {
            etPrice.setText(item.getPrice());
        } else {
            etPrice.setText("");
        }
        etName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The position is read at tap time rather than bind time, so it reflects the row's
                // current layout position; a child-click listener must already be set.
                getOnItemChildClickListener().onItemChildClick(
                        CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });
        etRatio.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getOnItemChildClickListener().onItemChildClick(
                        CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });
        etPrice.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getOnItemChildClickListener().onItemChildClick(
                        CustomSgDataAdapter.this, helper.getView(R.id.ll_item), helper.getLayoutPosition());
            }
        });
    }
}
