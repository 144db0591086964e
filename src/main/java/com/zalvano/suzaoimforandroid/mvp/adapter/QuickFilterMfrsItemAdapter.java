/*
 * Binds one manufacturer cell inside a letter group: the logo is loaded as a thumbnail or hidden,
 * the name is trimmed, and the check flag switches the block between selected and normal styling.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QuickFilterMfrsItemAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {

    private Context mContext;

    public QuickFilterMfrsItemAdapter(Context context,List<ApiMfrsData> data) {
        super(R.layout.item_mfrs_child_view, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {


        ImageView ivLogo = helper.getView(R.id.iv_mfrs_logo);
        // An empty logo hides the image; both branches set the visibility, so a recycled cell does
        // not keep the previous logo state.
        if (TextUtils.isEmpty(item.getMfrslogo())) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            // The thumbnail size is 100dp converted to pixels at runtime, so the requested image
            // width follows the screen density.
            String url = "https://logo.cdn.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/"
                    + ConvertUtils.dp2px(100) + "x";
            Glide.with(mContext)
                    .load(url)
                    .apply(Utils.getGlideOptionFitCenter())
                    .into(ivLogo);
        }
        TextView tvName = helper.getView(R.id.tv_mfrs_name);
        // A null name shows as empty text, and surrounding whitespace is trimmed off.
        String name = item.getName() == null ? "" : item.getName().trim();
        tvName.setText(name);
        // Both branches set the background and the text color, so no styling from a previously
        // bound item carries over.
        if (item.isCheck()) {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_filter_select));
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_1dp_graye5));
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
        }

    }

}
