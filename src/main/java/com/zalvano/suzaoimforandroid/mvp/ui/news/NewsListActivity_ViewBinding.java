/*
 * Connects NewsListActivity's view fields to views in its layout by id, and clears them again on
 * unbind. Each lookup throws, naming the field, if the id is missing or the view has a different
 * type. The one-argument constructor searches the window's decor view. unbind may run only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsListActivity_ViewBinding implements Unbinder {
  /**
   * Set while bindings are live; null after unbind, which marks them cleared.
   */
  private NewsListActivity target;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // The description string goes into the error message when the view is missing or has the wrong
    // type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlMessageUnreadAll = Utils.findRequiredViewAsType(source, R.id.rl_message_unread_all, "field 'rlMessageUnreadAll'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llMessagePush = Utils.findRequiredViewAsType(source, R.id.ll_message_push, "field 'llMessagePush'", LinearLayout.class);
    target.tvMessagePushSet = Utils.findRequiredViewAsType(source, R.id.tv_message_push_set, "field 'tvMessagePushSet'", TextView.class);
    target.ivMessagePushClose = Utils.findRequiredViewAsType(source, R.id.iv_message_push_close, "field 'ivMessagePushClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why hideLoading checks refreshLayout for null.
    target.toolbarTitle = null;
    target.rlMessageUnreadAll = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.llMessagePush = null;
    target.tvMessagePushSet = null;
    target.ivMessagePushClose = null;
  }
}
