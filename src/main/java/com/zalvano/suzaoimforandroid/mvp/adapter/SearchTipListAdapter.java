package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Keyword chips of the search pages (history and hot searches), laid out by a flow layout.
 */
public class SearchTipListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchTipListAdapter(List<String> datas) {
        super(R.layout.item_search_suggest, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_suggest, item);
    }
}
