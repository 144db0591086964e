/*
 * Connects the pay-order fragment's eighteen view fields to views found by resource id inside a
 * root view passed in by the caller, and nulls the same eighteen in unbind. The fields cover price
 * and currency inputs, two lists, paired WeChat Pay and Alipay rows with check boxes, price and
 * tip labels, an agreement check box, and the submit and region labels. Binding must come before
 * the fragment reads any of these fields, and unbind can run only once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterprisePayOrderFragment_ViewBinding implements Unbinder {
  private EnterprisePayOrderFragment target;

  /**
   * No one-argument form exists here, so the caller must pass the fragment's inflated root, and
   * all lookups stay inside that tree.
   */
  public EnterprisePayOrderFragment_ViewBinding(EnterprisePayOrderFragment target, View source) {
    this.target = target;

    // Every lookup throws when its id is absent under source, and the error text names the field.
    // Adding a field means adding both a lookup here and a matching null assignment in unbind.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.et_gradeName = Utils.findRequiredViewAsType(source, R.id.et_gradeName, "field 'et_gradeName'", EditText.class);
    target.et_speciesName = Utils.findRequiredViewAsType(source, R.id.et_speciesName, "field 'et_speciesName'", EditText.class);
    target.et_mfrsName = Utils.findRequiredViewAsType(source, R.id.et_mfrsName, "field 'et_mfrsName'", EditText.class);
    target.et_rmb = Utils.findRequiredViewAsType(source, R.id.et_rmb, "field 'et_rmb'", EditText.class);
    target.et_usd = Utils.findRequiredViewAsType(source, R.id.et_usd, "field 'et_usd'", EditText.class);
    target.rv_saleScopeArr = Utils.findRequiredViewAsType(source, R.id.rv_saleScopeArr, "field 'rv_saleScopeArr'", RecyclerView.class);
    target.rv_dateRange = Utils.findRequiredViewAsType(source, R.id.rv_dateRange, "field 'rv_dateRange'", RecyclerView.class);
    // Each payment method is a row and check box pair. All four views are required, so the layout
    // must contain both methods.
    target.ll_wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'll_wxpay'", LinearLayout.class);
    target.cb_wxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cb_wxpay'", CheckBox.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    target.tv_pay_order_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_price, "field 'tv_pay_order_price'", TextView.class);
    target.tv_pay_order_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_tip, "field 'tv_pay_order_tip'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy and nulling the field first makes any later unbind call hit the guard
    // and throw.
    EnterprisePayOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the fragment stops referencing the old view tree until a new
    // binding fills the fields again.
    target.nestedScrollView = null;
    target.et_gradeName = null;
    target.et_speciesName = null;
    target.et_mfrsName = null;
    target.et_rmb = null;
    target.et_usd = null;
    target.rv_saleScopeArr = null;
    target.rv_dateRange = null;
    target.ll_wxpay = null;
    target.cb_wxpay = null;
    target.ll_alipay = null;
    target.cb_alipay = null;
    target.tv_pay_order_price = null;
    target.tv_pay_order_tip = null;
    target.tv_service = null;
    target.tv_submit = null;
    target.cb_agreement = null;
    target.tv_region = null;
  }
}
