/*
 * Binds purchasable VIP goods to item_user_vip_goods cards. Each card shows a formatted price, an
 * optional struck-through original price, an optional note, and a background for the default item.
 * Card width depends on how many goods the adapter holds: several goods get fixed-size cards, and
 * a single good stretches across the screen.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO, BaseViewHolder> {
    public VipGoodsAdapter(List<VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO> data) {
        super(R.layout.item_user_vip_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO item) {

        helper.setText(R.id.tv_title, item.getName());
        // Rounds half-up to two places, strips trailing zeros and prints without exponent: 9.90
        // shows as "9.9", 20 as "20"; the currency unit is a separate view, tv_price_unit.
        helper.setText(R.id.tv_price, "" + new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        // The original price appears only when present and above zero; a null or zero value
        // removes the view with setGone instead of leaving an empty struck-through label.
        if (item.getOriginPrice() != null && item.getOriginPrice() > 0) {
            helper.setGone(R.id.tv_dis_price, false);
            helper.setText(R.id.tv_dis_price, "¥" + item.getOriginPrice().toString());
        } else {
            helper.setGone(R.id.tv_dis_price, true);
        }
        // An empty or null note hides the tip but keeps its space; a non-empty note is shown and
        // set.
        if (TextUtils.isEmpty(item.getExtraNote())) {
            helper.setVisible(R.id.tv_tip, false);
        } else {
            helper.setVisible(R.id.tv_tip, true);
            helper.setText(R.id.tv_tip, item.getExtraNote());
        }
        TextView textView = helper.getView(R.id.tv_dis_price);
        // The strike-through flag is applied on every bind, even when the view is gone, so
        // recycled cards always carry it.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The background drawable follows the item's default flag; the text colour calls run in
        // both branches so a recycled card never keeps a stale colour.
        if (item.getDefault()) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_user_vip_good_box);

            helper.setTextColor(R.id.tv_title, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_price_unit, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_dis_price, Color.parseColor("#FF533005"));
        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_user_vip_good_box_un);

            helper.setTextColor(R.id.tv_title, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_price_unit, Color.parseColor("#FF533005"));
            helper.setTextColor(R.id.tv_dis_price, Color.parseColor("#FF533005"));
        }
        // The card size is decided per bind from getData().size(): with two or more goods, each
        // card is fixed at 113×128 dp.
        if (getData().size() > 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(113), ConvertUtils.dp2px(128));
            helper.getView(R.id.ll_item).setLayoutParams(params);
        } else {
            // A lone card spans the screen width less 12 dp and 24 dp; on a 1080 px screen at
            // density 3 that is 1080 − 36 − 72 = 972 px wide.
            int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(12) - ConvertUtils.dp2px(24);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ConvertUtils.dp2px(128));
            helper.getView(R.id.ll_item).setLayoutParams(params);
        }
    }
}
