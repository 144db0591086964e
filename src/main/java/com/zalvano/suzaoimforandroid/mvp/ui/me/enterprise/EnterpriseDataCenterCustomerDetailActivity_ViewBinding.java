/*
 * Binds the activity's view fields to views of its layout and clears them again. Each field is
 * looked up by its resource id under a root view and cast to the field's type; the one-argument
 * constructor uses the window's decor view as that root. unbind nulls every bound field and the
 * stored target, so it can run only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.bin.david.form.core.SmartTable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseDataCenterCustomerDetailActivity_ViewBinding implements Unbinder {
  private EnterpriseDataCenterCustomerDetailActivity target;

  public EnterpriseDataCenterCustomerDetailActivity_ViewBinding(
      EnterpriseDataCenterCustomerDetailActivity target) {
    // The decor view covers the whole window, so the lookup also reaches views inside the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseDataCenterCustomerDetailActivity_ViewBinding(
      EnterpriseDataCenterCustomerDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is missing or of another
    // type, so the layout must contain all ten ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_toobar_back = Utils.findRequiredViewAsType(source, R.id.iv_toobar_back, "field 'iv_toobar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_rl_date_range = Utils.findRequiredViewAsType(source, R.id.toolbar_rl_date_range, "field 'toolbar_rl_date_range'", RelativeLayout.class);
    target.toolbar_tv_date_range = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_date_range, "field 'toolbar_tv_date_range'", TextView.class);
    target.toolbar_rl_gradeno = Utils.findRequiredViewAsType(source, R.id.toolbar_rl_gradeno, "field 'toolbar_rl_gradeno'", RelativeLayout.class);
    target.toolbar_tv_gradeno = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_gradeno, "field 'toolbar_tv_gradeno'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // The table field is bound to the id rv_list, whose name differs from the field's.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartTable.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseDataCenterCustomerDetailActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_toobar_back = null;
    target.toolbar_title = null;
    target.toolbar_rl_date_range = null;
    target.toolbar_tv_date_range = null;
    target.toolbar_rl_gradeno = null;
    target.toolbar_tv_gradeno = null;
    target.tv_company = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
