/*
 * Links the list fragment's view fields to the views in its inflated layout by id, and clears
 * those links again. The constructor fills sixteen fields from the source view, and unbind must
 * then be called exactly once, after the view is destroyed.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlasticListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which marks this binding as used.
   */
  private PlasticListFragment target;

  public PlasticListFragment_ViewBinding(PlasticListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change that drops or retypes one of these views fails here at bind time rather than
    // at first use. The description string names the field in that error.
    target.rvPlastic = Utils.findRequiredViewAsType(source, R.id.rv_plastic, "field 'rvPlastic'", LQRRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.topBtn = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'topBtn'", Button.class);
    target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", PlasticFilterTabView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tvcancel is bound to the view whose id is tv_cancle.
    target.tvcancel = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvcancel'", TextView.class);
    target.etsearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etsearch'", EditText.class);
    target.bt_confirm_compare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'bt_confirm_compare'", Button.class);
    target.rl_select_count = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rl_select_count'", RelativeLayout.class);
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tfSearchSuggest = Utils.findRequiredViewAsType(source, R.id.tf_search_suggest, "field 'tfSearchSuggest'", TagFlowLayout.class);
    target.llSearchSuggest = Utils.findRequiredViewAsType(source, R.id.ll_search_suggest, "field 'llSearchSuggest'", LinearLayout.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlasticListFragment target = this.target;
    // A second call throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets go of the destroyed view hierarchy; fragment code that reads
    // these fields after unbind gets null.
    target.rvPlastic = null;
    target.refreshLayout = null;
    target.topBtn = null;
    target.rlEmptyData = null;
    target.filterTabView = null;
    target.ivBack = null;
    target.tvcancel = null;
    target.etsearch = null;
    target.bt_confirm_compare = null;
    target.rl_select_count = null;
    target.tv_select_count = null;
    target.tvFeedback = null;
    target.tfSearchSuggest = null;
    target.llSearchSuggest = null;
    target.ivClearSearch = null;
    target.llSearchBox = null;
  }
}
