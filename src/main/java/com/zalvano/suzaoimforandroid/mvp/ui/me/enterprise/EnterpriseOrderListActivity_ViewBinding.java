/*
 * Connects the order-list activity's view fields to views found by resource id under a root view,
 * and releases them again in unbind. Either constructor fills eleven fields on the target, and
 * unbind nulls those same eleven. A binding can be cleared only once; a second unbind throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseOrderListActivity_ViewBinding implements Unbinder {
  private EnterpriseOrderListActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the activity's whole
   * content. The activity's layout must already be set when this runs, or each required lookup
   * fails.
   */
  public EnterpriseOrderListActivity_ViewBinding(EnterpriseOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseOrderListActivity_ViewBinding(EnterpriseOrderListActivity target,
      View source) {
    // A non-null target marks the binding as live; unbind relies on this to detect a second call.
    this.target = target;

    // Each lookup throws if the id is missing under source, and the quoted text names the field in
    // the error. The class argument sets the type the found view is returned as.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view with this id must be a LinearLayout in the layout, or the typed lookup fails.
    target.rlToolbarDelete = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_delete, "field 'rlToolbarDelete'", LinearLayout.class);
    target.tvToolbarDelete = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_delete, "field 'tvToolbarDelete'", TextView.class);
    target.llToolbarSearch = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_search, "field 'llToolbarSearch'", LinearLayout.class);
    target.etToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_et_search, "field 'etToolbarSearch'", EditText.class);
    target.ivToolbarClearSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_clear_search, "field 'ivToolbarClearSearch'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.llBottomTool = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool, "field 'llBottomTool'", LinearLayout.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseOrderListActivity target = this.target;
    // Stops a repeated unbind from running on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer references the activity.
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.rlToolbarDelete = null;
    target.tvToolbarDelete = null;
    target.llToolbarSearch = null;
    target.etToolbarSearch = null;
    target.ivToolbarClearSearch = null;
    target.tablayout = null;
    target.llBottomTool = null;
    target.checkBoxAll = null;
    target.tvDeleteAll = null;
  }
}
