/*
 * Binds one manufacturer block in the filter grid. It shows the manufacturer's logo when a logo
 * key exists, then the trimmed name, and gives the block a pressed or normal background from the
 * check flag. The whole block is registered for child clicks.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CondMfrsItemAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {

    private Context mContext;

    public CondMfrsItemAdapter(Context mContext, List<ApiMfrsData> data) {
        super(R.layout.item_cond_mfrs_c,data);
        // The block container is the click target, so taps anywhere on the logo or name count.
        addChildClickViewIds(R.id.ll_mfrs_block);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        ImageView imageView = helper.getView(R.id.iv_mfrs_logo);
        // An empty or null logo key removes the image from the layout instead of leaving a blank
        // space.
        if (TextUtils.isEmpty(item.getMfrslogo())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The URL is the logo key plus query parameters that ask for auto-orientation and a
            // thumbnail. Only the width is given, as 100 dp converted to pixels, so the height
            // follows the aspect ratio.
            Glide.with(mContext).load("https://logo.cdn.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(100) + "x")
                    .apply(UIUtils.getGlideOptionFitCenter())
                    .into(imageView);
        }
        TextView tv_mfrs_name = helper.getView(R.id.tv_mfrs_name);
        // A null name shows as empty text, and surrounding whitespace is trimmed.
        tv_mfrs_name.setText(item.getName()==null?"":item.getName().trim());
        // Both branches set the background, so a reused block never keeps a stale selection.
        if (item.isCheck()) {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_mfrs_p));
        } else {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_screen_mfrs));
        }
    }
}
