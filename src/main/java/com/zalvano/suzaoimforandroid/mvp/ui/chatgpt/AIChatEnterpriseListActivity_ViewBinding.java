/*
 * Finds the enterprise-list activity's seven views by id in a view tree and assigns them to its
 * fields: search result list, the rlSearchSp row and its name label, main list, refresh layout,
 * and the rlPKCount row with its count label. unbind nulls the same fields. The one-argument
 * constructor searches the window's decor view, and any missing id or wrong view type makes its
 * lookup throw with the field named in the message.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatEnterpriseListActivity_ViewBinding implements Unbinder {
  private AIChatEnterpriseListActivity target;

  public AIChatEnterpriseListActivity_ViewBinding(AIChatEnterpriseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIChatEnterpriseListActivity_ViewBinding(AIChatEnterpriseListActivity target, View source) {
    this.target = target;

    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.rlSearchSp = Utils.findRequiredViewAsType(source, R.id.rl_search_sp, "field 'rlSearchSp'", RelativeLayout.class);
    target.tvSearchSpName = Utils.findRequiredViewAsType(source, R.id.tv_search_sp_name, "field 'tvSearchSpName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AIChatEnterpriseListActivity target = this.target;
    // Throws on repeated unbinding; target is cleared first so nothing here keeps the activity
    // alive after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchList = null;
    target.rlSearchSp = null;
    target.tvSearchSpName = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.rlPKCount = null;
    target.tvPKCount = null;
  }
}
