/*
 * Binds the PlasticListFragment's view fields to views in a layout and later clears them. The
 * constructor must run first, with the fragment's inflated root as source: it stores the fragment
 * and fills each field by resource id. unbind then nulls the same fields and the stored target, so
 * it succeeds once per binding and throws IllegalStateException on any later call.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlasticListFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here marks the binding as already
   * cleared.
   */
  private PlasticListFragment target;

  @UiThread
  public PlasticListFragment_ViewBinding(PlasticListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent from source or the view is not of the given class, so a layout missing any
    // of these ids fails here rather than at first use.
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", NewPlasticFilterTabView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tvSearchTip'", TextView.class);
    target.fabTop = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fabTop'", Button.class);
    target.fabScan = Utils.findRequiredViewAsType(source, R.id.fab_scan, "field 'fabScan'", Button.class);
    target.llNavbar = Utils.findRequiredViewAsType(source, R.id.ll_navbar, "field 'llNavbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlasticListFragment target = this.target;
    // The stored target is cleared before the fields are nulled, so a repeated unbind fails fast
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.filterTabView = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.llSearchBox = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tvSearchTip = null;
    target.fabTop = null;
    target.fabScan = null;
    target.llNavbar = null;
  }
}
