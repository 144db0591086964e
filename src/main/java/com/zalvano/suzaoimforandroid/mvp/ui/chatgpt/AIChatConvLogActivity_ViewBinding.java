/*
 * Finds the conversation-log activity's toolbar title, toolbar icon, toolbar container, list and
 * refresh layout by id inside a view tree and stores each in the matching activity field, and
 * unbind clears them again. The one-argument constructor searches the activity window's decor
 * view. Each lookup throws, naming the field, if the id is missing or the view is of another type,
 * so a layout without one of these ids fails at binding time.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatConvLogActivity_ViewBinding implements Unbinder {
  private AIChatConvLogActivity target;

  public AIChatConvLogActivity_ViewBinding(AIChatConvLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIChatConvLogActivity_ViewBinding(AIChatConvLogActivity target, View source) {
    this.target = target;

    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AIChatConvLogActivity target = this.target;
    // A second call throws, because target is nulled here before the fields are cleared, leaving
    // the binding holding no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
    target.toolbarMore = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
