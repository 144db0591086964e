/*
 * Handles a tap on the button that requests an SMS code for binding a phone number, using the
 * activity's views and fields directly. It first checks that the phone number and the image
 * captcha are both filled in, then calls getMobileCaptcha on an IO thread and handles the reply on
 * the main thread. On success it starts a MobileCaptchaCountDownTimer and stores it in the
 * activity's mTimer, so the activity can cancel it later.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.text.TextUtils;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class GetMobileCaptchaClickListener extends OnSingleClickListener {
    /**
     * Package-visible so MobileCaptchaCountDownTimer can reach the activity's button through this
     * listener.
     */
    final WxBindMobileActivity activity;

    GetMobileCaptchaClickListener(WxBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        // The phone number is checked before the image captcha, so the user only sees the toast
        // for the first empty field.
        if (TextUtils.isEmpty(activity.etRegMobile.getText())) {
            UIUtils.showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(activity.etRegImgCaptcha.getText())) {
            UIUtils.showToast("请输入图形验证码");
            return;
        }

        //调用接口发送验证码

        ApiRetrofit.getInstance().getMobileCaptcha("login",
                activity.etRegMobile.getText().toString().trim(),
                activity.etRegImgCaptcha.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBody -> {
                    // A status of 0 means the request failed; the first server error is shown if
                    // there is one, otherwise a fixed fallback message.
                    if (respBody.getStatus() == 0) {
                        UIUtils.showToast(respBody.getErrors().size() > 0? respBody.getErrors().get(0): "错误的验证码");
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.mobile_captcha_tips));

                        // Inside the lambda, this is the listener, which is how the timer finds
                        // the activity. With 60000 ms and 1000 ms ticks, the button shows a
                        // countdown of about 60 seconds.
                        activity.mTimer = new MobileCaptchaCountDownTimer(this, 60000, 1000);
                        activity.mTimer.start();
                        activity.btnRegGetmobilecaptcha.setClickable(false);
                        activity.btnRegGetmobilecaptcha.setEnabled(false);
                    }
                }, throwable -> {
                    // The waiting dialog is hidden here as well, so a failed request never leaves
                    // it showing.
                    activity.hideWaitingDialog();
                    activity.onApiExceptionError(throwable);
                });

    }

}
