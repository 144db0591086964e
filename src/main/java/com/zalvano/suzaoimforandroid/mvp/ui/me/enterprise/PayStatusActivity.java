/*
 * Shows the result screen after a payment or a refund, choosing the section by the launching
 * intent's action. The action PaySuccess, in any case, shows the payment section, whose buttons
 * open the order detail for the OrderNo extra or call onWYBJ, and each button finishes this
 * screen. Any other action shows the refund section. The service button opens the dialer in both
 * cases. The presenter is created here, and a reply with what 402 stores the order data it
 * carries.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class PayStatusActivity extends BaseActivity<EnterprisePresenter> implements IView {
    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent's action must be non-null; any value other than PaySuccess selects the refund
        // section.
        String action = getIntent().getAction();

        if (action.equalsIgnoreCase("PaySuccess")) {
            viewType = 0;
            llPaySuccess.setVisibility(View.VISIBLE);
            llRefundSuccess.setVisibility(View.GONE);
            setTitle("支付成功");

            // The order number is read once here and captured by the listener, so the detail
            // screen gets the value from the launching intent.
            String orderNo = getIntent().getStringExtra("OrderNo");
            tvPayDetail.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Intent intent = new Intent(PayStatusActivity.this, EnterpriseOrderDetailActivity.class);
                    intent.putExtra("OrderNo", orderNo);
                    startActivity(intent);

                    // This screen finishes after starting the detail screen, so going back from
                    // the detail does not return here.
                    finish();
                }
            });

            tvPayOne.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {

                    // onWYBJ is inherited, and this screen finishes right after calling it.
                    onWYBJ();
                    finish();

                }
            });
        } else {
            viewType = 1;
            llPaySuccess.setVisibility(View.GONE);
            llRefundSuccess.setVisibility(View.VISIBLE);
            setTitle("退款成功");
        }

        // The flag is read from the shared multi-process MMKV store and is false if it was never
        // written.
        boolean bt = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                .decodeBool("EnterpriseBindButton", false);

        if (bt) {
            tvPayOne.setVisibility(View.GONE);
        } else {
            tvPayOne.setVisibility(View.GONE);
        }

        tvService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //打电话
                Intent intent= new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pay_status;
    }

    /**
     * Set in initData together with the section visibility, so it matches whichever of the two
     * sections is shown.
     */
    private int viewType = 0;
    /*
    * 0 :支付成功
    * 1 : 退款成功
    * */
    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;

    @BindView(R.id.tv_pay_detail)
    TextView tvPayDetail;

    @BindView(R.id.tv_pay_one)
    TextView tvPayOne;

    @BindView(R.id.tv_service)
    TextView tvService;

    @BindView(R.id.ll_refund_success)
    LinearLayout llRefundSuccess;

    @BindView(R.id.tv_refund_prise)
    TextView tvRefundPrise;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // A 402 reply carries the order in message.obj, which is kept in mOrderData.
            case 402:
                mOrderData = (EnterpriseOrderData) message.obj;
                break;
        }
    }

    /**
     * The base loading indicator is shown with empty text.
     */
    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    private EnterpriseOrderData mOrderData;
}
