/*
 * Binds each enterprise order to an item_enterprise_order row. The status string picks the status
 * label and colour and decides which action views show, then the price, date range, scopes, order
 * number and timestamps are filled in. A tap on the more-info row toggles the details block. The
 * checkbox depends on both setDelStyle and the status: it appears only in delete style, and the
 * success, offline and refund_apply states hide and disable it again. setLook keeps the arrow
 * rotation and the price-view weights in step with the details block. A flag read from a
 * multi-process MMKV store on every bind can force the edit view visible.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;

public class EnterpriseOrderListAdapter extends BaseQuickAdapter<EnterpriseOrderData, BaseViewHolder> {

    /**
     * Read on every bind, so rows already on screen only change after they are bound again.
     */
    private boolean isDelStyle = false;
    /**
     * Shared by the date range, creation time and pay time. It gives minute precision in the
     * device's default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    MMKV mmkv;
    public EnterpriseOrderListAdapter(List<EnterpriseOrderData> data) {
        super(R.layout.item_enterprise_order, data);
        // Multi-process mode lets a value written from another process be seen here; only the
        // EnterpriseBindButton key is read.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }


    public void setDelStyle(boolean delStyle) {
        isDelStyle = delStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnterpriseOrderData item) {
        // Visibility and enabled state are set first on every bind because holders are recycled;
        // later status branches may hide and disable the box again.
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        if (isDelStyle) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelected());
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setEnabled(true);
        holder.setText(R.id.tv_order_title, item.getSubject());
        // Both action views start hidden so a reused holder does not keep them; only the success
        // and offline branches reveal them.
        holder.setGone(R.id.tv_order_edit, true);
        holder.setGone(R.id.tv_order_offline, true);
        // Matching ignores case and needs a non-null status. Every matched branch hides the
        // pay-time row. An unmatched status changes none of the status views.
        if (item.getStatus().equalsIgnoreCase("create")) {
            holder.setText(R.id.tv_order_pay_status, "待支付");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#FFFF0000"));
            holder.setGone(R.id.ll_order_pay_time, true);
        } else if (item.getStatus().equalsIgnoreCase("success")) {
            holder.setText(R.id.tv_order_pay_status, "推广中");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#FF4141EB"));
            holder.setGone(R.id.ll_order_pay_time, true);
            holder.setGone(R.id.tv_order_edit, false);
            checkBox.setVisibility(View.GONE);
            checkBox.setEnabled(false);
            holder.setGone(R.id.tv_order_offline, false);
            holder.setText(R.id.tv_order_offline, "下架");
        } else if (item.getStatus().equalsIgnoreCase("offline")) {
            holder.setText(R.id.tv_order_pay_status, "已下架");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#FF4141EB"));
            holder.setGone(R.id.ll_order_pay_time, true);
            holder.setGone(R.id.tv_order_edit, false);
            checkBox.setVisibility(View.GONE);
            checkBox.setEnabled(false);
            holder.setGone(R.id.tv_order_offline, false);
            holder.setText(R.id.tv_order_offline, "上架");
        } else if (item.getStatus().equalsIgnoreCase("expire")) {
            holder.setText(R.id.tv_order_pay_status, "已过期");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#999999"));
            holder.setGone(R.id.ll_order_pay_time, true);
        } else if (item.getStatus().equalsIgnoreCase("refund_apply")) {
            holder.setText(R.id.tv_order_pay_status, "退款申请中");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#FF4141EB"));
            holder.setGone(R.id.ll_order_pay_time, true);
            checkBox.setVisibility(View.GONE);
            checkBox.setEnabled(false);
        } else if (item.getStatus().equalsIgnoreCase("refund_success")) {
            holder.setText(R.id.tv_order_pay_status, "已退款");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#999999"));
            holder.setGone(R.id.ll_order_pay_time, true);
        } else if (item.getStatus().equalsIgnoreCase("close")) {
            holder.setText(R.id.tv_order_pay_status, "已终止");
            holder.setTextColor(R.id.tv_order_pay_status, Color.parseColor("#999999"));
            holder.setGone(R.id.ll_order_pay_time, true);
        }

        // The details block starts collapsed on every bind, which matches the setLook(false, ...)
        // call below and drops any expansion a reused holder had.
        holder.setGone(R.id.ll_order_info, true);
        // totalDay is unboxed, so it must not be null. Both bind bounds are millis formatted as
        // yyyy-MM-dd HH:mm inside parentheses after the convertDays text.
        holder.setText(R.id.tv_date_range, EnterpriseGoodsListAdapter.convertDays(item.getTotalDay().intValue()) + " (" + TimeUtils.millis2String(item.getBindStart(), sdf) + " - " + TimeUtils.millis2String(item.getBindEnd(), sdf) + ")");
        // Rounds to two places with HALF_DOWN and then strips zeros; for example 2.125 becomes
        // 2.12, and 100 prints as "100" rather than "1E+2" because toPlainString avoids exponent
        // form.
        holder.setText(R.id.tv_order_price, "¥ " + new BigDecimal(item.getPayAmount()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString());
        // An empty scope list yields an empty string; a null list throws.
        holder.setText(R.id.tv_order_ragins, String.join(",", item.getBindScopes()));
        holder.setText(R.id.tv_order_no, item.getOrderNo());
        holder.setText(R.id.tv_order_create_time, TimeUtils.millis2String(item.getCreateAt(), sdf));
        // Only a positive pay time is shown; null or 0 clears the view so text from a reused
        // holder does not linger.
        if (item.getPaySuccessTime() != null && item.getPaySuccessTime() > 0) {
            holder.setText(R.id.tv_order_pay_time, TimeUtils.millis2String(item.getPaySuccessTime(), sdf));
        } else {
            holder.setText(R.id.tv_order_pay_time, "");
        }
        // The price text comes from the first entry of getBingGoodsPriceVOList, which must hold at
        // least one entry. Each currency is added only when it is non-null and above zero. For
        // example, rmb 8000 and usd 1100.5 give "含税CNY 8000/吨  USD 1100.5/吨 " with two spaces
        // between the parts.
        String str = "";
        if(item.getBingGoodsPriceVOList().get(0).getRmb() != null || item.getBingGoodsPriceVOList().get(0).getUsd() != null) {
            if(item.getBingGoodsPriceVOList().get(0).getRmb() != null && item.getBingGoodsPriceVOList().get(0).getRmb() > 0) {
                str = "含税CNY " + new BigDecimal(item.getBingGoodsPriceVOList().get(0).getRmb()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
            }
            if(item.getBingGoodsPriceVOList().get(0).getUsd() != null && item.getBingGoodsPriceVOList().get(0).getUsd() > 0) {
                if (str.length() > 0) {
                    str = str + " ";
                }
                str = str + "USD " + new BigDecimal(item.getBingGoodsPriceVOList().get(0).getUsd()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
            }

        }

        // When neither currency is positive, including both null or both zero, the
        // price-on-inquiry text is shown instead.
        holder.setText(R.id.tv_order_rmb, !TextUtils.isEmpty(str) ? str : "价格询购");

        TextView tvToolButton = (TextView) holder.getView(R.id.tv_order_bottom_tool);
        // Only success with a positive payAmount leaves this button visible. The create branch and
        // all other statuses hide it, though they still set its text, colour and background.
        if (item.getStatus().equalsIgnoreCase("create")) {
            holder.setGone(R.id.tv_order_bottom_tool, true);
            holder.setText(R.id.tv_order_bottom_tool, "立即支付");
            holder.setTextColor(R.id.tv_order_bottom_tool, Color.parseColor("#FFFFFF"));
            tvToolButton.setBackgroundResource(R.drawable.shape_order_status_red);
            // Every branch clears compound drawables and applies the same 15dp by 7dp padding, so
            // a reused view looks the same whichever branch ran before.
            tvToolButton.setCompoundDrawables(null, null, null, null);
            tvToolButton.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(7), ConvertUtils.dp2px(15), ConvertUtils.dp2px(7));
        } else if (item.getStatus().equalsIgnoreCase("success")) {
            holder.setText(R.id.tv_order_bottom_tool, "申请开票");
            if(item.getPayAmount() > 0) {
                holder.setGone(R.id.tv_order_bottom_tool, false);
            } else {
                holder.setGone(R.id.tv_order_bottom_tool, true);
            }
            holder.setTextColor(R.id.tv_order_bottom_tool, Color.parseColor("#333333"));
            tvToolButton.setBackgroundResource(R.drawable.shape_order_status_gray);
            tvToolButton.setCompoundDrawables(null, null, null, null);
            tvToolButton.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(7), ConvertUtils.dp2px(15), ConvertUtils.dp2px(7));
        } else {
            holder.setGone(R.id.tv_order_bottom_tool, true);
            holder.setText(R.id.tv_order_bottom_tool, "再来一单");
            holder.setTextColor(R.id.tv_order_bottom_tool, Color.parseColor("#FF4141EB"));
            tvToolButton.setBackgroundResource(R.drawable.shape_order_status_blue);
            tvToolButton.setCompoundDrawables(null, null, null, null);
            tvToolButton.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(7), ConvertUtils.dp2px(15), ConvertUtils.dp2px(7));
        }
        ImageView ivOrderMoreInfo = (ImageView) holder.getView(R.id.iv_order_more_info);
        TextView tv_order_price_tip = (TextView) holder.getView(R.id.tv_order_price_tip);
        TextView tv_order_price = (TextView) holder.getView(R.id.tv_order_price);
        // Match the collapsed details block: arrow at 90 and the layout weight on the price.
        setLook(false, ivOrderMoreInfo, tv_order_price_tip, tv_order_price);
        // The listener reads the block's current visibility instead of keeping its own flag, so
        // the toggle stays correct after the bind-time reset. It captures this bind's views.
        holder.getView(R.id.ll_order_more_info).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                boolean expand = holder.getView(R.id.ll_order_info).getVisibility() == View.GONE;
                holder.setGone(R.id.ll_order_info, !expand);
                setLook(expand, ivOrderMoreInfo, tv_order_price_tip, tv_order_price);
            }
        });

        // Applied last, so when the flag is true the edit view shows for every status, not only
        // success and offline. An absent key counts as false.
        if(mmkv.decodeBool("EnterpriseBindButton", false)) {
            holder.setGone(R.id.tv_order_edit, false);
        }


    }

    /**
     * Collapsed puts the arrow at 90 degrees and gives weight 1 to the price. Expanded puts it at
     * 270 and moves the weight to the price tip. Both views must sit directly in a LinearLayout,
     * or the casts throw. Layout params are set back on each view so the new weight takes effect.
     */
    private static void setLook(boolean expanded, ImageView ivOrderMoreInfo, TextView tv_order_price_tip, TextView tv_order_price) {
        ivOrderMoreInfo.setRotation(expanded ? 270 : 90);
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tv_order_price_tip.getLayoutParams();
        tipParams.weight = expanded ? 1 : 0;
        tv_order_price_tip.setLayoutParams(tipParams);
        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) tv_order_price.getLayoutParams();
        priceParams.weight = expanded ? 0 : 1;
        tv_order_price.setLayoutParams(priceParams);
    }
}
