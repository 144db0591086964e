/*
 * Binds the confirm TextView with id tv_comfirm into BootPageTwoFragment. The only constructor
 * takes an explicit root view, which the fragment supplies from its own layout.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.bootPage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class BootPageTwoFragment_ViewBinding implements Unbinder {
  private BootPageTwoFragment target;

  @UiThread
  public BootPageTwoFragment_ViewBinding(BootPageTwoFragment target, View source) {
    this.target = target;

    target.tvComfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootPageTwoFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComfirm = null;
  }
}
