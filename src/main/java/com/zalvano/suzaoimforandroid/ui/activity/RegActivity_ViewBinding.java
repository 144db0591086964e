/*
 * Fills and clears RegActivity's @BindView fields. The constructors look up each view by id in the
 * given root view, and the one-argument constructor uses the activity window's decor view as that
 * root. The superclass binds its own part first, and unbind hands back to it last.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class RegActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegActivity target;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(RegActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.etRegImgCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_img_captcha, "field 'etRegImgCaptcha'", EditText.class);
    target.ivRegCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_reg_captcha, "field 'ivRegCaptcha'", ImageView.class);
    target.etRegMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile_captcha, "field 'etRegMobileCaptcha'", EditText.class);
    target.btnRegGetmobilecaptcha = Utils.findRequiredViewAsType(source, R.id.btn_reg_getmobilecaptcha, "field 'btnRegGetmobilecaptcha'", Button.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tv_privacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tv_privacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegMobile = null;
    target.etRegImgCaptcha = null;
    target.ivRegCaptcha = null;
    target.etRegMobileCaptcha = null;
    target.btnRegGetmobilecaptcha = null;
    target.btnRegSubmit = null;
    target.tvRegMobileTips = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tv_privacyPolicy = null;

    // The RegActivity fields are cleared before the superclass releases its own bindings.
    super.unbind();
  }
}
