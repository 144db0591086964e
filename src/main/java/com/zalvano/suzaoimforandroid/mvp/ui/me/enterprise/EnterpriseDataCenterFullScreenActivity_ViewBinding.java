/*
 * Puts the views of EnterpriseDataCenterFullScreenActivity into its fields and clears them again.
 * The two-argument constructor looks up each id under source and stores the view in the field of
 * target with the same role. unbind later nulls those same fields. Utils.findRequiredViewAsType
 * throws when an id is missing or the view has another type, so the layout must contain every
 * listed id with the expected widget class. unbind works once; a second call throws because target
 * has already been cleared.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.bin.david.form.core.SmartTable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseDataCenterFullScreenActivity_ViewBinding implements Unbinder {
  private EnterpriseDataCenterFullScreenActivity target;

  public EnterpriseDataCenterFullScreenActivity_ViewBinding(
      EnterpriseDataCenterFullScreenActivity target) {
    // Searches the whole window decor view, so this constructor must run after the activity has
    // set its content view or no id will be found.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseDataCenterFullScreenActivity_ViewBinding(
      EnterpriseDataCenterFullScreenActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_plastic_no = Utils.findRequiredViewAsType(source, R.id.tv_plastic_no, "field 'tv_plastic_no'", TextView.class);
    target.tv_date_range = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tv_date_range'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.ll_filter_body = Utils.findRequiredViewAsType(source, R.id.ll_filter_body, "field 'll_filter_body'", LinearLayout.class);
    // The field name and the id differ here (rvList against rv_list), and the view is a
    // SmartTable, so renaming either side must keep this pairing.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartTable.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseDataCenterFullScreenActivity target = this.target;
    // target is set to null before any field is cleared, so a repeated unbind fails here at once
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tvToolbarTitle = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_plastic_no = null;
    target.tv_date_range = null;
    target.tv_total = null;
    target.ll_filter_body = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.ll_empty_view = null;
  }
}
