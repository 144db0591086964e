/*
 * Copies the views of the product detail layout into fields of a StoreProductDetailActivity2, and
 * later clears those fields again. The one-argument constructor takes the activity window's decor
 * view as the view root and passes it to the two-argument constructor. That constructor first runs
 * the base binding, then keeps the target and looks up each view by resource id and expected
 * class. Unbinding works only once: it nulls every field it set and then hands control back to the
 * base binding.
 */
package com.zalvano.suzaoimforandroid.ui.activity.newstore;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

/**
 * Each field it assigns lives on the activity itself, so the activity can use its views directly
 * once construction finishes.
 */
public class StoreProductDetailActivity2_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind, and null after it; unbind uses this to
     * detect a second call.
     */
    private StoreProductDetailActivity2 target;

    /**
     * Binds against the whole window, so every id below must appear somewhere in the activity's
     * content view.
     */
    @UiThread
    public StoreProductDetailActivity2_ViewBinding(StoreProductDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view can be any root that contains all of these ids, so the same lookups also
     * work on a view other than the decor view.
     */
    @UiThread
    public StoreProductDetailActivity2_ViewBinding(StoreProductDetailActivity2 target, View source) {
        // Runs the base class binding before the subclass lookups, so fields declared by the base
        // activity are set first.
        super(target, source);

        // Stored before any lookup, so unbind can reach the target even though the lookups happen
        // later.
        this.target = target;

        // ButterKnife's findRequiredViewAsType finds the view under source by id and returns it as
        // the given class; it throws if the id is absent. The quoted field name only appears in
        // that error message.
        target.bannerStoreDetail = Utils.findRequiredViewAsType(source, R.id.banner_store_detail, "field 'bannerStoreDetail'", BGABanner.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        target.tvStoreUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_store_unit_price, "field 'tvStoreUnitPrice'", TextView.class);
        target.tvStoreGradeno = Utils.findRequiredViewAsType(source, R.id.tv_store_gradeno, "field 'tvStoreGradeno'", TextView.class);
        target.tvStoreSpecies = Utils.findRequiredViewAsType(source, R.id.tv_store_species, "field 'tvStoreSpecies'", TextView.class);
        target.tvStoreTrademark = Utils.findRequiredViewAsType(source, R.id.tv_store_trademark, "field 'tvStoreTrademark'", TextView.class);
        target.tvStoreMfrs = Utils.findRequiredViewAsType(source, R.id.tv_store_mfrs, "field 'tvStoreMfrs'", TextView.class);
        target.tvStoreColor = Utils.findRequiredViewAsType(source, R.id.tv_store_color, "field 'tvStoreColor'", TextView.class);
        target.tvStoreQuantity = Utils.findRequiredViewAsType(source, R.id.tv_store_quantity, "field 'tvStoreQuantity'", TextView.class);
        target.tvStorePack = Utils.findRequiredViewAsType(source, R.id.tv_store_pack, "field 'tvStorePack'", TextView.class);
        target.tvStoreOrigin = Utils.findRequiredViewAsType(source, R.id.tv_store_origin, "field 'tvStoreOrigin'", TextView.class);
        target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
        target.tvStoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_store_detail, "field 'tvStoreDetail'", TextView.class);
        target.tvStoreCompanyname = Utils.findRequiredViewAsType(source, R.id.tv_store_companyname, "field 'tvStoreCompanyname'", TextView.class);
        target.tvStoreCompanyFullAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_company_full_address, "field 'tvStoreCompanyFullAddress'", TextView.class);
        // The two LQRRecyclerView fields, this one and rv_store_detailimage, are bound like any
        // other view, with no adapter or layout manager; those must be set elsewhere.
        target.rvStoreOther = Utils.findRequiredViewAsType(source, R.id.rv_store_other, "field 'rvStoreOther'", LQRRecyclerView.class);
        target.tvStoreMoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_store_more_product, "field 'tvStoreMoreProduct'", TextView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBackBanner = Utils.findRequiredViewAsType(source, R.id.iv_back_banner, "field 'ivBackBanner'", ImageView.class);
        // The resource id and the field name differ here, so renaming either one means editing
        // this line by hand.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_store, "field 'nestedScrollView'", NestedScrollView.class);
        target.ibBackLayout = Utils.findRequiredViewAsType(source, R.id.ib_back_layout, "field 'ibBackLayout'", RelativeLayout.class);
        target.fabStoreTop = Utils.findRequiredViewAsType(source, R.id.fab_store_top, "field 'fabStoreTop'", FloatingActionButton.class);
        target.tvProductTag = Utils.findRequiredViewAsType(source, R.id.tv_product_tag, "field 'tvProductTag'", TextView.class);
        target.llStoreDetailBottomBtnView = Utils.findRequiredViewAsType(source, R.id.ll_store_detail_bottom_btn_view, "field 'llStoreDetailBottomBtnView'", LinearLayout.class);
        target.ivBottomBack = Utils.findRequiredViewAsType(source, R.id.iv_bottom_back, "field 'ivBottomBack'", ImageView.class);
        target.llFavorite = Utils.findRequiredViewAsType(source, R.id.ll_favorite, "field 'llFavorite'", LinearLayout.class);
        target.rlStorePhone = Utils.findRequiredViewAsType(source, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
        target.ivStoreInto = Utils.findRequiredViewAsType(source, R.id.iv_store_into, "field 'ivStoreInto'", ImageView.class);
        target.rlStoreDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_store_detail_bottom, "field 'rlStoreDetailBottom'", RelativeLayout.class);
        target.rv_store_detailimage = Utils.findRequiredViewAsType(source, R.id.rv_store_detailimage, "field 'rv_store_detailimage'", LQRRecyclerView.class);
        target.ll_image_descrip = Utils.findRequiredViewAsType(source, R.id.ll_image_descrip, "field 'll_image_descrip'", LinearLayout.class);
        // Another id whose name differs from its field: ll_checkwuxing fills checkwuxing.
        target.checkwuxing = Utils.findRequiredViewAsType(source, R.id.ll_checkwuxing, "field 'checkwuxing'", LinearLayout.class);
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.ll_more_product = Utils.findRequiredViewAsType(source, R.id.ll_more_product, "field 'll_more_product'", LinearLayout.class);
        // The last required lookup; if any earlier lookup failed, construction stopped there and
        // the fields after it were never assigned.
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    }

    /**
     * Releases the view references so the activity stops holding views after teardown; call it
     * only after the constructor has finished.
     */
    @Override
    public void unbind() {
        StoreProductDetailActivity2 target = this.target;
        // A second call fails at once instead of silently nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above trips even if a later line throws.
        this.target = null;

        // Each field the constructor set is nulled here. A field added to the constructor must
        // also be added to this list, or it will keep its view.
        target.bannerStoreDetail = null;
        target.ivShare = null;
        target.ivFavorite = null;
        target.tvStoreUnitPrice = null;
        target.tvStoreGradeno = null;
        target.tvStoreSpecies = null;
        target.tvStoreTrademark = null;
        target.tvStoreMfrs = null;
        target.tvStoreColor = null;
        target.tvStoreQuantity = null;
        target.tvStorePack = null;
        target.tvStoreOrigin = null;
        target.tvStoreLocation = null;
        target.tvStoreDetail = null;
        target.tvStoreCompanyname = null;
        target.tvStoreCompanyFullAddress = null;
        target.rvStoreOther = null;
        target.tvStoreMoreProduct = null;
        target.appBar = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivBackBanner = null;
        target.nestedScrollView = null;
        target.ibBackLayout = null;
        target.fabStoreTop = null;
        target.tvProductTag = null;
        target.llStoreDetailBottomBtnView = null;
        target.ivBottomBack = null;
        target.llFavorite = null;
        target.rlStorePhone = null;
        target.ivStoreInto = null;
        target.rlStoreDetailBottom = null;
        target.rv_store_detailimage = null;
        target.ll_image_descrip = null;
        target.checkwuxing = null;
        target.iv_header = null;
        target.rl_header = null;
        target.ll_more_product = null;
        target.rlCompany = null;

        // Called last, so the base class clears its own bindings after the subclass fields, the
        // reverse of the order used while binding.
        super.unbind();
    }
}
