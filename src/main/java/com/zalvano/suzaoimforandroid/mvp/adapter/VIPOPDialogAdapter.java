/*
 * Binds VIP operation options to a row layout chosen by the caller and switches behaviour on that
 * layout. With item_vip_op_1, the subtitle becomes a link that opens VipCenterActivity. With any
 * other layout, a checkbox image reflects the item's checked flag.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;

import me.jessyan.art.integration.AppManager;

public class VIPOPDialogAdapter extends BaseQuickAdapter<VIPOperationBean, BaseViewHolder> {
    /**
     * Set once in the constructor: 1 when the layout is item_vip_op_1, otherwise 0.
     */
    private int opType = 0;

    public VIPOPDialogAdapter(int layout, List<VIPOperationBean> data) {
        super(layout, data);
        if (layout == R.layout.item_vip_op_1) {
            opType = 1;
        } else {
            opType = 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPOperationBean item) {
        helper.setText(R.id.tv_vip_title, item.getTitle());
        // Rounds to two places half-up, then drops trailing zeros; toPlainString keeps whole
        // values out of exponent form, so 12.5 shows as "¥12.5" and 30 as "¥30".
        helper.setText(R.id.tv_vip_price, "¥" + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        if (opType == 1) {
            helper.setText(R.id.tv_vip_sub_title, item.getSub_title().trim());
            // A new listener replaces the old one on each bind; it launches from whichever
            // activity AppManager reports on top, then reports the click to the Sensors analytics
            // helper.
            helper.getView(R.id.tv_vip_sub_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppManager.getAppManager().getTopActivity(), VipCenterActivity.class);
                    AppManager.getAppManager().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Sets the checked or unchecked image each time so a recycled row never shows a stale
            // state.
            if (item.isChecked()) {
                helper.setImageResource(R.id.cb_vip_op, R.mipmap.icon_vip_cb_p);
            } else {
                helper.setImageResource(R.id.cb_vip_op, R.mipmap.icon_vip_cb);
            }
        }
    }
}
