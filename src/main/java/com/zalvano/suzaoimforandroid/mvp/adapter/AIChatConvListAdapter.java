/*
 * Binds each AIChatConvData to an item_aichat_conv row and writes only the conversation title into
 * tv_title. convert sets up no click handling for the row or its delete menu.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Past conversations, one swipe row each: the title opens it (ll_item), the slid-out menu deletes
 * it (ll_item_del).
 */
public class AIChatConvListAdapter extends BaseQuickAdapter<AIChatConvData, BaseViewHolder> {

    private Context mContext;

    public AIChatConvListAdapter(Context context, List<AIChatConvData> data) {
        super(R.layout.item_aichat_conv, data);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AIChatConvData item) {
        // BaseQuickAdapter reuses row views, so the title must be set on every bind. A null title
        // shows as empty text.
        holder.setText(R.id.tv_title, item.getConvTitle());
    }
}
