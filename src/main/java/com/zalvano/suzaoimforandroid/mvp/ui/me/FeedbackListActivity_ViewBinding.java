/*
 * Binds FeedbackListActivity's five annotated view fields by id under a source view, which
 * defaults to the window's decor view, and unbind sets them back to null. A missing view or wrong
 * type fails construction. A second unbind throws IllegalStateException, because the first call
 * nulls target.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; the unbind guard reads it.
   */
  private FeedbackListActivity target;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
    target.toolbarMore = null;
  }
}
