/*
 * Assigns the five view fields of PlasticFragment2 from the inflated layout by id and clears them
 * again on unbind.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PlasticFragment2_ViewBinding implements Unbinder {
  private PlasticFragment2 target;

  public PlasticFragment2_ViewBinding(PlasticFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or its view is not of the given type,
    // naming the field in the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.appBarSearch = Utils.findRequiredViewAsType(source, R.id.appBar_search, "field 'appBarSearch'", AppBarLayout.class);
    target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", FrameLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    PlasticFragment2 target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.etSearch = null;
    target.ivBack = null;
    target.appBarSearch = null;
    target.flView = null;
    target.tvCancle = null;
  }
}
