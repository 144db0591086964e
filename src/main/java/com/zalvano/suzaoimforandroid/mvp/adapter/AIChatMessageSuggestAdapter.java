/*
 * Shows a list of suggestion strings, one per row, and on construction reports an analytics event
 * that lists those suggestions with the conversation and query they belong to.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIChatMessageSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AIChatMessageSuggestAdapter(List<String> data, AIChatData mData) {
        super(R.layout.item_message_suggest, data);
        Map<String, Object> properties = new HashMap<>();
        // mData must be non-null, because its getters are called right away. Both queryId and qaId
        // are filled from the same conversation id.
        properties.put("queryId", mData.getConvId());
        properties.put("qaId", mData.getConvId());
        properties.put("query", mData.getQueryContent());
        properties.put("recommendList", data);

        // The event fires once for each adapter built, not each time a row is bound or shown.
        SensorsDataAPIUtil.track("S100103", properties);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_suggest, item);

    }

}
