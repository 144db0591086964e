/*
 * Binds each ConditionMeasureMix row: a title, a condition heading, a from/to numeric range, a
 * nested list of its conditions and a unit label taken from its measures. The range fields work
 * both ways: convert loads data0 and data2 into them and only then attaches watchers that copy
 * each edit back into the same item, so typed text survives the row scrolling off. Taps on a
 * nested condition cell go up through ConditionMeasureMixAdapterListener.showMenu, and one shared
 * flag decides whether every row shows its delete area.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConditionMeasureMixAdapter extends BaseQuickAdapter<ConditionMeasureMix, BaseViewHolder> {
    private Context mContext;
    /**
     * Shared by all rows and read only inside convert, so a change shows on a row only once that
     * row is bound again.
     */
    AtomicBoolean conditionMeasureMixShow = new AtomicBoolean(false);

    public ConditionMeasureMixAdapter(Context context, List<ConditionMeasureMix> data) {
        super(R.layout.item_ps_rowtype_conditionmix, data);
        mContext = context;
    }

    public boolean getConditionMeasureMixShow() {
        return conditionMeasureMixShow.get();
    }

    public void setConditionMeasureMixShow(boolean conditionMeasureMixShow) {
        this.conditionMeasureMixShow.set(conditionMeasureMixShow);
    }

    public void setConditionMeasureMixAdapterListener(ConditionMeasureMixAdapterListener conditionMeasureMixAdapterListener) {
        mConditionMeasureMixAdapterListener = conditionMeasureMixAdapterListener;
    }

    /**
     * Optional; while null, taps on nested condition cells are ignored. It is read at tap time, so
     * setting it after binding still takes effect.
     */
    public ConditionMeasureMixAdapterListener mConditionMeasureMixAdapterListener;

    @Override
    protected void convert(BaseViewHolder helper, ConditionMeasureMix cmmitem) {
        helper.setText(R.id.tv_head, cmmitem.getData_name());
        // The condition heading appears only when at least one condition survives
        // getValidConditionList; otherwise it is cleared so a recycled row doesn't keep another
        // item's heading.
        if (PreciseSearchUtil.getValidConditionList(cmmitem.getCondition()).size() != 0) {
            helper.setText(R.id.tv_head_condition, cmmitem.getCondition_name());
        } else {
            helper.setText(R.id.tv_head_condition, "");
        }
        helper.setText(R.id.tv_head_unit, cmmitem.getMeasure_name());
        EditText etMeltDataRange1 = helper.getView(R.id.et_melt_datarange1);
        EditText etMeltDataRange2 = helper.getView(R.id.et_melt_datarange2);
        // Detaches the watcher an earlier bind stored on this recycled field under the tag key
        // used below; it runs before setText so loading this item's value cannot fire a watcher
        // still bound to the previous item.
        PreciseSearchUtil.removeTaggedWatcher(etMeltDataRange1, R.id.et_melt_datarange1);
        PreciseSearchUtil.removeTaggedWatcher(etMeltDataRange2, R.id.et_melt_datarange2);

        etMeltDataRange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etMeltDataRange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        etMeltDataRange1.setHint(cmmitem.getHint1());
        etMeltDataRange1.setText(cmmitem.getData0());

        etMeltDataRange2.setHint(cmmitem.getHint2());
        etMeltDataRange2.setText(cmmitem.getData2());

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.lv_otherdata);
        // The nested list is built when the raw condition list has entries but is filled with only
        // the valid ones; with no conditions the adapter is removed so a recycled RecyclerView
        // shows nothing.
        if (cmmitem.getCondition() != null && cmmitem.getCondition().size() > 0) {
            ConditionMeasureMixInnerAdapter innerAdapter = new ConditionMeasureMixInnerAdapter(mContext, PreciseSearchUtil.getValidConditionList(cmmitem.getCondition()));
            innerAdapter.addChildClickViewIds(R.id.tv_condition);
            innerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_condition) {

                        // The tapped Condition and its tv_condition view both come from the nested
                        // adapter; the condition's mix list and name go to the listener with that
                        // view.
                        Condition condition = (Condition) adapter.getItem(position);
                        if (mConditionMeasureMixAdapterListener != null) {
                            mConditionMeasureMixAdapterListener.showMenu(condition.getMixList(), (TextView) adapter.getViewByPosition(position, R.id.tv_condition), condition.getName());
                        }

                    }

                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(innerAdapter);
        } else {
            recyclerView.setAdapter(null);
        }

        if (conditionMeasureMixShow.get()) {
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_unit).setVisibility(View.VISIBLE);

        // Only the first checked measure counts; its key is shown if it has a value
        String bizhongStr = "";
        // For measures A unchecked, B checked with an empty value and C checked with value "x",
        // the loop stops at B and the unit text stays empty, so the hint from getName() shows; C
        // is never reached.
        for (K_V_Data bzData : cmmitem.getMeasure()) {
            if (bzData.isCheck()) {
                if (!TextUtils.isEmpty(bzData.getV())) {
                    bizhongStr = bzData.getK();
                }
                break;
            }
        }

        TextView tvUnit = helper.getView(R.id.tv_unit);
        tvUnit.setHint(cmmitem.getName());
        tvUnit.setText(bizhongStr);

        TextWatcher watcher1;
        // Each keystroke copies the whole field text into data0; because the watcher is attached
        // after setText, loading the value does not trigger it.
        etMeltDataRange1.addTextChangedListener(watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cmmitem.setData0(etMeltDataRange1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Stored under the same key that removeTaggedWatcher is given at the next bind of this
        // view.
        etMeltDataRange1.setTag(R.id.et_melt_datarange1, watcher1);
        TextWatcher watcher2;
        etMeltDataRange2.addTextChangedListener(watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cmmitem.setData2(etMeltDataRange2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMeltDataRange2.setTag(R.id.et_melt_datarange2, watcher2);

    }

    /**
     * Implemented by the host to react to a tap on a nested condition cell; it receives that
     * condition's mix list, the tapped TextView and the condition name.
     */
    public interface ConditionMeasureMixAdapterListener {
        void showMenu(List<K_V_Data> list, TextView tv_condition, String name);
    }
}
