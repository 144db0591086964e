/*
 * Connects SettingActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor lets the base binding run first, then finds each id in source and casts it to the
 * field's type, throwing if a view is missing or of another type. unbind undoes this once: it
 * nulls the fields and then lets the base binding release its own.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only until unbind. Null afterwards marks the binding as used up.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field description goes into the exception thrown when the id is missing or the
    // view has the wrong type.
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.rlChangeEmail = Utils.findRequiredViewAsType(source, R.id.rl_change_email, "field 'rlChangeEmail'", RelativeLayout.class);
    target.rlChangeMobile = Utils.findRequiredViewAsType(source, R.id.rl_change_mobile, "field 'rlChangeMobile'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.rlLoginout = Utils.findRequiredViewAsType(source, R.id.rl_loginout, "field 'rlLoginout'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlMessageSysSetting = Utils.findRequiredViewAsType(source, R.id.rl_message_sys_setting, "field 'rlMessageSysSetting'", RelativeLayout.class);
    target.rlAccountSecurity = Utils.findRequiredViewAsType(source, R.id.rl_account_security, "field 'rlAccountSecurity'", RelativeLayout.class);
    target.rlSysAutoStart = Utils.findRequiredViewAsType(source, R.id.rl_sys_auto_start, "field 'rlSysAutoStart'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlDataMigration = Utils.findRequiredViewAsType(source, R.id.rl_data_migration, "field 'rlDataMigration'", RelativeLayout.class);
    target.rlPushNotifly = Utils.findRequiredViewAsType(source, R.id.rl_push_notifly, "field 'rlPushNotifly'", RelativeLayout.class);
    target.switch_gx = Utils.findRequiredViewAsType(source, R.id.switch_gx, "field 'switch_gx'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChangePassword = null;
    target.rlChangeEmail = null;
    target.rlChangeMobile = null;
    target.tvVersion = null;
    target.rlVersion = null;
    target.rlLoginout = null;
    target.rlPrivacy = null;
    target.rlMessageSysSetting = null;
    target.rlAccountSecurity = null;
    target.rlSysAutoStart = null;
    target.rlClearCache = null;
    target.rlDataMigration = null;
    target.rlPushNotifly = null;
    target.switch_gx = null;

    // The base fields are released after this class's own, the reverse of the constructor's order.
    super.unbind();
  }
}
