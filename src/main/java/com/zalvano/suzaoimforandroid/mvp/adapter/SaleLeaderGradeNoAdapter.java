/*
 * Binds each order entry to a list row with a selection checkbox, its subject, a promotion date
 * range and a marker that appears only when the entry is already bound to a grade number. Apart
 * from the list it is given, the adapter keeps only one date formatter, shared by every row.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.widget.CheckBox;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BindGradeNoByOrderData;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class SaleLeaderGradeNoAdapter extends BaseQuickAdapter<BindGradeNoByOrderData, BaseViewHolder> {

    /**
     * Formats both ends of the range to the day only, so any time of day in the stored
     * milliseconds is dropped.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public SaleLeaderGradeNoAdapter(List<BindGradeNoByOrderData> data) {
        super(R.layout.item_saleleader_gradeno_bind, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BindGradeNoByOrderData item) {
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        // The check state is set from the item on every bind, so a recycled row never keeps the
        // previous item's state; a toggle that changes only the view is lost on the next rebind.
        checkBox.setChecked(item.isSelected());
        helper.setText(R.id.tv_title, item.getSubject());
        helper.setGone(R.id.tv_date_range, false);
        helper.setText(R.id.tv_date_range, "推广周期 " + TimeUtils.millis2String(item.getBindStart(), sdf) + " - " + TimeUtils.millis2String(item.getBindEnd(), sdf));

        // The bound marker is shown only when isBindGradeNo is true and is hidden otherwise, so
        // recycled rows stay correct.
        if (item.isBindGradeNo()) {
            helper.setGone(R.id.tv_binded, false);
        } else {
            helper.setGone(R.id.tv_binded, true);
        }

    }
}
