/*
 * Binds the activity's app bar, toolbar container, navigation icon and three title text views by
 * id, writing them straight into BaseActivity's fields, and nulls those fields again on unbind.
 * All lookups happen once, in the constructor. unbind may succeed only once per binder.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no explicit source view, the search covers the window's decor view, so every id must
    // exist somewhere in the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name goes into that error message.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.flToolbar, "field 'mToolbar'", FrameLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'mToolbarNavigation'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarTitle2 = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle2, "field 'mToolbarTitle2'", TextView.class);
    target.mToolbarTitle3 = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle3, "field 'mToolbarTitle3'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mToolbarNavigation = null;
    target.mToolbarTitle = null;
    target.mToolbarTitle2 = null;
    target.mToolbarTitle3 = null;
  }
}
