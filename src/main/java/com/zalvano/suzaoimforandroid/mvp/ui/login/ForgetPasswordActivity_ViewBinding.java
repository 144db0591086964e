/*
 * Fills the seven view fields of ForgetPasswordActivity by looking up their ids in a source view,
 * and unbind sets them back to null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so a layout mismatch shows up here and not later as a null field.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
    target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
    target.btnMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_verifycode, "field 'btnMobileVerifycode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.etMobile = null;
    target.etVerifycode = null;
    target.ivVerifycode = null;
    target.etMobileVerifycode = null;
    target.btnMobileVerifycode = null;
    target.btnSubmit = null;
    target.tvRegMobileTips = null;
  }
}
