/*
 * Binds the history screen's back icon, title and list into SgcHistoryActivity's fields by
 * resource id, and clears them on unbind. The constructor binds the base class first and this
 * class second. unbind clears in the reverse order and throws if it is called twice.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class SgcHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SgcHistoryActivity target;

  public SgcHistoryActivity_ViewBinding(SgcHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or its view is of the wrong type, so a layout change
   * can break this screen at startup.
   */
  public SgcHistoryActivity_ViewBinding(SgcHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SgcHistoryActivity target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvList = null;

    super.unbind();
  }
}
