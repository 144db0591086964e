/*
 * Connects the fragment's view fields to the inflated layout: the constructor looks up each id in
 * source and assigns the view to the matching field. unbind later clears those fields so the
 * fragment stops holding the views. Each lookup is required, so a missing id or a view of the
 * wrong type fails during binding instead of leaving a null field.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ForgetPasswordByMobileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null means the bindings are already cleared.
   */
  private ForgetPasswordByMobileFragment target;

  @UiThread
  public ForgetPasswordByMobileFragment_ViewBinding(ForgetPasswordByMobileFragment target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view cannot be found
    // or cast.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
    target.etImgCaptcha = Utils.findRequiredViewAsType(source, R.id.et_img_captcha, "field 'etImgCaptcha'", EditText.class);
    target.etMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_mobile_captcha, "field 'etMobileCaptcha'", EditText.class);
    target.btnGetmobilecaptcha = Utils.findRequiredViewAsType(source, R.id.btn_getmobilecaptcha, "field 'btnGetmobilecaptcha'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvRegMemo = Utils.findRequiredViewAsType(source, R.id.tv_reg_memo, "field 'tvRegMemo'", TextView.class);
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
    target.ivLoginMobileClear = Utils.findRequiredViewAsType(source, R.id.iv_login_mobile_clear, "field 'ivLoginMobileClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordByMobileFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call is caught by the null check
    // above.
    this.target = null;

    target.etMobile = null;
    target.tvRegMobileTips = null;
    target.etImgCaptcha = null;
    target.etMobileCaptcha = null;
    target.btnGetmobilecaptcha = null;
    target.btnSubmit = null;
    target.tvRegMemo = null;
    target.ivCaptcha = null;
    target.ivLoginMobileClear = null;
  }
}
