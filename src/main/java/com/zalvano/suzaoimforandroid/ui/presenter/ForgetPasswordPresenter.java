/*
 * Runs the forgot-password flows by phone and by email. The phone path is gated by the public
 * isMobileReg flag: CheckMobile sets it from the server, and getMobileCaptcha and
 * checkMobileCaptcha both refuse to proceed while it is false, so the number must be checked
 * first. A passed SMS code moves the view to its second step, after which chgPassByPhone submits
 * the new password and sends the user to the login screen. The email path checks the address and,
 * only if it is registered, sends the reset mail from inside the first response.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Intent;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.ui.activity.RegSuccessfulActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IForgetPasswordView;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

//忘记密码
public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordView> {
    /**
     * Holds the result of the latest CheckMobile response, not tied to whatever number is later
     * passed to the other methods; an unreadable response body resets it to false.
     */
    public boolean isMobileReg = false;//用户注册的手机号是否存在

    public ForgetPasswordPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 获取图形验证码
     *
     * @param ivProtraitFilrRef ImageView
     */
    public void getImageCaptcha(ImageView ivProtraitFilrRef) {
        UIUtils.getImageCaptcha(ivProtraitFilrRef);
    }

    /**
     * 验证注册手机号是否存在
     *
     * @param mobiile 要验证的手机号
     */
    public void CheckMobile(String mobiile) {
        if (!ToolUtils.isMobileNO(mobiile)) {
            getView().checkMobileTip(UIUtils.getString(R.string.input_mobile_tip));
            return;
        }
        getView().checkMobileTip("");
        ApiRetrofit.getInstance().checkRegMobile(mobiile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    try {
                        // Here a "false" body means the number is registered, which allows the
                        // later steps; any other body marks it unregistered and warns through both
                        // the tip and a toast.
                        if ("false".equals(resp.string().toLowerCase())) {
                            getView().checkMobileTip("");
                            isMobileReg = true;
                        } else {
                            isMobileReg = false;
                            getView().checkMobileTip("此号码未注册");
                            getView().showToast("此号码未注册");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isMobileReg = false;
                        onApiExceptionError(e);
                    }
                }, (throwable) -> {
                    // Network errors hide the waiting dialog and go to the inherited
                    // onApiExceptionError, the same pattern as the other calls here.
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }

    /**
     * 获取短信验证码
     *
     * @param mobile       要验证的手机号
     * @param imgCaptcha_a 验证码
     */
    public void getMobileCaptcha(String mobile, String imgCaptcha_a) {
        // Checks run in order: empty number, empty image captcha, then the registration flag, each
        // stopping with its own toast.
        if ("".equals(mobile)) {
            getView().showToast(UIUtils.getString(R.string.input_mobile_tip));
            return;
        }
        if ("".equals(imgCaptcha_a)) {
            getView().showToast(UIUtils.getString(R.string.hint_input_captcha));
            return;
        }
        if (!isMobileReg) {
            getView().showToast("此号码未注册");
            return;
        }
        // The "forget" tag is sent with the number and image captcha; on success the view, not
        // this presenter, runs the resend countdown.
        ApiRetrofit.getInstance().getMobileCaptcha("forget", mobile, imgCaptcha_a)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    if (apiResp.getStatus() == 0) {//验证码错误
                        getView().showToast(apiResp.getErrors().size() > 0 ? apiResp.getErrors().get(0) : "错误的验证码");
                    } else {//发送验证码提示
                        getView().showToast(UIUtils.getString(R.string.mobile_captcha_tips));
                        getView().setBtnMobileCaptchaStatus();
                    }
                }, (throwable) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }


    /**
     * 验证短信验证码
     *
     * @param mobiile 短信验证码
     */
    public void checkMobileCaptcha(String mobiile) {
        // The parameter carries the SMS code, not a phone number; the registration flag is checked
        // before emptiness here, the reverse of getMobileCaptcha.
        if (!isMobileReg) {
            getView().showToast("此号码未注册");
            return;
        }
        if ("".equals(mobiile)) {
            getView().showToast(UIUtils.getString(R.string.hint_input_mobile_captcha));
            return;
        }
        ApiRetrofit.getInstance().checkMobileCaptcha("forget", mobiile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    // Status 0 shows the first server error or a fallback; any other status lets
                    // the view advance to the password step.
                    if (apiResp.getStatus() == 0) {//验证码错误
                        getView().showToast(apiResp.getErrors().size() > 0 ? apiResp.getErrors().get(0) : "错误的手机验证码");
                    } else {
                        getView().passForgetMobielStep2();
                    }
                }, (throwable) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }

    /**
     * 重置密码接口
     *
     * @param mobiile
     * @param newPassWord
     */
    public void chgPassByPhone(String mobiile, String newPassWord) {
        // No local checks run here; the number and new password are sent as given.
        ApiRetrofit.getInstance().chgPassByPhone(mobiile, newPassWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    mContext.hideWaitingDialog();
                    // Status 1 and every error status return before finish(), so the screen stays
                    // open after a failure toast. Status 2 reaches finish().
                    if (resp.getStatus() == 1) {//修改密码成功
                        UIUtils.showToast("修改密码成功", 1);
                        //修改成功跳回登录界面
                        BaseApp.exit();
                        // BaseApp.exit runs before the login screen is opened in both success
                        // branches.
                        mContext.jumpToActivity(NewLoginActivity.class);
                        return;
                    } else if (resp.getStatus() == 2) {
                        // 账号已经被禁用
                        UIUtils.showToast("修改成功但账号已经被禁用", 1);
                        //修改成功跳到登录界面
                        BaseApp.exit();
                        mContext.jumpToActivity(NewLoginActivity.class);
                    } else {//错误提示
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                        return;
                    }
                    mContext.finish();
                }, (throwable) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }

    /**
     * 发送重置密码邮件
     *
     * @param userMail 邮箱
     */
    public void sendVerifyEmail(String userMail) {
        // The first request only asks whether the address is registered; a "true" body, compared
        // case-insensitively, triggers the second request that sends the mail.
        ApiRetrofit.getInstance().checkRegEmail(userMail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    try {
                        if ("true".equals(resp.string().toLowerCase())) {
                            ApiRetrofit.getInstance().sendVerifyEmail(userMail)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(apiResp -> {
                                        mContext.hideWaitingDialog();
                                        if (apiResp.getStatus() == 1) {//发送邮件成功
                                            // 跳转到注册成功页面，
                                            Intent intent = new Intent(mContext, RegSuccessfulActivity.class);
                                            // The RegType extra carries "ForgetPassword_Email" to
                                            // RegSuccessfulActivity, and this screen then
                                            // finishes.
                                            intent.putExtra("RegType", "ForgetPassword_Email");
                                            mContext.startActivity(intent);
                                            mContext.finish();
                                        } else {//错误提示
                                            UIUtils.showToast(apiResp.getErrors().length > 0 ? apiResp.getErrors()[0] : "未知错误");
                                        }
                                    }, (throwable) -> {
                                        mContext.hideWaitingDialog();
                                        onApiExceptionError(throwable);
                                    });
                        } else {
                            // An unregistered address only gets a toast; no mail request is made.
                            UIUtils.showToast("此邮箱未注册账号");
                        }
                    } catch (IOException e) {
                        // A failure to read the first body goes to the shared error handler
                        // without any mail request.
                        e.printStackTrace();
                        onApiExceptionError(e);
                    }
                }, (throwable) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }
}
