/*
 * Binds each ConditionMix row in the same row layout as the measure variant: title, condition
 * heading, a from/to numeric range and a nested list of valid conditions, with no unit section.
 * The range fields are loaded from data0 and data2 before watchers are attached, and those
 * watchers write each edit back into the row's item. Taps on a nested condition cell go to
 * ConditionMixAdapterListener.showMenu, and one shared flag controls every row's delete area.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConditionMixAdapter extends BaseQuickAdapter<ConditionMix, BaseViewHolder> {
    private Context mContext;
    /**
     * Shared by all rows and read only in convert, so a new value appears on a row only when it is
     * rebound.
     */
    AtomicBoolean mixdeleteShow = new AtomicBoolean(false);

    public ConditionMixAdapter(Context context, List<ConditionMix> data) {
        super(R.layout.item_ps_rowtype_conditionmix, data);
        mContext = context;
    }

    public boolean getMixdeleteShow() {
        return mixdeleteShow.get();
    }

    public void setMixdeleteShow(boolean mixdeleteShow) {
        this.mixdeleteShow.set(mixdeleteShow);
    }

    public void setConditionMixAdapterListener(ConditionMixAdapterListener conditionMixAdapterListener) {
        mConditionMixAdapterListener = conditionMixAdapterListener;
    }

    /**
     * Read at tap time; while null, nested condition taps do nothing.
     */
    private ConditionMixAdapterListener mConditionMixAdapterListener;

    @Override
    protected void convert(BaseViewHolder helper, ConditionMix mixitem) {
        helper.setText(R.id.tv_head, mixitem.getData_name());
        // An empty heading is set when no valid condition remains, so a recycled row drops an
        // earlier item's heading.
        if (PreciseSearchUtil.getValidConditionList(mixitem.getCondition()).size() != 0) {
            helper.setText(R.id.tv_head_condition, mixitem.getCondition_name());
        } else {
            helper.setText(R.id.tv_head_condition, "");
        }
        final EditText etMeltDataRange1 = helper.getView(R.id.et_melt_datarange1);
        final EditText etMeltDataRange2 = helper.getView(R.id.et_melt_datarange2);

        // setRawInputType only picks the numeric keyboard; it installs no digit-only key listener,
        // so the field does not filter characters.
        etMeltDataRange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etMeltDataRange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Removes the watchers a previous bind stored under these tag keys; this comes before
        // setText, otherwise loading this row's values could write them into the item the view
        // showed before.
        PreciseSearchUtil.removeTaggedWatcher(etMeltDataRange1, R.id.et_melt_datarange1);
        PreciseSearchUtil.removeTaggedWatcher(etMeltDataRange2, R.id.et_melt_datarange2);

        // Both fields use the measure string as their hint.
        etMeltDataRange1.setHint(mixitem.getMeasure());
        etMeltDataRange1.setText(mixitem.getData0());

        etMeltDataRange2.setHint(mixitem.getMeasure());
        etMeltDataRange2.setText(mixitem.getData2());
        LinearLayout otherdata_ll_condition = helper.getView(R.id.otherdata_ll_condition);

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.lv_otherdata);
        // The nested list is shown only when the valid condition list has entries; otherwise the
        // whole condition container is hidden and the RecyclerView keeps whatever adapter it had,
        // out of sight.
        if (mixitem.getCondition() != null && mixitem.getCondition().size() > 0
                && PreciseSearchUtil.getValidConditionList(mixitem.getCondition()).size() > 0) {
            otherdata_ll_condition.setVisibility(View.VISIBLE);
            ConditionMixOtherDataAdapter otherDataAdapter = new ConditionMixOtherDataAdapter(mContext, PreciseSearchUtil.getValidConditionList(mixitem.getCondition()));
            otherDataAdapter.addChildClickViewIds(R.id.tv_condition);
            otherDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_condition) {
                        // The tapped nested Condition, its tv_condition view from the nested
                        // adapter and its name are passed to the listener together with the
                        // condition's mix list.
                        Condition condition = (Condition) adapter.getItem(position);
                        if (mConditionMixAdapterListener != null) {
                            mConditionMixAdapterListener.showMenu(condition.getMixList(), (TextView) adapter.getViewByPosition(position, R.id.tv_condition), condition.getName());
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(otherDataAdapter);
        } else {
            otherdata_ll_condition.setVisibility(View.GONE);
        }

        if (mixdeleteShow.get()) {
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }

        // Fires on every keystroke and copies the whole text into data0 of the captured item, so
        // typed values survive the row scrolling away.
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mixitem.setData0(etMeltDataRange1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etMeltDataRange1.addTextChangedListener(watcher1);
        // Kept under the key passed to removeTaggedWatcher at the next bind.
        etMeltDataRange1.setTag(R.id.et_melt_datarange1, watcher1);


        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mixitem.setData2(etMeltDataRange2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etMeltDataRange2.addTextChangedListener(watcher2);
        etMeltDataRange2.setTag(R.id.et_melt_datarange2, watcher2);

    }

    /**
     * Implemented by the host to handle a tap on a nested condition cell.
     */
    public interface ConditionMixAdapterListener {
        void showMenu(List<K_V_Data> list, TextView view, String name);
    }
}
