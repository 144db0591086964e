/*
 * A ButterKnife binder for ForgetPasswordSearchAccountActivity. It assigns the account field and
 * the submit button from a root view, which defaults to the window's decor view, and unbind()
 * nulls them once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordSearchAccountActivity_ViewBinding implements Unbinder {
  private ForgetPasswordSearchAccountActivity target;

  @UiThread
  public ForgetPasswordSearchAccountActivity_ViewBinding(
      ForgetPasswordSearchAccountActivity target) {
    // Without an explicit root, it searches the whole window, so both ids must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordSearchAccountActivity_ViewBinding(
      ForgetPasswordSearchAccountActivity target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view type differs.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordSearchAccountActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.btnSubmit = null;
  }
}
