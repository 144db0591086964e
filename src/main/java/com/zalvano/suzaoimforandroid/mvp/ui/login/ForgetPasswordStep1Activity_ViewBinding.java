/*
 * ButterKnife view binder for ForgetPasswordStep1Activity. The constructors fill the activity's
 * two @BindView fields from its views, and unbind nulls them and detaches the binder, which can be
 * unbound only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordStep1Activity_ViewBinding implements Unbinder {
  private ForgetPasswordStep1Activity target;

  @UiThread
  public ForgetPasswordStep1Activity_ViewBinding(ForgetPasswordStep1Activity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordStep1Activity_ViewBinding(ForgetPasswordStep1Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must contain both views.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'ivToolbarNavigation'", RelativeLayout.class);
    target.flForgetpassword = Utils.findRequiredViewAsType(source, R.id.fl_forgetpassword, "field 'flForgetpassword'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordStep1Activity target = this.target;
    // A second unbind throws, because target is cleared below before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarNavigation = null;
    target.flForgetpassword = null;
  }
}
