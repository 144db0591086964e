/*
 * Finds the enterprise-more activity's register row, list and refresh layout by id in a view tree
 * and assigns them to its fields before initData uses them. The one-argument constructor searches
 * the window's decor view, and a missing id or wrong view type throws with the field named. unbind
 * nulls the three fields and refuses a second call.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatEnterpriseMoreActivity_ViewBinding implements Unbinder {
  private AIChatEnterpriseMoreActivity target;

  public AIChatEnterpriseMoreActivity_ViewBinding(AIChatEnterpriseMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIChatEnterpriseMoreActivity_ViewBinding(AIChatEnterpriseMoreActivity target, View source) {
    this.target = target;

    target.rlAichatMessageRegEnterprise = Utils.findRequiredViewAsType(source, R.id.rl_aichat_message_reg_enterprise, "field 'rlAichatMessageRegEnterprise'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AIChatEnterpriseMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before its fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.rlAichatMessageRegEnterprise = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
