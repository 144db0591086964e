/*
 * Lets the user request an invoice for one order. initData shows the order number and amount from
 * the intent and prefills the invoice fields from enterprise registration JSON stored in MMKV. It
 * also wires submit, cancel and an invoice-type picker. Submit checks three required fields, trims
 * every field into a parameter map and sends the map through the presenter; a reply with code 200
 * shows a toast and closes the screen. mTicketStatus is the only state shared between the
 * handlers: the picker writes it and submit reads it.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SaveTicketActivity extends BaseActivity<EnterprisePresenter> implements IView {

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_ticket_status)
    TextView tv_ticket_status;
    @BindView(R.id.et_ticketName)
    EditText et_ticketName;
    @BindView(R.id.et_ticketRegistrationNo)
    EditText et_ticketRegistrationNo;
    @BindView(R.id.et_ticketBankDeposit)
    EditText et_ticketBankDeposit;
    @BindView(R.id.et_ticketAccount)
    EditText et_ticketAccount;
    @BindView(R.id.et_contactEmail)
    EditText et_contactEmail;
    @BindView(R.id.et_ticketAddress)
    EditText et_ticketAddress;
    @BindView(R.id.et_ticketPhone)
    EditText et_ticketPhone;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Taken from the "orderNo" extra and sent unchanged as tradeOrderNo.
     */
    String orderNo = "";
    Double totalAmount = 0.0;
    /**
     * Starts as "GENERAL" to match the initial label until the picker changes it.
     */
    private String mTicketStatus = "GENERAL";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_save_ticket;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.setTitle("申请开票");
        orderNo = getIntent().getStringExtra("orderNo");
        totalAmount = getIntent().getDoubleExtra("totalAmount", 0.0d);
        tv_order_no.setText(orderNo);
        // Rounds the amount to 2 places with HALF_DOWN and drops trailing zeros. For example, 12.5
        // becomes 12.50 and then 12.5, while 100.0 becomes 100.00, then 1E+2, which toPlainString
        // prints as 100. new BigDecimal(double) keeps the exact binary value, so rounding works on
        // that value rather than on the decimal text.
        tv_order_price.setText("¥" + new BigDecimal(totalAmount)
                .setScale(2, RoundingMode.HALF_DOWN)
                .stripTrailingZeros().toPlainString());
        tv_ticket_status.setText("普通发票");

        // Reads the stored registration JSON from a multi-process MMKV instance. The fields are
        // prefilled only when parsing yields a bean; otherwise they start empty.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        String regData = mmkv.decodeString("SP_ENTERPRISE_REG_DATA");
        EnterpriseRegInfoData bean = GsonUtils.fromJson(regData, EnterpriseRegInfoData.class);
        if (bean != null) {
            et_ticketName.setText(bean.getTicketName());
            et_ticketRegistrationNo.setText(bean.getTicketRegistrationNo());
            et_ticketBankDeposit.setText(bean.getTicketBankDeposit());
            et_ticketAccount.setText(bean.getTicketAccount());
            et_contactEmail.setText(bean.getContactEmail());
            et_ticketAddress.setText(bean.getTicketAddress());
            et_ticketPhone.setText(bean.getTicketPhone());
        }

        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // Only the name, registration number and email are required, checked in that
                // order. The first empty one has its hint shown as the toast, and the submit stops
                // there; bank, account, address and phone may be blank.
                if (TextUtils.isEmpty(et_ticketName.getText().toString().trim())) {
                    showMessage(et_ticketName.getHint().toString());
                    return;
                } else if (TextUtils.isEmpty(et_ticketRegistrationNo.getText().toString().trim())) {
                    showMessage(et_ticketRegistrationNo.getHint().toString());
                    return;
                } else if (TextUtils.isEmpty(et_contactEmail.getText().toString().trim())) {
                    showMessage(et_contactEmail.getHint().toString());
                    return;
                }
                // Values are trimmed before sending; required fields made only of spaces are
                // rejected by the check above.
                params.put("name", et_ticketName.getText().toString().trim());
                params.put("registrationNo", et_ticketRegistrationNo.getText().toString().trim());
                params.put("bankDeposit", et_ticketBankDeposit.getText().toString().trim());
                params.put("account", et_ticketAccount.getText().toString().trim());
                params.put("address", et_ticketAddress.getText().toString().trim());
                params.put("phone", et_ticketPhone.getText().toString().trim());
                params.put("email", et_contactEmail.getText().toString().trim());
                params.put("type", mTicketStatus);
                params.put("tradeOrderNo", orderNo);
                mPresenter.saveTicket(Message.obtain(SaveTicketActivity.this), params);
            }
        });
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
        tv_ticket_status.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Shows a two-entry list anchored to the tapped label, without a dimmed
                // background.
                new XPopup.Builder(SaveTicketActivity.this).atView(v)
                        .hasShadowBg(false).asAttachList(new String[]{"普通发票", "增值税发票"}, new int[]{},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv_ticket_status.setText(text);
                                // Position 0 maps to "GENERAL" and any other position to
                                // "SPECIAL"; the chosen text becomes the label.
                                mTicketStatus = position == 0 ? "GENERAL" : "SPECIAL";
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@androidx.annotation.NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@androidx.annotation.NonNull Message message) {
        // Only code 200 is handled, with a confirmation toast and finish; any other code leaves
        // the form open.
        if (message.what == 200) {
            showMessage("开票申请已提交");
            finish();
        }
    }

    @Override
    public void showLoading() {
        showBaseLoading("提交中...");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }
}
