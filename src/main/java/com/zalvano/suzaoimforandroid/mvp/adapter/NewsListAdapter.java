/*
 * Binds news messages with a title, an optional cover thumbnail loaded through Glide, a read or
 * unread badge, and the creation time. Each image request appends a resize suffix from
 * getQiniuImageView2, sized in device pixels.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    Context mContext;

    public NewsListAdapter(Context mContext, List<NewsBean> list) {
        super(R.layout.item_sysmessage_new, list);
        this.mContext = mContext;
    }

    /**
     * Builds a resize query whose width and height are the given dp values converted to pixels.
     * For example, 96 by 77 dp on a density of 2 gives 192 and 154.
     */
    public String getQiniuImageView2(int width, int high) {
        return "?imageView2/0/w/" + ConvertUtils.dp2px(width) + "/h/" + ConvertUtils.dp2px(high);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {

        helper.setText(R.id.tv_title, item.getTitle());

        ImageView iv_image = helper.getView(R.id.iv_image);
        // An empty cover hides the image view. Visibility is set in both branches because a
        // recycled row may have hidden it.
        if (TextUtils.isEmpty(item.getCover())) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            // When a cover holds several keys separated by semicolons, only the first is used as
            // the thumbnail.
            if (item.getCover().indexOf(";") >= 0) {
                String[] cs = item.getCover().split(";");
                Glide.with(mContext)
                        .load("https://news.cdn.example/" + cs[0] + getQiniuImageView2(96, 77))
                        .apply(Utils.getGlideOptionCenterCrop())
                        .into(iv_image);

            } else {
                Glide.with(mContext)
                        .load("https://news.cdn.example/" + item.getCover() + getQiniuImageView2(96, 77))
                        .apply(Utils.getGlideOptionCenterCrop())
                        .into(iv_image);

            }
        }

        // Only has_read equal to 1 counts as read; any other value gets the unread text, colour
        // and background.
        if (item.getHas_read() == 1) {
            helper.setText(R.id.tv_read_tip, "已读");
            helper.setTextColor(R.id.tv_read_tip, Color.parseColor("#FFC4C4C4"));
            helper.setBackgroundResource(R.id.tv_read_tip, R.drawable.shape_message_readed_tip);
        } else {
            helper.setText(R.id.tv_read_tip, "未读");
            helper.setTextColor(R.id.tv_read_tip, Color.parseColor("#FFFB6427"));
            helper.setBackgroundResource(R.id.tv_read_tip, R.drawable.shape_message_unread_tip);
        }

        helper.setText(R.id.tv_time, item.getCreateAt());
    }

}
