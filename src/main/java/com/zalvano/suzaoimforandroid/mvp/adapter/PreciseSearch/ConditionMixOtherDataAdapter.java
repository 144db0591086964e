/*
 * Renders the conditions nested in a ConditionMix row, with each Condition's item type picking the
 * layout: 1 shows the chosen option of its mix list, 2 is a numeric from/to pair with unit labels,
 * and 0 has a layout but no binding in convert. Type 2 fields are filled from the condition's
 * MixInputData before their watchers are attached, and the watchers then copy edits back into it.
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

public class ConditionMixOtherDataAdapter extends BaseMultiItemQuickAdapter<Condition, BaseViewHolder> {
    private Context mContext;

    public ConditionMixOtherDataAdapter(Context context, List<Condition> data) {
        super(data);
        mContext = context;
        // Layouts are keyed by the item type each Condition reports to BaseMultiItemQuickAdapter.
        addItemType(1, R.layout.item_conditionmix_list);
        addItemType(2, R.layout.item_conditionmix_input);
        addItemType(0, R.layout.item_imitate_spinner);
    }

    @Override
    protected void convert(BaseViewHolder helper, Condition item) {
        if (helper.getItemViewType() == 1) {
            TextView tvCondition = helper.getView(R.id.tv_condition);
            String dataStr = "";
            String dataValue = "";
            // The loop runs to the end without stopping, so the last checked option decides; if
            // options 1 and 3 are checked, option 3's key is shown.
            for (K_V_Data data : item.getMixList()) {
                if (data.isCheck()) {
                    dataStr = data.getV();
                    dataValue = data.getK();
                }
            }
            // With no checked option, or one whose value is empty, the text is cleared and the
            // condition name appears as a hint instead.
            if (TextUtils.isEmpty(dataStr)) {
                tvCondition.setText("");
                tvCondition.setHint(item.getName());
            } else {
                tvCondition.setText(dataValue);
            }

        } else if (helper.getItemViewType() == 2) {

            final Condition.MixInputData mixInputData = item.getInput();

            final EditText editText1 = helper.getView(R.id.et_mix_datarange1);
            final EditText editText2 = helper.getView(R.id.et_mix_datarange2);
            editText1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editText2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editText1.setHint(mixInputData.getHint1());
            editText2.setHint(mixInputData.getHint2());

            // Runs before setText so that the watchers a previous bind stored under these keys
            // cannot copy this condition's values into the one the view showed before.
            PreciseSearchUtil.removeTaggedWatcher(editText1, R.id.et_mix_datarange1);
            PreciseSearchUtil.removeTaggedWatcher(editText2, R.id.et_mix_datarange2);
            editText1.setText(mixInputData.getData0());
            editText2.setText(mixInputData.getData2());

            // The same data3 value labels both fields.
            helper.setText(R.id.tv_unit1, mixInputData.getData3());
            helper.setText(R.id.tv_unit2, mixInputData.getData3());

            // Copies the full text into data0 on every change; stored in the tag below so the next
            // bind can detach it.
            final TextWatcher watcher1 = new TextWatcher() {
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
            final TextWatcher watcher2 = new TextWatcher() {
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
