/*
 * Connects eighteen view fields of SelectorMaterialCostActivity to views in its layout, and
 * releases them again. The constructor lets the base class bind first, then looks up each id under
 * the given root with a required type check. The views found cover the title bar, search box, tab
 * layout, the cost and custom-cost lists, the quick index bar, the custom-cost form and the
 * autocomplete area. unbind reverses this: it refuses a second call, drops the target, nulls every
 * field it set, and only then calls the base unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;

public class SelectorMaterialCostActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; it is used both to reach the fields and to
     * detect a repeated unbind.
     */
    private SelectorMaterialCostActivity target;

    @UiThread
    public SelectorMaterialCostActivity_ViewBinding(SelectorMaterialCostActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectorMaterialCostActivity_ViewBinding(SelectorMaterialCostActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class; the quoted field name is what the error message reports.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.etSearchKey, "field 'etSearchKey'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llRvCost = Utils.findRequiredViewAsType(source, R.id.ll_rv_cost, "field 'llRvCost'", LinearLayout.class);
        target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
        target.rvListCustomCost = Utils.findRequiredViewAsType(source, R.id.rv_list_custom_cost, "field 'rvListCustomCost'", RecyclerView.class);
        // The custom-cost form on this screen binds only the name, sg and button views; no price
        // field is bound here.
        target.etCustomCostName = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_name, "field 'etCustomCostName'", EditText.class);
        target.etCustomCostBz = Utils.findRequiredViewAsType(source, R.id.et_custom_cost_bz, "field 'etCustomCostBz'", EditText.class);
        target.btnCustomCost = Utils.findRequiredViewAsType(source, R.id.btn_custom_cost, "field 'btnCustomCost'", TextView.class);
        target.llCustomCost = Utils.findRequiredViewAsType(source, R.id.ll_custom_cost, "field 'llCustomCost'", LinearLayout.class);
        target.llAutoComplete = Utils.findRequiredViewAsType(source, R.id.ll_autocomplete, "field 'llAutoComplete'", LinearLayout.class);
        // The id and the field name differ here: rv_all_search is stored in rvAutoComplete.
        target.rvAutoComplete = Utils.findRequiredViewAsType(source, R.id.rv_all_search, "field 'rvAutoComplete'", RecyclerView.class);
        target.ivToolbarAdd = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_add, "field 'ivToolbarAdd'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectorMaterialCostActivity target = this.target;
        // Clearing target before nulling the fields means a second unbind fails at once instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.llTitle = null;
        target.etSearchKey = null;
        target.llSearch = null;
        target.ivClear = null;
        target.tablayout = null;
        target.rvList = null;
        target.llRvCost = null;
        target.qib = null;
        target.rvListCustomCost = null;
        target.etCustomCostName = null;
        target.etCustomCostBz = null;
        target.btnCustomCost = null;
        target.llCustomCost = null;
        target.llAutoComplete = null;
        target.rvAutoComplete = null;
        target.ivToolbarAdd = null;

        // The base class is released last, after this class has dropped all of its own references.
        super.unbind();
    }
}
