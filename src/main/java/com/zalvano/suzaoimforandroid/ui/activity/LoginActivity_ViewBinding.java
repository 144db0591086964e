/*
 * Binds the ten LoginActivity view fields to views under a root view, after
 * BaseActivity_ViewBinding binds its own. On unbind it releases them so the activity no longer
 * holds its views. Field names and ids differ in places, such as cbAgreement for cb_agreement.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is absent from the layout or the view is not of the
    // given class. The quoted field name goes into that error.
    target.et_loginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'et_loginname'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_reg = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'tv_reg'", TextView.class);
    target.tv_forgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword'", TextView.class);
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.iv_loginname_clear = Utils.findRequiredViewAsType(source, R.id.iv_loginname_clear, "field 'iv_loginname_clear'", ImageView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tv_privacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tv_privacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice. The subclass fields are
    // cleared before super.unbind clears the base ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_loginname = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_reg = null;
    target.tv_forgetpassword = null;
    target.ivToolbarNavigation = null;
    target.iv_loginname_clear = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tv_privacyPolicy = null;

    super.unbind();
  }
}
