/*
 * Binds enterprises to an alphabetical list. Each row shows its name in red bold when checked, and
 * a first-letter header appears only where the letter changes from the row above.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FilterEnterpriseAdapter extends BaseQuickAdapter<EnterpriseData, BaseViewHolder> {
    private Context mContext;

    public FilterEnterpriseAdapter(Context context, List<EnterpriseData> data) {

        super(R.layout.item_species_view, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnterpriseData item) {
        TextView tvTitle = holder.getView(R.id.tv_title);

        // Fake bold is set on the view's paint in both branches, so a reused holder drops bold
        // from an earlier checked row.
        TextPaint tp = tvTitle.getPaint();
        if (item.isChecked()) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            tp.setFakeBoldText(true);
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
            tp.setFakeBoldText(false);
        }
        tvTitle.setText(item.getName());

        TextView tvQibIndex = holder.getView(R.id.tvQibIndex);
        tvQibIndex.setText(item.getFisrtLetter().toUpperCase());
        // The header is compared case-insensitively with the previous item in getData, so "a"
        // after "A" hides it. Letter groups only form when the data is ordered by first letter.
        // The first row always shows its header.
        if (holder.getLayoutPosition() > 0) {
            if (item.getFisrtLetter().toLowerCase().equals(getData().get(holder.getLayoutPosition() - 1).getFisrtLetter().toLowerCase())) {
                tvQibIndex.setVisibility(View.GONE);
            } else {
                tvQibIndex.setVisibility(View.VISIBLE);
            }
        } else {
            tvQibIndex.setVisibility(View.VISIBLE);
        }
    }
}
