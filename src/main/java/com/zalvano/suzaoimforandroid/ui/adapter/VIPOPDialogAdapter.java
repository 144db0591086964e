/*
 * One adapter serves two row layouts: the layout id given to the constructor sets opType to 1 for
 * item_vip_op_1 and to 0 for any other id. Both modes show the title and a price prefixed with
 * "¥". Mode 1 shows a trimmed subtitle that opens VIPCenterActivity when tapped. Mode 0 shows a
 * checkbox image that follows the item's checked flag.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.zalvano.suzaoimforandroid.mvp.ui.me.VIPCenterActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class VIPOPDialogAdapter extends BaseQuickAdapter<VIPOperationBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; only the constructor sets it.
     */
    private int opType = 0;
    //0：会员，1：商家

    public VIPOPDialogAdapter(int layoutResId, List<VIPOperationBean> data) {
        super(layoutResId, data);

        if (layoutResId == R.layout.item_vip_op_1) {
            opType = 1;
        } else {
            opType = 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPOperationBean item) {

        helper.setText(R.id.tv_vip_title, item.getTitle());
        // The price is rounded half-up to two places, and trailing zeros are dropped. For example,
        // 99.90 becomes "¥99.9", and 100 becomes 100.00, then 1E+2, which toPlainString prints as
        // "100".
        helper.setText(R.id.tv_vip_price, "¥" + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());

        if (opType == 1) {
            //商家
            helper.setText(R.id.tv_vip_sub_title, item.getSub_title().trim());
            // A new listener is set on each bind, replacing any listener from the row's previous
            // item; the activity starts from the adapter's context.
            helper.getView(R.id.tv_vip_sub_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VIPCenterActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else {
            //会员
            if (item.isChecked()) {
                helper.setImageResource(R.id.cb_vip_op, R.mipmap.icon_vip_cb_p);
            } else {
                helper.setImageResource(R.id.cb_vip_op, R.mipmap.icon_vip_cb);
            }
        }


    }
}
