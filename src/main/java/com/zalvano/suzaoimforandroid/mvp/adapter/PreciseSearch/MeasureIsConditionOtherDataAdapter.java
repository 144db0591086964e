/*
 * Binds each Condition as a pseudo-spinner row whose hint is the condition name and whose text is
 * the K of its first checked option. When such a label is actually shown, the optional listener
 * tells the parent to make the enclosing container visible. Rows with nothing selected make no
 * call, so the parent's hidden default stands.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeasureIsConditionOtherDataAdapter extends BaseQuickAdapter<Condition, BaseViewHolder> {
    private Context mContext;

    public MeasureIsConditionOtherDataAdapter(Context context,List<Condition> datas) {
        super(R.layout.item_imitate_spinner, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Condition condition) {
        TextView tvOtherData = helper.getView(R.id.tv_otherdata);

        tvOtherData.setHint(condition.getName());
        // Text is cleared first so a recycled row keeps no label from a previous condition.
        tvOtherData.setText("");

        List<K_V_Data> otherDatas =condition.getDataList();
        // Stops at the first checked option; if its V is empty, the row stays blank and the
        // listener is not called.
        for(K_V_Data item : otherDatas){
            if(item.isCheck()){
                if(!TextUtils.isEmpty(item.getV())){
                    tvOtherData.setText(item.getK());
                    if(mMeasureIsConditionOtherDataAdapterListener!=null) {
                        mMeasureIsConditionOtherDataAdapterListener.setAutolinearLayoutVisibility(View.VISIBLE);
                    }
                }
                break;
            }

        }
    }

    /**
     * Optional. When it is null, the row still shows its selection, but the parent container is
     * never made visible from here.
     */
    public MeasureIsConditionOtherDataAdapterListener mMeasureIsConditionOtherDataAdapterListener;

    public void setMeasureIsConditionOtherDataAdapterListener(MeasureIsConditionOtherDataAdapterListener mMeasureIsConditionOtherDataAdapterListener) {
        this.mMeasureIsConditionOtherDataAdapterListener = mMeasureIsConditionOtherDataAdapterListener;
    }

    public interface MeasureIsConditionOtherDataAdapterListener {
        void setAutolinearLayoutVisibility(int i);
    }
}
