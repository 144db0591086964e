/*
 * Binds the ten views of the bind-mobile layout to the activity's fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it only works after
 * the content view is set; the two-argument form takes any root view. unbind can run only once,
 * and it nulls every field so the activity no longer points at the views.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class WxBindMobileActivity_ViewBinding implements Unbinder {
  private WxBindMobileActivity target;

  public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or belongs to a view of another
    // type; the quoted text names the field in that error.
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
    target.etRegImgCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_img_captcha, "field 'etRegImgCaptcha'", EditText.class);
    target.ivRegCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_reg_captcha, "field 'ivRegCaptcha'", ImageView.class);
    target.etRegMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile_captcha, "field 'etRegMobileCaptcha'", EditText.class);
    target.btnRegGetmobilecaptcha = Utils.findRequiredViewAsType(source, R.id.btn_reg_getmobilecaptcha, "field 'btnRegGetmobilecaptcha'", Button.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    WxBindMobileActivity target = this.target;
    // The target is cleared on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to the views after unbind.
    target.etRegMobile = null;
    target.tvRegMobileTips = null;
    target.etRegImgCaptcha = null;
    target.ivRegCaptcha = null;
    target.etRegMobileCaptcha = null;
    target.btnRegGetmobilecaptcha = null;
    target.btnRegSubmit = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvPrivacyPolicy = null;
  }
}
