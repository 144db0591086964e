/*
 * Binds the back, share and download LinearLayouts of PreciseSearchCompareActivity by resource id
 * from a root view, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PreciseSearchCompareActivity_ViewBinding implements Unbinder {
  private PreciseSearchCompareActivity target;

  public PreciseSearchCompareActivity_ViewBinding(PreciseSearchCompareActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PreciseSearchCompareActivity_ViewBinding(PreciseSearchCompareActivity target, View source) {
    this.target = target;

    target.ivback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'ivback'", LinearLayout.class);
    target.rlPlasticShare = Utils.findRequiredViewAsType(source, R.id.rl_plastic_share, "field 'rlPlasticShare'", LinearLayout.class);
    target.rlPlasticDownload = Utils.findRequiredViewAsType(source, R.id.rl_plastic_download, "field 'rlPlasticDownload'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreciseSearchCompareActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.ivback = null;
    target.rlPlasticShare = null;
    target.rlPlasticDownload = null;
  }
}
