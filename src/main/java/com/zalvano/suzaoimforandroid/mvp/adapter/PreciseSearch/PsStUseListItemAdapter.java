/*
 * Renders one key/value option as a text view showing its key, styled as selected or unselected
 * from its check flag through PreciseSearchUtil.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PsStUseListItemAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {
    private Context mContext;

    public PsStUseListItemAdapter(Context context, List<K_V_Data> datas) {
        super(R.layout.item_select_data_item_textview, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        TextView textView = helper.getView(R.id.tv_select_data_item);

        //默认状态
        if(item.isCheck()) {
            // Both branches are needed: a recycled view keeps its old styling, so an unchecked
            // option must be reset explicitly or it could still look selected.
            PreciseSearchUtil.selectedView(mContext, textView);
        } else {
            PreciseSearchUtil.resetView(mContext, textView);
        }

        textView.setText(item.getK());
    }
}
