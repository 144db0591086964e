/*
 * Puts the thirteen views of EnterpriseOrderDetailActivity into its fields and clears them again.
 * The constructor taking a View finds each id under it. It assigns the typed view to the field of
 * the same name, so refreshUi and the click listeners can use those fields. unbind nulls the same
 * thirteen fields. Each lookup is required and type-checked, so the order-detail layout must
 * provide every id as the listed widget class or construction throws. unbind may be called once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseOrderDetailActivity_ViewBinding implements Unbinder {
  private EnterpriseOrderDetailActivity target;

  public EnterpriseOrderDetailActivity_ViewBinding(EnterpriseOrderDetailActivity target) {
    // The window decor view serves as the root, which holds the views only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseOrderDetailActivity_ViewBinding(EnterpriseOrderDetailActivity target,
      View source) {
    this.target = target;

    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_date_range = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tv_date_range'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_ragins = Utils.findRequiredViewAsType(source, R.id.tv_order_ragins, "field 'tv_order_ragins'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
    // The two LinearLayout rows (pay time and pay type) are bound separately from the TextViews
    // inside them, because refreshUi toggles the rows' visibility and sets the inner texts.
    target.ll_order_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_time, "field 'll_order_pay_time'", LinearLayout.class);
    target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    target.tv_order_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tv_order_pay_type'", TextView.class);
    // Both pay buttons are required here even though refreshUi always hides tv_pay_one; removing
    // either from the layout would make this lookup throw.
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_pay_one = Utils.findRequiredViewAsType(source, R.id.tv_pay_one, "field 'tv_pay_one'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseOrderDetailActivity target = this.target;
    // Clearing target before the fields turns a second unbind into an IllegalStateException
    // instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_title = null;
    target.tv_date_range = null;
    target.tv_order_price = null;
    target.tv_order_ragins = null;
    target.tv_order_no = null;
    target.tv_order_create_time = null;
    target.ll_order_pay_time = null;
    target.tv_order_pay_time = null;
    target.ll_pay_type = null;
    target.tv_order_pay_type = null;
    target.tv_pay = null;
    target.tv_pay_one = null;
    target.tv_service = null;
  }
}
