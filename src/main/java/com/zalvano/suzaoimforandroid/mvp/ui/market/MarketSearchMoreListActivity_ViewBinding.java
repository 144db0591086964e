/*
 * Binds the title text, list and refresh layout fields of MarketSearchMoreListActivity to views
 * found by id and sets the three fields to null on unbind. A missing id or a mismatched view type
 * throws at construction, and calling unbind twice throws IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketSearchMoreListActivity_ViewBinding implements Unbinder {
  private MarketSearchMoreListActivity target;

  public MarketSearchMoreListActivity_ViewBinding(MarketSearchMoreListActivity target) {
    // The lookup walks the activity's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MarketSearchMoreListActivity_ViewBinding(MarketSearchMoreListActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MarketSearchMoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
