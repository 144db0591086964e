/*
 * Connects RegActivity's view fields to the views in its layout, and later releases them. The
 * constructor finds each of the eight views by id under a root view and assigns it with the
 * expected type. unbind() nulls those same fields and the target, so a second call throws.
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

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  public RegActivity_ViewBinding(RegActivity target) {
    // Uses the window's decor view as the search root, so each id only has to exist somewhere in
    // the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public RegActivity_ViewBinding(RegActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or has another view class. RegActivity's listeners need every one
    // of these fields set.
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.etRegImgCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_img_captcha, "field 'etRegImgCaptcha'", EditText.class);
    target.ivRegCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_reg_captcha, "field 'ivRegCaptcha'", ImageView.class);
    target.etRegMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile_captcha, "field 'etRegMobileCaptcha'", EditText.class);
    target.btnRegGetmobilecaptcha = Utils.findRequiredViewAsType(source, R.id.btn_reg_getmobilecaptcha, "field 'btnRegGetmobilecaptcha'", Button.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // Copying the target into a local and then nulling the field makes any repeated unbind() call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, RegActivity's view fields read null, so its callbacks must not touch them.
    target.etRegMobile = null;
    target.etRegImgCaptcha = null;
    target.ivRegCaptcha = null;
    target.etRegMobileCaptcha = null;
    target.btnRegGetmobilecaptcha = null;
    target.btnRegSubmit = null;
    target.tvRegMobileTips = null;
    target.cbAgreement = null;
  }
}
