/*
 * Handles the compare button on the plastic list. It checks login and that at least two items are
 * selected, then asks the server for the "plastic" service status. With access it builds the
 * selected uuids and labels, confirms login again, trades the uuids for a compare code and opens
 * the compare screen. Without access it shows a pay dialog whose pay callback fetches pay info.
 * Each request runs on the io scheduler and reports on the main thread, and the next one starts
 * only inside the previous success callback.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

class CompareClickListener extends OnSingleClickListener {

    /**
     * The list activity whose login checks, selectedmap, context and dialogs this listener uses;
     * the listener keeps no other state.
     */
    final NewPreciseSearchPListActivity activity;

    CompareClickListener(NewPreciseSearchPListActivity newPreciseSearchPListActivity) {
        this.activity=newPreciseSearchPListActivity;
    }

    @Override
    protected void onSingleClick(View v) {
        // Not logged in: the login prompt is shown and no request is sent.
        if (!activity.checkLogin()) {
            activity.showUMLogin();
            return;
        }
        // Zero or one selected item skips every request and only shows the toast at the end.
        if (activity.selectedmap.size() > 1) {

            // When checkUpgradeStatus is true the user goes to the upgrade screen instead of
            // comparing.
            if (UIUtils.checkUpgradeStatus()) {
                Intent intent=new Intent(activity.mContext, UpgradeUserInfoActivity.class);
                activity.startActivity(intent);
                return;
            }
            // Passed to the pay dialog as its type; SearchClickListener passes 1 for its service.
            int compare_type=0;
            ApiRetrofit.getInstance().getVIPServiceStatus("plastic")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // A status other than 1 shows the first server error, or a fixed fallback
                        // text when the error array is empty.
                        if (resp.getStatus()==1){
                            // Service status 1 means the user already has access; any other value
                            // leads to the pay dialog.
                            if (resp.getData().getServiceStatus()==1){
                                // The loading dialog opened here is hidden in the checkLogin
                                // callbacks, on both success and error.
                                activity.showLoadingDialog();
                                //需要拼接字符串
                                StringBuilder stringBuilderUUID = new StringBuilder();
                                // Two labels are built alongside the uuid list: a plain grade list
                                // and a longer description with a heading, a prefix per grade and
                                // a closing word.
                                StringBuilder stringBuilderPlastic = new StringBuilder();

                                StringBuilder stringBuilderPlasticInfo = new StringBuilder();
                                stringBuilderPlasticInfo.append("物性表各性能对比:");

                                // Iteration order of selectedmap sets the order of both the uuids
                                // and the labels. Checking hasNext after next tells whether the
                                // current item is last, so " vs " goes only between items: grades
                                // A and B give "A vs B".
                                Iterator<ApiPlasticData> iterator = activity.selectedmap.values().iterator();
                                while (iterator.hasNext()) {

                                    ApiPlasticData apiPlasticData = iterator.next();
                                    // Every uuid gets a trailing comma; uuids u1 and u2 give
                                    // "u1,u2,", trimmed once login is confirmed.
                                    stringBuilderUUID.append(apiPlasticData.getUuid() + ",");

                                    stringBuilderPlastic.append(apiPlasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));

                                    stringBuilderPlasticInfo.append("牌号" + apiPlasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                                }
                                stringBuilderPlasticInfo.append("比较");


                                if (stringBuilderUUID.length() > 0) {
                                    //先登录验证
                                   ApiRetrofit.getInstance()
                                           .checkLogin()
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(resp1 -> {
                                               // Hiding here covers the success path; the error
                                               // callback hides it as well.
                                               activity.hideLoadingDialog();
                                               // Before the compare code request, the last
                                               // character is removed, turning "u1,u2," into
                                               // "u1,u2".
                                               if (resp1.getStatus()==1){
                                                   //删除最后一位
                                                   stringBuilderUUID.deleteCharAt(stringBuilderUUID.length() - 1);
                                                   // The server turns the uuid list into a compare
                                                   // code, and that code, not the raw uuids, is sent as
                                                   // selectUuid.
                                                   ApiRetrofit.getInstance()
                                                           .getCompareCode(stringBuilderUUID.toString())
                                                           .subscribeOn(Schedulers.io())
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(resp2->{
                                                               if (resp2.getStatus()==1){
                                                                   // can_view 1 opens the compare screen with the code
                                                                   // and both labels; any other value shows
                                                                   // showWxQrCode instead.
                                                                   if (resp2.getData().getCan_view() == 1) {
                                                                       Intent intent = new Intent(activity, PreciseSearchCompareActivity.class);
                                                                       intent.putExtra("selectUuid", resp2.getData().getCode());
                                                                       intent.putExtra("selectPlastic", stringBuilderPlastic.toString());
                                                                       intent.putExtra("selectPlasticInfo", stringBuilderPlasticInfo.toString());
                                                                       activity.jumpToActivity(intent);
                                                                       // The transition is set right after the start call
                                                                       // so it applies to this screen change.
                                                                       activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                                                                   } else {
                                                                       activity.showWxQrCode();
                                                                   }
                                                               }else {
                                                                   // A non-success status is handled like a lost login:
                                                                   // the stored preference under this key is cleared
                                                                   // and the login prompt is shown.
                                                                   SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                                   activity.showUMLogin();
                                                               }
                                                           },e->{
                                                               activity.hideLoadingDialog();

                                                               // Errors from the compare code request go to the
                                                               // activity's shared API error handling.
                                                               activity.onApiExceptionError(e);
                                                           });
                                               }else {
                                                   // A failed login recheck clears the same preference
                                                   // key and prompts login, so the compare code is
                                                   // never requested.
                                                   SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                                   activity.showUMLogin();
                                               }
                                           },e->{
                                               activity.hideLoadingDialog();

                                               activity.onApiExceptionError(e);
                                           });
                                }
                            }else {
                                //未支付，需要弹出层
                                new VIPPayDialog(activity.mContext).showDialog(compare_type,resp.getData().getCanTry(),resp.getData().getItems(),new VIPPayDialog.onVIPPayDialogListener() {
                                    // Called by the pay dialog, which is built from the status
                                    // response's canTry and items.
                                    @Override
                                    public void pay(Dialog dialog, String orderId, int type) {
                                        // The loading dialog is shown when the request is
                                        // subscribed and hidden in doFinally, so it closes on both
                                        // success and error.
                                        ApiRetrofit.getInstance().getPayInfo(orderId,type,1)
                                                .subscribeOn(Schedulers.io())
                                                .doOnSubscribe(disposable -> ((BaseActivity)activity.mContext).showLoadingDialog())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doFinally(() -> ((BaseActivity)activity.mContext).hideLoadingDialog())
                                                .subscribe(resp2->{
                                                    if (resp2.getStatus()==1){
                                                        // The dialog is dismissed only on success, so after
                                                        // an error it stays open for another try.
                                                        if (dialog!=null){
                                                            dialog.dismiss();
                                                        }
                                                        // Only type 2 passes the returned data to sendWxPay;
                                                        // other types just close the dialog here.
                                                        if (type==2){
                                                            ((BaseActivity)activity.mContext).sendWxPay(resp2.getData());
                                                        }
                                                    }else {

                                                        ((BaseActivity)activity.mContext).showToast(resp2.getErrors().length>0 ?resp2.getErrors()[0]:"未知错误");
                                                    }
                                                },e->activity.onApiExceptionError(e));
                                    }
                                });
                            }
                        }else {
                            ((BaseActivity)activity.mContext).showToast(resp.getErrors().length>0 ?resp.getErrors()[0]:"未知错误");
                        }
                    },e->activity.onApiExceptionError(e));
        }else {
            // Shown when fewer than two items are selected.
            UIUtils.showToast("请至少选择两个对比项目");
        }
    }
}
