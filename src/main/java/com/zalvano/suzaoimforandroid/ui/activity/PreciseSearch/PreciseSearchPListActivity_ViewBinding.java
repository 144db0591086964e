/*
 * Connects PreciseSearchPListActivity's annotated fields to their views. The constructor finds
 * each required view in the source view by id and casts it to the field's type, and unbind
 * releases them again. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must already be set. unbind may run only once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.lqr.recyclerview.LQRRecyclerView;

public class PreciseSearchPListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PreciseSearchPListActivity target;

    @UiThread
    public PreciseSearchPListActivity_ViewBinding(PreciseSearchPListActivity target) {
        // Delegates with the decor view, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreciseSearchPListActivity_ViewBinding(PreciseSearchPListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the source or the view
        // has another type.
        target.rvPlastic = Utils.findRequiredViewAsType(source, R.id.rv_plastic, "field 'rvPlastic'", LQRRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.topBtn = Utils.findRequiredViewAsType(source, R.id.fab_store_top, "field 'topBtn'", FloatingActionButton.class);
        target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
        target.btnCompare = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnCompare'", TextView.class);
        target.bt_confirm_compare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'bt_confirm_compare'", Button.class);
        target.rl_select_count = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rl_select_count'", RelativeLayout.class);
        target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
        target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", PlasticFilterTabView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    }

    @Override
    public void unbind() {
        PreciseSearchPListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the null check above catches a repeated unbind.
        this.target = null;

        target.rvPlastic = null;
        target.refreshLayout = null;
        target.topBtn = null;
        target.rlEmptyData = null;
        target.btnCompare = null;
        target.bt_confirm_compare = null;
        target.rl_select_count = null;
        target.tv_select_count = null;
        target.filterTabView = null;
        target.tvFeedback = null;

        // The base binding's own fields are released last.
        super.unbind();
    }
}
