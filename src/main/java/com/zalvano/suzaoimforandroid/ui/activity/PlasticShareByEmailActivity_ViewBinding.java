/*
 * Fills the four view fields of PlasticShareByEmailActivity from the layout by id, with the base
 * binding run first, and unbind nulls them again.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

public class PlasticShareByEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlasticShareByEmailActivity target;

  @UiThread
  public PlasticShareByEmailActivity_ViewBinding(PlasticShareByEmailActivity target) {
    // Without an explicit root the activity's decor view is searched, so all four ids must be in
    // its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlasticShareByEmailActivity_ViewBinding(PlasticShareByEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given type.
    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.etToEmail = Utils.findRequiredViewAsType(source, R.id.et_to_email, "field 'etToEmail'", AutoFillEmailEditText.class);
    target.etByemail = Utils.findRequiredViewAsType(source, R.id.et_byemail, "field 'etByemail'", AutoFillEmailEditText.class);
    target.etEmailContent = Utils.findRequiredViewAsType(source, R.id.et_email_content, "field 'etEmailContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PlasticShareByEmailActivity target = this.target;
    // target is nulled on the first unbind, so a repeated unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbarSend = null;
    target.etToEmail = null;
    target.etByemail = null;
    target.etEmailContent = null;

    super.unbind();
  }
}
