/*
 * Lists the bound price items for a sales lead by subject, with a checkbox that appears only in
 * delete mode and reflects each item's selected flag.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SaleLeaderBindPriceListAdapter extends BaseQuickAdapter<SaleLeaderData.BindPriceItem, BaseViewHolder> {
    /**
     * Read on each bind; changing it with setDeleteState only takes effect on rows bound
     * afterwards, so the list has to be refreshed.
     */
    private boolean isDeleteState = false;

    public SaleLeaderBindPriceListAdapter(List<SaleLeaderData.BindPriceItem> data) {
        super(R.layout.item_saleleader_gradeno_bind, data);


    }

    public void setDeleteState(boolean deleteState) {
        isDeleteState = deleteState;
    }

    public boolean isDeleteState() {
        return isDeleteState;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleLeaderData.BindPriceItem item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The checked state is set even while the box is hidden, so it is already correct when
        // delete mode turns on.
        checkBox.setChecked(item.isSelected());

        if (isDeleteState) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.getSubject());
    }
}
