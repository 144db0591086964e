/*
 * Binds views from the detail activity's layout into the activity's fields by resource id, then
 * clears those same fields on unbind. The single-argument constructor roots every lookup at the
 * window's decor view, so it must run after the activity's content view has been set. Each lookup
 * is required: a missing id or a view of the wrong class raises an exception that names the field.
 * The binding keeps a reference to the activity only until unbind is called.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;

public class PlasticAgentWebDetailActivity_ViewBinding implements Unbinder {
  private PlasticAgentWebDetailActivity target;

  public PlasticAgentWebDetailActivity_ViewBinding(PlasticAgentWebDetailActivity target) {
    // Using the decor view as the root means the whole window hierarchy is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public PlasticAgentWebDetailActivity_ViewBinding(PlasticAgentWebDetailActivity target,
      View source) {
    this.target = target;

    // The quoted description is used only in the error message when this id is missing or its view
    // cannot be cast to the requested class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
    target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
    target.ivBtBack = Utils.findRequiredViewAsType(source, R.id.iv_bt_back, "field 'ivBtBack'", ImageView.class);
    target.rvBottomToolbar = Utils.findRequiredViewAsType(source, R.id.rv_bottom_toolbar, "field 'rvBottomToolbar'", RecyclerView.class);
    target.rvTuijian = Utils.findRequiredViewAsType(source, R.id.rv_tuijian, "field 'rvTuijian'", RecyclerView.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NewNestedScrollView.class);
    target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'llWebView'", MyWebview.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.llQQAd = Utils.findRequiredViewAsType(source, R.id.ll_qqad, "field 'llQQAd'", LinearLayout.class);
    target.llSupplier = Utils.findRequiredViewAsType(source, R.id.ll_supplier, "field 'llSupplier'", LinearLayout.class);
    target.rvSupplier = Utils.findRequiredViewAsType(source, R.id.rv_supplier, "field 'rvSupplier'", RecyclerView.class);
    // The view with id iv_fbbj is bound as a LinearLayout, so the layout must declare a
    // LinearLayout or a subclass of it, or binding fails.
    target.ivFbbj = Utils.findRequiredViewAsType(source, R.id.iv_fbbj, "field 'ivFbbj'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlasticAgentWebDetailActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind call throws instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point each bound field reads null, so any code that touches these views after
    // unbind must check for null first.
    target.tvToolbarTitle = null;
    target.rlTitleBar = null;
    target.rlPKCount = null;
    target.tvPKCount = null;
    target.ivBtBack = null;
    target.rvBottomToolbar = null;
    target.rvTuijian = null;
    target.llTuijian = null;
    target.nestedScrollView = null;
    target.llWebView = null;
    target.progressBar = null;
    target.rl_loading = null;
    target.llQQAd = null;
    target.llSupplier = null;
    target.rvSupplier = null;
    target.ivFbbj = null;
  }
}
