/*
 * Shows the membership purchase screen: package tabs, the goods on sale in the selected package, a
 * grid of benefits, a comparison table across member types, a choice of payment channel and an
 * agreement checkbox. initData reads the serialized VipCenterGoodsList from the arguments and
 * builds the package tabs. Selecting a tab calls refreshUi and then refreshAuthComp, which share
 * mData, goodsList and the adapter fields. Paying needs the agreement to be checked; onSubmit
 * creates an order, and startPay hands the returned payload to the host BaseActivity. The result
 * comes back as an EventBus MessageEvent, and onPaySuccess then refreshes the cached member info
 * and closes the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipAuthComparisonAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipGoodsAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipPackageAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipAuthComItemBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipPackageBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GridSpacingItemDecoration;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberVipFragment extends BaseFragment {
    /**
     * Payment-type values sent as "payType" when creating an order; mPayType always holds one of
     * these two.
     */
    public static String PAY_WX = "wx_pay";
    public static String PAY_ALI = "ali_pay";
    VipAuthComparisonAdapter compAdapter;
    TextView tv_vip_goods_tip;
    RecyclerView rv_vip_goods;
    LinearLayout ll_wxpay, ll_alipay;
    MMKV mmkv;
    TextView tv_pay;
    CheckBox cb_wxpay, cb_alipay, cb_agreement;
    /**
     * Recreated by refreshUi whenever the number of benefits changes, so that the grid's column
     * count and spacing are rebuilt.
     */
    VipGoodAuthItemAdapter authItemAdapter;
    TextView tv_vip_member_package_info;
    TextView tv_mixed_quantity;
    AppRepository appRepository;
    private String mPayType = PAY_WX;
    VipGoodsAdapter goodsAdapter;
    RecyclerView rv_vip_package, rv_vip_auth_item, rv_vip_auth_comparison;
    TextView tv_vip_member_status;
    /**
     * Screen content taken from the fragment arguments; every refresh method reads through it and
     * assumes it is non-null.
     */
    VipCenterGoodsList mData;
    List<VipPackageBean> vipPackageList = new ArrayList<>();
    /**
     * Goods of the selected package, shared with goodsAdapter; the entry whose default flag is set
     * is the one onSubmit buys.
     */
    List<VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO> goodsList = new ArrayList<>();
    /**
     * Benefit count the current auth grid was built for; it starts at 0, so the first refreshUi
     * always builds the grid.
     */
    int authItemCount = 0;
    /**
     * Built lazily on first use and reused, so its message text is fixed at first display.
     */
    CustomDialog agreementDialog = null;

    /**
     * Passes the data as a Serializable argument under "VipData", which initData reads back.
     */
    public static MemberVipFragment newInstance(VipCenterGoodsList data) {
        MemberVipFragment fragment = new MemberVipFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VipData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_vip, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Multi-process MMKV store in which checkVip and onPaySuccess cache the aggregated member
        // info as JSON.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        if (this.getArguments() != null) {
            mData = (VipCenterGoodsList) this.getArguments().getSerializable("VipData");
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已经阅读并同意《平台信息服务协议》");
        // The prefix before the title is 8 characters, so the index is 8; the bracketed title is
        // 10 characters, so the clickable span covers 8 to 18 of the 18-character text.
        int one_userIndex = spannableString.toString().indexOf("《平台信息服务协议》");
        int one_userLength = 10;
        // Tapping the agreement title opens it in WebActivity rather than toggling the checkbox.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/membershipAgreementService?view=app");
                intent.putExtra("OPEN_URL_TITLE", "平台信息服务协议");
                startActivity(intent);
            }
        }, one_userIndex, one_userIndex + one_userLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 去掉下划线
        spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#432610")), one_userIndex, one_userIndex + one_userLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cb_agreement.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps inside the CheckBox
        // text.
        cb_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The reminder dialog appears each time the box becomes checked; unchecking does nothing.
        cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showAgreementDialog();
            }
        });

        tv_vip_member_package_info.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", mData.getMemberInstructions());
            startActivity(intent);
        });

        vipPackageList = new ArrayList<>();
        // One tab per member type: the id is the list index, the first tab starts selected, and it
        // is marked recommended only when getRecommend() returns 1.
        for (int i = 0; i < mData.getVipList().getMemberList().size(); i++) {
            VipPackageBean bean = new VipPackageBean();
            bean.setId(i);
            bean.setName(mData.getVipList().getMemberList().get(i).getTypeName());
            if (i == 0) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            bean.setRecommend(mData.getVipList().getMemberList().get(i).getRecommend() == 1);
            vipPackageList.add(bean);
        }
        // A single package needs no tab strip, so the row is hidden unless there are at least two.
        if (vipPackageList.size() > 1){
            rv_vip_package.setVisibility(View.VISIBLE);
        }else{
            rv_vip_package.setVisibility(View.GONE);
        }
        VipPackageAdapter adapter = new VipPackageAdapter(vipPackageList, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_vip_package.setLayoutManager(linearLayoutManager);
        rv_vip_package.setAdapter(adapter);
        // Keeps a single selection: all tabs are cleared, the tapped one is set, then both
        // dependent sections are rebuilt for that index.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            for (VipPackageBean packageBean : vipPackageList) {
                packageBean.setSelected(false);
            }
            VipPackageBean bean = (VipPackageBean) adapter1.getItem(position);
            bean.setSelected(true);
            adapter1.notifyDataSetChanged();
            refreshUi(position);
            refreshAuthComp(position);
        });
        // Initial state matches the first tab, which was marked selected above.
        refreshUi(0);
        refreshAuthComp(0);

        setListener();
    }

    /**
     * Flattens mData.getVipGoodsAuth() row by row into a grid whose column count is taken from the
     * first row. The selected column is the first one whose cell text equals the chosen type name,
     * ignoring case. Every cell of that column is flagged as selected once it has been found.
     */
    private void refreshAuthComp(int position) {
        if (ObjectUtils.isEmpty(mData.getVipList().getMemberList())) {
            return;
        }
        String selectType = mData.getVipList().getMemberList().get(position).getTypeName();
        List<VipAuthComItemBean> vipAuthComItemBeans = new ArrayList<>();
        int selectIndex = -1;
        int columeCount = 0;
        for (int i = 0; i < mData.getVipGoodsAuth().size(); i++) {
            List<String> vipAuthCompOneItem = mData.getVipGoodsAuth().get(i);
            if (columeCount == 0) {
                columeCount = vipAuthCompOneItem.size();
            }
            for (int j = 0; j < columeCount; j++) {
                if (selectIndex == -1 && vipAuthCompOneItem.get(j).equalsIgnoreCase(selectType)) {
                    selectIndex = j;
                }
                vipAuthComItemBeans.add(new VipAuthComItemBean(vipAuthCompOneItem.get(j), j == selectIndex, false, false));
            }
        }
        // When the selected column is the last one, its top cell gets the top-right flag and the
        // final cell gets the bottom-right flag. For example, with 3 columns and 4 rows there are
        // 12 cells and the selected index is 2, so item 2 gets top-right and item 11 gets
        // bottom-right.
        if (columeCount > 0 && selectIndex == columeCount - 1) {
            vipAuthComItemBeans.get(columeCount - 1).setTopR(true);
            vipAuthComItemBeans.get(columeCount - 1).setBottomR(false);
            vipAuthComItemBeans.get(vipAuthComItemBeans.size() - 1).setTopR(false);
            vipAuthComItemBeans.get(vipAuthComItemBeans.size() - 1).setBottomR(true);
        }
        // The layout manager and the divider decoration are set only once, when the adapter is
        // first created; later calls only swap the list. Math.max keeps the span count at 1 or
        // more, because GridLayoutManager rejects a span count below 1.
        if (compAdapter == null) {
            rv_vip_auth_comparison.setLayoutManager(new GridLayoutManager(mContext, Math.max(columeCount, 1)));
            compAdapter = new VipAuthComparisonAdapter(vipAuthComItemBeans, 0);
            rv_vip_auth_comparison.setAdapter(compAdapter);
            rv_vip_auth_comparison.addItemDecoration(new VipGridSpacingItemDecoration(Math.max(columeCount, 1), ConvertUtils.dp2px(1), Color.parseColor("#FFEBD09A")));
        } else {
            compAdapter.setList(vipAuthComItemBeans);
        }
        // Text for the default goods of this package: its annotation line followed by one
        // name+value line per mixed-quantity item. It stays empty when no goods is default or the
        // list is empty.
        String mixedQuantityTxt = "";
        for (int i = 0; i < mData.getVipList().getMemberList().get(position).getTradeGoodsList().size(); i++) {
            if (mData.getVipList().getMemberList().get(position).getTradeGoodsList().get(i).getDefault()){
                if (!ObjectUtils.isEmpty(mData.getVipList().getMemberList().get(position).getTradeGoodsList().get(i).getMixedQuantityList())) {
                    mixedQuantityTxt = mData.getVipList().getMemberList().get(position).getTradeGoodsList().get(i).getAnnotationTxt() + "\n";
                    for (VipCenterGoodsList.VipCenterGoodsMixedQuantityItem authItem : mData.getVipList().getMemberList().get(position).getTradeGoodsList().get(i).getMixedQuantityList()) {
                        mixedQuantityTxt += (authItem.getName() + authItem.getValue() + "\n");
                    }
                }
                break;
            }
        }
        tv_mixed_quantity.setText(mixedQuantityTxt);
    }

    public void showAgreementDialog() {
        if (agreementDialog == null) {
            View view = View.inflate(mContext, R.layout.dialog_vip_member_tip, null);
            TextView tv_message;
            TextView tv_comfirm;
            tv_message = view.findViewById(R.id.tv_message);
            tv_comfirm = view.findViewById(R.id.tv_comfirm);
            tv_message.setText(mData.getWarmReminder());
            agreementDialog = new CustomDialog(mContext, view, R.style.Dialog);
            // Not cancelable, so only the confirm button closes it.
            agreementDialog.setCancelable(false);
            tv_comfirm.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (agreementDialog != null) {
                                agreementDialog.dismiss();
                            }
                        }
                    });
        }
        agreementDialog.show();
    }

    /**
     * Sends the pay type and the id of the goods flagged default. refreshUi flags one whenever the
     * package has goods, so the toast appears only for an empty package.
     */
    public void onSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", mPayType);
        for (VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO tradeGoodsListDTO: goodsList){
            if (tradeGoodsListDTO.getDefault()){
                params.put("goodsId", tradeGoodsListDTO.getId());
                break;
            }
        }
        if (!params.containsKey("goodsId")){
            this.showBaseToastMessage("没有选择套餐");
            return;
        }
        // The loading indicator is shown on subscribe and hidden in doFinally, so it is removed
        // after both success and failure; the host must be a BaseActivity.
        appRepository.createVipOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    ((BaseActivity) mContext).showBaseLoading("提交订单中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    ((BaseActivity) mContext).hideBaseLoading();
                })
                .subscribe(data -> {
                    startPay(data.getData());
                }, throwable -> {
                    showBaseToastMessage("提交订单失败");
                });
    }

    /**
     * A payload containing "alipay" (any case) is passed raw to the Alipay flow. Any other payload
     * is parsed as JSON into PayInfoData for the WeChat SDK. Either way, the outcome arrives later
     * through onEventBaseActivtyThread.
     */
    public void startPay(OutTradeNoData data) {
        if (data.getPayReturn().toLowerCase(Locale.ROOT).contains("alipay")) {
            ((BaseActivity) mContext).startAlipayPayment(data.getPayReturn());
        } else {
            PayInfoData wxPayRequest = GsonUtils.fromJson(data.getPayReturn(), PayInfoData.class);
            LogUtils.e("getPayReturn", data.getPayReturn());
            ((BaseActivity) mContext).sendWxPay(wxPayRequest);
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued after the poster, so UI calls here are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (event.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
            // The WeChat response code arrives boxed as an int. ERR_OK counts as success, ERR_COMM
            // is logged and shown, and any other code, such as a user cancel, is ignored.
            if ((int) event.getObject() == BaseResp.ErrCode.ERR_OK) {
                onPaySuccess();
            } else if ((int) event.getObject() == BaseResp.ErrCode.ERR_COMM) {
                LogUtils.e("WX_PAY_RESP", "error", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                showBaseToastMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }
        } else if (event.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            // For the Alipay result, any value whose string form is not "-1" is treated as
            // success.
            if (!event.getObject().toString().equalsIgnoreCase("-1")) {
                onPaySuccess();
            }
        }
    }

    /**
     * Re-fetches the aggregated member info so the status label and the MMKV cache reflect the
     * purchase. The host activity is then closed whether the fetch succeeds or fails.
     */
    public void onPaySuccess() {
        this.showBaseToastMessage("支付成功");
        appRepository
                .polymerizationInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(data -> {
                    if (data.getData() != null) {
                        if ((!TextUtils.isEmpty(data.getData().getVipStatus()) && data.getData().getVipStatus().equalsIgnoreCase("up")) || (!TextUtils.isEmpty(data.getData().getIsEnterpriseVip()) && data.getData().getIsEnterpriseVip().equalsIgnoreCase("up"))) {
                            tv_vip_member_status.setVisibility(View.GONE);
                        } else {
                            tv_vip_member_status.setVisibility(View.VISIBLE);
                        }
                        mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(data.getData()));
                    }
                    ((BaseActivity) mContext).finish();
                }, throwable -> {
                    ((BaseActivity) mContext).finish();
                });
    }

    /**
     * Loads the goods of the package at position into the shared goodsList and makes sure one
     * goods is the default. For example, flags [false, true, false] keep position 1; if all are
     * false, item 0 is flagged and position 0 is used. It then rebuilds or updates the benefit
     * grid for that package.
     */
    private void refreshUi(int position) {
        goodsList.clear();
        goodsList.addAll(mData.getVipList().getMemberList().get(position).getTradeGoodsList());
        // 设置默认套餐
        int defaultPosition = -1;
        for(int i = 0; i< goodsList.size(); i++){
            if (goodsList.get(i).getDefault()){
                defaultPosition = i;
                break;
            }
        }
        if (defaultPosition == -1 && goodsList.size()>0){
            defaultPosition = 0;
            goodsList.get(0).setDefault(true);
        }
        if (goodsAdapter == null) {
            goodsAdapter = new VipGoodsAdapter(goodsList);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
            linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
            rv_vip_goods.setLayoutManager(linearLayoutManager2);
            rv_vip_goods.setAdapter(goodsAdapter);
            // The click listener is attached only once, with the first adapter; it reads
            // goodsList, so it keeps working after later setList calls. It keeps a single default
            // and refreshes the mixed-quantity text the same way refreshAuthComp does.
            goodsAdapter.setOnItemClickListener((adapter, view, position1) -> {
                for (VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO openVIPListDTO : goodsList) {
                    openVIPListDTO.setDefault(false);
                }
                VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO item = (VipCenterGoodsList.VIPList.MembeListDTO.TradeGoodsListDTO) adapter.getItem(position1);
                item.setDefault(true);
                adapter.notifyDataSetChanged();
                String text = "";
                if (!ObjectUtils.isEmpty(item.getMixedQuantityList())) {
                    text = item.getAnnotationTxt() + "\n";
                    for (VipCenterGoodsList.VipCenterGoodsMixedQuantityItem authItem : item.getMixedQuantityList()) {
                        text += (authItem.getName() + authItem.getValue() + "\n");
                    }
                }
                tv_mixed_quantity.setText(text);
            });
        } else {
            goodsAdapter.setList(goodsList);
        }
        // Brings the default goods into view.
        rv_vip_goods.scrollToPosition(defaultPosition);

        tv_vip_goods_tip.setText("个人会员权益·尊享" + mData.getVipList().getMemberList().get(position).getVipAuth().size() + "项");
        List<VipCenterGoodsList.VipCenterGoodsAuthItem> vipGoodsAuthItems = new ArrayList<>();
        vipGoodsAuthItems.addAll(mData.getVipList().getMemberList().get(position).getVipAuth());
        // When the benefit count changes, every old decoration is removed so spacing does not
        // stack, and the adapter is dropped so the grid is rebuilt below.
        if (authItemCount != vipGoodsAuthItems.size()) {
            for (int i = rv_vip_auth_item.getItemDecorationCount() - 1; i >= 0; i--) {
                rv_vip_auth_item.removeItemDecorationAt(i);
            }
            authItemCount = vipGoodsAuthItems.size();
            authItemAdapter = null;
        }

        if (authItemAdapter == null) {
            authItemAdapter = new VipGoodAuthItemAdapter(vipGoodsAuthItems);
            // The column count is 4 for four or more benefits and 3 otherwise; for example, 5
            // items give 4 columns and 3 items give 3.
            rv_vip_auth_item.setLayoutManager(new GridLayoutManager(mContext, authItemCount >= 4 ? 4 : 3));
            rv_vip_auth_item.addItemDecoration(new GridSpacingItemDecoration(authItemCount >= 4 ? 4 : 3, ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), true));
            rv_vip_auth_item.setAdapter(authItemAdapter);
        } else {
            authItemAdapter.setList(vipGoodsAuthItems);
        }
    }

    /**
     * Wires the pay button and the two payment-channel choices.
     */
    private void setListener() {
        tv_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The order is submitted only when the agreement box is checked.
                if (!cb_agreement.isChecked()) {
                    ToastUtils.showLong("请阅读并同意《平台信息服务协议》");
                    return;
                }
                onSubmit();
            }
        });
        // The two checkboxes act as a radio pair: checking one sets mPayType and unchecks the
        // other, while unchecking fires no change.
        cb_wxpay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPayType = PAY_WX;
                cb_alipay.setChecked(false);
            }
        });
        // Tapping the whole row checks its box, which runs the listener above.
        ll_wxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_wxpay.setChecked(true);
            }
        });

        cb_alipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPayType = PAY_ALI;
                cb_wxpay.setChecked(false);
            }
        });
        ll_alipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_alipay.setChecked(true);
            }
        });
    }

    /**
     * Re-queries membership each time the fragment resumes, so the status label stays current.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkVip();
    }

    /**
     * Hides the status label when either vipStatus or isEnterpriseVip equals "up", ignoring case,
     * and shows it otherwise. It also caches the info as JSON in MMKV; fetch errors are ignored.
     */
    public void checkVip() {
        appRepository
                .polymerizationInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(data -> {
                    if (data.getData() != null) {
                        if ((!TextUtils.isEmpty(data.getData().getVipStatus()) && data.getData().getVipStatus().equalsIgnoreCase("up")) || (!TextUtils.isEmpty(data.getData().getIsEnterpriseVip()) && data.getData().getIsEnterpriseVip().equalsIgnoreCase("up"))) {
                            tv_vip_member_status.setVisibility(View.GONE);
                        } else {
                            tv_vip_member_status.setVisibility(View.VISIBLE);
                        }
                        mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(data.getData()));
                    }
                }, throwable -> {
                });
    }
}
