/*
 * Butter Knife binder for PlasticPKListActivity: it assigns the activity's six view fields from a
 * layout and later nulls them. The one-argument constructor searches the window's decor view, so
 * it must run after the content view is set; unbind succeeds once and throws IllegalStateException
 * after that.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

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

public class PlasticPKListActivity_ViewBinding implements Unbinder {
  private PlasticPKListActivity target;

  @UiThread
  public PlasticPKListActivity_ViewBinding(PlasticPKListActivity target) {
    // Delegates to the two-argument form with the window's root view, which contains every view
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlasticPKListActivity_ViewBinding(PlasticPKListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlToolbarDelete = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_delete, "field 'rlToolbarDelete'", LinearLayout.class);
    target.tvToolbarDelete = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_delete, "field 'tvToolbarDelete'", TextView.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlasticPKListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rlToolbarDelete = null;
    target.tvToolbarDelete = null;
    target.checkBoxAll = null;
    target.tvDeleteAll = null;
    target.tvCompare = null;
  }
}
