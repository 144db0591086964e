/*
 * Binds an alphabetically indexed list of species names, showing checked entries in the primary
 * colour with fake bold text and the others in grey. A letter header appears only on the first
 * item of each run sharing a first letter, so the data must already be ordered by that letter for
 * each letter to get a single header.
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

/**
 * 列表适配器
 *
 */
public class MarketFilterSpeciesAdapter extends BaseQuickAdapter<SearchFilterBean, BaseViewHolder> {

    public MarketFilterSpeciesAdapter(List<SearchFilterBean> datas) {
        super(R.layout.item_species_view, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFilterBean item) {

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextPaint tp = tvTitle.getPaint();
        if (item.isCheck()) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tp.setFakeBoldText(true);
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray33));
            tp.setFakeBoldText(false);
        }

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());

        //只在第一次查找到时才显示
        if (helper.getLayoutPosition() > 0) {
            // Letters are compared with the previous item case-insensitively: for letters a, A, b
            // the header shows at positions 0 and 2 and is hidden at 1.
            if (item.getFisrtLetter().toLowerCase().equals(getData().get(helper.getLayoutPosition() - 1).getFisrtLetter().toLowerCase())) {
                helper.setGone(R.id.tvQibIndex, true);
            } else {
                helper.setGone(R.id.tvQibIndex, false);
            }
        } else {
            helper.setGone(R.id.tvQibIndex, false);
        }

    }

}
