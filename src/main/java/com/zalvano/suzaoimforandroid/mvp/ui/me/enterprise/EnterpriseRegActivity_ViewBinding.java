/*
 * Connects EnterpriseRegActivity's annotated view fields to the views in its layout and clears
 * them again on unbind. Each id is looked up with findRequiredViewAsType, which fails when a view
 * is missing or has another type. The one-argument constructor searches the window's decor view.
 * unbind nulls every field and refuses a second call.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseRegActivity_ViewBinding implements Unbinder {
  private EnterpriseRegActivity target;

  @UiThread
  public EnterpriseRegActivity_ViewBinding(EnterpriseRegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseRegActivity_ViewBinding(EnterpriseRegActivity target, View source) {
    this.target = target;

    // The description string names the field, for example field 'flBody', so a failed lookup shows
    // which binding broke.
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.ll_yyzz_tip = Utils.findRequiredViewAsType(source, R.id.ll_yyzz_tip, "field 'll_yyzz_tip'", LinearLayout.class);
    target.tv_yyzz_tip = Utils.findRequiredViewAsType(source, R.id.tv_yyzz_tip, "field 'tv_yyzz_tip'", TextView.class);
    target.tv_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tv_step_1'", TextView.class);
    target.tv_step_line_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_line_1, "field 'tv_step_line_1'", TextView.class);
    target.tv_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tv_step_2'", TextView.class);
    target.tv_step_line_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_line_2, "field 'tv_step_line_2'", TextView.class);
    target.tv_step_3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'tv_step_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseRegActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.flBody = null;
    target.ll_yyzz_tip = null;
    target.tv_yyzz_tip = null;
    target.tv_step_1 = null;
    target.tv_step_line_1 = null;
    target.tv_step_2 = null;
    target.tv_step_line_2 = null;
    target.tv_step_3 = null;
  }
}
