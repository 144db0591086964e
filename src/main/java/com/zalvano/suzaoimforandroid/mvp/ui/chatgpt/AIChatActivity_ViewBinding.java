/*
 * Binds the activity's two badge views: the one-argument constructor uses the window's decor view
 * as source, and the other looks up rl_pk_count and tv_pk_count there as required views. unbind
 * nulls both fields and the target, so a second call throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

@SuppressWarnings("deprecation")
public class AIChatActivity_ViewBinding implements Unbinder {
  private AIChatActivity target;

  public AIChatActivity_ViewBinding(AIChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIChatActivity_ViewBinding(AIChatActivity target, View source) {
    this.target = target;

    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AIChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPKCount = null;
    target.tvPKCount = null;
  }
}
