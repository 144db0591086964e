/*
 * Runs the membership center screen. initData wires the order-list link, the two payment-method
 * rows, the agreement link and the product and permission lists, then calls getVIPService. A
 * successful load fills dataList, selects its first product and fills the memo list. Choosing a
 * product, by that default or by tapping a card, sets the tip text, the permission grid through
 * bindVipStatusView, the pay button label and product_name. The pay button sends product_name and
 * the checked method to getPayInfo, so product_name is null until a load that has products or a
 * card tap.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.VIPCenterAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VIPOPStatusAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipTipAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOPStatusBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SpacesItemDecoration;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class VIPCenterActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * Created at the start of initData, before either network call can subscribe; both
     * getVIPService and the pay button go through it.
     */
    AppRepository appRepository;

    /**
     * VIPCenterActivity_ViewBinding assigns these view fields directly, so they keep package
     * access, and renaming one means changing the matching line in that binding class.
     */
    TextView toolbarMoreTitle;
    ImageView toolbarMoreIv;
    RelativeLayout toolbarMore;

    TextView tvVipTitle;
    TextView tvVipSubTitle;

    LinearLayout llVipStatusBar;

    RecyclerView rvListOrder;

    TextView tvVipViewTip;
    RecyclerView rvListVipView;

    CheckBox cbWxpay;
    LinearLayout llWxpay;

    CheckBox cbAlipay;
    LinearLayout llAlipay;

    RecyclerView rvListVipMemo;

    TextView tvPay;

    TextView tv_free_tip;
    TextView tv_service_info;

    VIPCenterAdapter adapter;
    VIPOPStatusAdapter statusAdapter;

    /**
     * The product adapter is built on this list, and getVIPService clears and refills this same
     * object instead of replacing it. The tap handler unchecks every item here before checking the
     * tapped one.
     */
    List<VIPServiceData.ProductsBean> dataList = new ArrayList<>();

    /**
     * Permission entries shown by statusAdapter; bindVipStatusView clears and rebuilds it in place
     * on every product change.
     */
    List<VIPOPStatusBean> statusBeans = new ArrayList<>();

    VIPServiceData serviceData;

    /**
     * Written only by the load callback and the card tap handler, and read only when the pay
     * button is pressed.
     */
    private String product_name;


    @Override
    public void initData(Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        setTitle("会员中心");

        // Turns the toolbar's extra slot into a text-only label by hiding its icon; the label
        // opens OrderListActivity through the listener set further down.
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("购买记录");

        // A CheckBox toggles itself before its listener runs, so each handler forces its own box
        // back to checked and clears the other one. Tapping an already checked box therefore keeps
        // that method selected instead of leaving neither checked.
        cbAlipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbWxpay.setChecked(false);
                cbAlipay.setChecked(true);
            }
        });
        cbWxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbWxpay.setChecked(true);
                cbAlipay.setChecked(false);
            }
        });
        // The surrounding rows repeat the same selection, so a tap anywhere on a row picks that
        // method.
        llAlipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbWxpay.setChecked(false);
                cbAlipay.setChecked(true);
            }
        });
        llWxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cbWxpay.setChecked(true);
                cbAlipay.setChecked(false);
            }
        });

        // Shows the dialog from Utils.showVipFreeTipDialog with argument 0, then reports the click
        // to the analytics tracker.
        tv_free_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showVipFreeTipDialog(mContext, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Builds the agreement sentence so that only the bracketed title inside it gets both a
        // ClickableSpan and the foreground colour parsed from the hex string.
        int color = Color.parseColor("#D33935");
        ForegroundColorSpan foregroundColorGreenSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("开通即同意《会员服务协议》");
        //构建需要点击的区域，点击后打开会员服务协议页面
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens WebActivity with the agreement page address, a theme name and a page title
                // as extras.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/memberRule?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "会员服务协议");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        // The prefix before the title is five characters and the bracketed title is eight, so
        // startindex is 5 and endindex is 13. That is also the full length of the builder, so both
        // spans run to the end of the text.
        int startindex = builder.toString().indexOf("《会员服务协议》");
        int endindex = startindex + "《会员服务协议》".length();

        //把点击区域和颜色放进指定区域，end 不包括在内
        builder.setSpan(myClickableSpan, startindex, endindex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorGreenSpan, startindex, endindex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_service_info.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tv_service_info.setMovementMethod(LinkMovementMethod.getInstance());

        // Products scroll horizontally with a 10 dp gap, converted to pixels for
        // SpacesItemDecoration. The list stays empty until getVIPService fills dataList.
        adapter = new VIPCenterAdapter(dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListOrder.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(10)));
        rvListOrder.setLayoutManager(linearLayoutManager);
        rvListOrder.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks only the tapped product, redraws the cards and scrolls the tapped card
                // into view. It then repeats the four updates the load path makes for the first
                // product: tip text, permission grid, pay label and product_name.
                VIPServiceData.ProductsBean item = (VIPServiceData.ProductsBean) adapter.getItem(position);
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setChecked(false);
                }

                item.setChecked(true);
                adapter.notifyDataSetChanged();

                rvListOrder.scrollToPosition(position);

                tvVipViewTip.setText(item.getProduct());
                bindVipStatusView(item.getIcon());
                // The price is concatenated as returned, so a price of 98 gives the label
                // 立即开通（98元）.
                tvPay.setText("立即开通（" + item.getPrice() + "元）");
                product_name = item.getProduct();

            }
        });


        // The five-column grid is only the starting layout; bindVipStatusView replaces the layout
        // manager every time it runs.
        statusAdapter = new VIPOPStatusAdapter(statusBeans);
        rvListVipView.setLayoutManager(new GridLayoutManager(this, 5));
        rvListVipView.setAdapter(statusAdapter);

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(OrderListActivity.class);
            }
        });

        // Sends product_name, method code 2 when cbWxpay is checked and 1 otherwise, including
        // when neither box is checked, plus a fixed third argument of 1. The request runs on the
        // io scheduler and results come back on the main thread. doFinally hides the loader after
        // success and after error alike.
        tvPay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 支付方式：2 微信，1 支付宝
                appRepository.getPayInfo(product_name, cbWxpay.isChecked() ? 2 : 1, 1).subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> VIPCenterActivity.this.showBaseLoading("请求中..."))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> VIPCenterActivity.this.hideBaseLoading())
                        .subscribe(baseResponse -> {

                            // Status 1 means success, and the returned data goes to sendWxPay only
                            // while cbWxpay is checked. Any other status shows the server's error
                            // text.
                            if (baseResponse.getStatus() == 1) {
                                if (cbWxpay.isChecked()) {
                                    sendWxPay(baseResponse.getData());
                                }
                            } else {
                                showMessage(baseResponse.getErrors());
                            }

                        }, throwable -> {
                            showMessage(throwable.getMessage());
                        });
            }
        });


        // Called last so that every adapter and view it updates is already set up; passing true
        // shows the loading dialog.
        getVIPService(true);

    }


    /**
     * Fetches the service text, products and tips and applies them to the screen. showDialog
     * controls both showing the loader on subscribe and hiding it in doFinally, so a caller can
     * also refresh without a dialog.
     */
    public void getVIPService(boolean showDialog) {
        appRepository.getVIPService().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showDialog)
                        VIPCenterActivity.this.showBaseLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showDialog)
                        VIPCenterActivity.this.hideBaseLoading();
                })
                .subscribe(baseResponse -> {

                    if (baseResponse.getStatus() == 1) {
                        serviceData = baseResponse.getData();
                        tvVipTitle.setText(serviceData.getService().getTitle());
                        // Each semicolon in the subtitle becomes a line break, so "a;b;c" displays
                        // as three lines.
                        tvVipSubTitle.setText(serviceData.getService().getSub_title().replaceAll(";", "\n"));
                        serviceData.getService().getIs_vip();

                        // dataList is cleared even when the response has no products. In that case
                        // the card list ends up empty while the tip text, grid, pay label and
                        // product_name keep their previous values.
                        dataList.clear();
                        if (serviceData.getProducts() != null && serviceData.getProducts().size() > 0) {
                            dataList.addAll(serviceData.getProducts());
                            // The first product becomes the default selection, and its product and
                            // icon strings are trimmed before use.
                            dataList.get(0).setChecked(true);
                            tvVipViewTip.setText(dataList.get(0).getProduct().trim());

                            bindVipStatusView(dataList.get(0).getIcon().trim());

                            tvPay.setText("立即开通（" + dataList.get(0).getPrice() + "元）");
                            product_name = dataList.get(0).getProduct();

                        }

                        adapter.notifyDataSetChanged();


                        // Each successful load sets a new VipTipAdapter and layout manager,
                        // replacing the previous tip list rather than updating it.
                        VipTipAdapter tipAdapter = new VipTipAdapter(serviceData.getProducts_tip());
                        rvListVipMemo.setLayoutManager(new LinearLayoutManager(this));
                        rvListVipMemo.setAdapter(tipAdapter);


                    } else {
                        showMessage(baseResponse.getErrors());
                    }

                }, throwable -> {
                    showMessage(throwable.getMessage());
                });
    }

    /**
     * Rebuilds statusBeans from a five-position code. A null or empty code shows all five entries;
     * otherwise position i adds entry i only when that character is "1", keeping the fixed order.
     * Because each position is read with substring, a non-empty code must have at least five
     * characters. For "10110" the entries for positions 0, 2 and 3 are added.
     */
    public void bindVipStatusView(String allview0) {

        //清除数据
        statusBeans.clear();

        if (TextUtils.isEmpty(allview0)) {

            statusBeans.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            statusBeans.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            statusBeans.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));
            statusBeans.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            statusBeans.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));


        } else {

            //每一位为 "1" 表示对应权限已开通
            //物性
            if (allview0.substring(0, 1).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            }
            if (allview0.substring(1, 2).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            }

            //牌号
            if (allview0.substring(2, 3).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));

            }
            if (allview0.substring(3, 4).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            }

            if (allview0.substring(4, 5).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));
            }

        }


        // Two or more entries sit in one row, with one column per entry: three entries give three
        // columns, and the empty-code case gives five. Zero or one entry falls back to a vertical
        // list.
        if (statusBeans.size() >= 2) {
            rvListVipView.setLayoutManager(new GridLayoutManager(this, statusBeans.size()));
        } else {
            rvListVipView.setLayoutManager(new LinearLayoutManager(this));
        }
        statusAdapter.notifyDataSetChanged();


    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vipcenter;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Both server error text and exception messages from the two requests end up in a toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
