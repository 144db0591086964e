/*
 * Binds one read-only criteria row: the item's name goes in the header, and the result field shows
 * the key of the first checked option in the item's data list.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULctiData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ULCtiAdapter extends BaseQuickAdapter<ULctiData, BaseViewHolder> {

    private Context mContext;

    public ULCtiAdapter(Context context, List<ULctiData> datas) {
        super(R.layout.item_ps_rowtype_ulcti, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ULctiData item) {
        helper.setText(R.id.tv_head, item.getData_name());
        String toDisplay="";
        // only the first checked option counts
        for(K_V_Data option : item.getData()){
            if(!option.isCheck())
                continue;
            // A first checked option with an empty value leaves the text empty. Because of the
            // break, later checked options are not used in that case either.
            if(!TextUtils.isEmpty(option.getV()))
                toDisplay = option.getK();
            break;
        }
        helper.setText(R.id.tv_ulcti, toDisplay);
    }

}
