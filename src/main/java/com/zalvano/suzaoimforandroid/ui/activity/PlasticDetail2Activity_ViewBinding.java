/*
 * Binds the views of a plastic detail screen onto fields of PlasticDetail2Activity and later
 * clears them. The constructor first lets the base binding attach its own views, then looks up
 * each view by its resource id under a root view and stores it in the matching activity field.
 * unbind reverses this: it drops the held activity, nulls every field it set, and only then hands
 * off to the base class. The constructor must run before the activity reads any of these fields,
 * and unbind may run once per binding.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;

public class PlasticDetail2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private PlasticDetail2Activity target;

  public PlasticDetail2Activity_ViewBinding(PlasticDetail2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PlasticDetail2Activity_ViewBinding(PlasticDetail2Activity target, View source) {
    // The base binding runs first so the shared base fields are bound before this class fills its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup throws if no view with that id exists under source or if it is not of the given
    // class; the quoted string names the field in that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebview.class);
    target.rvTuijian = Utils.findRequiredViewAsType(source, R.id.rv_tuijian, "field 'rvTuijian'", RecyclerView.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivCallLink = Utils.findRequiredViewAsType(source, R.id.iv_call_link, "field 'ivCallLink'", ImageView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.btConfirmCompare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'btConfirmCompare'", Button.class);
    target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
    target.ivBtBack = Utils.findRequiredViewAsType(source, R.id.iv_bt_back, "field 'ivBtBack'", ImageView.class);
    target.rvBottomToolbar = Utils.findRequiredViewAsType(source, R.id.rv_bottom_toolbar, "field 'rvBottomToolbar'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NewNestedScrollView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.tvSelectCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_cancel, "field 'tvSelectCancel'", TextView.class);
    target.llQQAd = Utils.findRequiredViewAsType(source, R.id.ll_qqad, "field 'llQQAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlasticDetail2Activity target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.webView = null;
    target.rvTuijian = null;
    target.llTuijian = null;
    target.tvToolbarTitle = null;
    target.rlTitleBar = null;
    target.ivCallLink = null;
    target.tvSelectCount = null;
    target.btConfirmCompare = null;
    target.rlSelectCount = null;
    target.ivBtBack = null;
    target.rvBottomToolbar = null;
    target.nestedScrollView = null;
    target.rlLoading = null;
    target.tvSelectCancel = null;
    target.llQQAd = null;

    // Base fields are cleared after this class's own, the reverse of the order used in the
    // constructor.
    super.unbind();
  }
}
