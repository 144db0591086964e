/*
 * Renders sales-leader rows with a checkbox, an edit control, the leader's name, honorific and
 * phone, and the number of bound price items. Two adapter-wide flags decide on every bind whether
 * the checkbox shows (delete mode) and whether the edit control shows. Rows already on screen
 * change only when they are rebound after setDeleteState, so the caller has to refresh the list
 * for the switch to appear.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SaleLeaderListAdapter extends BaseQuickAdapter<SaleLeaderData, BaseViewHolder> {

    private boolean isDeleteState = false;
    private boolean isShowEdit = true;

    public SaleLeaderListAdapter(List<SaleLeaderData> data, Boolean isShowEdit) {
        super(R.layout.item_saleleader, data);
        // The Boolean argument is unboxed here, so passing null throws a NullPointerException.
        this.isShowEdit = isShowEdit;
    }

    public void setDeleteState(boolean deleteState) {
        isDeleteState = deleteState;
    }

    public boolean isDeleteState() {
        return isDeleteState;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleLeaderData item) {
        final CheckBox checkBox = helper.getView(R.id.checkbox);

        if (isDeleteState) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The check state is restored even while the checkbox is hidden, so selections kept on the
        // items reappear when delete mode is turned back on.
        checkBox.setChecked(item.isSelected());

        if (isShowEdit) {
            helper.setGone(R.id.tv_edit, false);
        } else {
            helper.setGone(R.id.tv_edit, true);
        }

        helper.setText(R.id.tv_surname, item.getSurname() + "经理");
        helper.setText(R.id.tv_name, item.getSurname() + " " + item.getFame());
        // Only gender code 1 picks the first honorific; 0 and any other value pick the second.
        helper.setText(R.id.tv_gender, item.getGender() == 1 ? "先生" : "女士");
        helper.setText(R.id.tv_cellphone, item.getCellphone());
        // A null or empty bind list counts as 0; a list with three entries shows "3个".
        helper.setText(R.id.tv_bindPriceItem, (ObjectUtils.isEmpty(item.getBindPriceItemList()) ? 0 : item.getBindPriceItemList().size()) + "个");

    }
}
