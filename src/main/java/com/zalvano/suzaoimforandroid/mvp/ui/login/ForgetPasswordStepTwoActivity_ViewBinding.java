/*
 * ButterKnife view binder for ForgetPasswordStepTwoActivity. It fills the account field, the
 * search link, both password fields and the submit button, and unbind nulls all five. The
 * one-argument constructor searches the whole window, and the two-argument one searches a given
 * root view.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordStepTwoActivity_ViewBinding implements Unbinder {
  private ForgetPasswordStepTwoActivity target;

  @UiThread
  public ForgetPasswordStepTwoActivity_ViewBinding(ForgetPasswordStepTwoActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordStepTwoActivity_ViewBinding(ForgetPasswordStepTwoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view class, so the layout must
    // contain all five views.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvSearchAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_account, "field 'tvSearchAccount'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordRep = Utils.findRequiredViewAsType(source, R.id.et_password_rep, "field 'etPasswordRep'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordStepTwoActivity target = this.target;
    // Throws on a second unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity object.
    target.etAccount = null;
    target.tvSearchAccount = null;
    target.etPassword = null;
    target.etPasswordRep = null;
    target.btnSubmit = null;
  }
}
