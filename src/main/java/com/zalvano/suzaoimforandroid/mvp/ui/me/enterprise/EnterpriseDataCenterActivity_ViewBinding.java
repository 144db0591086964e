/*
 * Finds the data-center activity's views by id under one root view, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it can only succeed once the activity's content view has been set.
 * Butter Knife's findRequiredViewAsType fails with an exception if an id is absent or the view has
 * another class, and the quoted field text names the field in that message. unbind must be called
 * at most once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.bin.david.form.core.SmartTable;

public class EnterpriseDataCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which is also how a second
     * unbind call is detected.
     */
    private EnterpriseDataCenterActivity target;

    public EnterpriseDataCenterActivity_ViewBinding(EnterpriseDataCenterActivity target) {
        // Uses the decor view as the search root, so every id below must exist in the layout set
        // on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseDataCenterActivity_ViewBinding(EnterpriseDataCenterActivity target, View source) {
        this.target = target;

        // Toolbar date-range and grade rows come as a container plus its text, so the caller can
        // attach a click to the row and write into the label.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_rl_date_range = Utils.findRequiredViewAsType(source, R.id.toolbar_rl_date_range, "field 'toolbar_rl_date_range'", RelativeLayout.class);
        target.toolbar_tv_date_range = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_date_range, "field 'toolbar_tv_date_range'", TextView.class);
        target.toolbar_rl_gradeno = Utils.findRequiredViewAsType(source, R.id.toolbar_rl_gradeno, "field 'toolbar_rl_gradeno'", RelativeLayout.class);
        target.toolbar_tv_gradeno = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_gradeno, "field 'toolbar_tv_gradeno'", TextView.class);

        target.rl_exposureSum = Utils.findRequiredViewAsType(source, R.id.rl_exposureSum, "field 'rl_exposureSum'", RelativeLayout.class);
        target.tv_exposureSum = Utils.findRequiredViewAsType(source, R.id.tv_exposureSum, "field 'tv_exposureSum'", TextView.class);
        target.rl_consultBuySum = Utils.findRequiredViewAsType(source, R.id.rl_consultBuySum, "field 'rl_consultBuySum'", RelativeLayout.class);
        target.tv_consultBuySum = Utils.findRequiredViewAsType(source, R.id.tv_consultBuySum, "field 'tv_consultBuySum'", TextView.class);

        // Two chart containers are bound as plain FrameLayouts, so content must be added into them
        // at run time.
        target.fl_chart_line = Utils.findRequiredViewAsType(source, R.id.fl_chart_line, "field 'fl_chart_line'", FrameLayout.class);
        target.fl_chart_map = Utils.findRequiredViewAsType(source, R.id.fl_chart_map, "field 'fl_chart_map'", FrameLayout.class);

        target.ll_region_more = Utils.findRequiredViewAsType(source, R.id.ll_region_more, "field 'll_region_more'", LinearLayout.class);
        // Although its prefix suggests a list, rv_region is a SmartTable here, and the field on
        // the activity must have that type.
        target.rv_region = Utils.findRequiredViewAsType(source, R.id.rv_region, "field 'rv_region'", SmartTable.class);
        target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnterpriseDataCenterActivity target = this.target;
        // A second unbind, or one after the reference was cleared, throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so the activity is no longer
        // reachable from this binding afterwards.
        this.target = null;

        // Every field set in the constructor is nulled here, so views are not kept alive past the
        // view lifecycle; a field added above needs a matching line here.
        target.toolbar = null;
        target.toolbar_rl_date_range = null;
        target.toolbar_tv_date_range = null;
        target.toolbar_rl_gradeno = null;
        target.toolbar_tv_gradeno = null;

        target.rl_exposureSum = null;
        target.tv_exposureSum = null;
        target.rl_consultBuySum = null;
        target.tv_consultBuySum = null;

        target.fl_chart_line = null;
        target.fl_chart_map = null;

        target.ll_region_more = null;
        target.rv_region = null;
        target.ll_empty_view = null;
    }
}
