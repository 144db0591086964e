/*
 * Binds each suggestion string to an item_autocomplete row by writing it into tv_title. The list
 * passed to the constructor becomes the adapter's data.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Autocomplete suggestions of the search pages, one keyword a row.
 */
public class SearchAutoCompleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAutoCompleteAdapter(List<String> datas) {
        super(R.layout.item_autocomplete, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
    }
}
