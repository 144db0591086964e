/*
 * Puts the views of EnterpriseDataCenterRegionFullScreenActivity into its fields and clears them
 * again. It binds the same eleven fields, from the same ids, as the non-region full-screen binder.
 * Construction resolves every id under source and assigns each typed view to target. unbind drops
 * the references by nulling the same fields. Each lookup throws if the id is absent or the view's
 * class does not match, so the activity's layout must supply all of them.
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

public class EnterpriseDataCenterRegionFullScreenActivity_ViewBinding implements Unbinder {
  private EnterpriseDataCenterRegionFullScreenActivity target;

  public EnterpriseDataCenterRegionFullScreenActivity_ViewBinding(
      EnterpriseDataCenterRegionFullScreenActivity target) {
    // Falls back to the window decor view as the search root, so it needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseDataCenterRegionFullScreenActivity_ViewBinding(
      EnterpriseDataCenterRegionFullScreenActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_plastic_no = Utils.findRequiredViewAsType(source, R.id.tv_plastic_no, "field 'tv_plastic_no'", TextView.class);
    target.tv_date_range = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tv_date_range'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.ll_filter_body = Utils.findRequiredViewAsType(source, R.id.ll_filter_body, "field 'll_filter_body'", LinearLayout.class);
    // rvList maps to id rv_list and must be a SmartTable; the field name and the id differ.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartTable.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseDataCenterRegionFullScreenActivity target = this.target;
    // Nulling target before the fields means unbind can succeed only once; any later call throws
    // here.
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
