/*
 * Attaches the views of an inflated layout to a NewPlasticList2Fragment and later detaches them.
 * The constructor finds fourteen views under the source view by resource id, casts each to its
 * declared widget class and writes it straight into a fragment field, so those fields must be
 * reachable from this package. The only state kept is the fragment reference. unbind must come
 * after construction and may run just once, leaving every bound field null.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.core.widget.NestedScrollView;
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
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class NewPlasticList2Fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private NewPlasticList2Fragment target;

    /**
     * Each lookup throws if its id is absent under source or the view is not of the requested
     * class. A layout mismatch therefore stops construction at that line, and the fields assigned
     * before it stay set.
     */
    public NewPlasticList2Fragment_ViewBinding(NewPlasticList2Fragment target, View source) {
        this.target = target;

        // The quoted label only names the field in the failure message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.fabTop = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fabTop'", Button.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.btConfirmCompare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'btConfirmCompare'", Button.class);
        target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", PlasticFilterTabView2.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        NewPlasticList2Fragment target = this.target;
        // A second unbind fails here rather than quietly nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields means this binding no longer holds the
        // fragment once unbind returns.
        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.ivClearSearch = null;
        target.llSearchBox = null;
        target.tvCancle = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.fabTop = null;
        target.tvSelectCount = null;
        target.btConfirmCompare = null;
        target.rlSelectCount = null;
        target.banner = null;
        target.filterTabView = null;
        target.nestedScrollView = null;
    }
}
