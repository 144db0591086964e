/*
 * Shows manufacturer entries, each with a logo loaded by Glide, a trimmed name and a background
 * that marks whether the entry is checked. The context passed in is kept for Glide and for loading
 * the two background drawables.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MfrsScreenAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {

    private Context mContext;

    public MfrsScreenAdapter(Context context, List<ApiMfrsData> data) {
        super(R.layout.item_screen_mfrs, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // The request URL is the logo key on a fixed host plus a thumbnail query sized to 100dp
        // converted to pixels; getGlideOptionFitCenter supplies the display options.
        Glide.with(mContext).load("https://logo.cdn.example/" + item.getMfrslogo()+ "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(100)+ "x")
                .apply(UIUtils.getGlideOptionFitCenter()).into(imageView);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // A null name shows as blank text.
        tvTitle.setText(item.getName()==null?"":item.getName().trim());
        // isCheck picks the selected or plain block background on every bind, so a reused row
        // never keeps another entry's look.
        if (item.isCheck()) {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_mfrs_p));
        } else {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_mfrs));
        }
    }
}
