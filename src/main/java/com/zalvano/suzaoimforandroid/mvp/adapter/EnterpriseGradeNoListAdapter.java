/*
 * Binds plastic grade rows, with the grade number as the title and the two name fields joined by a
 * space as the tip line.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnterpriseGradeNoListAdapter extends BaseQuickAdapter<ApiPlasticData, BaseViewHolder> {

    public EnterpriseGradeNoListAdapter(List<ApiPlasticData> data) {
        super(R.layout.item_enterpirse_grade_no_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiPlasticData item) {
        helper.setText(R.id.tv_title, item.getP_base_gradeno());
        // A null field is rendered as "null" by string concatenation.
        helper.setText(R.id.tv_tip, item.getSp_name() + " " + item.getZhname());
    }
}
