/*
 * Handles a payment choice from VIPPayDialog by requesting payment info on an IO thread and
 * handling the reply on the main thread. A loading dialog covers the request, and the reply either
 * closes the pay dialog and starts a payment or shows an error toast. Network or API failures go
 * to the activity's onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.Dialog;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PlasticDetail2VipPayListener implements VIPPayDialog.onVIPPayDialogListener {
    final PlasticDetail2Activity activity;

    PlasticDetail2VipPayListener(PlasticDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(Dialog dialog, String payId, int payType) {
        // doOnSubscribe shows the loading dialog when the request starts, and doFinally hides it
        // after success or failure.
        ApiRetrofit.getInstance().getPayInfo(payId, payType, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> activity.hideLoadingDialog())
                .subscribe(resp -> {
                    // Only status 1 counts as success; every other status is shown to the user as
                    // an error.
                    if (resp.getStatus() == 1) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only payType 2 is passed on to sendWxPay. Other types stop after the
                        // dialog is closed.
                        if (payType == 2) {
                            activity.sendWxPay(resp.getData());
                        }
                    } else {
                        // Shows the first server error, or "未知错误" ("unknown error") when the array
                        // is empty.
                        activity.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                    }
                }, e -> activity.onApiExceptionError(e));
    }
}
