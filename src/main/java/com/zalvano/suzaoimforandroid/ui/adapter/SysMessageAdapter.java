/*
 * Shows each system message's title, subtitle and creation time, an optional cover image built
 * from a base URL plus the cover path, and an unread marker that is shown unless is_read equals 1.
 * Each visibility is set in both branches of its test, so a recycled row never keeps the previous
 * message's state.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SysMessageAdapter extends BaseQuickAdapter<SysMessageData, BaseViewHolder> {

    private Context mContext;

    public SysMessageAdapter(Context mContext, List<SysMessageData> data) {
        super(R.layout.item_sysmessage, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, SysMessageData item) {

        //设置数据
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subtitle, item.getSubtitle());

        // setGone(id, false) means visible, but the later setVisible(false) always hides this view,
        // so this only decides whether it takes no space or keeps its space while hidden.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            helper.setGone(R.id.tv_readed, true);
        } else {
            helper.setGone(R.id.tv_readed, false);
        }

        ImageView iv_image = helper.getView(R.id.iv_image);
        // A message with no cover has its image removed from the layout; otherwise the image is
        // shown and loaded with center-crop options.
        if (TextUtils.isEmpty(item.getCover())) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);

            Glide.with(mContext).load("https://logo.cdn.example/" + item.getCover()).apply(UIUtils.getGlideOptionCenterCrop()).into(iv_image);

        }

        // Only the value 1 counts as read; any other value, such as 0, shows the unread marker,
        // which keeps its space when hidden.
        if (item.getIs_read() == 1) {
            helper.setVisible(R.id.iv_unread, false);
        } else {
            helper.setVisible(R.id.iv_unread, true);
        }

        helper.setVisible(R.id.tv_readed, false);
        helper.setText(R.id.tv_time, item.getCreate_at());
    }
}
