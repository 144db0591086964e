/*
 * Connects AccountSecurityActivity's four row fields to their layout views and releases them. The
 * base binding runs first. Each id is then looked up in the source view, which is the decor view
 * when only the activity is given, and cast to RelativeLayout. unbind nulls the fields before
 * handing over to the base class, and throws if called twice.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class AccountSecurityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view fails here with the field name in the message.
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.rlChangeEmail = Utils.findRequiredViewAsType(source, R.id.rl_change_email, "field 'rlChangeEmail'", RelativeLayout.class);
    target.rlChangeMobile = Utils.findRequiredViewAsType(source, R.id.rl_change_mobile, "field 'rlChangeMobile'", RelativeLayout.class);
    target.rlCloseAccount = Utils.findRequiredViewAsType(source, R.id.rl_close_account, "field 'rlCloseAccount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChangePassword = null;
    target.rlChangeEmail = null;
    target.rlChangeMobile = null;
    target.rlCloseAccount = null;

    super.unbind();
  }
}
