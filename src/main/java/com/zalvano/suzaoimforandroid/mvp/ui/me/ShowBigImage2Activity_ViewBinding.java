/*
 * Binds ShowBigImage2Activity's four view fields to views found by ID, and nulls them on unbind.
 * The activity's initData uses all four, so binding must come first.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowBigImage2Activity_ViewBinding implements Unbinder {
  private ShowBigImage2Activity target;

  @UiThread
  public ShowBigImage2Activity_ViewBinding(ShowBigImage2Activity target) {
    // This searches from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImage2Activity_ViewBinding(ShowBigImage2Activity target, View source) {
    this.target = target;

    // A missing ID or a view of a different type makes the lookup throw IllegalStateException,
    // naming the quoted field.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoView'", PhotoView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImage2Activity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.ivBack = null;
    target.photoView = null;
    target.btnUpload = null;
  }
}
