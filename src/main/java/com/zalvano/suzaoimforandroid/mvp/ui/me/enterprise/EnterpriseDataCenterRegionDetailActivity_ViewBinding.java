/*
 * Puts the views of EnterpriseDataCenterRegionDetailActivity into its fields and clears them
 * again. The constructor taking a View resolves each id under that root. It assigns the typed view
 * to the matching field of target. unbind nulls the same twelve fields. This screen uses the
 * toolbar_more trio (container, title, icon) where the full-screen variants use ll_back and
 * tvToolbarTitle; the filter, total, table, refresh and empty-view fields are shared. Every lookup
 * is required, so a layout missing any id, or holding a different widget type, makes construction
 * throw.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.bin.david.form.core.SmartTable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseDataCenterRegionDetailActivity_ViewBinding implements Unbinder {
  private EnterpriseDataCenterRegionDetailActivity target;

  public EnterpriseDataCenterRegionDetailActivity_ViewBinding(
      EnterpriseDataCenterRegionDetailActivity target) {
    // Uses the window decor view as the root, which holds views only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseDataCenterRegionDetailActivity_ViewBinding(
      EnterpriseDataCenterRegionDetailActivity target, View source) {
    this.target = target;

    // The three toolbar_more views must all be present in the layout, because each is a required
    // lookup.
    target.toolbar_more = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbar_more'", RelativeLayout.class);
    target.toolbar_more_title = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbar_more_title'", TextView.class);
    target.toolbar_more_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbar_more_iv'", ImageView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_plastic_no = Utils.findRequiredViewAsType(source, R.id.tv_plastic_no, "field 'tv_plastic_no'", TextView.class);
    target.tv_date_range = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tv_date_range'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.ll_filter_body = Utils.findRequiredViewAsType(source, R.id.ll_filter_body, "field 'll_filter_body'", LinearLayout.class);
    // Field rvList is looked up by id rv_list and cast to SmartTable; keep this pairing if either
    // name changes.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartTable.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseDataCenterRegionDetailActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws IllegalStateException
    // rather than touching an activity whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_more = null;
    target.toolbar_more_title = null;
    target.toolbar_more_iv = null;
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
