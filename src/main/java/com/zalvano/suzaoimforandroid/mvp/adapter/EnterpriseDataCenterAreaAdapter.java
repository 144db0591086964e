/*
 * Shows strings as selectable chips and highlights the chip that equals, ignoring case, the value
 * given to setValue.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseDataCenterAreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Empty by default, so no chip is highlighted until setValue is called, unless an item is
     * itself empty.
     */
    private String value = "";

    public EnterpriseDataCenterAreaAdapter(List<String> data) {
        super(R.layout.item_datacenter_attach_selector, data);
    }

    /**
     * Only stores the value; the list must be refreshed for the highlight to move.
     */
    public void setValue(String value){
        this.value = value;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);

        // Value "east" highlights item "East". Both branches set the background and color so a
        // recycled chip does not keep an old highlight.
        if (item.equalsIgnoreCase(value)){
            helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_datacenter_selector_item_p);
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.white));
        }else{
            helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_datacenter_selector_item);
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.gray33));
        }
    }
}
