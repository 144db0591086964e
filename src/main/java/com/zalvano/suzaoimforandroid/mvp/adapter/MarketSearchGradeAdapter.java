/*
 * Lists grade labels, each with a tool button whose text and colours tell whether that grade
 * already has a market entry.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MarketSearchGradeAdapter extends BaseQuickAdapter<KvData, BaseViewHolder> {

    public MarketSearchGradeAdapter(List<KvData> list) {
        super(R.layout.item_search_grade, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, KvData item) {
        holder.setText(R.id.tv_title, item.getLabel());
        // An empty market id shows the publish text with green button styling, and any non-empty
        // id shows the modify text with blue styling. A click handler can therefore branch on the
        // same field to choose between creating and editing.
        if(TextUtils.isEmpty(item.getMarket_id())){
            holder.setText(R.id.tv_tool,"发布");
            holder.setTextColor(R.id.tv_tool, Color.parseColor("#00B029"));
            holder.setBackgroundResource(R.id.tv_tool, R.drawable.shape_btn_order_green);
        }else{
            holder.setText(R.id.tv_tool,"修改");
            holder.setTextColor(R.id.tv_tool, Color.parseColor("#1678FD"));
            holder.setBackgroundResource(R.id.tv_tool, R.drawable.shape_btn_order_blue);
        }
    }
}
