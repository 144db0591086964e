/*
 * Finds the email field, the send button and the "by mobile" text of a
 * ForgetPasswordByEmailFragment in the given root view and stores them in its fields; unbind sets
 * them back to null. Each lookup fails with an error naming the field when the id is missing or
 * has another view type, so the fragment's layout must contain all three.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

public class ForgetPasswordByEmailFragment_ViewBinding implements Unbinder {
  private ForgetPasswordByEmailFragment target;

  /**
   * The source must be the fragment's inflated root view, so this can only run after the layout
   * exists.
   */
  public ForgetPasswordByEmailFragment_ViewBinding(ForgetPasswordByEmailFragment target,
      View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", AutoFillEmailEditText.class);
    target.btnSendEmail = Utils.findRequiredViewAsType(source, R.id.btn_send_email, "field 'btnSendEmail'", Button.class);
    target.tvBymobile = Utils.findRequiredViewAsType(source, R.id.tv_bymobile, "field 'tvBymobile'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordByEmailFragment target = this.target;
    // The first unbind clears the target, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSendEmail = null;
    target.tvBymobile = null;
  }
}
