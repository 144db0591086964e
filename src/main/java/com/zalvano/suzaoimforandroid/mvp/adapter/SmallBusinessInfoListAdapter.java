/*
 * Renders promotion order rows: a title built from the grade, species and manufacturer names, the
 * bound scopes joined by commas, an exposure count, and a duration followed by start and end times
 * to the minute.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SmallBusinessInfoData;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class SmallBusinessInfoListAdapter extends BaseQuickAdapter<SmallBusinessInfoData, BaseViewHolder> {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SmallBusinessInfoListAdapter(List<SmallBusinessInfoData> data) {
        super(R.layout.item_smallbusinessinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallBusinessInfoData item) {

        // The species name, then the manufacturer name, is put in front only when the title does
        // not already contain it. Grade "G" with species "S" and manufacturer "M" becomes "M S G".
        // A grade already reading "S G" also becomes "M S G", without repeating S.
        String gradeName = item.getGradeName();

        if (!gradeName.contains(item.getSpeciesName())) {
            gradeName = item.getSpeciesName() + " " + gradeName;
        }

        if (!gradeName.contains(item.getMfrsName())) {
            gradeName = item.getMfrsName() + " " + gradeName;
        }

        helper.setText(R.id.tv_order_title, gradeName);
        // Scopes are joined with a bare comma and no spaces.
        helper.setText(R.id.tv_order_ragins, String.join(",", item.getBindScopes()));
        helper.setText(R.id.tv_show_count, item.getExposure().toString());
        // The day count is formatted by another adapter's helper, and the start and end times
        // follow in full-width parentheses.
        helper.setText(R.id.tv_order_time_range, EnterpriseGoodsListAdapter.convertDays(item.getTotalDay()) + "（" + TimeUtils.millis2String(item.getStartDate(), sdf) + " - " + TimeUtils.millis2String(item.getEndDate(), sdf) + "）");

    }
}
