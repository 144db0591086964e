/*
 * Fills one group's grid of selectable options on the right side of the precise-search screen, one
 * text cell per RowListData. Each bind picks selected or reset styling from the item's check flag
 * and then sets the row name. Taps on a cell are reported as child clicks.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdPreciseSearchRightItemAdapter extends BaseQuickAdapter<RowListData, BaseViewHolder> {

    private Context mContext;

    public AdPreciseSearchRightItemAdapter(Context mContext, List<RowListData> data) {
        super(R.layout.item_select_data_item_textview, data);
        // Registers the cell so that taps reach the item-child listener, which the enclosing group
        // adapter relays onward.
        addChildClickViewIds(R.id.tv_select_data_item);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RowListData item) {
        TextView tv = helper.getView(R.id.tv_select_data_item);
        // Both branches replace the background and the text colour, so a reused cell never shows a
        // stale selection.
        if (item.isCheck()) {
            selectedView(tv);
        } else {
            resetView(tv);
        }
        tv.setText(item.getRow_nm());
    }

    /**
     * TagView重置：没有被选中的时候的状态
     */
    public void resetView(TextView textView) {
        // Uses a plain colour background, which replaces the selected drawable set by
        // selectedView.
        textView.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * TagView选中 ：被选中的时候的状态
     */
    public void selectedView(TextView textView) {
        // Uses a drawable background plus the primary colour for the text.
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }
}
