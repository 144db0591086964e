/*
 * Connects WxLoginActivity's view fields to views found by id in a layout tree and later
 * disconnects them. The one-argument constructor searches the activity window's decor view. The
 * two-argument one runs the base binding first, then fills each field. unbind nulls the fields
 * before the base unbind and can succeed only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class WxLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WxLoginActivity target;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the tree or the
    // view has another type, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rlWxLogin = Utils.findRequiredViewAsType(source, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
    target.tvWxLogin = Utils.findRequiredViewAsType(source, R.id.tv_wx_login, "field 'tvWxLogin'", TextView.class);
    target.rlAccountLogin = Utils.findRequiredViewAsType(source, R.id.rl_account_login, "field 'rlAccountLogin'", RelativeLayout.class);
    target.tvAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    WxLoginActivity target = this.target;
    // target is cleared before the fields are, so a second unbind reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rlWxLogin = null;
    target.tvWxLogin = null;
    target.rlAccountLogin = null;
    target.tvAccountLogin = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvPrivacyPolicy = null;

    super.unbind();
  }
}
