/*
 * Binds the charts fragment's llWebView field to ll_web_view inside the given fragment view,
 * failing if that id is missing or is not a LinearLayout. unbind nulls the field so the fragment
 * does not hold a destroyed view, and calling it a second time throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseDataCenterChartsFragment_ViewBinding implements Unbinder {
    private EnterpriseDataCenterChartsFragment target;

    public EnterpriseDataCenterChartsFragment_ViewBinding(EnterpriseDataCenterChartsFragment target, View source) {
        this.target = target;

        target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'llWebView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnterpriseDataCenterChartsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llWebView = null;
    }
}
