/*
 * Connects PlasticSubstituteListActivity's four view fields to views found by id under a source
 * view, the window's decor view by default. unbind clears the same four fields and detaches the
 * target, and it may be called only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlasticSubstituteListActivity_ViewBinding implements Unbinder {
  private PlasticSubstituteListActivity target;

  @UiThread
  public PlasticSubstituteListActivity_ViewBinding(PlasticSubstituteListActivity target) {
    // Using the decor view requires the activity's content view to be set already, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlasticSubstituteListActivity_ViewBinding(PlasticSubstituteListActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlasticSubstituteListActivity target = this.target;
    // Because target is cleared below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.rlPKCount = null;
    target.tvPKCount = null;
  }
}
