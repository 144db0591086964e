/*
 * Shows the filter options as a list of names and marks checked options in red bold text and
 * unchecked ones in grey regular text. The colours are resolved through the adapter's own context.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.text.TextPaint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.SearchFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MarketFilterCurrencyAdapter extends BaseQuickAdapter<SearchFilterBean, BaseViewHolder> {
    public MarketFilterCurrencyAdapter(List<SearchFilterBean> data) {
        super(R.layout.item_autocomplete, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFilterBean item) {
        TextView tv = helper.getView(R.id.tv_title);
        //更改是否为粗体
        TextPaint tp = tv.getPaint();
        // Both branches set colour and fake bold because the TextPaint belongs to the recycled
        // TextView. Setting them only for checked items would leave later rows bold.
        if (item.isCheck()) {
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            tp.setFakeBoldText(true);    // 设置为粗体
        } else {
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray33));
            tp.setFakeBoldText(false);
        }

        tv.setText(item.getName());
    }
}
