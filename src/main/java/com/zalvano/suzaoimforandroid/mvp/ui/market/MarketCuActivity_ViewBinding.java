/*
 * Finds the twelve views of the product form in a root view by id and stores each, cast to its
 * expected type, in a package-private field of MarketCuActivity, and unbind sets them back to
 * null. The one-argument constructor, which ButterKnife uses when an activity is bound directly,
 * takes the window's decor view as the root. Binding happens once in the constructor, and unbind
 * may run only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class MarketCuActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MarketCuActivity target;

  public MarketCuActivity_ViewBinding(MarketCuActivity target) {
    // The decor view is the top of the window's hierarchy, so views from the activity's content
    // layout are inside it.
    this(target, target.getWindow().getDecorView());
  }

  public MarketCuActivity_ViewBinding(MarketCuActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched type throws here, so the layout must hold all twelve ids with
    // these view types.
    target.tvGradeno = Utils.findRequiredViewAsType(source, R.id.tv_gradeno, "field 'tvGradeno'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'etUnitPrice'", EditText.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvCurrencyForeign = Utils.findRequiredViewAsType(source, R.id.tv_currency_foreign, "field 'tvCurrencyForeign'", TextView.class);
    target.etUnitPriceForeign = Utils.findRequiredViewAsType(source, R.id.et_unit_price_foreign, "field 'etUnitPriceForeign'", EditText.class);
    target.etOrigin = Utils.findRequiredViewAsType(source, R.id.et_origin, "field 'etOrigin'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvNoteClear = Utils.findRequiredViewAsType(source, R.id.tv_note_clear, "field 'tvNoteClear'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the field before clearing makes a second unbind throw instead of running again.
    MarketCuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeno = null;
    target.etQuantity = null;
    target.etUnitPrice = null;
    target.tvCurrency = null;
    target.tvCurrencyForeign = null;
    target.etUnitPriceForeign = null;
    target.etOrigin = null;
    target.etLocation = null;
    target.etNote = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.tvNoteClear = null;
  }
}
