/*
 * Renders the conditions nested inside a ConditionMeasureMix row, choosing a layout by each
 * Condition's item type: 1 is a spinner-like cell showing the chosen option, 2 is a from/to
 * numeric pair with unit labels, and 0 maps to a layout that convert leaves unbound. For type 2,
 * hints and stored values are loaded first and watchers are attached afterwards, so edits flow
 * back into the condition's MixInputData.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ConditionMeasureMixInnerAdapter extends BaseMultiItemQuickAdapter<Condition, BaseViewHolder> {
    private Context mContext;

    public ConditionMeasureMixInnerAdapter(Context context, List<Condition> data) {
        super(data);
        mContext = context;
        // BaseMultiItemQuickAdapter takes each item's layout from its reported item type, so a
        // Condition's type value selects one of these three layouts.
        addItemType(1, R.layout.item_conditionmix_list);
        addItemType(2, R.layout.item_conditionmix_input);
        addItemType(0, R.layout.item_imitate_spinner);
    }

    @Override
    protected void convert(BaseViewHolder helper, Condition item) {
        if (helper.getItemViewType() == 1) {
            TextView tv_condition = helper.getView(R.id.tv_condition);
            String dataStr = "";
            String dataValue = "";

            // There is no break here, so when several options are checked the last one wins: with
            // B and C checked, the cell shows C's key.
            for (K_V_Data data : item.getMixList()) {
                if (data.isCheck()) {
                    dataStr = data.getV();
                    dataValue = data.getK();
                }
            }

            // The key is shown only when the chosen option's value is non-empty; with nothing
            // checked, or a checked option without a value, the text is cleared and the condition
            // name shows as a hint.
            if (TextUtils.isEmpty(dataStr)) {
                tv_condition.setText("");
                tv_condition.setHint(item.getName());
            } else {
                tv_condition.setText(dataValue);
            }

        } else if (helper.getItemViewType() == 2) {

            final Condition.MixInputData mixInputData = item.getInput();

            final EditText editText1 = helper.getView(R.id.et_mix_datarange1);
            final EditText editText2 = helper.getView(R.id.et_mix_datarange2);
            editText1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editText2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editText1.setHint(mixInputData.getHint1());
            editText2.setHint(mixInputData.getHint2());

            // Detaches the watchers an earlier bind stored under these keys before setText, so
            // loading this item's values does not write into a condition that previously used this
            // recycled view.
            PreciseSearchUtil.removeTaggedWatcher(editText1, R.id.et_mix_datarange1);
            PreciseSearchUtil.removeTaggedWatcher(editText2, R.id.et_mix_datarange2);
            editText1.setText(mixInputData.getData0());
            editText2.setText(mixInputData.getData2());

            // Both unit labels show the same data3 value.
            helper.setText(R.id.tv_unit1, mixInputData.getData3());
            helper.setText(R.id.tv_unit2, mixInputData.getData3());

            // Each edit copies the whole field text into data0 of the captured MixInputData; the
            // watcher is kept in the tag so the next bind can find and detach it.
            TextWatcher watcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mixInputData.setData0(editText1.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText1.addTextChangedListener(watcher1);
            editText1.setTag(R.id.et_mix_datarange1, watcher1);
            TextWatcher watcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mixInputData.setData2(editText2.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText2.addTextChangedListener(watcher2);
            editText2.setTag(R.id.et_mix_datarange2, watcher2);
        }

    }
}
