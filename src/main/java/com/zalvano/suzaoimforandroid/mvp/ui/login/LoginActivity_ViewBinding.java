/*
 * Connects a LoginActivity's view fields to the views in its layout, and later releases them. The
 * constructor looks up each view by resource id under a root view and assigns it, cast to the
 * expected class, to the matching field. unbind() sets the same eighteen fields to null and drops
 * the target, so each binding can be released only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

/**
 * Holds the activity between binding and unbind(). A null target means the bindings were already
 * cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so each id only has to exist somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field description only appears in that error message.
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etLoginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'etLoginname'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
    target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
    target.etMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_mobile_captcha, "field 'etMobileCaptcha'", EditText.class);
    target.tvMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_mobile_captcha, "field 'tvMobileCaptcha'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.llAccountLoginMore = Utils.findRequiredViewAsType(source, R.id.ll_account_login_more, "field 'llAccountLoginMore'", RelativeLayout.class);
    target.llMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.ll_mobile_verifycode, "field 'llMobileVerifycode'", LinearLayout.class);
    target.llMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_mobile_captcha, "field 'llMobileCaptcha'", LinearLayout.class);
    target.llLoginQh = Utils.findRequiredViewAsType(source, R.id.ll_login_qh, "field 'llLoginQh'", LinearLayout.class);
    target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    target.tvLoginQh = Utils.findRequiredViewAsType(source, R.id.tv_login_qh, "field 'tvLoginQh'", TextView.class);
    target.tvForgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second call therefore fails
    // with IllegalStateException instead of clearing an already released activity again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity reads null. Any later code touching these
    // views must not run once unbind() has been called.
    target.toolbarMoreTitle = null;
    target.toolbarMore = null;
    target.tvTitle = null;
    target.etLoginname = null;
    target.etPassword = null;
    target.etMobileVerifycode = null;
    target.ivVerifycode = null;
    target.etMobileCaptcha = null;
    target.tvMobileCaptcha = null;
    target.cbAgreement = null;
    target.btnLogin = null;
    target.llAccountLoginMore = null;
    target.llMobileVerifycode = null;
    target.llMobileCaptcha = null;
    target.llLoginQh = null;
    target.ivLoginWx = null;
    target.tvLoginQh = null;
    target.tvForgetpassword = null;
  }
}
