/*
 * Shows one store product's detail screen, identified by the "product_id" intent extra, and
 * handles the user's actions on it. The id is read in init, checked in initView, and passed to the
 * presenter in initData. The presenter fetches the data and fills this screen's views through the
 * getters it exposes. A scroll listener fades the toolbar in as the banner scrolls away and shows
 * a scroll-to-top button. Click handlers cover sharing, favourites, dialling the seller with a
 * one-time view log, and going back. A RefreshEvent reruns initData.
 */
package com.zalvano.suzaoimforandroid.ui.activity.newstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.manager.JsonMananger;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.newstore.StoreProductDetailPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IStoreProductDetailView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.PromptDialog;
import com.bumptech.glide.Glide;
import com.lqr.recyclerview.LQRRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view interface, so the presenter can reach each widget, and the
 * scroll-change callback that drives the toolbar fade.
 */
public class StoreProductDetailActivity2 extends BaseActivity<IStoreProductDetailView, StoreProductDetailPresenter> implements IStoreProductDetailView, NestedScrollView.OnScrollChangeListener {
    @BindView(R.id.rv_store_other)
    LQRRecyclerView rvStoreOther;
    @BindView(R.id.rv_store_detailimage)
    LQRRecyclerView rv_store_detailimage;
    @BindView(R.id.bannerStoreDetail)
    BGABanner bannerStoreDetail;
    @BindView(R.id.tvStoreUnitPrice)
    TextView tvStoreUnitPrice;
    @BindView(R.id.tvStoreGradeno)
    TextView tvStoreGradeno;
    @BindView(R.id.tvStoreSpecies)
    TextView tvStoreSpecies;
    @BindView(R.id.tvStoreTrademark)
    TextView tvStoreTrademark;
    @BindView(R.id.tvStoreMfrs)
    TextView tvStoreMfrs;
    @BindView(R.id.tvStoreColor)
    TextView tvStoreColor;
    @BindView(R.id.tvStoreQuantity)
    TextView tvStoreQuantity;
    @BindView(R.id.tvStorePack)
    TextView tvStorePack;
    @BindView(R.id.tvStoreOrigin)
    TextView tvStoreOrigin;
    @BindView(R.id.tvStoreLocation)
    TextView tvStoreLocation;
    @BindView(R.id.tvStoreDetail)
    TextView tvStoreDetail;
    @BindView(R.id.tvStoreMoreProduct)
    TextView tvStoreMoreProduct;
    @BindView(R.id.rlStoreDetailBottom)
    RelativeLayout rlStoreDetailBottom;
    @BindView(R.id.ivStoreInto)
    ImageView ivStoreInto;
    @BindView(R.id.tvStoreCompanyname)
    TextView tvStoreCompanyname;
    @BindView(R.id.tvStoreCompanyFullAddress)
    TextView tvStoreCompanyFullAddress;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.rl_store_phone)
    RelativeLayout rlStorePhone;
    @BindView(R.id.tvProductTag)
    TextView tvProductTag;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_favorite)
    LinearLayout llFavorite;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_more_product)
    LinearLayout ll_more_product;
    @BindView(R.id.checkwuxing)
    LinearLayout checkwuxing;
    @BindView(R.id.ll_image_descrip)
    LinearLayout ll_image_descrip;
    @BindView(R.id.iv_back_banner)
    ImageView ivBackBanner;
    LoginUserInfoBean userInfoBean;
    /**
     * Set once in init; zero or below makes initView close the screen, and every later request and
     * share link uses this value.
     */
    private int product_id;

    /**
     * Banner height in pixels, read from resources in initView. onScrollChange measures its fade
     * thresholds against it, and it is 0 until initView runs.
     */
    private int header_banner_height = 0;
    /**
     * Stays true until a phone-view log request returns status 1, so repeated dial taps after a
     * success send no further log.
     */
    private boolean isOneClickPhone = true;

    @BindView(R.id.ll_store_detail_bottom_btn_view)
    LinearLayout llStoreDetailBottomBtnView;
    @BindView(R.id.iv_bottom_back)
    ImageView ivBottomBack;
    @BindView(R.id.fab_store_top)
    FloatingActionButton fabStoreTop;
    @BindView(R.id.ib_back_layout)
    RelativeLayout ibBackLayout;
    private PromptDialog mUpgradeConfirm;

    /**
     * The presenter is built with this activity as its view, which is how it reaches the getters
     * below.
     */
    @NonNull
    @Override
    protected StoreProductDetailPresenter createPresenter() {
        return new StoreProductDetailPresenter(this);
    }


    @Override
    public void init() {
        super.init();
        // BaseActivity registers for events; onDestroy unregisters, so a destroyed activity is
        // not left registered and reloading on refresh events.
        // A missing extra gives 0, which initView rejects as an invalid id.
        product_id = getIntent().getIntExtra("product_id", 0);
    }

    /**
     * Unregisters from EventBus after the base teardown, so RefreshEvents are no longer delivered
     * to this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The button starts hidden and only appears once onScrollChange sees the page scrolled
        // past the banner.
        fabStoreTop.setVisibility(View.GONE);
        // The cast assumes the button's parent is a FrameLayout; another parent type would throw
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fabStoreTop.getLayoutParams();
        // Places the button 16dp from the right edge and 76dp from the bottom.
        layoutParams.setMargins(0, 0, UIUtils.dip2Px(16), UIUtils.dip2Px(76));
        fabStoreTop.setLayoutParams(layoutParams);

        // Starts the detail load; the presenter writes the results into the views it gets through
        // the getters.
        mPresenter.initDetailData(product_id);
    }

    /**
     * Delivered on the main thread, so initData can touch views directly; each event hides the top
     * button and refetches the product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        initData();
    }


    /**
     * Sends the "phone shown" log for this seller and product. Only a response with status 1
     * clears isOneClickPhone, so after an error or another status the next dial tap logs again.
     */
    public void getLogShowPhone(int admin_id, int product_id) {
        if (isOneClickPhone) {
            ApiRetrofit.getInstance().logShowPhone(admin_id, product_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (resp.getStatus() == 1) {
                            isOneClickPhone = false;
                        }
                    }, (e) -> {
                        // Errors are handed to the base activity's handler and leave
                        // isOneClickPhone true.
                        onApiExceptionError(e);
                    });

        }
    }

    @Override
    public void initView() {
        super.initView();
        // The app bar stays hidden and the toolbar background starts fully transparent, matching
        // the scrollY 0 state in onScrollChange.
        appBar.setVisibility(View.GONE);
        toolbar.getBackground().setAlpha(0);

        // A missing extra gives 0, so an activity launched without an id shows a toast and
        // finishes.
        if (product_id <= 0) {
            UIUtils.showToast("无效的参数");
            this.finish();
        }

        // Both adapters are attached before any data arrives, so the presenter only has to fill
        // them once the detail loads.
        mPresenter.setOtherAdapter();
        mPresenter.setImageAdapter();
        header_banner_height = getResources().getDimensionPixelOffset(R.dimen.header_banner_height);

        // On screens 480 pixels wide or less, both icons get fresh wrap-content by match-parent
        // params with a 15dp left margin.
        if (ToolUtils.getScreenWidth(this) <= 480) {
            RelativeLayout.LayoutParams marginParmars = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            marginParmars.setMargins(UIUtils.dip2Px(15), 0, 0, 0);
            ivStoreInto.setLayoutParams(marginParmars);
            ivShare.setLayoutParams(marginParmars);
        }

        // INVISIBLE keeps the icon's space in the layout, while GONE removes the company row
        // entirely.
        ivStoreInto.setVisibility(View.INVISIBLE);
        rlCompany.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The empty handler still makes the bottom bar clickable, so it consumes taps instead of
        // letting them reach views behind it.
        rlStoreDetailBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

            }
        });

        // Share requires a network connection and loaded detail data with a status above zero;
        // otherwise a toast is shown and nothing opens.
        ivShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!NetUtils.isNetworkAvailable(StoreProductDetailActivity2.this)) {
                    UIUtils.showToast("网络异常，请检查网络!");
                    return;
                }

                if (mPresenter.getDetailData().getStatus() <= 0) {
                    UIUtils.showToast("此产品未审核通过前，不能进行分享");
                    return;
                }
                // Packs everything the share screen needs into the intent: link, titles, text,
                // cover image and a JSON message body built from the presenter's share data.
                Intent intent1 = new Intent(StoreProductDetailActivity2.this, ShareActivity.class);
                intent1.putExtra("ModuleName", "商城-商品详细");
                intent1.putExtra("ObjectValue", "");
                // uid代表分享者的用户id，未登录时不传
                if (checkLogin()) {
                    intent1.putExtra("url", "https://www.shop.example/webapp/#/pages/market/detail?id=" + product_id + "&uid=" + SharedPreferencesUtils.getInt("login_user_id"));
                } else {
                    intent1.putExtra("url", "https://www.shop.example/webapp/#/pages/market/detail?id=" + product_id);
                }
                intent1.putExtra("title", mPresenter.getShareTitle());
                intent1.putExtra("group_title", mPresenter.getShare_group_title());
                intent1.putExtra("content", mPresenter.getShareContent());
                intent1.putExtra("imageurl", mPresenter.getImageCover());
                // If JSON conversion throws, the stack trace is printed and the share screen still
                // opens with the extras set so far.
                try {
                    intent1.putExtra("MessageType", 46);
                    if (mPresenter.getShareProductBody() != null) {
                        intent1.putExtra("MessageBody", JsonMananger.beanToJson(mPresenter.getShareProductBody()));
                    } else {
                        intent1.putExtra("MessageBody", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jumpToActivity(intent1);
            }
        });

        // The favourite row and the favourite icon below run the same checks: network, then login
        // (redirecting to the login screen), then the presenter's favourite call after 200 ms.
        llFavorite.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!NetUtils.isNetworkAvailable(StoreProductDetailActivity2.this)) {
                    UIUtils.showToast("网络异常，请检查网络!");
                    return;
                }
                if (!checkLogin()) {
                    jumpToActivity(WxLoginActivity.class);
                    return;
                }
                UIUtils.postTaskDelay(() -> {
                    mPresenter.setMarketFav();
                }, 200);
            }
        });

        ivFavorite.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!NetUtils.isNetworkAvailable(StoreProductDetailActivity2.this)) {
                    UIUtils.showToast("网络异常，请检查网络!");
                    return;
                }
                if (!checkLogin()) {
                    jumpToActivity(WxLoginActivity.class);
                    return;
                }
                UIUtils.postTaskDelay(() -> {
                    mPresenter.setMarketFav();
                }, 200);
            }
        });

        // Dialling needs a login; when the product has no cellphone the tap does nothing.
        rlStorePhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (!checkLogin()) {
                    //跳转到登录页
                    jumpToActivity(WxLoginActivity.class);
                    return;
                }
                if (!TextUtils.isEmpty(mPresenter.getDetailData().getCellphone())) {
                    // The log request goes out before the dialer opens and does not wait for its
                    // response.
                    getLogShowPhone(mPresenter.getDetailData().getAdmin_id(), product_id);
                    Intent intent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still places the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mPresenter.getDetailData().getCellphone());
                    intent.setData(data);
                    jumpToActivity(intent);
                }
            }
        });

        ivBottomBack.setOnClickListener(view -> {
            this.finish();
        });

        ivBackBanner.setOnClickListener(view -> {
            this.finish();
        });

        // This activity is the listener, so every scroll goes through onScrollChange below.
        nestedScrollView.setOnScrollChangeListener(this);

        fabStoreTop.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Jumps straight to the top without animation; the resulting scroll callback also
                // makes the toolbar transparent again.
                nestedScrollView.setScrollY(0);
                fabStoreTop.setVisibility(View.GONE);
            }
        });


        // Handled entirely by the presenter's showPlastic.
        checkwuxing.setOnClickListener((l) -> {
            mPresenter.showPlastic();
        });
    }

    /**
     * Three bands by scrollY: up to half the banner the toolbar is clear, from half to the full
     * height it fades in, and past that it is opaque and the top button appears. With a 400 px
     * banner, scrollY 300 gives scale (300 - 200) / 200 = 0.5 and alpha 127.5, rounded to 128.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
        //滑动距离未超过头图高度的一半时，标题栏完全透明
        if (scrollY <= header_banner_height / 2) {
            toolbar.getBackground().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 51, 51, 51));
            ibBack.setAlpha(0.0f);
            fabStoreTop.setVisibility(View.GONE);
        } else if (scrollY > header_banner_height / 2 && scrollY < header_banner_height) {
            //这里我们做了需要显示的高度区域;
            float scale = (scrollY - header_banner_height / 2.0f) / (header_banner_height / 2.0f);
            //透明度随滑动距离变化，0最透明
            float alpha = 255 * scale;
            // The band test uses integer halving while scale uses float halving; for an odd height
            // such as 401, scrollY 201 enters the band with scale (201 - 200.5) / 200.5, just
            // above 0.
            LogUtils.e("alpha " + Math.round(alpha));
            //原生隐藏标题栏
            toolbar.getBackground().setAlpha(Math.round(alpha));
            tvTitle.setTextColor(Color.argb(Math.round(alpha), 51, 51, 51));
            // The back icon uses scale directly because View alpha runs from 0 to 1, while the
            // background and text colour take the 0 to 255 value.
            ibBack.setAlpha(scale);

            fabStoreTop.setVisibility(View.GONE);
        } else {
            //滑动到了只留下一个标题栏的区域
            toolbar.getBackground().setAlpha(255);
            tvTitle.setTextColor(Color.argb(255, 51, 51, 51));
            ibBack.setAlpha(1.0f);

            // The top button shows only once the banner has scrolled fully out of view.
            fabStoreTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These getters let the presenter reach each bound widget to fill in the product data.
     */
    @Override
    public BGABanner getBannerStoreDetail() {
        return bannerStoreDetail;
    }

    @Override
    public TextView getTvStoreUnitPrice() {
        return tvStoreUnitPrice;
    }

    @Override
    public TextView getTvStoreGradeno() {
        return tvStoreGradeno;
    }

    @Override
    public TextView getTvStoreSpecies() {
        return tvStoreSpecies;
    }

    @Override
    public TextView getTvStoreTrademark() {
        return tvStoreTrademark;
    }

    @Override
    public TextView getTvStoreMfrs() {
        return tvStoreMfrs;
    }

    @Override
    public TextView getTvStoreColor() {
        return tvStoreColor;
    }

    @Override
    public TextView getTvStoreQuantity() {
        return tvStoreQuantity;
    }

    @Override
    public TextView getTvStorePack() {
        return tvStorePack;
    }

    @Override
    public TextView getTvStoreOrigin() {
        return tvStoreOrigin;
    }

    @Override
    public TextView getTvStoreLocation() {
        return tvStoreLocation;
    }

    @Override
    public TextView getTvStoreDetail() {
        return tvStoreDetail;
    }

    @Override
    public TextView getTvStoreCompanyname() {
        return tvStoreCompanyname;
    }

    @Override
    public TextView getTvStoreCompanyFullAddress() {
        return tvStoreCompanyFullAddress;
    }

    @Override
    public TextView getTvStoreMoreProduct() {
        return tvStoreMoreProduct;
    }

    @Override
    public LQRRecyclerView getRvStoreOther() {
        return rvStoreOther;
    }


    @Override
    public ImageView getIvFavorite() {
        return ivFavorite;
    }

    @Override
    public TextView getItvTitle() {
        return tvTitle;
    }


    @Override
    public TextView getTvProductTag() {
        return tvProductTag;
    }

    /**
     * Further bound views exposed the same way for the presenter to fill.
     */
    public LQRRecyclerView getRv_store_detailimage() {
        return rv_store_detailimage;
    }

    public LinearLayout getCheckwuxing() {
        return checkwuxing;
    }

    public ImageView getIv_header() {
        return iv_header;
    }

    public RelativeLayout getRl_header() {
        return rl_header;
    }

    public LinearLayout getLl_image_descrip() {
        return ll_image_descrip;
    }

    public LinearLayout getLl_more_product() {
        return ll_more_product;
    }

    @Override
    public LinearLayout getLlStoreDetailBottomBtnView() {
        return llStoreDetailBottomBtnView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to its view in the activity's layout; the fields stay null
        // until this call.
        ButterKnife.bind(this);
    }

    /**
     * Glide's clearDiskCache must not run on the main thread, so from the main looper it runs on a
     * new thread, and from any other thread it runs directly.
     */
    public void clearImageDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get no sign that clearing did not happen.
            e.printStackTrace();
        }
    }

    /**
     * The layout that holds every view bound above.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_store_product_detail6;
    }
}
