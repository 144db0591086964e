/*
 * Binds one editable criteria row: a header, a delete area toggled by the adapter's edit flag, and
 * two pairs of numeric fields for thickness and range whose text is copied back into the bound
 * item on every change. On each bind, the watchers from the earlier bind are removed first. The
 * item's stored values and range hints are then loaded, and only after that are new watchers
 * attached, so loading does not echo back into the item. The edit flag lives in the adapter and is
 * read on every bind.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULgwfiData;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ULGwfiAdapter extends BaseQuickAdapter<ULgwfiData, BaseViewHolder> {

    private Context mContext;
    /**
     * Edit-mode flag read at the start of every convert. The setter only stores the value, so rows
     * already bound update only when they are bound again.
     */
    AtomicBoolean ulgwfiDeleteshow = new AtomicBoolean(false);

    public ULGwfiAdapter(Context context, List<ULgwfiData> datas) {
        super(R.layout.item_ps_rowtype_ulgwfi, datas);
        mContext = context;
    }

    public boolean getUlgwfiDeleteshow() {
        return ulgwfiDeleteshow.get();
    }
    public void setUlgwfiDeleteshow(boolean value) { ulgwfiDeleteshow.set(value); }

    @Override
    protected void convert(BaseViewHolder helper, final ULgwfiData item) {

        helper.setText(R.id.tv_head, item.getData_name());

        boolean isInEditmode = ulgwfiDeleteshow.get();
        if(isInEditmode)
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);

        final EditText thick1 = helper.getView(R.id.et_ulgwfi_thick1);
        final EditText thick2 = helper.getView(R.id.et_ulgwfi_thick2);
        final EditText range1 = helper.getView(R.id.et_ulgwfi_range1);
        final EditText range2 = helper.getView(R.id.et_ulgwfi_range2);
        // Asks the soft keyboard for numbers without changing the fields' other input state.
        thick1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        range1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        range2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // All four removals use R.id.et_ulgwfi_thick1 as the tag key because attachWatcher below
        // stores every watcher under that same key. Tags belong to each view, so the four fields
        // still hold separate entries. Changing the key in one place needs the same change in the
        // other.
        PreciseSearchUtil.removeTaggedWatcher(thick1, R.id.et_ulgwfi_thick1);
        PreciseSearchUtil.removeTaggedWatcher(thick2, R.id.et_ulgwfi_thick1);
        PreciseSearchUtil.removeTaggedWatcher(range1, R.id.et_ulgwfi_thick1);
        PreciseSearchUtil.removeTaggedWatcher(range2, R.id.et_ulgwfi_thick1);
        thick1.setText(item.getThick0());
        thick2.setText(item.getThick2());
        // The range fields also take per-item hints, which show while the loaded value is empty.
        range1.setHint(item.getHint1());
        range1.setText(item.getData0());
        range2.setHint(item.getHint2());
        range2.setText(item.getData2());

        // Attached only after all four setText calls, so loading stored values does not fire these
        // watchers. From then on, every change overwrites the matching item field with the full
        // current text.
        attachWatcher(thick1, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setThick0(thick1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        attachWatcher(thick2, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setThick2(thick2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        attachWatcher(range1, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData0(range1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        attachWatcher(range2, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData2(range2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Registers the watcher and records it under the fixed key R.id.et_ulgwfi_thick1. convert
     * passes that key to PreciseSearchUtil.removeTaggedWatcher for each field on the next bind.
     */
    private static void attachWatcher(EditText field, TextWatcher watcher) {
        field.addTextChangedListener(watcher);
        field.setTag(R.id.et_ulgwfi_thick1, watcher);
    }
}
