/*
 * Shows one enterprise order, looked up by its order number, and handles paying for it. initData
 * takes the number from the launching intent, styles the support line and attaches the click
 * listeners. Each onResume asks EnterprisePresenter for the order. The reply reaches
 * handleMessage, which stores it in orderData and calls refreshUi to fill the text and choose
 * which rows and buttons show. Payment results arrive as EventBus MessageEvents, and a success
 * opens PayStatusActivity for the same order.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseGoodsListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EnterpriseOrderDetailActivity extends BaseActivity<EnterprisePresenter> implements IView {
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.tv_date_range)
    TextView tv_date_range;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_ragins)
    TextView tv_order_ragins;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;

    @BindView(R.id.ll_order_pay_time)
    LinearLayout ll_order_pay_time;
    @BindView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.tv_order_pay_type)
    TextView tv_order_pay_type;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_pay_one)
    TextView tv_pay_one;
    @BindView(R.id.tv_service)
    TextView tv_service;

    /**
     * Key taken from the "OrderNo" intent extra, sent with every detail request in onResume.
     */
    String orderNo;
    /**
     * Set only by a 402 reply in handleMessage, and null until then; refreshUi, the pay buttons
     * and onPaySuccess all read it.
     */
    EnterpriseOrderData orderData;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("订单详情");
        orderNo = getIntent().getStringExtra("OrderNo");
        // Without an order number there is nothing to load, so the screen closes before the span
        // and listeners are set up.
        if (StringUtils.isEmpty(orderNo)) {
            finish();
            return;
        }

        SpannableStringBuilder   builder=   new   SpannableStringBuilder();
        builder.append("*如有问题请联系客服");
        // The position of the contact phrase, used to color just its four characters in the step
        // below.
        int start = builder.toString().indexOf("联系客服");
        // NoUnderlineSpan covers the whole text, while the color span below covers only the
        // contact phrase.
        builder.setSpan(new NoUnderlineSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4141EB")),
                start,
                start+4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_service.setText(builder);
        tv_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4001234567"));
                startActivity(intent);
            }
        });

        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume, not once, reloads the order when the user returns, for example
        // from PayStatusActivity, so a changed status shows up.
        mPresenter.getEnterpriseOrderDetail(Message.obtain(this), orderNo);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 402 is the message code this screen expects for the order-detail reply; any other
            // code is ignored.
            case 402:
                orderData = (EnterpriseOrderData) message.obj;
                refreshUi();
                break;

        }
    }

    public void setListener() {
        tv_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Hands the currently loaded order to the pay dialog.
                showPayDialog(orderData);
            }
        });
        tv_pay_one.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Hands the loaded order to the create-order screen, then closes this one so it is
                // not left behind it.
                Intent intent = new Intent(EnterpriseOrderDetailActivity.this, EnterpriseCreateOrderActivity.class);
                intent.putExtra("OrderData", orderData);
                startActivity(intent);
                finish();
            }
        });
    }

    public void refreshUi() {
        tv_order_title.setText(orderData.getSubject());
        tv_date_range.setText("推广周期：" + EnterpriseGoodsListAdapter.convertDays(orderData.getTotalDay()) + "（" + TimeUtils.millis2String(orderData.getBindStart(), "yyyy-MM-dd HH:mm") + " - " + TimeUtils.millis2String(orderData.getBindEnd(), "yyyy-MM-dd HH:mm") + "）");
        // Rounds to two places with HALF_DOWN, then strips trailing zeros: 12.5 becomes 12.50 and
        // then "12.5", and 100 becomes 100.00, then 1E+2, which toPlainString prints as "100".
        tv_order_price.setText("¥ " + new BigDecimal(orderData.getPayAmount()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString());
        // Shows the bound scopes as one comma-separated line.
        tv_order_ragins.setText(String.join(",", orderData.getBindScopes()));
        tv_order_no.setText(orderData.getOrderNo());
        // No pattern is passed here, so TimeUtils uses its default date format, unlike the
        // yyyy-MM-dd HH:mm used for the date range.
        tv_order_create_time.setText(TimeUtils.millis2String(orderData.getCreateAt()));

        // Only the "create" status, matched case-insensitively, shows the pay button. Every other
        // status hides it and shows the pay time and pay type rows; the reorder button stays hidden.
        if(orderData.getStatus().equalsIgnoreCase("create")) {
            ll_order_pay_time.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
            tv_pay_one.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
        }else{
            ll_order_pay_time.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_pay_one.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            // The pay time and pay type are filled in, and their rows are shown in this branch.
            tv_order_pay_time.setText(TimeUtils.millis2String(orderData.getPaySuccessTime()));

            try {
                // tradeGoodsDetail is a JSON string; getString throws if it is malformed or has no
                // payType, and the catch below then leaves the pay-type text as it was.
                JSONObject tradeGoodsDetail = new JSONObject(orderData.getTradeGoodsDetail());
                String payType = tradeGoodsDetail.getString("payType");
                // Maps the two known pay-type constants to display labels, compared
                // case-insensitively; any other value is shown as it is.
                if(payType.equalsIgnoreCase(EnterprisePayOrderFragment.PAY_ALI)) {
                    tv_order_pay_type.setText("支付宝");
                }else if(payType.equalsIgnoreCase(EnterprisePayOrderFragment.PAY_WX)) {
                    tv_order_pay_type.setText("微信");
                }else{
                    tv_order_pay_type.setText(payType);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * MAIN_ORDERED delivers on the main thread in posting order, so the dialog and view calls
     * below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if(event.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
            hidePayDialog();
            // The WeChat result is an int code. 0 counts as success and -1 as an error. Any other
            // code only closes the dialog.
            int code = (int) event.getObject();
            if (code == 0) {
                onPaySuccess();
            } else if (code == -1) {
                LogUtils.e("WX_PAY_RESP", "error", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                showMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }
        }else if(event.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            hidePayDialog();
            String resultStatus = event.getObject().toString();
            // Every Alipay status except the string "-1" is treated as a success.
            if (!resultStatus.equalsIgnoreCase("-1")) {
                onPaySuccess();
            }
        }
    }

    /**
     * Opens the result screen with the "PaySuccess" action and this order's number; this activity
     * stays open, and its onResume refetches the order on return.
     */
    public void onPaySuccess() {
        Intent intent = new Intent(mContext, PayStatusActivity.class);
        intent.setAction("PaySuccess");
        intent.putExtra("OrderNo", orderData.getOrderNo());
        startActivity(intent);
    }

    /**
     * Both loading hooks hand off to the base activity's shared loading indicator.
     */
    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }
}
