/*
 * Renders VIP membership offers as cards with a name, a price rounded to two places, an optional
 * struck-through original price and an optional note. The color scheme depends on whether the
 * offer is the default one, and every bind sets all styled views so recycled cards carry nothing
 * over.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipGoodsData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class UserVipGoodsAdapter extends BaseQuickAdapter<UserVipGoodsData, BaseViewHolder> {

    public UserVipGoodsAdapter(List<UserVipGoodsData> data) {
        super(R.layout.item_user_vip_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVipGoodsData item) {

        helper.setText(R.id.tv_title, item.getName());

        // Rounds half-up to two decimals and then drops trailing zeros, so 19.9 shows "19.9" and
        // 30.0 shows "30".
        helper.setText(R.id.tv_price, new BigDecimal(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());

        // The original price shows only when present and positive, so null or 0 hides the field;
        // it is printed through toString without rounding.
        if (item.getOriginPrice() != null && item.getOriginPrice() > 0) {
            helper.setGone(R.id.tv_dis_price, false);
            helper.setText(R.id.tv_dis_price, "¥" + item.getOriginPrice().toString());
        } else {
            helper.setGone(R.id.tv_dis_price, true);
        }

        // setVisible(false) leaves the tip's space in place, unlike the setGone calls elsewhere,
        // so card height does not depend on whether a note exists.
        if (TextUtils.isEmpty(item.getExtraNote())){
            helper.setVisible(R.id.tv_tip,false);
        }else{
            helper.setVisible(R.id.tv_tip,true);
            helper.setText(R.id.tv_tip,item.getExtraNote());
        }

        TextView dis_text = helper.getView(R.id.tv_dis_price);
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing; it
        // runs even while the field is hidden.
        dis_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Both branches set the background and the same four text colors, so a card never keeps
        // the other scheme after recycling.
        if (item.getDefault()) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_user_vip_good_box);

            helper.setTextColor(R.id.tv_title, Color.parseColor("#FF804E13"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FF804E13"));
            helper.setTextColor(R.id.tv_price_unit, Color.parseColor("#FF804E13"));
            helper.setTextColor(R.id.tv_dis_price, Color.parseColor("#FF804E13"));

        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_user_vip_good_box_un);

            helper.setTextColor(R.id.tv_title, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FFFEEAB6"));
            helper.setTextColor(R.id.tv_price_unit, Color.parseColor("#FFFEEAB6"));
            helper.setTextColor(R.id.tv_dis_price, Color.parseColor("#FFFFFF"));
        }
    }
}
