/*
 * View contract for a store product detail page. It gives a presenter an image banner and text
 * views for gradeno, Mfrs, company, quantity, unit price, origin, pack, location, color, species,
 * trademark, detail and full company address. It also exposes the favorite icon, the bottom button
 * bar, the tag and title views, and a list of other products.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lqr.recyclerview.LQRRecyclerView;

public interface IStoreProductDetailView {
    BGABanner getBannerStoreDetail();

    TextView getTvStoreGradeno();

    TextView getTvStoreMfrs();

    TextView getTvStoreCompanyname();

    TextView getTvStoreQuantity();

    TextView getTvStoreUnitPrice();

    TextView getTvStoreOrigin();

    TextView getTvStorePack();

    TextView getTvStoreLocation();

    ImageView getIvFavorite();

    TextView getTvStoreColor();

    TextView getTvStoreSpecies();

    TextView getTvStoreTrademark();

    TextView getTvStoreDetail();

    TextView getTvStoreMoreProduct();

    TextView getTvProductTag();

    LinearLayout getLlStoreDetailBottomBtnView();

    LQRRecyclerView getRvStoreOther();

    TextView getTvStoreCompanyFullAddress();

    TextView getItvTitle();
}
