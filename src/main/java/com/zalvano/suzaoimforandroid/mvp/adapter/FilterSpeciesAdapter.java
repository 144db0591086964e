package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Species list of the filter tabs, grouped by first letter for the quick index bar. The letter
 * header shows only on the first row of each letter; a checked row is bold in the primary colour.
 */
public class FilterSpeciesAdapter extends BaseQuickAdapter<ApiSpeciesData, BaseViewHolder> {

    private Context mContext;

    public FilterSpeciesAdapter(Context context, List<ApiSpeciesData> datas) {
        super(R.layout.item_species_view, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiSpeciesData item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextPaint tp = tvTitle.getPaint();
        if (item.isCheck()) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tp.setFakeBoldText(true);
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
            tp.setFakeBoldText(false);
        }
        helper.setText(R.id.tv_title, item.getName());
        String letter = item.getFisrtLetter() == null ? "#" : item.getFisrtLetter();
        helper.setText(R.id.tvQibIndex, letter.toUpperCase());
        int pos = helper.getLayoutPosition();
        if (pos > 0 && pos - 1 < getData().size()) {
            String prev = getData().get(pos - 1).getFisrtLetter();
            helper.setGone(R.id.tvQibIndex, letter.equalsIgnoreCase(prev == null ? "#" : prev));
        } else {
            helper.setGone(R.id.tvQibIndex, false);
        }
    }
}
