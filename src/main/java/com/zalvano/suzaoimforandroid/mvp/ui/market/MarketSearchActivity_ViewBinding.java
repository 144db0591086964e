/*
 * Connects the ten view fields of MarketSearchActivity to views in its layout and sets them to
 * null on unbind. The one-argument constructor searches from the activity window's decor view, so
 * the content view must already be set; the two-argument form searches any given root. Each lookup
 * is required and typed, so a missing id or a wrong view class throws at once, with the field name
 * in the message.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class MarketSearchActivity_ViewBinding implements Unbinder {
  private MarketSearchActivity target;

  public MarketSearchActivity_ViewBinding(MarketSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketSearchActivity_ViewBinding(MarketSearchActivity target, View source) {
    this.target = target;

    // ivBack is typed as RelativeLayout, so the view behind toolbar_back must be one or this
    // lookup throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'ivBack'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
    target.ivHistoryDel = Utils.findRequiredViewAsType(source, R.id.iv_history_del, "field 'ivHistoryDel'", ImageView.class);
    target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHotList'", RecyclerView.class);
    target.llSearckTools = Utils.findRequiredViewAsType(source, R.id.ll_searck_tools, "field 'llSearckTools'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketSearchActivity target = this.target;
    // Unbinding can happen only once: the target is read and cleared first, and a second call
    // throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvCancle = null;
    target.ivHistoryDel = null;
    target.rvHistoryList = null;
    target.llHistory = null;
    target.rvHotList = null;
    target.llSearckTools = null;
    target.rvSearchList = null;
    target.llSearchList = null;
  }
}
