/*
 * Binds seven views of a MarketFavListActivity's layout to its fields, and clears them again. The
 * one-argument constructor searches from the activity window's decor view and passes that root to
 * the two-argument constructor. That constructor stores the target and fills each field by a
 * required lookup by id. unbind drops the target reference and nulls every bound field.
 * Construction must run after the activity's content view is set, or the lookups find nothing and
 * throw.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketFavListActivity_ViewBinding implements Unbinder {
    private MarketFavListActivity target;

    @UiThread
    public MarketFavListActivity_ViewBinding(MarketFavListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketFavListActivity_ViewBinding(MarketFavListActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent
        // under source or the view found is not of the given class. The first failure stops the
        // constructor, leaving earlier fields already assigned.
        target.ll_tab_enterprise = Utils.findRequiredViewAsType(source, R.id.ll_tab_enterprise, "field 'll_tab_enterprise'", LinearLayout.class);
        target.tv_tab_enterprise_tip = Utils.findRequiredViewAsType(source, R.id.tv_tab_enterprise_tip, "field 'tv_tab_enterprise_tip'", TextView.class);
        target.ll_tab_plastic = Utils.findRequiredViewAsType(source, R.id.ll_tab_plastic, "field 'll_tab_plastic'", LinearLayout.class);
        target.tv_tab_plastic_tip = Utils.findRequiredViewAsType(source, R.id.tv_tab_plastic_tip, "field 'tv_tab_plastic_tip'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketFavListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_tab_enterprise = null;
        target.tv_tab_enterprise_tip = null;
        target.ll_tab_plastic = null;
        target.tv_tab_plastic_tip = null;
        target.rvList = null;
        target.rvList2 = null;
        target.refreshLayout = null;
    }
}
