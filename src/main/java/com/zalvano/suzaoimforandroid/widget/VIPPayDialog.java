/*
 * Builds and shows a bottom-sheet dialog for buying a VIP plan from the caller's list of options.
 * showDialog wires up the option list, the feature grid, the agreement link and the two payment
 * choices, then hands the selected product name and payment code to the caller's listener. The
 * feature grid comes from bindVipStatusView, which reads a flag string on the selected option.
 * Selecting an option rebuilds that grid and the price on the pay button. The instance keeps the
 * status adapter and product name in fields, so each showDialog call resets them.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.VIPOPDialogAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VIPOPStatusAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOPStatusBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VIPPayDialog {
    private Context mContext;

    public VIPPayDialog(Context context) {
        this.mContext = context;
    }

    VIPOPStatusAdapter statusAdapter;
    /**
     * Product of the currently selected option. It is set to the first option when the dialog
     * opens, replaced on each selection, and read by the pay button.
     */
    private String product_name = "";

    /**
     * Requires a non-empty opItems, since the first entry is selected on open. It also requires a
     * context that is a BaseActivity, because the agreement link casts it. vipType only picks the
     * wording of the free-tip line and is passed on to the tip dialog.
     */
    public void showDialog(int vipType, int vipViewType, List<VIPOperationBean> opItems, onVIPPayDialogListener vipPayDialogListener) {
        View dialogView = View.inflate(mContext, R.layout.view_vip_pay, null);
        ImageView mIvClose = dialogView.findViewById(R.id.iv_close);
        TextView mTvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        RelativeLayout mRlVipMore = dialogView.findViewById(R.id.rl_vip_more);
        TextView mTvVipMore = dialogView.findViewById(R.id.tv_vip_more);
        RecyclerView mRvListVipOp = dialogView.findViewById(R.id.rv_list_vip_op);
        TextView mTvVipViewTip = dialogView.findViewById(R.id.tv_vip_view_tip);
        RecyclerView mRvListVipView = dialogView.findViewById(R.id.rv_list_vip_view);
        LinearLayout mLLWxpay = dialogView.findViewById(R.id.ll_wxpay);
        CheckBox mCbWxpay = dialogView.findViewById(R.id.cb_wxpay);
        LinearLayout mLLAlipay = dialogView.findViewById(R.id.ll_alipay);
        CheckBox mCbAlipay = dialogView.findViewById(R.id.cb_alipay);
        TextView mTvServiceInfo = dialogView.findViewById(R.id.tv_service_info);
        TextView mTvPay = dialogView.findViewById(R.id.tv_pay);
        TextView tvFreeTip = dialogView.findViewById(R.id.tv_free_tip);

        if (vipType == 1) {
            tvFreeTip.setText("学术单位、学生可免费享VIP权益  查看详情>");
        } else {
            tvFreeTip.setText("学术单位、学生、生产商可免费享VIP权益  查看详情>");
        }
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("开通即同意《会员服务协议》");
        int startIndex = ss.toString().indexOf("《会员服务协议》");
        int endIndex = startIndex + "《会员服务协议》".length();
        // Only the bracketed agreement title is clickable and red; tapping it opens WebActivity on
        // the agreement page with the red theme.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/memberRule?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "会员服务协议");
                ((BaseActivity) mContext).startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(redSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvServiceInfo.setText(ss);
        mTvServiceInfo.setMovementMethod(LinkMovementMethod.getInstance());

        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(dialogView);


        mIvClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        tvFreeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showVipFreeTipDialog(mContext, vipType);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        int mdd = R.layout.item_vip_op_2;
        // View type 1 uses the compact item layout, hides the link to the VIP center and cuts
        // opItems down to its first entry. The removal happens on the caller's own list, so an
        // unmodifiable list would throw UnsupportedOperationException.
        if (vipViewType == 1) {
            mRlVipMore.setVisibility(View.GONE);
            mdd = R.layout.item_vip_op_1;
            mTvVipViewTip.setText("体验权限");
            boolean isFirst = true;
            for (Iterator<VIPOperationBean> iterator = opItems.iterator(); iterator.hasNext(); ) {
                iterator.next();
                if (isFirst) {
                    isFirst = false; // 修改标志变量，不移除第一个元素
                } else {
                    iterator.remove(); // 移除其他元素
                }
            }
        } else {
            mTvVipViewTip.setText("VIP权限");
            mRlVipMore.setVisibility(View.VISIBLE);
            // Other view types keep the full option list and add a link that closes the dialog
            // before opening the VIP center.
            mTvVipMore.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (dialog != null)
                        dialog.dismiss();
                    mContext.startActivity(new Intent(mContext, VipCenterActivity.class));
                }
            });
        }

        VIPOPDialogAdapter opAdapter = new VIPOPDialogAdapter(mdd, opItems);
        mRvListVipOp.setLayoutManager(new LinearLayoutManager(mContext));
        mRvListVipOp.setAdapter(opAdapter);
        opAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int pos) {
                // Single choice: every option is unchecked before the tapped one is checked, and
                // notifyDataSetChanged redraws the whole list so the old check mark disappears.
                for (int i = 0; i < opItems.size(); i++) {
                    opItems.get(i).setChecked(false);
                }
                VIPOperationBean vipOperationBean = (VIPOperationBean) adapter.getItem(pos);
                vipOperationBean.setChecked(true);

                // The feature grid is rebuilt from the selected option's flag string.
                statusAdapter.setNewData(bindVipStatusView(vipOperationBean.getIcon()));
                BigDecimal priceNum = new BigDecimal(vipOperationBean.getPrice());
                // The price is rounded to two places and its trailing zeros are dropped. 19.9
                // becomes 19.90 and then shows as 19.9; 30 becomes 30.00, then 3E+1 after
                // stripping, and toPlainString prints 30.
                mTvPay.setText("立即开通 (" + priceNum.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "元)");
                product_name = vipOperationBean.getProduct();
                opAdapter.notifyDataSetChanged();
            }
        });


        // statusAdapter is created after the click listener is attached but before the dialog
        // shows, so it is set before any tap can reach the listener.
        List<VIPOPStatusBean> statusList = bindVipStatusView(opItems.get(0).getIcon());
        statusAdapter = new VIPOPStatusAdapter(statusList);
        // Two or more features go in a grid with one column per feature, so they fill a single
        // row; one feature or none uses a vertical list.
        if (statusList.size() >= 2) {
            mRvListVipView.setLayoutManager(new GridLayoutManager(mContext, statusList.size()));
        } else {
            mRvListVipView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        mRvListVipView.setAdapter(statusAdapter);
        product_name = opItems.get(0).getProduct();
        opItems.get(0).setChecked(true);
        mTvPay.setText("立即开通 (" + new BigDecimal(opItems.get(0).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "元)");

        // These four handlers keep the two payment choices exclusive, whether the box itself or
        // its row is tapped.
        mCbAlipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mCbWxpay.setChecked(false);
                mCbAlipay.setChecked(true);
            }
        });
        mCbWxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mCbWxpay.setChecked(true);
                mCbAlipay.setChecked(false);
            }
        });
        mLLWxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mCbWxpay.setChecked(true);
                mCbAlipay.setChecked(false);
            }
        });
        mLLAlipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mCbWxpay.setChecked(false);
                mCbAlipay.setChecked(true);
            }
        });

        mTvPay.setOnClickListener(new OnSingleClickListener() {//        支付方式 1 支付宝， 2 微信
            @Override
            protected void onSingleClick(View view) {
                if (vipPayDialogListener != null) {
                    // The code is 2 when the wxpay box is checked and 1 otherwise, including when
                    // neither box is checked. The listener receives the dialog and must dismiss it
                    // itself; with no listener the button just closes the dialog.
                    vipPayDialogListener.pay(dialog, product_name, mCbWxpay.isChecked() ? 2 : 1);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Empty or null input lists all five features. Otherwise the first five characters are flags
     * in a fixed order, and only a "1" adds that feature, so "10101" yields the first, third and
     * fifth. A string shorter than five characters throws StringIndexOutOfBoundsException.
     */
    public List<VIPOPStatusBean> bindVipStatusView(String conditionStatus) {
        List<VIPOPStatusBean> statusList = new ArrayList<>();
        if (TextUtils.isEmpty(conditionStatus)) {
            statusList.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            statusList.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            statusList.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));
            statusList.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            statusList.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));
        } else {
            if (conditionStatus.substring(0, 1).equals("1")) {
                statusList.add(new VIPOPStatusBean("物性详情", R.mipmap.icon_wxxq_p));
            }
            if (conditionStatus.substring(1, 2).equals("1")) {
                statusList.add(new VIPOPStatusBean("物性对比", R.mipmap.icon_wxdb_p));
            }
            if (conditionStatus.substring(2, 3).equals("1")) {
                statusList.add(new VIPOPStatusBean("产品推荐", R.mipmap.icon_cptj_p));
            }
            if (conditionStatus.substring(3, 4).equals("1")) {
                statusList.add(new VIPOPStatusBean("性能搜索", R.mipmap.icon_xnss_p));
            }
            if (conditionStatus.substring(4, 5).equals("1")) {
                statusList.add(new VIPOPStatusBean("比重计算", R.mipmap.icon_bzjs_p));
            }
        }
        return statusList;
    }

    /**
     * Receives the dialog, the selected product name and the payment code chosen at the pay
     * button.
     */
    public interface onVIPPayDialogListener {
        void pay(Dialog dialogView, String product_name, int pay);
    }

}
