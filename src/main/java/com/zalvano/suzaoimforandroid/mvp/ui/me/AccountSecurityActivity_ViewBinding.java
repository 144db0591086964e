package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view is not a
    // RelativeLayout.
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.rlChangeEmail = Utils.findRequiredViewAsType(source, R.id.rl_change_email, "field 'rlChangeEmail'", RelativeLayout.class);
    target.rlChangeMobile = Utils.findRequiredViewAsType(source, R.id.rl_change_mobile, "field 'rlChangeMobile'", RelativeLayout.class);
    target.rlCloseAccount = Utils.findRequiredViewAsType(source, R.id.rl_close_account, "field 'rlCloseAccount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Calling unbind twice throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChangePassword = null;
    target.rlChangeEmail = null;
    target.rlChangeMobile = null;
    target.rlCloseAccount = null;
  }
}
