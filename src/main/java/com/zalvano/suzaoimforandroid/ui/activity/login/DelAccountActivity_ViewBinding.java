/*
 * Binds DelAccountActivity's three TextView fields to views found by id under a root view. unbind
 * later nulls those fields so the activity no longer holds its views.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class DelAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DelAccountActivity target;

  public DelAccountActivity_ViewBinding(DelAccountActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DelAccountActivity_ViewBinding(DelAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // that drops tv_cancel or tv_ok fails at bind time.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    DelAccountActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvCancel = null;
    target.tvOk = null;

    super.unbind();
  }
}
