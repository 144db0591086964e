/*
 * Connects ChangeMobileActivity's seven view fields to the views in a layout and clears them
 * again. The one-argument constructor uses the activity window's decor view as the root; the
 * two-argument constructor looks up each field by id. unbind sets every field back to null, and it
 * may run only once per binder.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    // Searching from the decor view covers all the content the activity has set, so this must run
    // after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
    target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
    target.btnMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_verifycode, "field 'btnMobileVerifycode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
