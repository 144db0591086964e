/*
 * Runs the first registration step in three stages: check the mobile number with the server,
 * request an SMS code once an image captcha is entered, then verify that code before moving to the
 * next step. CheckRegMobile sets isMobileReg, and checkMobileCaptcha refuses to go on while it is
 * true. Each request runs on the io thread and reports on the main thread. Request errors hide the
 * waiting dialog and go to onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.activity.RegActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IRegView;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class RegPresenter extends BasePresenter<IRegView> {

    RegActivity activity;

    /**
     * Set only by CheckRegMobile, and it stays false until that check has replied, so
     * checkMobileCaptcha is not blocked before then.
     */
    public boolean isMobileReg = false;

    public RegPresenter(BaseActivity mContext) {
        super(mContext);
        this.activity = (RegActivity) mContext;
    }

    public void getImageCaptcha(ImageView ivCaptcha) {
        UIUtils.getImageCaptcha(ivCaptcha);
    }

    /**
     * A badly formatted number is rejected locally with a tip, and no request is sent; otherwise
     * the tip is cleared before the server check.
     */
    public void CheckRegMobile(String mobile) {
        if (!ToolUtils.isMobileNO(mobile)) {
            activity.checkMobileTip(UIUtils.getString(R.string.input_mobile_tip));
            return;
        }
        activity.checkMobileTip("");
        ApiRetrofit.getInstance().checkRegMobile(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {
                    try {
                        // A plain-text body of "false", in any case, marks the number as already
                        // registered. Any other body clears the flag, and so does a failure to
                        // read the body, which is shown as an error.
                        if ("false".equals(resp.string().toLowerCase())) {
                            activity.checkMobileTip(UIUtils.getString(R.string.input_reg_mobile_tip));
                            activity.showToast(UIUtils.getString(R.string.input_reg_mobile_tip));
                            isMobileReg = true;
                        } else {
                            isMobileReg = false;
                            activity.checkMobileTip("");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isMobileReg = false;
                        onApiExceptionError(e);
                    }

                }, (error) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(error);
                });
    }


    // 获取手机验证码：
    public void getMobileCaptcha(String mobile, String image_captcha) {
        // Only empty inputs are rejected here; the number's format is not rechecked.
        if ("".equals(mobile)) {
            activity.showToast(UIUtils.getString(R.string.input_mobile_tip));
            return;
        }

        if ("".equals(image_captcha)) {
            activity.showToast(UIUtils.getString(R.string.hint_input_captcha));
            return;
        }

        ApiRetrofit.getInstance().getMobileCaptcha("login", mobile, image_captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {

                    // Status 0 means failure: the first server error is shown, or a fixed message
                    // if there is none. Otherwise a toast is shown and the activity updates its
                    // captcha button.
                    if (resp.getStatus() == 0) {
                        activity.showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "错误的验证码");
                    } else {
                        activity.showToast(UIUtils.getString(R.string.mobile_captcha_tips));
                        activity.setBtnMobileCaptchaStatus();
                    }
                }, (error) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(error);
                });
    }

    public void checkMobileCaptcha(String mobile_captcha) {
        // Stops here while the number is known to be registered, before the code is even checked.
        if (isMobileReg) {
            activity.showToast(UIUtils.getString(R.string.input_reg_mobile_tip));
            return;
        }

        if ("".equals(mobile_captcha)) {
            activity.showToast(UIUtils.getString(R.string.hint_input_mobile_captcha));
            return;
        }

        ApiRetrofit.getInstance().checkMobileCaptcha("reg", mobile_captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {
                    if (resp.getStatus() == 0) {
                        activity.showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "错误的手机验证码");
                    } else {
                        // A nonzero status moves the activity on to the next registration step.
                        activity.passRegStep();
                    }

                }, (error) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(error);
                });
    }


}
