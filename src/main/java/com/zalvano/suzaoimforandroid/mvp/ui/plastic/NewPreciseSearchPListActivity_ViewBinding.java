/*
 * Connects NewPreciseSearchPListActivity's filter tab, list, refresh layout, comparison count
 * views and top button fields to its layout by id, and nulls them on unbind. Each lookup throws if
 * the id is missing or the view has a different type. The one-argument constructor searches the
 * window's decor view, and a second unbind throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewPreciseSearchPListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind.
   */
  private NewPreciseSearchPListActivity target;

  @UiThread
  public NewPreciseSearchPListActivity_ViewBinding(NewPreciseSearchPListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPreciseSearchPListActivity_ViewBinding(NewPreciseSearchPListActivity target,
      View source) {
    this.target = target;

    // The description string is reported in the exception when the view is absent or of another
    // type.
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", NewPlasticFilterTabView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
    target.fabTop = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fabTop'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind fail with "Bindings already cleared."
    NewPreciseSearchPListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields without a null check.
    target.filterTabView = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.rlPKCount = null;
    target.tvPKCount = null;
    target.fabTop = null;
  }
}
