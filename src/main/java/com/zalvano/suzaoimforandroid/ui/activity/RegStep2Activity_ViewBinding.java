/*
 * Connects the layout views of RegStep2Activity to its @BindView fields and releases them again.
 * The constructor resolves each id inside the given root view, and unbind nulls the same fields
 * before handing over to BaseActivity_ViewBinding.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class RegStep2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private RegStep2Activity target;

  /**
   * Uses the activity window's decor view as the search root, so any id in the content layout can
   * be found.
   */
  public RegStep2Activity_ViewBinding(RegStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegStep2Activity_ViewBinding(RegStep2Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with the field name in its message when an id is missing or
    // has another view type. A layout change therefore fails at bind time instead of leaving a
    // null field.
    target.etRegCompanyname = Utils.findRequiredViewAsType(source, R.id.et_reg_companyname, "field 'etRegCompanyname'", EditText.class);
    target.etRegSurname = Utils.findRequiredViewAsType(source, R.id.et_reg_surname, "field 'etRegSurname'", EditText.class);
    target.etRegName = Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'etRegName'", EditText.class);
    target.tvRegAppellation = Utils.findRequiredViewAsType(source, R.id.tv_reg_appellation, "field 'tvRegAppellation'", TextView.class);
    target.etRegEmail = Utils.findRequiredViewAsType(source, R.id.et_reg_email, "field 'etRegEmail'", EditText.class);
    target.etRegPassword = Utils.findRequiredViewAsType(source, R.id.et_reg_password, "field 'etRegPassword'", EditText.class);
    target.etRegConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_reg_confirm_password, "field 'etRegConfirmPassword'", EditText.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.tvRegEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_email_tips, "field 'tvRegEmailTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice. The fields are
    // nulled before the base class unbinds its own views.
    RegStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegCompanyname = null;
    target.etRegSurname = null;
    target.etRegName = null;
    target.tvRegAppellation = null;
    target.etRegEmail = null;
    target.etRegPassword = null;
    target.etRegConfirmPassword = null;
    target.btnRegSubmit = null;
    target.tvRegEmailTips = null;

    super.unbind();
  }
}
