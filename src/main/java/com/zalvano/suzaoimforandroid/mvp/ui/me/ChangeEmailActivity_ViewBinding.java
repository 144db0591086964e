/*
 * Binds the email field and submit button of ChangeEmailActivity by id, and clears them on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target, View source) {
    this.target = target;

    // The layout must use the custom AutoFillEmailEditText here; a plain EditText would fail this
    // typed lookup with an exception.
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", AutoFillEmailEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewEmail = null;
    target.btnSubmit = null;
  }
}
