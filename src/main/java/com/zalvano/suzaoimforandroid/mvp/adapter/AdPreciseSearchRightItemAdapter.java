/*
 * Binds selectable options to text views and switches the background and text color by each
 * option's check flag. The right-hand grouped adapter uses it to fill each group's grid.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdPreciseSearchRightItemAdapter extends BaseQuickAdapter<RowListData, BaseViewHolder> {
    private Context mContext;

    public AdPreciseSearchRightItemAdapter(Context mContext, List<RowListData> data) {
        super(R.layout.item_select_data_item_textview, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RowListData item) {
        TextView tv = helper.getView(R.id.tv_select_data_item);
        // Every bind applies either the selected or the reset style, so changing isCheck in the
        // data and refreshing is enough to update the look.
        if (item.isCheck()) {
            selectedView(tv);
        } else {
            resetView(tv);
        }
        tv.setText(item.getRow_nm());
    }

    /**
     * resetView and selectedView are public, so callers can restyle a view directly. Both resolve
     * drawables and colors through the stored context.
     */
    public void resetView(TextView v) {
        v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_menu));
        v.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
    }

    public void selectedView(TextView v) {
        v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_menu_p));
        v.setTextColor(ContextCompat.getColor(mContext, R.color.theme_default_color));
    }

}
