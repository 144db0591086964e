/*
 * Connects NewPreciseSearchStepOneFragment's body, nav bar, two lists and action text views to
 * views under a given root by id, and nulls them on unbind. Only the constructor that takes a
 * source view exists, so the caller must pass the root view to search. Each lookup throws if a
 * view is missing or has the wrong type.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class NewPreciseSearchStepOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live.
   */
  private NewPreciseSearchStepOneFragment target;

  @UiThread
  public NewPreciseSearchStepOneFragment_ViewBinding(NewPreciseSearchStepOneFragment target,
      View source) {
    this.target = target;

    // Throws, naming the field, if fl_body is not a FrameLayout under source.
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.llNavbar = Utils.findRequiredViewAsType(source, R.id.ll_navbar, "field 'llNavbar'", LinearLayout.class);
    target.lvShowMenu = Utils.findRequiredViewAsType(source, R.id.lv_show_menu, "field 'lvShowMenu'", RecyclerView.class);
    target.lvShowData = Utils.findRequiredViewAsType(source, R.id.lv_show_data, "field 'lvShowData'", RecyclerView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvConfirmSearch = Utils.findRequiredViewAsType(source, R.id.tv_confirm_search, "field 'tvConfirmSearch'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    NewPreciseSearchStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the fragment no longer holds these views once unbound.
    target.flBody = null;
    target.llNavbar = null;
    target.lvShowMenu = null;
    target.lvShowData = null;
    target.tvClear = null;
    target.tvConfirmSearch = null;
    target.tvHelp = null;
  }
}
