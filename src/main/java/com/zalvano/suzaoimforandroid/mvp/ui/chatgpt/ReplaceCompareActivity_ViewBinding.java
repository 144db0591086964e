/*
 * Binds ReplaceCompareActivity's three annotated view fields by resource id and sets them to null
 * on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ReplaceCompareActivity_ViewBinding implements Unbinder {
  private ReplaceCompareActivity target;

  @UiThread
  public ReplaceCompareActivity_ViewBinding(ReplaceCompareActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceCompareActivity_ViewBinding(ReplaceCompareActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has the wrong type, and the failure names the
    // field.
    target.tv_origin_replace = Utils.findRequiredViewAsType(source, R.id.tv_origin_replace, "field 'tv_origin_replace'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplaceCompareActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_origin_replace = null;
    target.rvList = null;
    target.tvCompare = null;
  }
}
