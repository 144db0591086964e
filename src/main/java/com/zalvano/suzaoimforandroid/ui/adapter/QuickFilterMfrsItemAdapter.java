/*
 * Shows one manufacturer cell with an optional logo, the trimmed name, and a selected or
 * unselected style taken from the check flag. Every property that varies is set in both branches
 * because grid cells are reused.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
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

/**
 * @ClassName: QuickFilterMfrsItemAdapter
 * @Description: 品牌分类适配器item
 */
public class QuickFilterMfrsItemAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {
    private Context mContext;

    public QuickFilterMfrsItemAdapter(Context context, List<ApiMfrsData> data) {
        super(R.layout.item_mfrs_child_view, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        ImageView imageView = helper.getView(R.id.iv_mfrs_logo);

        // With no logo the image view is set to GONE, so the name alone fills the cell. Otherwise
        // it is made visible again, since a recycled cell may have hidden it.
        if (TextUtils.isEmpty(item.getMfrslogo())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Loads the logo from the logo host with an auto-orient thumbnail query whose width is
            // 100dp converted to pixels. Only the width is given, followed by "x", and the image
            // is drawn fit-center.
            Glide.with(mContext).load("https://logo.portal.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(100) + "x").apply(UIUtils.getGlideOptionFitCenter()).into(imageView);
        }

        TextView textView = helper.getView(R.id.tv_mfrs_name);
        // A null name shows as an empty string; any other name is trimmed.
        textView.setText(item.getName() == null ? "" : item.getName().trim());

        // A checked manufacturer gets the selected border and red text. An unchecked one gets a
        // 1dp grey border and dark grey text.
        if (item.isCheck()) {
            helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_filter_select));
            textView.setTextColor(UIUtils.getColor(R.color.red));
        } else {
            helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_1dp_graye5));
            textView.setTextColor(UIUtils.getColor(R.color.gray33));
        }
    }
}
