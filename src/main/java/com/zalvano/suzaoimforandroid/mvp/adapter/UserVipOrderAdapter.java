/*
 * Binds membership orders, choosing one of three layouts by each item's type: 0, 1 or 2. The same
 * fields are then filled whatever the layout: subject, expiry date, total days, order number and
 * name, creation time and validity range. Two indicators depend on status, goods category and pay
 * type, and they are reset on every bind.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

public class UserVipOrderAdapter extends BaseMultiItemQuickAdapter<UserVipOrderData, BaseViewHolder> {

    public UserVipOrderAdapter(List<UserVipOrderData> data) {
        super(data);

        // Only types 0, 1 and 2 have a registered layout.
        addItemType(0, R.layout.item_user_vip_order_2);
        addItemType(1, R.layout.item_user_vip_order);
        addItemType(2, R.layout.item_user_vip_enterprise_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVipOrderData item) {
        helper.setText(R.id.tv_title, item.getSubject());

        Calendar c = Calendar.getInstance();
        // The expiry date comes from the end time in the device's default time zone, shown to the
        // day with a fixed suffix.
        c.setTimeInMillis(item.getEndTime());
        helper.setText(R.id.tv_time, DateUtils.getFormattedDate(c.getTime(), "yyyy-MM-dd") + " 到期");
        helper.setText(R.id.tv_exp, item.getTotalDay() + "天");

        helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderNo());
        helper.setText(R.id.tv_order_name, "订单名称：" + item.getSubject());
        helper.setText(R.id.tv_order_crate, "下单时间：" + TimeUtils.millis2String(item.getCreateAt(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_order_exp, "生效期限：" + TimeUtils.millis2String(item.getStartTime(), "yyyy-MM-dd HH:mm") + " ~ " + TimeUtils.millis2String(item.getEndTime(), "yyyy-MM-dd HH:mm"));

        // The detail arrow starts visible and is hidden for successful enterprise VIP orders; both
        // string checks ignore case.
        helper.setGone(R.id.iv_order_detail_more, false);
        if (item.getStatus().equalsIgnoreCase("success") && item.getGoodsCategory().equalsIgnoreCase("enterpriseVip")) {
            helper.setGone(R.id.iv_order_detail_more, true);
        }

        // Exchange-paid orders show the exchange badge and always hide the detail arrow,
        // overriding the step above. The arrow therefore shows only when an order is neither
        // exchange-paid nor a successful enterprise VIP order.
        if (!TextUtils.isEmpty(item.getPayType()) && item.getPayType().equalsIgnoreCase("exchange")) {
            helper.setGone(R.id.iv_dh, false);
            helper.setGone(R.id.iv_order_detail_more, true);
        } else {
            helper.setGone(R.id.iv_dh, true);
        }
    }
}
