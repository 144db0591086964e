/*
 * Binds and releases MyDownloadsActivity's list and refresh layout for ButterKnife. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root. Each field is looked up by id and type and fails at once if missing, and unbind
 * clears both fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyDownloadsActivity_ViewBinding implements Unbinder {
  private MyDownloadsActivity target;

  @UiThread
  public MyDownloadsActivity_ViewBinding(MyDownloadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadsActivity_ViewBinding(MyDownloadsActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadsActivity target = this.target;
    // A second unbind throws here instead of clearing again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
