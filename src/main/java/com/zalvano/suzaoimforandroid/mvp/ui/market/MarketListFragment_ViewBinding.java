/*
 * Binds the view fields of a MarketListFragment to views looked up by id under a given root view,
 * and clears them again on unbind. Each lookup goes through Butterknife's findRequiredViewAsType,
 * which throws at construction if an id is absent or the view has a different type, naming the
 * field in the message. After unbind the fragment's seven view fields are null, so fragment code
 * must not read them after that point.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.MarketFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private MarketListFragment target;

  public MarketListFragment_ViewBinding(MarketListFragment target, View source) {
    this.target = target;

    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    target.ivMarketCu = Utils.findRequiredViewAsType(source, R.id.iv_market_cu, "field 'ivMarketCu'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", MarketFilterTabView.class);
  }

  @Override
  public void unbind() {
    MarketListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchKey = null;
    target.ivSearchDel = null;
    target.ivMarketCu = null;
    target.toolbar = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.filterTabView = null;
  }
}
