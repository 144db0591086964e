/*
 * Fills the six view fields of SaleLeaderSelectorActivity by looking up each one by id in a source
 * view, and clears them again in unbind. Each lookup requires a view of the stated type, and the
 * quoted field name is used in the error raised when the view is missing.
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

public class SaleLeaderSelectorActivity_ViewBinding implements Unbinder {
  private SaleLeaderSelectorActivity target;

  @UiThread
  public SaleLeaderSelectorActivity_ViewBinding(SaleLeaderSelectorActivity target) {
    // Delegates to the two-argument constructor with the window's decor view, so ids are searched
    // across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleLeaderSelectorActivity_ViewBinding(SaleLeaderSelectorActivity target, View source) {
    this.target = target;

    target.rlToolbarDelete = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_delete, "field 'rlToolbarDelete'", LinearLayout.class);
    target.tvToolbarDelete = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_delete, "field 'tvToolbarDelete'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_create_goods = Utils.findRequiredViewAsType(source, R.id.tv_create_goods, "field 'tv_create_goods'", TextView.class);
    target.checkbox_all = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkbox_all'", CheckBox.class);
    target.tv_delete_all = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once: the target reference is cleared first, so a second call throws
    // IllegalStateException before any field is touched.
    SaleLeaderSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbarDelete = null;
    target.tvToolbarDelete = null;
    target.rv_list = null;
    target.tv_create_goods = null;
    target.checkbox_all = null;
    target.tv_delete_all = null;
  }
}
