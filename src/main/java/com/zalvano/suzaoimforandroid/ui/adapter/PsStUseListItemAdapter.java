/*
 * Shows one option chip per K_V_Data entry: the chip's text is the key, and its look follows the
 * entry's check flag. tv_select_data_item is registered as a child-click view, so taps reach the
 * child click listener, which PsStUseListAdapter passes on to its own listener. Both styles are
 * written on every bind because chip views are reused.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PsStUseListItemAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {
    private Context mContext;

    public PsStUseListItemAdapter(Context context, List<K_V_Data> data) {
        super(R.layout.item_select_data_item_textview, data);
        addChildClickViewIds(R.id.tv_select_data_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data item) {
        TextView tvSelectDataItem = helper.getView(R.id.tv_select_data_item);
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // selected look of an earlier item.
        if (item.isCheck()) {
            selectedView(tvSelectDataItem);
        } else{
            resetView(tvSelectDataItem);
        }
        tvSelectDataItem.setText(item.getK());

    }

    /**
     * 设置普通TextView
     */
    public void resetView(TextView textView) {
        // Setting a plain background colour replaces the selected drawable that selectedView may
        // have put on this view before.
        textView.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * 设置选中TextView
     */
    public void selectedView(TextView textView) {
        // Uses the selected tab drawable as the background and the primary colour for the text.
        // resetView undoes both.
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }
}
