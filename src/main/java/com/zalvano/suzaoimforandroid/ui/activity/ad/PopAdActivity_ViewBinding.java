/*
 * Fills the three view fields of PopAdActivity from the given root, or from the activity's window
 * decor view, and clears them in unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity.ad;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.video.SplashVideoPlayer;

public class PopAdActivity_ViewBinding implements Unbinder {
  private PopAdActivity target;

  @UiThread
  public PopAdActivity_ViewBinding(PopAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopAdActivity_ViewBinding(PopAdActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so a layout without
    // any of these views fails at bind time.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", SplashVideoPlayer.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvJumpNext = Utils.findRequiredViewAsType(source, R.id.tv_jump_next, "field 'tvJumpNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopAdActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.ivAd = null;
    target.tvJumpNext = null;
  }
}
