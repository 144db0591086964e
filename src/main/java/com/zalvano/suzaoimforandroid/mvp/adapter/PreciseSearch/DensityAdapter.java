/*
 * Binds each Other_DensityData row: a title, a delete area shown or hidden by one flag shared
 * across rows, and two numeric fields for a value range. Values load from data0 and data2 first,
 * then watchers are attached that copy every edit back into the same item, with an empty field
 * stored as the empty string.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DensityAdapter extends BaseQuickAdapter<Other_DensityData, BaseViewHolder> {
    private Context mContext;
    /**
     * Read only in convert, so toggling it reaches a row only when that row is bound again.
     */
    AtomicBoolean densitydeleteShow = new AtomicBoolean(false);

    public DensityAdapter(Context context, List<Other_DensityData> data) {
        super(R.layout.item_ps_rowtype_density, data);
        mContext = context;
    }

    public boolean getDensitydeleteShow() {
        return densitydeleteShow.get();
    }

    public void setDensitydeleteShow(boolean densitydeleteShow) {
        this.densitydeleteShow.set(densitydeleteShow);
    }

    @Override
    protected void convert(BaseViewHolder helper, Other_DensityData item) {
        helper.setText(R.id.tv_head, item.getData_name());
        if (densitydeleteShow.get()) {
            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
        }
        final EditText etBizhong1 = helper.getView(R.id.tv_bizhong_t1);
        final EditText etBizhong2 = helper.getView(R.id.tv_bizhong_t2);
        // Both fields use the tv_bizhong_t1 tag key, the same key addTaggedWatcher writes, so each
        // field's earlier watcher is looked up under it; removal comes before setText so loading
        // this item cannot write into the item the view showed before.
        PreciseSearchUtil.removeTaggedWatcher(etBizhong1, R.id.tv_bizhong_t1);
        PreciseSearchUtil.removeTaggedWatcher(etBizhong2, R.id.tv_bizhong_t1);
        // Only the keyboard type is set; no key listener restricts input to digits.
        etBizhong1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etBizhong1.setHint(item.getMeasure());
        etBizhong1.setText(item.getData0());

        etBizhong2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etBizhong2.setHint(item.getMeasure());
        etBizhong2.setText(item.getData2());

        // Attached after setText, so the initial load does not fire it.
        addTaggedWatcher(etBizhong1, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData0(TextUtils.isEmpty(etBizhong1.getText()) ? "" : etBizhong1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addTaggedWatcher(etBizhong2, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setData2(TextUtils.isEmpty(etBizhong2.getText()) ? "" : etBizhong2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Stores the watcher in the field's tag before adding it, so removeTaggedWatcher can find it
     * at the next bind; one key serves both fields because each EditText keeps its own tags.
     */
    private static void addTaggedWatcher(EditText et, TextWatcher watcher) {
        et.setTag(R.id.tv_bizhong_t1, watcher);
        et.addTextChangedListener(watcher);
    }
}
