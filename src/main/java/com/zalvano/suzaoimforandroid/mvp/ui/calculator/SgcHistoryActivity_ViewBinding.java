/*
 * Looks up the activity's checkbox and list views by id and stores them in its fields, using the
 * window's decor view as the root when no other view is given. unbind sets both fields back to
 * null and can run only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class SgcHistoryActivity_ViewBinding implements Unbinder {
  private SgcHistoryActivity target;

  @UiThread
  public SgcHistoryActivity_ViewBinding(SgcHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SgcHistoryActivity_ViewBinding(SgcHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view is not of
    // this type.
    target.toolbarCheckBox = Utils.findRequiredViewAsType(source, R.id.toolbar_checkbox, "field 'toolbarCheckBox'", CheckBox.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SgcHistoryActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarCheckBox = null;
    target.rvList = null;
  }
}
