/*
 * Looks up nine views of FavListActivity by id in a given root, by default the window's decor
 * view, and stores them in the activity's fields; unbind sets the same fields back to null so the
 * views are no longer held.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FavListActivity_ViewBinding implements Unbinder {
    private FavListActivity target;

    @UiThread
    public FavListActivity_ViewBinding(FavListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: findRequiredViewAsType fails with the quoted field name when the id
     * is absent from source or the view cannot be cast to the stated class, so the layout must
     * hold all nine ids.
     */
    @UiThread
    public FavListActivity_ViewBinding(FavListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // rlToolbarDelete is typed LinearLayout here, so the view with id rl_toolbar_delete must
        // be a LinearLayout for the cast to pass.
        target.rlToolbarDelete = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_delete, "field 'rlToolbarDelete'", LinearLayout.class);
        target.tvToolbarDelete = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_delete, "field 'tvToolbarDelete'", TextView.class);
        target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
        target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
        target.llBottomTool = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool, "field 'llBottomTool'", LinearLayout.class);
        target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
        target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavListActivity target = this.target;
        // Guards against unbinding twice; target is cleared before the fields, so a repeated call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
        target.rlToolbarDelete = null;
        target.tvToolbarDelete = null;
        target.checkBoxAll = null;
        target.tvDeleteAll = null;
        target.llBottomTool = null;
        target.rlPKCount = null;
        target.tvPKCount = null;
    }
}
