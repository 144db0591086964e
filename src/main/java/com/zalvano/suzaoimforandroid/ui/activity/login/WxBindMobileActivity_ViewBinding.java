/*
 * Butter Knife view binding for WxBindMobileActivity. The constructor first lets the base binding
 * fill in the inherited views, then looks up each annotated view by its id, checks its type and
 * assigns it to the matching activity field. unbind sets those same fields back to null and then
 * calls the base unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class WxBindMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WxBindMobileActivity target;

  public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target) {
    // With no root view given, the window's decor view is used, so every view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the expected class; the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvTitle'", TextView.class);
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
    // target is cleared before the fields, so a second call to unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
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

    // The base class clears its own fields after this class has cleared the subclass fields.
    super.unbind();
  }
}
