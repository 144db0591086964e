/*
 * Generated ButterKnife binder for PlasticAgentWebDetailActivity. The constructor looks up each
 * view id in a source view, casts the view to the field's declared type and stores it in the
 * activity, and unbind sets each of those fields back to null. The base BaseActivity_ViewBinding
 * is built first and unbound last, so its bindings wrap this class's. Dropping the target
 * reference on unbind means the binder can be unbound only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.MyWebview;
import com.zalvano.suzaoimforandroid.widget.NewNestedScrollView;

public class PlasticAgentWebDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private PlasticAgentWebDetailActivity target;

    @UiThread
    public PlasticAgentWebDetailActivity_ViewBinding(PlasticAgentWebDetailActivity target) {
        // With no explicit source, the window's decor view is searched, so any id anywhere in the
        // activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlasticAgentWebDetailActivity_ViewBinding(PlasticAgentWebDetailActivity target, View source) {
        // The base binder runs its own lookups before any of the fields below are set.
        super(target, source);

        this.target = target;

        // Each lookup throws when the layout lacks the id or the view has a different class, and
        // names the field in the message. Every view listed here must therefore exist in the
        // activity's layout, including the title bar, selection-count bar and back-button views
        // bound first.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.ivCallLink = Utils.findRequiredViewAsType(source, R.id.iv_call_link, "field 'ivCallLink'", ImageView.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.btConfirmCompare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'btConfirmCompare'", Button.class);
        target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
        target.tvSelectCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_cancel, "field 'tvSelectCancel'", TextView.class);
        target.ivBtBack = Utils.findRequiredViewAsType(source, R.id.iv_bt_back, "field 'ivBtBack'", ImageView.class);
        // Both lists are bound as RecyclerView, so the layout may use RecyclerView or a subclass
        // of it at these ids.
        target.rvBottomToolbar = Utils.findRequiredViewAsType(source, R.id.rv_bottom_toolbar, "field 'rvBottomToolbar'", RecyclerView.class);
        target.rvTuijian = Utils.findRequiredViewAsType(source, R.id.rv_tuijian, "field 'rvTuijian'", RecyclerView.class);
        target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
        // The scroll container and the web view are cast to the app's own NewNestedScrollView and
        // MyWebview classes. A plain framework view at either id would fail the type check, even
        // though llWebView's name suggests a layout.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NewNestedScrollView.class);
        target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'llWebView'", MyWebview.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The field keeps its underscore name, matching the string passed for error messages.
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        target.llQQAd = Utils.findRequiredViewAsType(source, R.id.ll_qqad, "field 'llQQAd'", LinearLayout.class);
        // The supplier container and its call icon, name, phone, mail and address views are all
        // required together.
        target.llSupplier = Utils.findRequiredViewAsType(source, R.id.ll_supplier, "field 'llSupplier'", LinearLayout.class);
        target.ivSupplierCallPhone = Utils.findRequiredViewAsType(source, R.id.iv_supplier_callphone, "field 'ivSupplierCallPhone'", ImageView.class);
        target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
        target.tvSupplierPhone = Utils.findRequiredViewAsType(source, R.id.tv_supplier_phone, "field 'tvSupplierPhone'", TextView.class);
        target.tvSupplierMail = Utils.findRequiredViewAsType(source, R.id.tv_supplier_mail, "field 'tvSupplierMail'", TextView.class);
        target.tvSupplierAddr = Utils.findRequiredViewAsType(source, R.id.tv_supplier_addr, "field 'tvSupplierAddr'", TextView.class);
    }

    @Override
    public void unbind() {
        PlasticAgentWebDetailActivity target = this.target;
        // A second unbind throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields read as null, so activity code that runs
        // after unbind must not use them.
        target.tvToolbarTitle = null;
        target.rlTitleBar = null;
        target.ivCallLink = null;
        target.tvSelectCount = null;
        target.btConfirmCompare = null;
        target.rlSelectCount = null;
        target.tvSelectCancel = null;
        target.ivBtBack = null;
        target.rvBottomToolbar = null;
        target.rvTuijian = null;
        target.llTuijian = null;
        target.nestedScrollView = null;
        target.llWebView = null;
        target.progressBar = null;
        target.rl_loading = null;
        target.llQQAd = null;
        target.llSupplier = null;
        target.ivSupplierCallPhone = null;
        target.tvSupplierName = null;
        target.tvSupplierPhone = null;
        target.tvSupplierMail = null;
        target.tvSupplierAddr = null;

        // The base binder's fields are cleared last, reversing the order used in the constructor.
        super.unbind();
    }
}
