/*
 * Binds K_V_Data items as titled menu rows with a first-letter header. The header appears only
 * where a new letter group starts, found by comparing each item's letter with the item just before
 * it in the adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class KVDataTempAdapter extends BaseQuickAdapter<K_V_Data, BaseViewHolder> {
    private Context mContext;

    public KVDataTempAdapter(Context context,List<K_V_Data> datas) {
        super(R.layout.item_show_meun, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, K_V_Data kvdata) {
        helper.setText(R.id.tv_title, kvdata.getK());

        // first-letter index header, shown only at the first item of each letter group
        TextView tvFirstLetter = helper.getView(R.id.tvQibIndex);
        if(TextUtils.isEmpty(kvdata.getFisrtLetter())){
            tvFirstLetter.setVisibility(View.GONE);
        }else{
            tvFirstLetter.setText(kvdata.getFisrtLetter());
            // Position 0 always shows its letter, and later rows hide it when it equals the
            // previous item's. With letters A, A, B, the header shows on the first and third rows
            // only. Items with an empty letter never show one.
            if(helper.getLayoutPosition()>0){
                K_V_Data kvPrevious = getItem(helper.getLayoutPosition()-1);

                if( kvdata.getFisrtLetter().equals(kvPrevious.getFisrtLetter()) ){
                    tvFirstLetter.setVisibility(View.GONE);
                }else{
                    tvFirstLetter.setVisibility(View.VISIBLE);
                }

            }else{
                tvFirstLetter.setVisibility(View.VISIBLE);
            }
        }
    }
}
