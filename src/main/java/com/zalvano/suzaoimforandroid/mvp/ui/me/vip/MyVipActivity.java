/*
 * Runs the membership-center screen: it loads the VIP packages into a horizontal list, keeps one
 * package selected through each item's default flag, and lets the user choose WeChat or Alipay as
 * the payment channel. Paying needs the agreement box ticked; otherwise a bottom-sheet prompt asks
 * for consent, and confirming there continues the order. onSubmit creates an order on the server,
 * and startPay hands the returned payReturn string to the base activity's Alipay or WeChat
 * routine. Payment results are handled when they arrive as MessageEvents in
 * onEventBaseActivtyThread. A redemption-code dialog is a second way to gain membership, and each
 * resume re-checks VIP status and caches it in MMKV.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.UserVipGoodsAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipGoodsData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心
 */
public class MyVipActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.toolbar_more)
    LinearLayout toolbar_more;

    /**
     * Hidden when checkVip finds the "up" VIP status and shown for any other status.
     */
    @BindView(R.id.ll_vip_status)
    LinearLayout ll_vip_status;

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    @BindView(R.id.ll_wxpay)
    LinearLayout ll_wxpay;

    /**
     * The WeChat and Alipay checkboxes are kept mutually exclusive by their change listeners, and
     * the last one checked sets mPayType.
     */
    @BindView(R.id.cb_wxpay)
    CheckBox cb_wxpay;

    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;

    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;

    /**
     * Must be checked before the pay button reaches onSubmit; its text carries a clickable link to
     * the agreement page.
     */
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.tv_vip_dh)
    TextView tv_vip_dh;

    /**
     * Created on first need and then reused, so its views and listeners are built only once.
     */
    BottomSheetDialog xyDialog;

    BottomSheetDialog dhDialog;

    AppRepository appRepository;

    /**
     * Backing list shared with mAdapter; the first item whose default flag is true is the package
     * that onSubmit orders.
     */
    List<UserVipGoodsData> dataList = new ArrayList<>();
    UserVipGoodsAdapter mAdapter;

    /**
     * Sent to the server as the payType order parameter.
     */
    public static String PAY_WX = "wx_pay";
    public static String PAY_ALI = "ali_pay";

    /**
     * Multi-process store where checkVip caches the latest account payload as JSON.
     */
    MMKV mmkv;

    private String mPayType = PAY_WX;

    /**
     * mmkv and appRepository are set first because refrshUi and the listeners below use them; the
     * VIP status check runs in onResume instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        setTitle("会员中心");

        mAdapter = new UserVipGoodsAdapter(dataList);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_goods.setAdapter(mAdapter);

        // Tapping an unselected item clears every default flag, marks the tapped one and redraws
        // the whole list; tapping the selected item does nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserVipGoodsData item = (UserVipGoodsData) adapter.getItem(position);
                if (!item.getDefault()){
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setDefault(false);
                    }
                    item.setDefault(true);
                    adapter.notifyDataSetChanged();
                    selectGoods(item);
                }
            }
        });

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已经阅读并同意《平台信息服务协议》");

        // The link range is found by searching for the bracketed title, so only that part of the
        // sentence is clickable; for this text start is 8 and end is 18.
        int start = spannableString.toString().indexOf("《平台信息服务协议》");
        int end = start + "《平台信息服务协议》".length();
        // Opens the agreement page in WebActivity through the OPEN_URL and OPEN_URL_TITLE extras.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/membershipAgreementService?view=app");
                intent.putExtra("OPEN_URL_TITLE", "平台信息服务协议");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cb_agreement.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // would not react.
        cb_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Without the agreement ticked, the consent dialog is shown instead, and the order goes
        // ahead only if the user confirms there.
        tv_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!cb_agreement.isChecked()) {
                    showXYdialog();
                    return;
                }

                onSubmit();
            }
        });

        // Checking this box unchecks the other, which fires that box's listener with false; the
        // false branch leaves mPayType alone, so it always names the last checked channel. If the
        // user unchecks the current box directly, mPayType keeps its old value.
        cb_wxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mPayType = PAY_WX;
                    cb_alipay.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        // Tapping the whole row checks its box, which in turn runs the checkbox listener above.
        ll_wxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_wxpay.setChecked(true);
            }
        });

        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mPayType = PAY_ALI;
                    cb_wxpay.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        ll_alipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_alipay.setChecked(true);
            }
        });

        tv_vip_dh.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showDHDialog();
            }
        });

        // Opens the order list screen.
        toolbar_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(MyVipOrdersActivity.class);
            }
        });

        // Packages are loaded once per creation, while VIP status is refreshed on every resume.
        refrshUi();
    }

    /**
     * Re-checking on each resume picks up status changes made while another screen was in front,
     * such as the order list opened after a payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkVip();
    }

    /**
     * Fetches the account info; a vipStatus of "up" in any letter case hides ll_vip_status, and an
     * empty or other status shows it. A null data payload changes nothing and caches nothing.
     */
    public void checkVip() {
        appRepository.polymerizationInfo().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<PolymerIzatioinInfoData>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<PolymerIzatioinInfoData> response) {
                        if (response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getVipStatus()) && response.getData().getVipStatus().equalsIgnoreCase("up")) {
                                ll_vip_status.setVisibility(View.GONE);
                            } else {
                                ll_vip_status.setVisibility(View.VISIBLE);
                            }
                            // Stores the whole payload as JSON under the PolymerIzatioinInfo key
                            // so it can be read later.
                            mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(response.getData()));
                        }
                    }
                });

    }

    /**
     * Replaces dataList with the server's packages under a loading indicator, then makes sure a
     * non-empty list has a selection: the first flagged package goes to selectGoods, or if none is
     * flagged the first package is flagged and passed. For example, flags [false, true, true]
     * select index 1, and [false, false] select index 0.
     */
    public void refrshUi() {
        appRepository.getGoodsList().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showBaseLoading("");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideBaseLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<UserVipGoodsData>>>(rxErrorHandler) {

                    @Override
                    public void onNext(BaseApiResponse<List<UserVipGoodsData>> response) {
                        // Cleared before the null check, so a response without data empties the
                        // list.
                        dataList.clear();
                        if (response.getData() != null) {
                            dataList.addAll(response.getData());
                            Boolean isSet = false;
                            for (UserVipGoodsData data : dataList) {
                                if (data.getDefault()) {
                                    selectGoods(data);
                                    isSet = true;
                                    break;
                                }
                            }
                            // Without a default package, preselect the first one
                            if (!isSet && !dataList.isEmpty()) {
                                dataList.get(0).setDefault(true);
                                selectGoods(dataList.get(0));
                            }
                        }
                        // Called even for an empty result so the adapter drops stale rows.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void selectGoods(UserVipGoodsData data) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_vip;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Handles payment results on the main thread in posting order. For WX_PAY_RESP the payload
     * must be an Integer code: 0 counts as success, -1 logs and shows the error text, and other
     * codes are ignored. For ALI_PAY_RESP any payload whose text is not "-1" counts as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (event.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
            int errorCode = (int) event.getObject();
            if (errorCode == 0) {
                onPaySuccess();
            } else if (errorCode == -1) {
                LogUtils.e("WX_PAY_RESP", "error", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                showMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }
        } else if (event.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            if (!event.getObject().toString().equalsIgnoreCase("-1")) {
                onPaySuccess();
            }
        }
    }

    /**
     * Confirms with a toast and moves to the order list.
     */
    public void onPaySuccess() {
        showBaseToastMessage("已支付成功，您已是至尊VIP会员");
        jumpToActivity(MyVipOrdersActivity.class);
    }

    /**
     * Builds the redemption dialog once; later calls only show it again, so text typed earlier is
     * still in the field.
     */
    public void showDHDialog() {
        if (dhDialog == null) {
            View rootView = View.inflate(mContext, R.layout.dialog_user_vip_dh, null);
            EditText dhCode = rootView.findViewById(R.id.et_dh_code);
            TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);

            dhDialog = new BottomSheetDialog(mContext, R.style.MyDialog);
            dhDialog.setContentView(rootView);

            tvConfirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // An empty field shows the field's hint as the message and sends no request.
                    if (TextUtils.isEmpty(dhCode.getText())) {
                        showMessage(dhCode.getHint().toString());
                        return;
                    }

                    Map params = new HashMap<>();
                    // The code is sent trimmed under the exchangeCode key.
                    params.put("exchangeCode", dhCode.getText().toString().trim());
                    appRepository.exchangeVip(params).subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> {
                                showBaseLoading("提交中...");
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> {
                                hideBaseLoading();
                            })
                            .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(rxErrorHandler) {
                                @Override
                                public void onNext(BaseApiResponse response) {
                                    // On success the VIP status is fetched again so the banner
                                    // updates, and the dialog closes; otherwise the server message
                                    // is shown and the dialog stays open for another try.
                                    if (response.isSuccess()) {
                                        showMessage("兑换成功");
                                        checkVip();
                                        if (dhDialog != null)
                                            dhDialog.dismiss();
                                    } else
                                        showMessage(response.getMsg());
                                }
                            });
                }
            });
        }
        dhDialog.show();
    }

    /**
     * Consent prompt for paying without the agreement ticked, built once and then reused. Confirm
     * ticks the agreement box and continues straight to onSubmit, while cancel only closes the
     * dialog.
     */
    public void showXYdialog() {
        if (xyDialog == null) {
            View rootView = View.inflate(mContext, R.layout.dialog_enterprise_reg_xy, null);
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvMessage = rootView.findViewById(R.id.tv_message);
            TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            tvTitle.setText("平台信息服务协议指引");

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("请阅读并同意《平台信息服务协议》");

            // Same link-range lookup as the agreement checkbox; for this sentence start is 6 and
            // end is 16.
            int start = spannableString.toString().indexOf("《平台信息服务协议》");
            int end = start + "《平台信息服务协议》".length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.platform.example/page/membershipAgreementService?view=app");
                    intent.putExtra("OPEN_URL_TITLE", "平台信息服务协议");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            //前景色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvMessage.setText(spannableString);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());


            xyDialog = new BottomSheetDialog(mContext, R.style.MyDialog);
            xyDialog.setContentView(rootView);

            tvCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (xyDialog != null)
                        xyDialog.dismiss();
                }
            });

            tvConfirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (xyDialog != null)
                        xyDialog.dismiss();
                    // Ticking the box here means the next pay tap skips this dialog.
                    cb_agreement.setChecked(true);
                    onSubmit();
                }
            });
        }
        xyDialog.show();
    }

    /**
     * Builds the order from mPayType and the first package whose default flag is set; if no
     * package is flagged, goodsId stays absent and a toast stops the request before any network
     * call.
     */
    public void onSubmit() {
        Map params = new HashMap<>();
        params.put("payType", mPayType);
        for (UserVipGoodsData data : dataList) {
            if (data.getDefault()) {
                params.put("goodsId", data.getId());
                break;
            }
        }

        if (!params.containsKey("goodsId")) {
            showBaseToastMessage("没有选择套餐");
            return;
        }
        appRepository.createVipOrder(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showBaseLoading("提交订单中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideBaseLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<OutTradeNoData>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<OutTradeNoData> response) {
                        // The order's data carries the payReturn payload that startPay dispatches
                        // on.
                        startPay(response.getData());
                    }
                });
    }

    /**
     * Chooses the channel from the payload itself rather than from mPayType: a payReturn
     * containing "alipay" in any case goes as-is to startAlipayPayment, and anything else is
     * parsed as JSON into PayInfoData for the WeChat call. Locale.ROOT keeps the lowercasing
     * independent of the device language, and mContext must be a BaseActivity for the casts to
     * work.
     */
    public void startPay(OutTradeNoData outTradeNoData) {
        if (outTradeNoData.getPayReturn().toLowerCase(Locale.ROOT).contains("alipay"))
            ((BaseActivity) mContext).startAlipayPayment(outTradeNoData.getPayReturn());
        else {
            PayInfoData payInfoData = GsonUtils.fromJson(outTradeNoData.getPayReturn(), PayInfoData.class);
            LogUtils.e("getPayReturn", outTradeNoData.getPayReturn());
            ((BaseActivity) mContext).sendWxPay(payInfoData);
        }
    }
}
