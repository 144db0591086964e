/*
 * Binds the full-screen chart activity's back row and title text to ll_back and tvToolbarTitle
 * under the window's decor view, or under a given root view. unbind clears both fields and the
 * target reference, and a repeated call throws IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseDataCenterChartsFullScreenActivity_ViewBinding implements Unbinder {
    private EnterpriseDataCenterChartsFullScreenActivity target;

    public EnterpriseDataCenterChartsFullScreenActivity_ViewBinding(EnterpriseDataCenterChartsFullScreenActivity target) {
        // The decor view only holds these views once the content view is set, so bind after that.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseDataCenterChartsFullScreenActivity_ViewBinding(EnterpriseDataCenterChartsFullScreenActivity target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        EnterpriseDataCenterChartsFullScreenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind hit the check above.
        this.target = null;

        target.ll_back = null;
        target.tvToolbarTitle = null;
    }
}
