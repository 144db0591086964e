/*
 * ButterKnife binder for NewPlasticList5Fragment. The constructor looks up each required view by
 * id in the given root and assigns it to the fragment. unbind clears the same fields and the
 * target, so a second unbind throws. The bound views cover the result list with its refresh layout
 * and filter tabs, the compare bar with its selection count, the search box with its back and
 * clear icons and tip, and the scan and scroll-to-top buttons.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewPlasticList5Fragment_ViewBinding implements Unbinder {
    private NewPlasticList5Fragment target;

    /**
     * source must be the fragment's inflated root. Every lookup is required, so construction
     * throws, naming the field, if the layout lacks one of these ids or holds a view of a
     * different type under it.
     */
    public NewPlasticList5Fragment_ViewBinding(NewPlasticList5Fragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", NewPlasticFilterTabView.class);
        // The view under refreshLayout must be the scwang SmartRefreshLayout or a subclass of it,
        // or the typed lookup throws.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.btConfirmCompare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'btConfirmCompare'", Button.class);
        // fabScan and fabTop are bound as Button, so the views under fab_scan and fab_top must be
        // Buttons or Button subclasses.
        target.fabScan = Utils.findRequiredViewAsType(source, R.id.fab_scan, "field 'fabScan'", Button.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.llSearchBox, "field 'llSearchBox'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tvSearchTip'", TextView.class);
        target.fabTop = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fabTop'", Button.class);
    }

    @Override
    public void unbind() {
        NewPlasticList5Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here match the ones bound in the constructor one for one. A field
        // added to the constructor but not here would keep its view alive after unbind.
        target.rvList = null;
        target.filterTabView = null;
        target.refreshLayout = null;
        target.tvCancle = null;
        target.btConfirmCompare = null;
        target.fabScan = null;
        target.tvSelectCount = null;
        target.rlSelectCount = null;
        target.etSearch = null;
        target.llSearchBox = null;
        target.ivBack = null;
        target.ivClearSearch = null;
        target.tvSearchTip = null;
        target.fabTop = null;
    }
}
