/*
 * Binds the activity's view fields to their layout views and later clears them. The one-argument
 * constructor looks the views up in the window's decor view, while the two-argument one takes any
 * root view. Each lookup is required, so an id missing from the layout or bound to another view
 * type throws. unbind nulls each field and works once; a second call throws IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SaleLeaderListActivity_ViewBinding implements Unbinder {
  private SaleLeaderListActivity target;

  @UiThread
  public SaleLeaderListActivity_ViewBinding(SaleLeaderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleLeaderListActivity_ViewBinding(SaleLeaderListActivity target, View source) {
    this.target = target;

    target.rlToolbarDelete = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_delete, "field 'rlToolbarDelete'", LinearLayout.class);
    target.tvToolbarDelete = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_delete, "field 'tvToolbarDelete'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_create_saleleader = Utils.findRequiredViewAsType(source, R.id.tv_create_saleleader, "field 'tv_create_saleleader'", TextView.class);
    target.checkbox_all = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkbox_all'", CheckBox.class);
    target.tv_delete_all = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleLeaderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check instead of
    // running again.
    this.target = null;

    target.rlToolbarDelete = null;
    target.tvToolbarDelete = null;
    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_create_saleleader = null;
    target.checkbox_all = null;
    target.tv_delete_all = null;
  }
}
