/*
 * Binds the status button and message text view of a Store_Product_StatusActivity, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the root. Unbind throws
 * if called a second time.
 */
package com.zalvano.suzaoimforandroid.ui.activity.newstore;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class Store_Product_StatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    private Store_Product_StatusActivity target;

    @UiThread
    public Store_Product_StatusActivity_ViewBinding(Store_Product_StatusActivity target) {
        // Passes the decor view, so both ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Store_Product_StatusActivity_ViewBinding(Store_Product_StatusActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if btn_back_store is missing or is not a Button, so initView never sees a null
        // field here.
        target.btnBackStore = Utils.findRequiredViewAsType(source, R.id.btn_back_store, "field 'btnBackStore'", Button.class);
        target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        Store_Product_StatusActivity target = this.target;
        // Guards against a second unbind; the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBackStore = null;
        target.tvStoreStatus = null;

        // The base binding is released after this class's own fields.
        super.unbind();
    }
}
