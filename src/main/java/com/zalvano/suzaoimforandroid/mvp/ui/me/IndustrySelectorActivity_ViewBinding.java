/*
 * Finds the activity's search box, list and confirm button by id under a root view and stores them
 * in its fields; unbind sets them back to null. findRequiredViewAsType throws when a view is
 * missing or has another type.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class IndustrySelectorActivity_ViewBinding implements Unbinder {
  private IndustrySelectorActivity target;

  @UiThread
  public IndustrySelectorActivity_ViewBinding(IndustrySelectorActivity target) {
    // With no root given, it searches the activity window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustrySelectorActivity_ViewBinding(IndustrySelectorActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustrySelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw instead of running again.
    this.target = null;

    target.etSearch = null;
    target.rvList = null;
    target.tvConfirm = null;
  }
}
