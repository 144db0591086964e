/*
 * Finds the four input and button views of AddCustomSgDataActivity by id, stores them in its
 * fields, and clears them again on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class AddCustomSgDataActivity_ViewBinding implements Unbinder {
  private AddCustomSgDataActivity target;

  public AddCustomSgDataActivity_ViewBinding(AddCustomSgDataActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomSgDataActivity_ViewBinding(AddCustomSgDataActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has another type; the quoted field name goes into
    // that message.
    target.etCustomCostName = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_name, "field 'etCustomCostName'", EditText.class);
    target.etCustomCostPrice = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_price, "field 'etCustomCostPrice'", EditText.class);
    target.etCustomCostBz = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_bz, "field 'etCustomCostBz'", EditText.class);
    target.btnCustomCost = Utils.findRequiredViewAsType(source, R.id.btn_custom_cost, "field 'btnCustomCost'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCustomSgDataActivity target = this.target;
    // Unbinding works once; a second call throws, and nulling the fields drops the activity's
    // references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomCostName = null;
    target.etCustomCostPrice = null;
    target.etCustomCostBz = null;
    target.btnCustomCost = null;
  }
}
