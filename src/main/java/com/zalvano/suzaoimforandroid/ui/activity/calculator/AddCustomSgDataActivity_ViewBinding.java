/*
 * Connects AddCustomSgDataActivity's view fields to the views in its layout, and clears them
 * again. The constructor lets the base class bind first. It then finds each view by id with a
 * required type check and stores it in the matching field. unbind nulls the same six fields and
 * then lets the base class finish.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class AddCustomSgDataActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCustomSgDataActivity target;

    @UiThread
    public AddCustomSgDataActivity_ViewBinding(AddCustomSgDataActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCustomSgDataActivity_ViewBinding(AddCustomSgDataActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etCustomCostName = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_name, "field 'etCustomCostName'", EditText.class);
        target.etCustomCostPrice = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_price, "field 'etCustomCostPrice'", EditText.class);
        target.etCustomCostBz = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_bz, "field 'etCustomCostBz'", EditText.class);
        target.btnCustomCost = Utils.findRequiredViewAsType(source, R.id.btn_custom_cost, "field 'btnCustomCost'", TextView.class);
    }

    @Override
    public void unbind() {
        AddCustomSgDataActivity target = this.target;
        // Unbinding twice is an error; clearing target first marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etCustomCostName = null;
        target.etCustomCostPrice = null;
        target.etCustomCostBz = null;
        target.btnCustomCost = null;

        super.unbind();
    }
}
