/*
 * Renders the left-hand menu of the precise-search screen, one row per MenuItemData showing its
 * name. Each bind styles the row from the item's checked flag. A checked row shows the attached
 * marker and gets a white background with bold red text. An unchecked row hides the marker and
 * gets a grey background with plain black text.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdPreciseSearchLeftAdapter extends BaseQuickAdapter<MenuItemData, BaseViewHolder> {

    Context mContext;

    public AdPreciseSearchLeftAdapter(Context mContext, List<MenuItemData> data) {
        super(R.layout.item_menu, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemData item) {
        // Every property is set in both branches, so a reused row never keeps the style of the
        // item it showed before.
        TextView tv = helper.getView(R.id.tv_menu);
        tv.setText(item.getName());
        if (item.isChecked()) {
            View view = helper.getView(R.id.tv_attach);
            view.setVisibility(View.VISIBLE);
            tv.setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
            tv.setTextColor(Color.parseColor("#FC4341"));
            tv.getPaint().setFakeBoldText(true);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when
            // the selection moves.
            helper.getView(R.id.tv_attach).setVisibility(View.INVISIBLE);
            tv.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayF0));
            tv.setTextColor(Color.parseColor("#000000"));
            tv.getPaint().setFakeBoldText(false);
        }
    }
}
