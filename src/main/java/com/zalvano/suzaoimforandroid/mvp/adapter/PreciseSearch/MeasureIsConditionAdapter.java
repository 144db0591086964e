/*
 * Binds MeasureIsCondition rows: a title and unit, a numeric min/max pair whose edits are copied
 * into the item as they are typed, a delete area driven by a shared flag, and a nested list of
 * extra conditions built from the item's measure list. The nested
 * MeasureIsConditionOtherDataAdapter reveals the extra-conditions container through its listener.
 * Its child clicks are raised again on this adapter's own child-click listener with this row's
 * position, so one listener set here handles both levels.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.MeasureIsCondition;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeasureIsConditionAdapter extends BaseQuickAdapter<MeasureIsCondition, BaseViewHolder> {
    private Context mContext;
    /**
     * Read on each bind; setMicShow on its own does not redraw rows already shown.
     */
    AtomicBoolean micShow = new AtomicBoolean(false);

    public boolean getMicShow() {
        return micShow.get();
    }

    public void setMicShow(boolean micShow) {
        this.micShow.set(micShow);
    }

    public MeasureIsConditionAdapter(Context context, List<MeasureIsCondition> datas) {
        super(R.layout.item_ps_rowtype_measure_is_condition, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasureIsCondition micitem) {
        helper.setText(R.id.tv_head, micitem.getData_name());//标题
        helper.setText(R.id.tv_head_unit, micitem.getMeasure_name());//单位
        final EditText et_melt_datarange1 = helper.getView(R.id.et_melt_datarange1);
        final EditText et_melt_datarange2 = helper.getView(R.id.et_melt_datarange2);
        et_melt_datarange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_melt_datarange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_melt_datarange1.setHint(micitem.getHint1());//数据
        // Both fields go through removeTaggedWatcher before either setText, and the new watchers
        // are attached only at the end of convert, so loading data0 and data2 here does not write
        // back into any item.
        PreciseSearchUtil.removeTaggedWatcher(et_melt_datarange1, R.id.et_melt_datarange1);
        PreciseSearchUtil.removeTaggedWatcher(et_melt_datarange2, R.id.et_melt_datarange2);
        et_melt_datarange1.setText(micitem.getData0());//数据
        et_melt_datarange2.setHint(micitem.getHint2());//数据
        et_melt_datarange2.setText(micitem.getData2());//数据
        //其他数据Adapter解决
        final LinearLayout autolinearLayout = helper.getView(R.id.otherdata_ll_condition);
        RecyclerView mrvOtherData = (RecyclerView) helper.getView(R.id.lv_otherdata);
        // Hidden on every bind so a recycled row keeps none of a previous item's state. It becomes
        // visible only when the nested adapter binds a condition whose first checked option has a
        // non-empty V and calls setAutolinearLayoutVisibility.
        helper.setGone(R.id.otherdata_ll_condition,true);//默认隐藏

        if (micitem.getMeasure() != null && micitem.getMeasure().size()>0){
            // A new nested adapter is built on each bind; when measure is null or empty, no
            // adapter is set here.
            MeasureIsConditionOtherDataAdapter measureIsConditionOtherDataAdapter = new MeasureIsConditionOtherDataAdapter(mContext,micitem.getMeasure());
            measureIsConditionOtherDataAdapter.setMeasureIsConditionOtherDataAdapterListener(new MeasureIsConditionOtherDataAdapter.MeasureIsConditionOtherDataAdapterListener() {
                @Override
                public void setAutolinearLayoutVisibility(int i) {
                    autolinearLayout.setVisibility(i);
                }
            });
            //设置点击子VIEW的ID
            measureIsConditionOtherDataAdapter.addChildClickViewIds(R.id.ll_imitate_spinner_item);
            //设置子View的点击监听
            measureIsConditionOtherDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                // Passes up the clicked nested view but swaps the nested position for this row's
                // layout position: a click on the third extra condition of outer row 5 reaches the
                // outer listener as position 5. The outer listener is looked up at click time, not
                // at bind time.
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    /**
                     * 从子object的adaptor里分辨不出该adaptor里的第几个item，
                     * baseQuickAdapter里有传入的i ，但该i 只是子RV的项其位置，
                     * 所以需要在这里 将子RV的位置给传入到 父RV 的POSITION 里。
                     * 但是，这里由于适配器嵌套了两层，所有需要将layoutPosition传入 上一级的 getOnItemChildClickListener 里。
                     * */
                    getOnItemChildClickListener().onItemChildClick(MeasureIsConditionAdapter.this,view,helper.getLayoutPosition());

                }
            });

            mrvOtherData.setLayoutManager(new LinearLayoutManager(mContext));
            mrvOtherData.setAdapter(measureIsConditionOtherDataAdapter);
        }

        //编辑
        if (micShow.get()){
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }

        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the field's full text as data0; data2 below works the same
                // way.
                micitem.setData0(et_melt_datarange1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_melt_datarange1.addTextChangedListener(watcher1);
        // Each field is tagged under its own id, the same keys passed to removeTaggedWatcher at
        // the start of the next bind.
        et_melt_datarange1.setTag(R.id.et_melt_datarange1, watcher1);

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                micitem.setData2(et_melt_datarange2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_melt_datarange2.addTextChangedListener(watcher2);
        et_melt_datarange2.setTag(R.id.et_melt_datarange2, watcher2);
    }
}
