/*
 * Connects ShareActivity's seven view fields, including its grid list and sharer panel, to views
 * found in source, and clears them on unbind. Lookup follows the base binding, and unbind works
 * only once, nulling the fields before releasing the base ones.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.shareCancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'shareCancel'", TextView.class);
    // The layout must hold an LQRRecyclerView at this id, since the type check rejects any other
    // view class.
    target.rvGridview = Utils.findRequiredViewAsType(source, R.id.rv_gridview, "field 'rvGridview'", LQRRecyclerView.class);
    target.llShareMain = Utils.findRequiredViewAsType(source, R.id.ll_share_main, "field 'llShareMain'", LinearLayout.class);
    target.llSharer = Utils.findRequiredViewAsType(source, R.id.ll_sharer, "field 'llSharer'", LinearLayout.class);
    target.tvSharerTip = Utils.findRequiredViewAsType(source, R.id.tv_sharer_tip, "field 'tvSharerTip'", TextView.class);
    target.tvSharerIsView = Utils.findRequiredViewAsType(source, R.id.tv_sharer_is_view, "field 'tvSharerIsView'", TextView.class);
    target.tvSharerNotView = Utils.findRequiredViewAsType(source, R.id.tv_sharer_not_view, "field 'tvSharerNotView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareCancel = null;
    target.rvGridview = null;
    target.llShareMain = null;
    target.llSharer = null;
    target.tvSharerTip = null;
    target.tvSharerIsView = null;
    target.tvSharerNotView = null;

    super.unbind();
  }
}
