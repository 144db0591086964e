/*
 * Looks up the fl_body FrameLayout under a root view and stores it in the activity's field, then
 * clears that field on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseCreateOrderActivity_ViewBinding implements Unbinder {
  private EnterpriseCreateOrderActivity target;

  public EnterpriseCreateOrderActivity_ViewBinding(EnterpriseCreateOrderActivity target) {
    // The window's decor view is used as the root, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCreateOrderActivity_ViewBinding(EnterpriseCreateOrderActivity target,
      View source) {
    this.target = target;

    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseCreateOrderActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
  }
}
