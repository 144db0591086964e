/*
 * Shows each search suggestion string as-is in an item_search_suggest row.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchSuggestAdapter(List<String> data) {
        super(R.layout.item_search_suggest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_suggest, item);
    }
}
