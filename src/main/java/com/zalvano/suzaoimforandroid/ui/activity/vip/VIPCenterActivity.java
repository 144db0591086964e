/*
 * Runs the VIP center screen: it loads service info and products, lets the user pick a product and
 * a pay option, and starts payment. getVIPService fills dataList, which VIPCenterAdapter shows as
 * a horizontal list. It preselects the first product, and that choice sets the tip text, the price
 * label, product_name and the feature tiles that bindVipStatusView builds into statusBeans. The
 * pay button sends product_name and the chosen pay-method code to getPayInfo. A payment result
 * comes back as an MMessageEvent to onEventMainThread, which reloads the service data without a
 * loading dialog after a success.
 */
package com.zalvano.suzaoimforandroid.ui.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.VIPOPStatusBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.VIPCenterAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.VIPOPStatusAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.VipTipAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCenterActivity extends BaseActivity{
    @BindView(R.id.ivToolbarNavigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;

    @BindView(R.id.tv_service_info)
    TextView tv_service_info;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.tv_vip_subtitle)
    TextView tvVipSubTitle;
    @BindView(R.id.tv_vip_view_tip)
    TextView tvVipViewTip;
    @BindView(R.id.ll_vip_status_bar)
    LinearLayout llVipStatusBar;
    @BindView(R.id.rv_list_order)
    RecyclerView rvListOrder;
    @BindView(R.id.rv_list_vip_memo)
    RecyclerView rvListVipMemo;
    @BindView(R.id.rv_list_vip_view)
    RecyclerView rvListVipView;
    @BindView(R.id.tv_free_tip)
    TextView tv_free_tip;

    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.tv_Pay)
    TextView tvPay;

    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;

    /**
     * Shows dataList; item clicks change the checked flags in that list and notify this adapter.
     */
    VIPCenterAdapter adapter;
    List<VIPServiceData.ProductsBean> dataList = new ArrayList<>();
    /**
     * Rebuilt in place by bindVipStatusView; statusAdapter holds this same list object.
     */
    List<VIPOPStatusBean> statusBeans = new ArrayList<>();
    VIPOPStatusAdapter statusAdapter;

    @BindView(R.id.appBar)
    AppBarLayout appBar;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_vipcenter;
    }

    @Override
    public void initView() {
        super.initView();

        tvToolbarTitle.setText("会员中心");

        btnToolbarSend.setText("购买记录");
        btnToolbarSend.setVisibility(View.VISIBLE);

        ivToolbarNavigation.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });


        // The two checkboxes and their rows act as a radio pair: each handler sets both states,
        // which cancels the checkbox's own toggle, so tapping an already checked box leaves it
        // checked.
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

        tv_free_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showVipFreeTipDialog(mContext, 0);
            }
        });

        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("开通即同意《会员服务协议》");
        // The span bounds come from the text just appended, so only the bracketed agreement title
        // gets the color and click span.
        int startIndex = spannableString.toString().indexOf("《会员服务协议》");
        int endIndex = startIndex + "《会员服务协议》".length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebActivity with the agreement page address, a theme name and a page title
                // passed as extras.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/memberRule?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "会员服务协议");
                startActivity(intent);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(greenSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_service_info.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_service_info.setMovementMethod(LinkMovementMethod.getInstance());

        adapter = new VIPCenterAdapter(dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListOrder.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2Px(10)));
        rvListOrder.setLayoutManager(linearLayoutManager);
        rvListOrder.setAdapter(adapter);
        // A click makes the tapped product the only checked one and then updates the tip, feature
        // tiles, price label and product_name, which is the value the pay button sends.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter parameter here shadows the field, so the item comes from the adapter
                // that raised the click.
                VIPServiceData.ProductsBean bean = (VIPServiceData.ProductsBean) adapter.getItem(position);
                for (int i = 0; i < dataList.size(); i++) {
                    VIPServiceData.ProductsBean o = dataList.get(i);
                    o.setChecked(false);
                }
                bean.setChecked(true);
                adapter.notifyDataSetChanged();

                rvListOrder.scrollToPosition(position);

                tvVipViewTip.setText(bean.getProduct());
                bindVipStatusView(bean.getIcon());

                tvPay.setText("立即开通（" + bean.getPrice() + "元" + "）");
                product_name = bean.getProduct();
            }
        });

        statusAdapter = new VIPOPStatusAdapter(statusBeans);
        // Starts as a 5-column grid; bindVipStatusView replaces this layout manager to match the
        // number of tiles.
        rvListVipView.setLayoutManager(new GridLayoutManager(this, 5));
        rvListVipView.setAdapter(statusAdapter);

        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(OrderListActivity.class);
            }
        });

        tvPay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The pay-method code is 2 when cbWxpay is checked and 1 otherwise; doOnSubscribe
                // sits below subscribeOn, so the loading dialog is shown on the clicking thread.
                ApiRetrofit.getInstance().getPayInfo(product_name, cbWxpay.isChecked() ? 2 : 1, 1)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showLoadingDialog())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> hideLoadingDialog())
                        .subscribe(resp -> {
                            // Status 1 means success; the returned data is passed on to sendWxPay
                            // only when cbWxpay is checked.
                            if (resp.getStatus() == 1) {
                                if (cbWxpay.isChecked()) {
                                    sendWxPay(resp.getData());
                                }
                            } else {
                                // Shows the first server error message, or a fixed fallback text
                                // when the errors array is empty.
                                showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                            }
                        }, e -> {
                            onApiExceptionError(e);
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the data from the last successful getVIPService response.
     */
    VIPServiceData serviceData;

    @Override
    public void initData() {
        super.initData();
        getVIPService(true);
    }

    /**
     * showLoading controls the loading dialog: initData passes true, and the reload after a
     * successful payment passes false so no dialog appears.
     */
    public void getVIPService(boolean showLoading) {
        ApiRetrofit.getInstance().getVIPService()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showLoading) showLoadingDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showLoading) hideLoadingDialog();
                })
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        serviceData = resp.getData();
                        tvVipTitle.setText(serviceData.getService().getTitle());
                        // Semicolons in the subtitle become line breaks, e.g. "a;b" is shown as
                        // two lines.
                        tvVipSubTitle.setText(serviceData.getService().getSub_title().replaceAll(";", "\n"));
                        serviceData.getService().getIs_vip();

                        // The first product is preselected with the same effects as clicking it;
                        // when no products come back the list is emptied and the labels and
                        // product_name keep their earlier values.
                        dataList.clear();
                        if (null != serviceData.getProducts() && serviceData.getProducts().size() > 0) {
                            dataList.addAll(serviceData.getProducts());
                            dataList.get(0).setChecked(true);
                            tvVipViewTip.setText(dataList.get(0).getProduct().trim());
                            bindVipStatusView(dataList.get(0).getIcon().trim());
                            tvPay.setText("立即开通（" + dataList.get(0).getPrice() + "元" + "）");
                            product_name = dataList.get(0).getProduct();
                        }

                        adapter.notifyDataSetChanged();
                        // A new tip adapter and layout manager are set on every successful
                        // response.
                        VipTipAdapter vipTipAdapter = new VipTipAdapter(serviceData.getProducts_tip());
                        rvListVipMemo.setLayoutManager(new LinearLayoutManager(this));
                        rvListVipMemo.setAdapter(vipTipAdapter);
                    } else {
                        showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                    }
                }, e -> {
                    onApiExceptionError(e);
                });
    }

    //绑定能力展示栏数据
    public void bindVipStatusView(String icon) {
        // Each of the first five characters of icon turns on one tile when it is "1", in a fixed
        // order, e.g. "10100" gives the first and third tiles; a null or empty icon shows all
        // five, and a non-empty icon needs at least five characters or substring throws.
        statusBeans.clear();
        if (TextUtils.isEmpty(icon)) {
            statusBeans.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            statusBeans.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            statusBeans.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));
            statusBeans.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            statusBeans.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));
        } else {
            //物性详情
            if (icon.substring(0, 1).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            }
            //物性对比
            if (icon.substring(1, 2).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            }
            //产品推荐
            if (icon.substring(2, 3).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));
            }
            //性能搜索
            if (icon.substring(3, 4).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            }
            //比重计算
            if (icon.substring(4, 5).equals("1")) {
                statusBeans.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));
            }
        }

        // With two or more tiles the grid gets one column per tile so they fill a single row, e.g.
        // 3 tiles give 3 columns; zero or one tile uses a vertical list.
        if (statusBeans.size() >= 2) {
            rvListVipView.setLayoutManager(new GridLayoutManager(this, statusBeans.size()));
        } else {
            rvListVipView.setLayoutManager(new LinearLayoutManager(this));
        }

        statusAdapter.notifyDataSetChanged();
    }

    /**
     * The product sent by the pay button; it is null until a product has been loaded or clicked.
     */
    private String product_name;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // Only WX_PAY_RESP events are handled, and the event object must be an Integer code; 0 and
        // -1 are acted on and any other code is ignored.
        if (event.getFlag().equals("WX_PAY_RESP")) {
            int code = (Integer) event.getObject();
            switch (code) {
                case 0:
                    //支付成功
                    paySuccess();
                    // After paySuccess, the service data is reloaded without a loading dialog so
                    // the screen shows the new VIP state.
                    getVIPService(false);
                    break;
                case -1:
                    //支付错误
                    showToast("可能的原因：" + "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等"
                            + "可能的原因：" + "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                    break;
            }
        }
    }
}
