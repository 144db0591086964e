/*
 * Binds the views of MainActivity's layout into its package-visible fields by ID and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root,
 * and unbind may run only once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.next.easynavigation.view.EasyNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under the source view or the view found isn't of the
    // given class, so the layout must contain all five IDs.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", EasyNavigationBar.class);
    target.rlAiChannel = Utils.findRequiredViewAsType(source, R.id.rl_ai_channel, "field 'rlAiChannel'", RelativeLayout.class);
    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
    target.tvPlasticNew = Utils.findRequiredViewAsType(source, R.id.tv_plastic_new, "field 'tvPlasticNew'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.rlAiChannel = null;
    target.rlPKCount = null;
    target.tvPKCount = null;
    target.tvPlasticNew = null;
  }
}
