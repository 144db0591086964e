/*
 * Binds the twenty views of SelectorMaterialCostActivity to its fields. These cover the toolbar
 * with its back, title and add controls, the search box with its clear icon and autocomplete list,
 * the tab layout, and the material list with its QuickIndexBar. They also cover the custom-cost
 * list with its name and sg inputs and button. The one-argument form searches the decor view, and
 * unbind nulls every field after a one-time check.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.google.android.material.tabs.TabLayout;

public class SelectorMaterialCostActivity_ViewBinding implements Unbinder {
  private SelectorMaterialCostActivity target;

  public SelectorMaterialCostActivity_ViewBinding(SelectorMaterialCostActivity target) {
    // The content view must already be set so the decor view holds every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  public SelectorMaterialCostActivity_ViewBinding(SelectorMaterialCostActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids: ivBack is the toolbar_back RelativeLayout,
    // rvAutoComplete uses rv_all_search, and ivToolbarAdd uses toolbar_more_iv, so search by id
    // when changing the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'ivBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.etSearchKey, "field 'etSearchKey'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llRvCost = Utils.findRequiredViewAsType(source, R.id.ll_rv_cost, "field 'llRvCost'", LinearLayout.class);
    // The view with id qib must be a QuickIndexBar, or binding throws.
    target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
    target.rvListCustomCost = Utils.findRequiredViewAsType(source, R.id.rv_list_custom_cost, "field 'rvListCustomCost'", RecyclerView.class);
    // These ids share names with those in AddCustomSgDataActivity, but each lookup searches only
    // this activity's own view tree, so the screens never receive each other's views.
    target.etCustomCostName = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_name, "field 'etCustomCostName'", EditText.class);
    target.etCustomCostBz = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_bz, "field 'etCustomCostBz'", EditText.class);
    target.btnCustomCost = Utils.findRequiredViewAsType(source, R.id.btn_custom_cost, "field 'btnCustomCost'", TextView.class);
    target.llCustomCost = Utils.findRequiredViewAsType(source, R.id.ll_custom_cost, "field 'llCustomCost'", LinearLayout.class);
    target.llAutoComplete = Utils.findRequiredViewAsType(source, R.id.ll_autocomplete, "field 'llAutoComplete'", LinearLayout.class);
    target.rvAutoComplete = Utils.findRequiredViewAsType(source, R.id.rv_all_search, "field 'rvAutoComplete'", RecyclerView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.ivToolbarAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'ivToolbarAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectorMaterialCostActivity target = this.target;
    // A second unbind throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.etSearchKey = null;
    target.llSearch = null;
    target.ivClear = null;
    target.tablayout = null;
    target.rvList = null;
    target.llRvCost = null;
    target.qib = null;
    target.rvListCustomCost = null;
    target.etCustomCostName = null;
    target.etCustomCostBz = null;
    target.btnCustomCost = null;
    target.llCustomCost = null;
    target.llAutoComplete = null;
    target.rvAutoComplete = null;
    target.toolbarMore = null;
    target.toolbarMoreTitle = null;
    target.ivToolbarAdd = null;
  }
}
