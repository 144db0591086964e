/*
 * Compare button handler. When the fragment's selectedmap holds at least two grades, it checks
 * three things in order: whether the user must upgrade their profile, whether the plastic VIP
 * service is active, and whether the login is still valid. Only then does it open
 * PreciseSearchCompareActivity with the selected uuids and grade numbers. If the service is not
 * active, it shows VIPPayDialog instead, and the pay choice made there goes to the inner
 * VipPayDialogListener. Each request runs on the io scheduler and reports back on the main thread,
 * where thrown errors go to the fragment's onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

/**
 * The compare button of NewPlasticList2Fragment: with two or more grades selected and the VIP
 * service active, it opens the comparison page; otherwise it offers the VIP pay dialog.
 */
class NewPlasticList2CompareClickListener extends OnSingleClickListener {
    /**
     * Host fragment. Its selectedmap, mContext and onApiExceptionError are read at click time.
     * mContext must be a BaseActivity for the casts below to succeed.
     */
    final NewPlasticList2Fragment fragment;

    // Requests payment info once a VIP package is chosen in the pay dialog
    class VipPayDialogListener implements VIPPayDialog.onVIPPayDialogListener {
        VipPayDialogListener() {
        }

        public void pay(final Dialog dialog, String tag, final int payType) {
            // The loading dialog is shown on subscribe and hidden in doFinally, so it closes after
            // a success, a server error status or a thrown error alike.
            ApiRetrofit.getInstance().getPayInfo(tag, payType, 1).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                public void accept(Disposable disposable) throws Exception {
                    ((BaseActivity) fragment.mContext).showLoadingDialog();
                }
            }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                public void run() throws Exception {
                    ((BaseActivity) fragment.mContext).hideLoadingDialog();
                }
            }).subscribe(new Consumer<ApiStatusDataResp<PayInfoData>>() {
                public void accept(ApiStatusDataResp<PayInfoData> result) {
                    // A status other than 1 shows the first server error, or 未知错误 when the list is
                    // empty, and leaves the pay dialog open for another choice.
                    if (result.getStatus() != 1) {
                        ((BaseActivity) fragment.mContext).showToast(result.getErrors().length > 0 ? result.getErrors()[0] : "未知错误");
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Payment info is passed to sendWxPay only for payType 2. With any other
                        // type, the dialog closes and nothing else starts.
                        if (payType == 2) {
                            ((BaseActivity) fragment.mContext).sendWxPay(result.getData());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) {
                    fragment.onApiExceptionError(throwable);
                }
            });
        }
    }

    NewPlasticList2CompareClickListener(NewPlasticList2Fragment fragment) {
        this.fragment = fragment;
    }

    protected void onSingleClick(View view) {
        // Requires at least two selected grades. With one grade or none, only the toast in the
        // else branch appears.
        if (fragment.selectedmap.size() > 1) {
            // A user who must upgrade their profile is sent there first, and no VIP check is made.
            if (UIUtils.checkUpgradeStatus()) {
                fragment.startActivity(new Intent(fragment.mContext, UpgradeUserInfoActivity.class));
                return;
            }
            // Checks the service under the key plastic. Status 1 together with getServiceStatus()
            // 1 allows the comparison. Status 1 with any other service status shows the pay
            // dialog, filled from getItems() and getCanTry().
            ApiRetrofit.getInstance().getVIPServiceStatus("plastic").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiStatusDataResp -> {
                if (apiStatusDataResp.getStatus() != 1) {
                    ((BaseActivity) fragment.mContext).showToast(apiStatusDataResp.getErrors().length > 0 ? apiStatusDataResp.getErrors()[0] : "未知错误");
                } else if (apiStatusDataResp.getData().getServiceStatus() == 1) {
                    ((BaseActivity) fragment.mContext).showLoadingDialog();
                    // The loading dialog shown just above stays up through the login check, and
                    // both of that check's handlers hide it.
                    StringBuilder uuidList = new StringBuilder();
                    StringBuilder compareList = new StringBuilder();
                    StringBuilder compareTip = new StringBuilder();
                    compareTip.append("物性表各性能对比:");
                    // Values are visited in the map's iteration order. For example, PA6 (uuid u1)
                    // followed by PC (uuid u2) gives uuidList u1,u2, with a trailing comma,
                    // compareList PA6 vs PC, and compareTip 物性表各性能对比:牌号PA6 vs 牌号PC比较. " vs " goes
                    // only between items because hasNext is checked after next.
                    Iterator<ApiPlasticData> it = fragment.selectedmap.values().iterator();
                    while (it.hasNext()) {
                        ApiPlasticData apiPlasticData = it.next();
                        uuidList.append(apiPlasticData.getUuid() + ",");
                        compareList.append(apiPlasticData.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                        StringBuilder gradeTip = new StringBuilder();
                        gradeTip.append("牌号");
                        gradeTip.append(apiPlasticData.getP_base_gradeno());
                        gradeTip.append(it.hasNext() ? " vs " : "");
                        compareTip.append(gradeTip.toString());
                    }
                    compareTip.append("比较");
                    // Each grade adds a uuid and a comma, so this holds whenever the loop ran at
                    // least once.
                    if (uuidList.length() > 0) {
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                            ((BaseActivity) fragment.mContext).hideLoadingDialog();
                            if (result.getStatus() == 1) {
                                // Drops the trailing comma, turning u1,u2, into u1,u2. This runs
                                // only in the success branch, so the list is trimmed once.
                                uuidList.deleteCharAt(uuidList.length() - 1);
                                Intent intent = new Intent(fragment.getContext(), PreciseSearchCompareActivity.class);
                                intent.putExtra("selectUuid", uuidList.toString());
                                intent.putExtra("selectPlastic", compareList.toString());
                                intent.putExtra("selectPlasticInfo", compareTip.toString());
                                ((BaseActivity) fragment.mContext).jumpToActivity(intent);
                                ((BaseActivity) fragment.mContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                return;
                            }
                            // Any login status other than 1 clears the stored preference under
                            // this key and sends the user to WxLoginActivity instead of the
                            // compare page.
                            SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                            ((BaseActivity) fragment.mContext).jumpToActivity(WxLoginActivity.class);
                        }, new Consumer<Throwable>() {
                            // No doFinally covers this chain, so the loading dialog shown before
                            // the loop must be hidden here as well when the request throws.
                            public void accept(Throwable throwable) {
                                ((BaseActivity) fragment.mContext).hideLoadingDialog();
                                fragment.onApiExceptionError(throwable);
                            }
                        });
                    }
                } else {
                    // The pay dialog is opened with a first argument of 0. The package the user
                    // picks is then handed to VipPayDialogListener.pay.
                    new VIPPayDialog(fragment.mContext).showDialog(0, apiStatusDataResp.getData().getCanTry(), apiStatusDataResp.getData().getItems(), new VipPayDialogListener());
                }
            }, new Consumer<Throwable>() {
                // A failed service-status request only reports the error; no loading dialog was
                // shown for that request.
                public void accept(Throwable throwable) {
                    fragment.onApiExceptionError(throwable);
                }
            });
        } else {
            UIUtils.showToast("请至少选择两个对比项目");
        }
    }
}
