/*
 * Finds the player view inside the activity's window, stores it in videoPlayer and chains to the
 * base binding for the inherited fields; unbind clears it again and may run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity.ad;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.video.ADGSYVideoPlayer;

public class AdVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdVideoActivity target;

  @UiThread
  public AdVideoActivity_ViewBinding(AdVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdVideoActivity_ViewBinding(AdVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if there is no view with id player or if that view is not an ADGSYVideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoPlayer'", ADGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    AdVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    super.unbind();
  }
}
