/*
 * Binds the two TextView fields of EnterpriseRegStepOnePFireFragment from the inflated view and
 * clears them on unbind. Each lookup throws if the id is missing or the view is not a TextView. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseRegStepOnePFireFragment_ViewBinding implements Unbinder {
  private EnterpriseRegStepOnePFireFragment target;

  @UiThread
  public EnterpriseRegStepOnePFireFragment_ViewBinding(EnterpriseRegStepOnePFireFragment target,
      View source) {
    this.target = target;

    target.tv_prev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseRegStepOnePFireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_prev = null;
    target.tv_service = null;
  }
}
