/*
 * Binds the five views of the registration result layout to the activity's fields and clears them
 * again on unbind. The one-argument constructor looks the views up in the window's decor view.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class RegSuccessfulActivity_ViewBinding implements Unbinder {
  private RegSuccessfulActivity target;

  public RegSuccessfulActivity_ViewBinding(RegSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegSuccessfulActivity_ViewBinding(RegSuccessfulActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in the error.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'ivToolbarNavigation'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    RegSuccessfulActivity target = this.target;
    // The target is cleared on the first call, so any later unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarNavigation = null;
    target.ivIcon = null;
    target.tvResult = null;
    target.btnContinue = null;
    target.btnEdit = null;
  }
}
