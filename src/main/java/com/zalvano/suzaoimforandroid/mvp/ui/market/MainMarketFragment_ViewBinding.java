/*
 * Looks up ten views of the market fragment's layout by id inside a given root view and stores
 * each, cast to its expected type, in a field of the fragment, and unbind later sets them back to
 * null. The views cover the frame body, filter tabs, search box with its text field and clear
 * icon, the list with its refresh layout, a more icon and two bottom text buttons. Binding happens
 * in the constructor, and unbind may run only once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.MainMarketFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainMarketFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as already
   * released.
   */
  private MainMarketFragment target;

  /**
   * Every lookup is required, so an id missing from source or a view of another type makes the
   * constructor throw before the later fields are set.
   */
  public MainMarketFragment_ViewBinding(MainMarketFragment target, View source) {
    this.target = target;

    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", MainMarketFilterTabView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivMarketMore = Utils.findRequiredViewAsType(source, R.id.iv_market_more, "field 'ivMarketMore'", ImageView.class);
    target.tvMarketBottomBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_market_bottom_btn1, "field 'tvMarketBottomBtn1'", TextView.class);
    target.tvMarketBottomBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_market_bottom_btn2, "field 'tvMarketBottomBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes a second unbind throw instead
    // of repeating the work.
    MainMarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.filterTabView = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.llSearchBox = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.ivMarketMore = null;
    target.tvMarketBottomBtn1 = null;
    target.tvMarketBottomBtn2 = null;
  }
}
