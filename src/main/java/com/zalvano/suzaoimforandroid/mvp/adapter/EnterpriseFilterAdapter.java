/*
 * Shows filter options, and each item's checked flag decides how its row looks. A checked row gets
 * a highlighted box, a fixed accent color and bold text. An unchecked row gets a plain box,
 * another fixed color and normal weight.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SelectorItemData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseFilterAdapter extends BaseQuickAdapter<SelectorItemData, BaseViewHolder> {
    private Context mContext;

    public EnterpriseFilterAdapter(Context context, List<SelectorItemData> data) {
        super(R.layout.item_enterprise_selector_filter, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectorItemData item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getName());

        if (item.isChecked()){
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_enterprise_filter_p_box));
            textView.setTextColor(Color.parseColor("#4141EB"));
            // setFlags replaces all paint flags, which is why anti-aliasing is switched back on
            // right after.
            textView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        }else{
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_enterprise_filter_box));
            textView.setTextColor(Color.parseColor("#666666"));
            // Replacing the flags here also clears the bold flag that a recycled checked row may
            // have set.
            textView.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        }
    }
}
