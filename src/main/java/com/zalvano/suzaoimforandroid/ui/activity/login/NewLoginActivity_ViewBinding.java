/*
 * Binds twenty-seven view fields of NewLoginActivity by id under a root view, checking each
 * against its declared widget type, and unbind nulls the same twenty-seven fields. The constructor
 * and unbind must list the same fields; a field assigned but not cleared would keep its view
 * referenced after unbinding. The fields are written directly, so they must be non-private in
 * NewLoginActivity, which sits in the same package.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewLoginActivity target;

  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // With no root given, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
    // The base class binding runs before any of this class's lookups, and its unbind runs only
    // after these fields are cleared.
    super(target, source);

    this.target = target;

    // The tv_tab_login_account group is two TextViews and a LinearLayout. Each call throws if the
    // id is missing from the layout or the view has another type.
    target.tvTabLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_tab_login_account, "field 'tvTabLoginAccount'", TextView.class);
    target.tvTabLoginAccountLine = Utils.findRequiredViewAsType(source, R.id.tv_tab_login_account_line, "field 'tvTabLoginAccountLine'", TextView.class);
    target.llTabLoginAccount = Utils.findRequiredViewAsType(source, R.id.ll_tab_login_account, "field 'llTabLoginAccount'", LinearLayout.class);
    // Same three-view pattern for the tv_tab_login_vcode ids, so both tab groups must be present
    // in the layout together.
    target.tvTabLoginVcode = Utils.findRequiredViewAsType(source, R.id.tv_tab_login_vcode, "field 'tvTabLoginVcode'", TextView.class);
    target.tvTabLoginVcodeLine = Utils.findRequiredViewAsType(source, R.id.tv_tab_login_vcode_line, "field 'tvTabLoginVcodeLine'", TextView.class);
    target.llTabLoginVcode = Utils.findRequiredViewAsType(source, R.id.ll_tab_login_vcode, "field 'llTabLoginVcode'", LinearLayout.class);
    // The fields from et_loginname to ll_login_account are typed as EditText, ImageView, Button,
    // TextView and LinearLayout. Changing a widget in the layout, for example btn_login from
    // Button to a plain TextView, makes this binding throw.
    target.etLoginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'etLoginname'", EditText.class);
    target.ivLoginnameClear = Utils.findRequiredViewAsType(source, R.id.iv_loginname_clear, "field 'ivLoginnameClear'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivLoginPasswordClear = Utils.findRequiredViewAsType(source, R.id.iv_loginpassword_clear, "field 'ivLoginPasswordClear'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvReg = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'tvReg'", TextView.class);
    target.tvForgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
    target.llLoginAccount = Utils.findRequiredViewAsType(source, R.id.ll_login_account, "field 'llLoginAccount'", LinearLayout.class);
    target.etLoginMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etLoginMobile'", EditText.class);
    target.ivLoginMobileClear = Utils.findRequiredViewAsType(source, R.id.iv_login_mobile_clear, "field 'ivLoginMobileClear'", ImageView.class);
    target.etLoginMobileImgcode = Utils.findRequiredViewAsType(source, R.id.et_login_mobile_imgcode, "field 'etLoginMobileImgcode'", EditText.class);
    // iv_imgcode must be a RoundedImageView from the roundedimageview library, not a plain
    // ImageView, or the type check fails.
    target.ivImgcode = Utils.findRequiredViewAsType(source, R.id.iv_imgcode, "field 'ivImgcode'", RoundedImageView.class);
    target.etLoginMobileVcode = Utils.findRequiredViewAsType(source, R.id.et_login_mobile_vcode, "field 'etLoginMobileVcode'", EditText.class);
    target.tvVcode = Utils.findRequiredViewAsType(source, R.id.tv_vcode, "field 'tvVcode'", TextView.class);
    target.btnLoginVcode = Utils.findRequiredViewAsType(source, R.id.btn_login_vcode, "field 'btnLoginVcode'", Button.class);
    target.llLoginVcode = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode, "field 'llLoginVcode'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvWxLogin = Utils.findRequiredViewAsType(source, R.id.tv_wx_login, "field 'tvWxLogin'", TextView.class);
    target.rlWxLogin = Utils.findRequiredViewAsType(source, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
    // These two ids are camelCase, unlike the snake_case ids above, and must match the layout
    // exactly as written.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // Throws on a second call, because target is set to null before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the order the constructor assigned them; this list must stay in step
    // with the constructor's.
    target.tvTabLoginAccount = null;
    target.tvTabLoginAccountLine = null;
    target.llTabLoginAccount = null;
    target.tvTabLoginVcode = null;
    target.tvTabLoginVcodeLine = null;
    target.llTabLoginVcode = null;
    target.etLoginname = null;
    target.ivLoginnameClear = null;
    target.etPassword = null;
    target.ivLoginPasswordClear = null;
    target.btnLogin = null;
    target.tvReg = null;
    target.tvForgetpassword = null;
    target.llLoginAccount = null;
    target.etLoginMobile = null;
    target.ivLoginMobileClear = null;
    target.etLoginMobileImgcode = null;
    target.ivImgcode = null;
    target.etLoginMobileVcode = null;
    target.tvVcode = null;
    target.btnLoginVcode = null;
    target.llLoginVcode = null;
    target.cbAgreement = null;
    target.tvWxLogin = null;
    target.rlWxLogin = null;
    target.ivToolbarNavigation = null;
    target.tvToolbarTitle = null;

    // The base class is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
