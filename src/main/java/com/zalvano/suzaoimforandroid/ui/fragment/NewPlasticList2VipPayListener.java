/*
 * Handles a pay choice from VIPPayDialog by requesting payment info for the chosen tag and
 * payType, with a third argument of 1. The request runs on the io scheduler, and its result and
 * errors are handled on the main thread. The fragment's host activity shows a loading dialog while
 * the request runs.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Dialog;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pay listener of the VIP dialog that NewPlasticList2Fragment shows when a grade may not be viewed:
 * asks the pay info for the chosen package, then starts WeChat pay.
 */
class NewPlasticList2VipPayListener implements VIPPayDialog.onVIPPayDialogListener {
    /**
     * The fragment's mContext must be a BaseActivity, because the loading dialog, the toasts and
     * WeChat pay all go through that cast.
     */
    final NewPlasticList2Fragment fragment;

    NewPlasticList2VipPayListener(NewPlasticList2Fragment fragment) {
        this.fragment = fragment;
    }

    public void pay(final Dialog dialog, String tag, final int payType) {
        ApiRetrofit.getInstance().getPayInfo(tag, payType, 1).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) throws Exception {
                ((BaseActivity) fragment.mContext).showLoadingDialog();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            // doFinally runs after a success, a server error status or a thrown error, so the
            // loading dialog closes in each case.
            public void run() throws Exception {
                ((BaseActivity) fragment.mContext).hideLoadingDialog();
            }
        }).subscribe(new Consumer<ApiStatusDataResp<PayInfoData>>() {
            public void accept(ApiStatusDataResp<PayInfoData> apiStatusDataResp) {
                // A failed status keeps the pay dialog open so the user can choose again. The
                // toast shows the first error, or 未知错误 when the list is empty.
                if (apiStatusDataResp.getStatus() != 1) {
                    ((BaseActivity) fragment.mContext).showToast(apiStatusDataResp.getErrors().length > 0 ? apiStatusDataResp.getErrors()[0] : "未知错误");
                } else {
                    // The dialog may be null, and it is dismissed only after payment info has
                    // arrived.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Any pay type other than 2 ends with the dialog closed and no payment
                    // started.
                    if (payType == 2) {
                        ((BaseActivity) fragment.mContext).sendWxPay(apiStatusDataResp.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A thrown error skips the status check entirely and goes to the fragment's own error
            // handler.
            public void accept(Throwable throwable) {
                fragment.onApiExceptionError(throwable);
            }
        });
    }
}
