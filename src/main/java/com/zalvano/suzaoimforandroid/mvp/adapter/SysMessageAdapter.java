/*
 * Binds system messages to rows with a title, an optional cover image, a read or unread tag, and
 * the creation time. The cover is loaded with Glide using the constructor's context and shared
 * center-crop options. The read state sets the title color together with the tag's text, color and
 * background.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SysMessageAdapter extends BaseQuickAdapter<SysMessageData, BaseViewHolder> {

    private Context mContext;

    public SysMessageAdapter(Context context, List<SysMessageData> data) {
        super(R.layout.item_sysmessage_new, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMessageData item) {
        helper.setText(R.id.tv_title, item.getTitle());

        final ImageView iv_cover = helper.getView(R.id.iv_image);
        // A null or empty cover hides the image so the row collapses. Otherwise the image is made
        // visible again, which matters when a recycled row was hidden for an earlier message.
        if (TextUtils.isEmpty(item.getCover())) {
            iv_cover.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getCover()).apply(Utils.getGlideOptionCenterCrop()).into(iv_cover);
        }

        // Only an is_read value of 1 counts as read; 0 or any other value gets the unread styling.
        if (item.getIs_read() == 1) {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#999999"));
            helper.setText(R.id.tv_read_tip, "已读");
            helper.setTextColor(R.id.tv_read_tip, Color.parseColor("#FFC4C4C4"));
            helper.setBackgroundResource(R.id.tv_read_tip, R.drawable.shape_message_readed_tip);
        } else {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
            helper.setText(R.id.tv_read_tip, "未读");
            helper.setTextColor(R.id.tv_read_tip, Color.parseColor("#FFFB6427"));
            helper.setBackgroundResource(R.id.tv_read_tip, R.drawable.shape_message_unread_tip);
        }

        // The creation time is shown as the string it arrives in, without reformatting.
        helper.setText(R.id.tv_time, item.getCreate_at());
    }
}
