/*
 * Fetches pay info for an order chosen in the VIP pay dialog on the plastic list screen, showing a
 * loading dialog while the request runs. On success it closes the dialog and, for type 2, passes
 * the data to sendWxPay; on failure it shows the first server error. mContext must be a
 * BaseActivity, because every UI call casts it.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.app.Dialog;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class VipPayListener implements VIPPayDialog.onVIPPayDialogListener {

    /**
     * The list activity whose context shows the dialogs and whose error handler receives failures.
     */
    final NewPreciseSearchPListActivity activity;

    VipPayListener(NewPreciseSearchPListActivity newPreciseSearchPListActivity) {
        this.activity=newPreciseSearchPListActivity;
    }

    @Override
    public void pay(Dialog dialog, String orderId, int type) {
        // doOnSubscribe sits below subscribeOn, so the loading dialog is shown on the subscribing
        // thread, and doFinally sits after observeOn, so it hides the dialog after the main-thread
        // result.
        ApiRetrofit.getInstance().getPayInfo(orderId,type,1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((BaseActivity)activity.mContext).showLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> ((BaseActivity)activity.mContext).hideLoadingDialog())
                .subscribe(resp->{
                    if (resp.getStatus()==1){
                        // Dismissing only on success keeps the dialog open after a failure.
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        // Types other than 2 get no further action here after the dialog closes.
                        if (type==2){
                            ((BaseActivity)activity.mContext).sendWxPay(resp.getData());
                        }
                    }else {

                        ((BaseActivity)activity.mContext).showToast(resp.getErrors().length>0 ?resp.getErrors()[0]:"未知错误");
                    }
                },e->activity.onApiExceptionError(e));
    }
}
