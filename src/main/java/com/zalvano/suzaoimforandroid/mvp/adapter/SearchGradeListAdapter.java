/*
 * Shows each key-value entry as one autocomplete row.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchGradeListAdapter extends BaseQuickAdapter<KvData, BaseViewHolder> {

    public SearchGradeListAdapter(List<KvData> datas) {
        super(R.layout.item_autocomplete, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, KvData item) {
        // Only the entry's label is drawn; nothing else from the entry reaches the row.
        helper.setText(R.id.tv_title, item.getLabel());
    }
}
