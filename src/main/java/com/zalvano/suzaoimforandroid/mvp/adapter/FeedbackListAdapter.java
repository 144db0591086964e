/*
 * Binds feedback entries to a row showing the creation date, the message text split into an
 * optional prefix part and a body, read state as text colour, and a reply marker when a reply
 * exists.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackData, BaseViewHolder> {

    private Context mContext;

    public FeedbackListAdapter(Context context, List<FeedbackData> data) {
        super(R.layout.item_feedback, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, FeedbackData item) {
        final SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        // create_at is trimmed and parsed with full date and seconds, then reprinted as just
        // yyyy-MM-dd; the parse needs that exact layout.
        holder.setText(R.id.tv_create_at, TimeUtils.date2String(TimeUtils.string2Date(item.getCreate_at().trim(), format0),format1));
        String info = item.getInfo().trim();
        // Text before the first "内容:" marker goes to tv_plastic_info and text after it goes to
        // tv_info; for example "A内容:B" shows "A" and "B". The -1 limit keeps a trailing empty
        // part, so text ending in the marker leaves tv_info empty. Text after a second marker is
        // not shown.
        if(info.indexOf("内容:") >= 0) {
            String[] array = info.split("内容:", -1);
            holder.setGone(R.id.tv_plastic_info, false);
            holder.setText(R.id.tv_plastic_info, array[0]);
            holder.setText(R.id.tv_info,  array[1]);
        } else {
            holder.setGone(R.id.tv_plastic_info, true);
            holder.setText(R.id.tv_info,  info);
        }


        // Has_read equal to 1 greys the body text; any other value shows it dark.
        if(item.getHas_read() == 1){
            holder.setTextColor(R.id.tv_info, Color.parseColor("#999999"));
        } else {
            holder.setTextColor(R.id.tv_info, Color.parseColor("#333333"));
        }

        // The reply-state row shows only for a non-empty reply; a null reply hides it as well.
        if(!TextUtils.isEmpty(item.getReply())) {
            holder.setGone(R.id.ll_reply_state, false);
        } else {
            holder.setGone(R.id.ll_reply_state, true);
        }
    }
}
