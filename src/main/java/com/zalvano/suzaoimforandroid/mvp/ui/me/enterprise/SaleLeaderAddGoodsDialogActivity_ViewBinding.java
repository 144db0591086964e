/*
 * Binds the views of the add-goods dialog into fields of SaleLeaderAddGoodsDialogActivity and
 * clears them on unbind. Each id is looked up under a source view and stored in its field.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SaleLeaderAddGoodsDialogActivity_ViewBinding implements Unbinder {
  private SaleLeaderAddGoodsDialogActivity target;

  public SaleLeaderAddGoodsDialogActivity_ViewBinding(SaleLeaderAddGoodsDialogActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SaleLeaderAddGoodsDialogActivity_ViewBinding(SaleLeaderAddGoodsDialogActivity target,
      View source) {
    this.target = target;

    target.fl_body = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'fl_body'", FrameLayout.class);
    target.ll_dialog_body = Utils.findRequiredViewAsType(source, R.id.ll_dialog_body, "field 'll_dialog_body'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list field is filled from the id rv_list, so its layout must define that id.
    target.rv_gradeno = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_gradeno'", RecyclerView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleLeaderAddGoodsDialogActivity target = this.target;
    // Unbinding twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_body = null;
    target.ll_dialog_body = null;
    target.refreshLayout = null;
    target.rv_gradeno = null;
    target.tv_save = null;
  }
}
