/*
 * Lists enterprise payment plans, showing each plan's validity as days or months and its price.
 * The default plan is marked with a highlighted box and a badge.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseGoodsPayData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class EnterpriseGoodsListAdapter extends BaseQuickAdapter<EnterpriseGoodsPayData, BaseViewHolder> {
    int mWidth = 0;

    public EnterpriseGoodsListAdapter(List<EnterpriseGoodsPayData> data) {
        super(R.layout.item_enterprise_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseGoodsPayData item) {

        helper.setText(R.id.tv_day, convertDays(item.getValidityTime()));
        // The price string is rounded to two places with HALF_DOWN and trailing zeros are removed:
        // "19.905" gives "19.9" and "20.00" gives "20".
        helper.setText(R.id.tv_price, new BigDecimal(item.getPrice()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString());

        // Only the default plan gets the highlighted box and the visible badge.
        if (item.getDefault()) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_enterprise_pay_item_box_p);
            helper.setGone(R.id.iv_pay_v, false);
        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_enterprise_pay_item_box);
            helper.setGone(R.id.iv_pay_v, true);
        }
    }

    /**
     * Under 30 days, the count is shown with 天. From 30 days up, whole 30-day months are counted
     * with truncation: 45 gives 1个月 and 90 gives 3个月.
     */
    public static String convertDays(int days) {
        if (days < 30) {
            return days + "天";
        } else {
            return (days / 30) + "个月";
        }
    }
}
