/*
 * Connects ChangeMobile_VerifyActivity's six view fields to layout views by id, and unbind sets
 * them all to null. The one-argument constructor searches from the activity window's decor view;
 * the two-argument one accepts any root view. Each binder can be unbound only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ChangeMobile_VerifyActivity_ViewBinding implements Unbinder {
  private ChangeMobile_VerifyActivity target;

  @UiThread
  public ChangeMobile_VerifyActivity_ViewBinding(ChangeMobile_VerifyActivity target) {
    // Using the decor view means the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobile_VerifyActivity_ViewBinding(ChangeMobile_VerifyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type; the quoted name labels
    // the error.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
    target.btnMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_verifycode, "field 'btnMobileVerifycode'", Button.class);
    target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobile_VerifyActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etVerifycode = null;
    target.etMobileVerifycode = null;
    target.btnMobileVerifycode = null;
    target.ivVerifycode = null;
    target.btnNext = null;
  }
}
