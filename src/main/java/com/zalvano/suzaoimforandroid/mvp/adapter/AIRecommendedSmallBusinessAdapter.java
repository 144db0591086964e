/*
 * Binds recommended business entries to rows that show the company name, an optional type label
 * and a price line. The price line is built from CNY and USD per-ton amounts, and it falls back to
 * an inquiry-price text when no positive price is present.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AIRecommendedSmallBusinessAdapter extends BaseQuickAdapter<AIRecommendedSmallBusiness, BaseViewHolder> {

    public AIRecommendedSmallBusinessAdapter(List<AIRecommendedSmallBusiness> data) {
        super(R.layout.item_airecommendedsmallbusiness, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AIRecommendedSmallBusiness item) {
        helper.setText(R.id.tv_company, item.getCompanyname());
        // An empty type clears the label rather than leaving it alone, since a recycled holder
        // would otherwise keep the previous row's text.
        if (TextUtils.isEmpty(item.getType())) {
            helper.setText(R.id.tv_company_type, "");
        } else {
            helper.setText(R.id.tv_company_type, item.getType() + "：");
        }
        String rmbStr="";
        String usdStr="";
        if (StringUtils.isEmpty(item.getRmb()) && StringUtils.isEmpty(item.getUsd())) {
            rmbStr ="价格询购";
        } else {
            // Each price is shown only if it parses to a positive number, and a non-numeric string
            // makes parseDouble throw. Amounts are rounded to two decimals with ties going down,
            // and trailing zeros are stripped: "12.345" becomes 12.34, and "3000.00" becomes 3E+3,
            // which toPlainString prints as 3000.
            if (!StringUtils.isEmpty(item.getRmb()) && Double.parseDouble(item.getRmb()) > 0) {
                BigDecimal rmb = new BigDecimal(item.getRmb()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros();
                rmbStr = "含税CNY " + rmb.toPlainString() + "/吨 ";
            }
            if (!StringUtils.isEmpty(item.getUsd()) && Double.parseDouble(item.getUsd()) > 0) {
                BigDecimal usd = new BigDecimal(item.getUsd()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros();
                usdStr = "USD " + usd.toPlainString() + "/吨 ";
            }
        }
        String price = rmbStr+usdStr;
        // If amounts are present but none is positive, both strings stay empty and this fallback
        // text is used.
        helper.setText(R.id.tv_price,TextUtils.isEmpty(price)?"价格询购":price);
    }
}
