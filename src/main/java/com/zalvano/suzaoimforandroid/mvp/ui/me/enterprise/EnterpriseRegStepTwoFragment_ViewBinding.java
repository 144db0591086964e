/*
 * Binds the activation-code EditText and the two TextView buttons of EnterpriseRegStepTwoFragment
 * from the inflated view, and fails at once if an id is absent or its view has another type.
 * unbind nulls the three fields and the stored target. Calling unbind again throws
 * IllegalStateException, so the owner may unbind at most once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseRegStepTwoFragment_ViewBinding implements Unbinder {
  private EnterpriseRegStepTwoFragment target;

  @UiThread
  public EnterpriseRegStepTwoFragment_ViewBinding(EnterpriseRegStepTwoFragment target,
      View source) {
    this.target = target;

    target.et_activationCode = Utils.findRequiredViewAsType(source, R.id.et_activationCode, "field 'et_activationCode'", EditText.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_activation = Utils.findRequiredViewAsType(source, R.id.tv_activation, "field 'tv_activation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseRegStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_activationCode = null;
    target.tv_service = null;
    target.tv_activation = null;
  }
}
