/*
 * Fills market stat rows. The first value is shown as given and the second is rounded to four
 * places. The third and fourth values are combined as "value(percent%)", with a red background
 * when the third is zero or above and a green one when it is below zero.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.MarketStatData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class MarketStatAdapter extends BaseQuickAdapter<MarketStatData, BaseViewHolder> {
    public MarketStatAdapter(List<MarketStatData> data) {
        super(R.layout.item_market_stat2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStatData item) {
        helper.setText(R.id.tv_stat_1, item.getVal1());
        // Rounds to four places and then strips trailing zeros, so 2.50000 shows as 2.5 and 7
        // shows as 7.
        helper.setText(R.id.tv_stat_2, new BigDecimal(item.getVal2()).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        helper.setText(R.id.tv_stat_3, convertNum(item.getVal3()) + "(" + convertNum(item.getVal4()) + "%)");
        if (item.getVal3() >= 0) {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_market_stat_red);
        } else {
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_market_stat_green);
        }
    }

    /**
     * Values strictly between -0.01 and 0.01 keep four decimals, so 0.0042 gives 0.0042 and 0
     * gives 0.0000; other values get two, so -1.5 gives -1.50. The double is converted exactly, so
     * 1.005, really 1.00499..., gives 1.00.
     */
    public String convertNum(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        if (bigDecimal.doubleValue() > -0.01 && bigDecimal.doubleValue() < 0.01) {
            return bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

}
