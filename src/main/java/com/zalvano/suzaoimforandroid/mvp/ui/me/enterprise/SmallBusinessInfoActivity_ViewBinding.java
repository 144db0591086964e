/*
 * Butter Knife binding for SmallBusinessInfoActivity. It looks up the list and refresh layout
 * under the root view, the decor view by default, and assigns them to the activity's fields.
 * unbind nulls both fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmallBusinessInfoActivity_ViewBinding implements Unbinder {
  private SmallBusinessInfoActivity target;

  @UiThread
  public SmallBusinessInfoActivity_ViewBinding(SmallBusinessInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallBusinessInfoActivity_ViewBinding(SmallBusinessInfoActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallBusinessInfoActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
  }
}
