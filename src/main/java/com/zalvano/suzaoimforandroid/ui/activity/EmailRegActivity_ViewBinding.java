/*
 * Connects EmailRegActivity's nine form fields to the views in its layout and releases them. After
 * the base binding runs, each id is looked up in the source view and cast to EditText, TextView or
 * Button. The source is the window's decor view when only the activity is passed. unbind nulls
 * every field and then lets the base class clear its own; a second call throws because target is
 * already null.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class EmailRegActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EmailRegActivity target;

  public EmailRegActivity_ViewBinding(EmailRegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailRegActivity_ViewBinding(EmailRegActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails here with the field name in the message, so
    // the layout and the field types must match.
    target.etRegEmail = Utils.findRequiredViewAsType(source, R.id.et_reg_email, "field 'etRegEmail'", EditText.class);
    target.tvRegEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_email_tips, "field 'tvRegEmailTips'", TextView.class);
    target.etRegSurname = Utils.findRequiredViewAsType(source, R.id.et_reg_surname, "field 'etRegSurname'", EditText.class);
    target.etRegName = Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'etRegName'", EditText.class);
    target.tvRegAppellation = Utils.findRequiredViewAsType(source, R.id.tv_reg_appellation, "field 'tvRegAppellation'", TextView.class);
    target.etRegCompanyname = Utils.findRequiredViewAsType(source, R.id.et_reg_companyname, "field 'etRegCompanyname'", EditText.class);
    target.etRegPassword = Utils.findRequiredViewAsType(source, R.id.et_reg_password, "field 'etRegPassword'", EditText.class);
    target.etRegConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_reg_confirm_password, "field 'etRegConfirmPassword'", EditText.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    EmailRegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegEmail = null;
    target.tvRegEmailTips = null;
    target.etRegSurname = null;
    target.etRegName = null;
    target.tvRegAppellation = null;
    target.etRegCompanyname = null;
    target.etRegPassword = null;
    target.etRegConfirmPassword = null;
    target.btnRegSubmit = null;

    super.unbind();
  }
}
