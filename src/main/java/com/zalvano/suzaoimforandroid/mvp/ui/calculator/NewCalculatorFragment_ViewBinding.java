/*
 * Binds twelve views of NewCalculatorFragment into the fragment's fields and nulls them again on
 * unbind: the navigation bar, the history and share icons, the feedback and result texts, the
 * material list, the totals, and the clear and submit buttons. Unlike the activity bindings in
 * this package, it has only a constructor that takes the root view explicitly, and every lookup
 * runs against that view.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class NewCalculatorFragment_ViewBinding implements Unbinder {
  private NewCalculatorFragment target;

  /**
   * source must contain all twelve ids; a missing id or a wrong view type throws during
   * construction.
   */
  public NewCalculatorFragment_ViewBinding(NewCalculatorFragment target, View source) {
    this.target = target;

    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", LinearLayout.class);
    target.llNavbar = Utils.findRequiredViewAsType(source, R.id.ll_navbar, "field 'llNavbar'", LinearLayout.class);
    // The back control is bound as a RelativeLayout container, not as an image view.
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    target.ivSGCHistory = Utils.findRequiredViewAsType(source, R.id.iv_sgc_history, "field 'ivSGCHistory'", ImageView.class);
    target.ivSGCShare = Utils.findRequiredViewAsType(source, R.id.iv_sgc_share, "field 'ivSGCShare'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.rvListMaterial = Utils.findRequiredViewAsType(source, R.id.rv_list_material, "field 'rvListMaterial'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalPercent = Utils.findRequiredViewAsType(source, R.id.tv_total_percent, "field 'tvTotalPercent'", TextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    NewCalculatorFragment target = this.target;
    // A second unbind throws; afterwards every field is null, so the fragment must not use these
    // views once they are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.llNavbar = null;
    target.toolbar_back = null;
    target.ivSGCHistory = null;
    target.ivSGCShare = null;
    target.tvFeedback = null;
    target.tvResult = null;
    target.rvListMaterial = null;
    target.tvTotalPrice = null;
    target.tvTotalPercent = null;
    target.btnClear = null;
    target.btnSubmit = null;
  }
}
