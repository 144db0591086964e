/*
 * Binds SettingActivity's seven view fields to views found by resource ID, and clears them again
 * on unbind. Lookups happen once, in the two-argument constructor. unbind may run once; a second
 * call throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searching from the window's decor view covers the whole content, so this form works only
    // after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is missing or the view has
    // another type. The quoted field name goes into that error message.
    target.rlAccountSecurity = Utils.findRequiredViewAsType(source, R.id.rl_account_security, "field 'rlAccountSecurity'", RelativeLayout.class);
    target.tvClearCacheTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache_title2, "field 'tvClearCacheTitle2'", TextView.class);
    target.switchGx = Utils.findRequiredViewAsType(source, R.id.switch_gx, "field 'switchGx'", Switch.class);
    target.rlPushNotifly = Utils.findRequiredViewAsType(source, R.id.rl_push_notifly, "field 'rlPushNotifly'", RelativeLayout.class);
    target.tvClearCacheTitle = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache_title, "field 'tvClearCacheTitle'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlLoginout = Utils.findRequiredViewAsType(source, R.id.rl_loginout, "field 'rlLoginout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any later use of these
    // fields in SettingActivity will hit null.
    target.rlAccountSecurity = null;
    target.tvClearCacheTitle2 = null;
    target.switchGx = null;
    target.rlPushNotifly = null;
    target.tvClearCacheTitle = null;
    target.rlClearCache = null;
    target.rlLoginout = null;
  }
}
