/*
 * Shows the selected manufacturers as a row of chips. Entries with a positive id become removable
 * chips with red text, a tab background and a clear icon on the right. Any entry with an id of
 * zero or less is drawn as the plain label "选中制造商：" with no background or icon. Every text
 * property is set in both branches because views are reused.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectedMfrsAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {
    private Context mContext;

    public SelectedMfrsAdapter(Context context, List<ApiMfrsData> data) {
        super(R.layout.item_plastic_mfrs_selected, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        TextView textView = helper.getView(R.id.tv_value);
        // An id of zero or less marks the label entry rather than a real manufacturer.
        if (item.getId() > 0) {
            textView.setText(item.getName());
            textView.setTextColor(Color.parseColor("#fffd4341"));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_selector_tab_bg));

            Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_clear_tab);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to 12dp by 12dp
            // first; without this the icon would have no size.
            drawable.setBounds(0, 0, UIUtils.dip2Px(12), UIUtils.dip2Px(12));//设置图片宽高
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(UIUtils.dip2Px(5));
        } else {
            // Background, icon and padding are all cleared so that a recycled chip view does not
            // keep the chip styling in label form.
            textView.setText("选中制造商：");
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackground(null);
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }
    }
}
