/*
 * Fills the three view fields of ForgetPasswordByEmailFragment from a source view by id, and
 * unbind sets them back to null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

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
   * Only this constructor exists, so the caller must pass the fragment's root view as source.
   */
  public ForgetPasswordByEmailFragment_ViewBinding(ForgetPasswordByEmailFragment target,
      View source) {
    this.target = target;

    // Throws at bind time if an id is missing from the layout or the view has the wrong type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", AutoFillEmailEditText.class);
    target.btnSendEmail = Utils.findRequiredViewAsType(source, R.id.btn_send_email, "field 'btnSendEmail'", Button.class);
    target.tvBymobile = Utils.findRequiredViewAsType(source, R.id.tv_bymobile, "field 'tvBymobile'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordByEmailFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSendEmail = null;
    target.tvBymobile = null;
  }
}
