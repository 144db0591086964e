/*
 * Binds the views of the pay status screen into fields of PayStatusActivity and releases them
 * later. The constructor looks up each id under a source view and stores the view in its field,
 * and unbind nulls the same fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  public PayStatusActivity_ViewBinding(PayStatusActivity target) {
    // The window's decor view is the search root, so each id must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PayStatusActivity_ViewBinding(PayStatusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is put into that error.
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    target.tvPayOne = Utils.findRequiredViewAsType(source, R.id.tv_pay_one, "field 'tvPayOne'", TextView.class);
    target.tvPayDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'tvPayDetail'", TextView.class);
    target.llRefundSuccess = Utils.findRequiredViewAsType(source, R.id.ll_refund_success, "field 'llRefundSuccess'", LinearLayout.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.tvRefundPrise = Utils.findRequiredViewAsType(source, R.id.tv_refund_prise, "field 'tvRefundPrise'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
  }

  @Override
  public void unbind() {
    PayStatusActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPaySuccess = null;
    target.tvPayOne = null;
    target.tvPayDetail = null;
    target.llRefundSuccess = null;
    target.tvRefundTime = null;
    target.tvRefundPrise = null;
    target.tvService = null;
  }
}
