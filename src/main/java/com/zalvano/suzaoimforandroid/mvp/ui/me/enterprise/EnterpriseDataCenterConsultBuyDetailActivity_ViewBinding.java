/*
 * Binds the consult-buy detail activity's views by id: the toolbar action (container, title and
 * icon), the filter labels for province, city, grade and date range, a total label, the filter
 * body, the results table, the pull-to-refresh layout and the empty-state view. The one-argument
 * constructor searches the window's decor view, so the content view must already be set; the
 * two-argument form searches the given root. Each lookup fails with an exception naming the field
 * if the id is missing or the view has another class. unbind nulls every field set here and throws
 * if called again, so each added binding needs a matching line there.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.bin.david.form.core.SmartTable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseDataCenterConsultBuyDetailActivity_ViewBinding implements Unbinder {
    private EnterpriseDataCenterConsultBuyDetailActivity target;

    /**
     * Delegates with the decor view as root, so all ids must be in the activity's layout.
     */
    public EnterpriseDataCenterConsultBuyDetailActivity_ViewBinding(EnterpriseDataCenterConsultBuyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseDataCenterConsultBuyDetailActivity_ViewBinding(EnterpriseDataCenterConsultBuyDetailActivity target, View source) {
        this.target = target;

        // toolbar_more is the tappable toolbar container, with its title and icon bound separately
        // so each can be changed on its own.
        target.toolbar_more = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbar_more'", RelativeLayout.class);
        target.toolbar_more_title = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbar_more_title'", TextView.class);
        target.toolbar_more_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbar_more_iv'", ImageView.class);
        target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_plastic_no = Utils.findRequiredViewAsType(source, R.id.tv_plastic_no, "field 'tv_plastic_no'", TextView.class);
        target.tv_date_range = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tv_date_range'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.ll_filter_body = Utils.findRequiredViewAsType(source, R.id.ll_filter_body, "field 'll_filter_body'", LinearLayout.class);
        // The field rvList is bound from id rv_list and is a SmartTable, not a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SmartTable.class);
        // The refresh layout and the empty view are separate views, so the activity must set which
        // of the table and the empty view is visible.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnterpriseDataCenterConsultBuyDetailActivity target = this.target;
        // Unbinding twice throws, so the caller must keep the Unbinder and call it exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar_more = null;
        target.toolbar_more_title = null;
        target.toolbar_more_iv = null;

        target.tv_province = null;
        target.tv_city = null;
        target.tv_plastic_no = null;
        target.tv_date_range = null;
        target.tv_total = null;
        target.ll_filter_body = null;

        // The table, refresh layout and empty view are released last, mirroring the binding order
        // above.
        target.rvList = null;
        target.refreshLayout = null;
        target.ll_empty_view = null;
    }
}
