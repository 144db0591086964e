/*
 * Binds SplashActivity's four layout views into its fields by ID and nulls them on unbind, so the
 * activity holds no view references after the binding is released.
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.video.SplashVideoPlayer;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.rlSplashBg = Utils.findRequiredViewAsType(source, R.id.rl_splash_bg, "field 'rlSplashBg'", RelativeLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", SplashVideoPlayer.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvJumpNext = Utils.findRequiredViewAsType(source, R.id.tv_jump_next, "field 'tvJumpNext'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSplashBg = null;
    target.player = null;
    target.ivAd = null;
    target.tvJumpNext = null;
  }
}
