/*
 * Lets the user edit the price and ratio of each custom material row and keeps the typed values in
 * the CustomMaterialData items as normalized decimal strings. Each bind fills the fields from the
 * item and installs filters that reject a second typed dot. It then adds text watchers that
 * correct the text and write it back to the item; ratio changes also post an update_ratio event.
 * Rows are marked not recyclable so each view's watchers stay tied to a single item.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomMaterialAdapter extends BaseQuickAdapter<CustomMaterialData, BaseViewHolder> {

    public CustomMaterialAdapter(List<CustomMaterialData> data) {
        super(R.layout.item_calculator_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomMaterialData item) {
        TextView tvName = helper.getView(R.id.tv_name);
        // An empty name shows the arrow and hides the clear icon, and a set name does the reverse;
        // setGone(id, true) hides the view.
        if (TextUtils.isEmpty(item.getName())) {
            tvName.setText("");
            helper.setGone(R.id.iv_arrow, false);
            helper.setGone(R.id.iv_clear, true);
        } else {
            tvName.setText(item.getName().trim());
            helper.setGone(R.id.iv_arrow, true);
            helper.setGone(R.id.iv_clear, false);
        }


        EditText etPrice = (EditText) helper.getView(R.id.et_price);
        if (TextUtils.isEmpty(item.getPrice())){
            etPrice.setText("");
        }else{
            etPrice.setText(item.getPrice().trim());
        }
        // The fields are filled from the item before any watcher is attached, so the initial fill
        // never writes back into the item.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned target, int dstart, int dend) {

                // Rejects a typed dot when the field already contains one, so "1.5" stays "1.5". A
                // pasted chunk is not equal to "." and passes; the watcher below handles that
                // case.
                if (source.equals(".") && target.toString().contains(".")) {
                    return "";
                }
                return null;
            }
        }});

        EditText etRatio = (EditText) helper.getView(R.id.et_ratio);
        if (TextUtils.isEmpty(item.getRatio())){
            etRatio.setText("");
        }else{
            etRatio.setText(item.getRatio().trim());
        }
        etRatio.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etRatio.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned target, int dstart, int dend) {

                if (source.equals(".") && target.toString().contains(".")) {
                    return "";
                }
                return null;
            }
        }});
        // Added after setText so that filling the field does not trigger it.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    item.setPrice("");
                } else {
                    // A leading dot is rewritten, so ".5" becomes "0.5". The nested setText
                    // re-enters this watcher, which stores the value, so this call returns without
                    // storing.
                    if (s.toString().startsWith(".")) {
                        etPrice.setText("0" + s.toString());
                        etPrice.setSelection(etPrice.getText().length());
                        return;
                    }
                    // If the text contains two dots, for example after a paste, the last character
                    // is dropped: "1.2." becomes "1.2", and the re-entrant call stores it.
                    if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                        etPrice.setText(s.toString().substring(0, s.toString().length() - 1));
                        etPrice.setSelection(etPrice.getText().length());
                        return;
                    }
                    // The value is stored rounded half-up to two places without trailing zeros:
                    // "3.456" gives "3.46" and "2.50" gives "2.5". The field itself keeps the
                    // unrounded text.
                    BigDecimal bigDecimal = new BigDecimal(etPrice.getText().toString());
                    item.setPrice(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRatio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    item.setRatio("");
                }else{
                    if (s.toString().startsWith(".")) {
                        etRatio.setText("0" + s.toString());
                        etRatio.setSelection(etRatio.getText().length());
                        return;
                    }
                    if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                        etRatio.setText(s.toString().substring(0, s.toString().length() - 1));
                        etRatio.setSelection(etRatio.getText().length());
                        return;
                    }
                    BigDecimal bigDecimal = new BigDecimal(etRatio.getText().toString());
                    // intValue truncates, so 100.5 passes and is stored as 100.5. A value of 101
                    // or more is replaced by "99.9", which re-enters the watcher and stores 99.9.
                    if (bigDecimal.intValue() > 100) {
                        etRatio.setText("99.9");
                    } else {
                        item.setRatio(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                        // Posted only when a ratio is stored; clearing the field resets the ratio
                        // to empty without posting.
                        EventBus.getDefault().post(new MessageEvent("update_ratio"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each bind adds more watchers that capture the current item, so a recycled view would
        // keep writing to earlier items; disabling recycling avoids that.
        helper.setIsRecyclable(false);

    }
}
