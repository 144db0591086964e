/*
 * Assigns the list screen's five view fields from the root view by id and nulls them on unbind. It
 * keeps the same contract as the dialog binding: a missing or wrongly typed view fails at
 * construction, the decor view is the default root, and a second unbind throws.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

public class FeedbackListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackListActivity target;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", LQRRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
    // The toolbar button is shared by id with the dialog screen's layout. Here it opens the
    // new-feedback form.
    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the guard above.
    this.target = null;

    target.rvFeedback = null;
    target.refreshLayout = null;
    target.rlEmptyData = null;
    target.btnToolbarSend = null;
    target.tvEmptyData = null;

    super.unbind();
  }
}
