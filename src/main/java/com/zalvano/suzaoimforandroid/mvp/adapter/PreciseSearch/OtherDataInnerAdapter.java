/*
 * Binds each Condition as a pseudo-spinner row: the condition name is the hint, and the text is
 * the K of the first checked option with a non-empty V, or blank otherwise. It serves as the
 * nested list inside OtherDataAdapter, which attaches the click handling.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OtherDataInnerAdapter extends BaseQuickAdapter<Condition, BaseViewHolder> {
    private Context mContext;

    public OtherDataInnerAdapter(Context context,List<Condition> datas) {
        super(R.layout.item_imitate_spinner, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Condition condition) {
        TextView tvOtherData = helper.getView(R.id.tv_otherdata);
        tvOtherData.setHint(condition.getName());
        tvOtherData.setText("");
        List<K_V_Data> otherDatas =condition.getDataList();
        // Only the first checked option is considered. For options B (checked, empty V) then C
        // (checked, V set), the label stays blank.
        for(K_V_Data item : otherDatas){
            if(item.isCheck()){
                if(!TextUtils.isEmpty(item.getV())){
                    tvOtherData.setText(item.getK());
                }
                break;
            }
        }
    }
}
