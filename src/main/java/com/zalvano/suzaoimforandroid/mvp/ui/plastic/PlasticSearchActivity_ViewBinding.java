/*
 * Fills the ten @BindView fields of PlasticSearchActivity from a view tree and clears them again,
 * following Butter Knife's Unbinder contract. The constructor that takes only the activity
 * searches the window's decor view, so it can only find the views once the layout has been set.
 * Each lookup requires its id to exist with the expected type. unbind sets the fields to null and
 * refuses a second call.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PlasticSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null also marks the bindings as cleared.
   */
  private PlasticSearchActivity target;

  @UiThread
  public PlasticSearchActivity_ViewBinding(PlasticSearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlasticSearchActivity_ViewBinding(PlasticSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has a different type.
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
    PlasticSearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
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
