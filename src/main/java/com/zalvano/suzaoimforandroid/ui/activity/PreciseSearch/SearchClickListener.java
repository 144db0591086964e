/*
 * Handles the confirm click on the two-step advanced search screen. It sends users who are not
 * logged in to the login screen, shows a confirm dialog when checkIsEmpty reports nothing entered,
 * and otherwise checks the upgrade status and the input. With valid input it asks the server for
 * the "search" service status: with access it posts an event that turns on advanced search and
 * closes the screen, and without access it opens a pay dialog whose callback fetches pay info.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

class SearchClickListener extends OnSingleClickListener {

    /**
     * The screen whose checks, dialogs and pay calls this listener uses; it is the only state
     * held.
     */
    final AdvancedSearchTwoStepActivity activity;

    SearchClickListener(AdvancedSearchTwoStepActivity advancedSearchTwoStepActivity) {
        this.activity=advancedSearchTwoStepActivity;
    }

    @Override
    protected void onSingleClick(View v) {
        // Unlike the compare listener, this one opens WxLoginActivity directly instead of a login
        // prompt.
        if (!activity.checkLogin()) {
            activity.jumpToActivity(WxLoginActivity.class);

            return;
        }
        // When checkIsEmpty is true the user only gets the confirm dialog; no request is made.
        if (activity.checkIsEmpty()) {
            activity.showConfirmDialog();
        } else {

            // When checkUpgradeStatus is true the upgrade screen opens and the search stops here.
            if (UIUtils.checkUpgradeStatus()) {
                Intent intent=new Intent(activity, UpgradeUserInfoActivity.class);
                activity.startActivity(intent);
                return;
            }

            //此处进行服务验证
            String inputMessage= AdvancedSearchTwoStepActivity.VerifyInput();
            // VerifyInput is static and returns a message; null or empty means the input passed,
            // and any other text is shown as a toast instead of querying the server.
            if (TextUtils.isEmpty(inputMessage)){
                //根据用户权益判断启用高级搜索还是弹出层也导购页面
                ApiRetrofit.getInstance().getVIPServiceStatus("search")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // A status other than 1 shows the first server error, or a fixed
                            // fallback text when there is none.
                            if (resp.getStatus()==1){
                                // Service status 1: the event is posted with the key
                                // "PlasticAdvancedSearch" and true, and the screen finishes, so
                                // only subscribers registered with the default EventBus see the
                                // change.
                                if (resp.getData().getServiceStatus()==1){
                                    //用户在有效期内，不用购买，直接启用高级搜索
                                    EventBus.getDefault().post(new MMessageEvent<Boolean>("PlasticAdvancedSearch",true));
                                    activity.finish();
                                }else {
                                    //未支付，需要弹出层
                                    new VIPPayDialog(activity).showDialog(1,resp.getData().getCanTry(),resp.getData().getItems(),new VIPPayDialog.onVIPPayDialogListener() {
                                        // Called by the pay dialog, which was opened with type 1
                                        // and the response's canTry and items.
                                        @Override
                                        public void pay(Dialog dialog, String orderId, int type) {
                                            // The loading dialog opens on subscribe and closes in
                                            // doFinally, after both success and error.
                                            ApiRetrofit.getInstance().getPayInfo(orderId,type,1)
                                                    .subscribeOn(Schedulers.io())
                                                    .doOnSubscribe(disposable -> activity.showLoadingDialog())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doFinally(() -> activity.hideLoadingDialog())
                                                    .subscribe(resp1->{

                                                        if (resp1.getStatus()==1){
                                                            // The dialog is dismissed only on success, so a
                                                            // failed request leaves it open.
                                                            if (dialog!=null){
                                                                dialog.dismiss();
                                                            }
                                                            // Only type 2 passes the returned data to sendWxPay.
                                                            if (type==2){
                                                                activity.sendWxPay(resp1.getData());
                                                            }
                                                        }else {

                                                            activity.showToast(resp1.getErrors().length>0 ?resp1.getErrors()[0]:"未知错误");
                                                        }
                                                    },e->activity.onApiExceptionError(e));
                                        }
                                    });
                                }
                            }else {
                                activity.showToast(resp.getErrors().length>0 ?resp.getErrors()[0]:"未知错误");
                            }
                        },e->activity.onApiExceptionError(e));
            }else {
                // Shows the message returned by VerifyInput.
                UIUtils.showToast(inputMessage);
            }
        }
    }
}
