/*
 * Renders welcome-screen suggestion strings in a list. The constructor hands the list and a fixed
 * item layout to the base adapter, and each bind sets one string as the text of the row's content
 * view.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AIWelComeSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public AIWelComeSuggestAdapter(Context context, List<String> data) {
        super(R.layout.item_aichat_message_welcome_suggest, data);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);

    }


}
