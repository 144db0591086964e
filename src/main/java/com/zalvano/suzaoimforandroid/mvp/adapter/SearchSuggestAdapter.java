/*
 * Lists plain suggestion strings, one per row, putting each string unchanged into the row's single
 * text view; beyond the data list, the adapter keeps no state of its own.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchSuggestAdapter(List<String> datas) {
        super(R.layout.item_search_suggest, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_suggest, item);
    }
}
