/*
 * Assigns ForgetPasswordStep1Activity's toolbar navigation icon and fragment container from the
 * layout, looking them up under the given root or the window's decor view. Each lookup throws if
 * the id is missing or the view has another type. unbind clears both fields, then the base
 * bindings, and throws if called a second time.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class ForgetPasswordStep1Activity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPasswordStep1Activity target;

  public ForgetPasswordStep1Activity_ViewBinding(ForgetPasswordStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordStep1Activity_ViewBinding(ForgetPasswordStep1Activity target, View source) {
    super(target, source);

    this.target = target;

    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.flForgetpassword = Utils.findRequiredViewAsType(source, R.id.fl_forgetpassword, "field 'flForgetpassword'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind throw.
    this.target = null;

    target.ivToolbarNavigation = null;
    target.flForgetpassword = null;

    super.unbind();
  }
}
