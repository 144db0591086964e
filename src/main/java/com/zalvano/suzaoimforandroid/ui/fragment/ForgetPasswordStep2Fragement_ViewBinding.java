/*
 * Binds the step-two fragment's two password fields and submit button from the layout in the
 * constructor, and clears them in unbind. Each view is required, so a missing id fails at bind
 * time.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordStep2Fragement_ViewBinding implements Unbinder {
  private ForgetPasswordStep2Fragement target;

  @UiThread
  public ForgetPasswordStep2Fragement_ViewBinding(ForgetPasswordStep2Fragement target,
      View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordRep = Utils.findRequiredViewAsType(source, R.id.et_password_rep, "field 'etPasswordRep'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordStep2Fragement target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordRep = null;
    target.btnSubmit = null;
  }
}
