/*
 * Lists manufacturers, each with a logo loaded through Glide and the name as the title.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseMfrListAdapter extends BaseQuickAdapter<ApiMfrsData, BaseViewHolder> {

    public EnterpriseMfrListAdapter(List<ApiMfrsData> data) {
        super(R.layout.item_enterprise_mfr_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiMfrsData item) {
        // The logo address combines the item's logo key with a thumbnail width of 40dp in pixels,
        // which is 120 on a 3x screen, so the image is requested at about its displayed size.
        Glide.with(getContext())
                .load("https://logo.cdn.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/" + ConvertUtils.dp2px(40) + "x")
                .into((ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_title, item.getName());
    }
}
