/*
 * Binds one supplier row with the company, the seller, an underlined email, and a price line built
 * from optional CNY and USD amounts.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSupplierData;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 供应商
 */
public class MarketSupplierAdapter extends BaseQuickAdapter<MarketSupplierData, BaseViewHolder> {

    public MarketSupplierAdapter(List<MarketSupplierData> list) {
        super(R.layout.item_market_supplier, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketSupplierData item) {
        holder.setText(R.id.tv_company , item.getCompanyname());
        holder.setText(R.id.tv_user_name , item.getSeller());
        TextView tv1 = holder.getView(R.id.tv_email);
        tv1.setText(item.getEmail());
        // OR-ing the flag keeps the existing paint flags and adds the underline.
        tv1.setPaintFlags( tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String prices="";
        // Only positive amounts are shown, rounded half-down to two places with trailing zeros
        // dropped. For example, "12.50" prints as 12.5 and "100" prints as 100, because
        // toPlainString avoids the 1E+2 form that stripTrailingZeros produces.
        if ((StringUtils.isEmpty(item.getRmb()) && StringUtils.isEmpty(item.getUsd()))) {
            prices="价格询购";
        }else{
            if (!StringUtils.isEmpty(item.getRmb()) && Double.parseDouble(item.getRmb()) > 0) {
                prices+="含税CNY " + (new BigDecimal(item.getRmb())).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
            }
            if (!StringUtils.isEmpty(item.getUsd()) && Double.parseDouble(item.getUsd()) > 0) {
                prices+="USD " + (new BigDecimal(item.getUsd())).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
            }
        }
        // If both amounts are present but neither is positive, prices stays empty and the inquiry
        // label is used.
        holder.setText(R.id.tv_price , TextUtils.isEmpty(prices)?"价格询购":prices);

    }
}
