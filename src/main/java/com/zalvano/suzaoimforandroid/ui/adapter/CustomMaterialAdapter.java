/*
 * Edits a list of CustomMaterialData rows, each with a name, a price and a ratio. Taps on ll_name
 * and iv_clear reach the owner through child-click callbacks. Typing in the price and ratio fields
 * writes a normalized value straight back into the item, and ratio changes also post an
 * "update_ratio" event on EventBus. Hints disappear while a field has focus and come back when it
 * loses focus.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义材料适配器
 */

public class CustomMaterialAdapter extends BaseQuickAdapter<CustomMaterialData, BaseViewHolder> {
    public CustomMaterialAdapter(List<CustomMaterialData> data) {
        super(R.layout.item_calculator_material, data);
        // Registers the name row and the clear icon, so the owner's item-child-click listener
        // receives taps on them.
        addChildClickViewIds(R.id.ll_name, R.id.iv_clear);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomMaterialData item) {
        TextView tvName = helper.getView(R.id.tv_name);
        // setGone's flag means gone. An empty name shows the arrow for picking one, and a set
        // name shows the clear button instead.
        if(TextUtils.isEmpty(item.getName())){
            tvName.setText("");
            helper.setGone(R.id.iv_arrow, false);
            helper.setGone(R.id.iv_clear, true);
        }else {
            tvName.setText(item.getName().trim());
            helper.setGone(R.id.iv_arrow, true);
            helper.setGone(R.id.iv_clear, false);
        }
        EditText etPrice = helper.getView(R.id.et_price);
        // A null or empty price shows a blank field; otherwise the trimmed value is shown.
        if (TextUtils.isEmpty(item.getPrice())) {
            etPrice.setText("");
        } else {
            etPrice.setText(item.getPrice().trim());
        }
        EditText etRatio = helper.getView(R.id.et_ratio);
        if(TextUtils.isEmpty(item.getRatio())){
            etRatio.setText("");
        }else{
            etRatio.setText(item.getRatio().trim());
        }
        // The watchers are attached after the fields are filled, so on the first bind the setText
        // calls above don't write back into the item.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores "" rather than null.
                if(TextUtils.isEmpty(s)) {
                    item.setPrice("");
                } else {
                    try {
                        // Rounds to two places and drops trailing zeros: "12.345" becomes 12.35,
                        // "3.10" becomes 3.1, and "100" stays "100" because toPlainString avoids
                        // 1E+2. Only the item is updated; the field keeps the text as typed.
                        BigDecimal bigDecimal = new BigDecimal(s.toString());
                        item.setPrice(bigDecimal.setScale(2,
                                BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                    } catch (NumberFormatException e) {
                        // Input that isn't a number, such as a lone "." or "-", stores "".
                        item.setPrice("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText =(EditText) v;
                if(hasFocus){
                    // Clears the hint while the field is being edited and restores it on focus
                    // loss.
                    editText.setHint("");
                }else{
                    editText.setHint("单价");
                }
            }
        });
        etRatio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    item.setRatio("");
                } else {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(s.toString());
                        item.setRatio(bigDecimal.setScale(2,
                                BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                        // Only a ratio that parses posts the event; clearing the field or typing
                        // text that doesn't parse changes the item without a notice.
                        EventBus.getDefault().post(new MMessageEvent("update_ratio"));
                    } catch (NumberFormatException e) {
                        item.setRatio("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRatio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText =(EditText) v;
                if(hasFocus){
                    editText.setHint("");
                }else{
                    editText.setHint("比例");
                }
            }
        });
        // Keeps this holder out of recycling, so the listeners added in this bind stay with the
        // row they were added for.
        helper.setIsRecyclable(false);
    }
}
