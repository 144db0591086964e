/*
 * Drives the change-phone-number screens: it checks whether a new number is already registered,
 * requests SMS codes behind an image captcha, verifies the current phone, and then commits the new
 * number. A successful SMS request starts a 60-second countdown on the view's code button. The
 * countdown is kept going by a Handler that re-posts message 0 once a second and calls
 * setBtnRegGetmobilecaptchaText on each tick. isMobileReg, captchaMobile and the countdown fields
 * are shared across calls, so the registration check runs before getNewMobileCaptcha and a code
 * request comes before changePersonalCellPhone. Requests run on the io scheduler and deliver
 * results on the main thread.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeMobileActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IChangeMobileView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * 修改手机号接口请求
 */
public class ChangeMobilePresenter extends BasePresenter<IChangeMobileView> {

    /**
     * Set only by CheckRegMobile; it starts false, so getNewMobileCaptcha lets the request through
     * if no check has run yet.
     */
    private boolean isMobileReg = false;//用户注册的手机号是否存在
    /**
     * True while the button is idle; set false when a countdown starts and back to true when it
     * ends.
     */
    boolean btnMobileCaptcha_status = true;//获取验证码状态
    /**
     * Seconds left in the countdown; reset to 60 for each new code and decremented once per tick.
     */
    int times = 60;//总验证码时间
    /**
     * True means ticks are processed: when false, both the handler and
     * setBtnRegGetmobilecaptchaText do nothing, which is how a finished flow halts further ticks.
     */
    boolean isbtnMobileCaptchaStop = true;
    /**
     * The number that the last SMS code was requested for.
     */
    private String captchaMobile;
    /**
     * Each message 0 is one tick; the handler re-enters the text update, which posts the next
     * message, so the loop lives in the pair of them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isbtnMobileCaptchaStop) {
                setBtnRegGetmobilecaptchaText();
            }
        }
    };

    public ChangeMobilePresenter(BaseActivity context) {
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
    public void CheckRegMobile(String mobiile) {
        // Invalid numbers get a tip and no request; valid ones clear the tip first so an earlier
        // warning does not linger while the server answers.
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
                        // The body is read once as text and compared case-insensitively. If
                        // reading fails, the flag is cleared and the error shown.
                        if ("false".equals(resp.string().toLowerCase())) {
                            // A "false" body is treated as already registered: the tip and toast
                            // are shown and the flag set, which makes getNewMobileCaptcha refuse.
                            getView().checkMobileTip(UIUtils.getString(R.string
                                    .input_reg_mobile_tip));
                            UIUtils.showToast(UIUtils
                                    .getString(R.string.input_reg_mobile_tip));
                            isMobileReg = true;
                        } else {
                            isMobileReg = false;
                            getView().checkMobileTip("");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isMobileReg = false;
                        onApiExceptionError(e);
                    }
                }, (throwable) -> {
                    // Errors hide the waiting dialog before handing the throwable to the inherited
                    // onApiExceptionError.
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }
    /**
     * 新手机获取短信验证码
     *
     * @param mobiile     要验证的手机号
     * @param imgCaptcha_a 验证码
     */
    public void getNewMobileCaptcha(String mobiile, String imgCaptcha_a) {
        // Guards on the last check's result only; the number passed here is not checked again.
        if(isMobileReg){
            UIUtils.showToast(UIUtils.getString(R.string.input_reg_mobile_tip));
            return;
        }
        getMobileCaptcha(mobiile,imgCaptcha_a);
    }
    /**
     * 获取短信验证码
     *
     * @param mobiile     要验证的手机号
     * @param imgCaptcha_a 验证码
     */
    public void getMobileCaptcha(String mobiile, String imgCaptcha_a) {
        // Only an exactly empty captcha is rejected locally; any other value is left for the
        // server to judge.
        if("".equals(imgCaptcha_a)){
            UIUtils.showToast(UIUtils.getString(R.string.hint_input_captcha));
            return;
        }
        // Stored before the request is sent, so it holds this number even if the request later
        // fails.
        captchaMobile = mobiile.trim();
        ApiRetrofit.getInstance().getMobileCaptcha("change",mobiile,imgCaptcha_a)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    // Status 0 shows the server's first error or a fallback; any other status
                    // counts as sent and starts the countdown.
                    if(apiResp.getStatus()==0){//验证码错误
                        UIUtils.showToast(apiResp.getErrors().size() > 0 ? apiResp.getErrors().get(0) : "错误的验证码");
                    }else{//发送验证码提示
                        UIUtils.showToast(UIUtils.getString(R.string.mobile_captcha_tips));
                        setBtnMobileCaptchaStatus();
                    }
                }, (throwable) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(throwable);
                });
    }

    private void setBtnMobileCaptchaStatus() {
        // Dropping pending ticks first keeps a second request from running two chains of messages,
        // which would count down twice per second.
        handler.removeMessages(0);
        btnMobileCaptcha_status = false;
        times = 60;
        getView().getBtnMobileVerifycode().setEnabled(false);
        // The first call shows 60 and posts the next tick, so the button reads 60, 59 … 1 and then
        // resets on the tick where times has reached 0, about 60 seconds later.
        setBtnRegGetmobilecaptchaText();
    }

    @Override
    protected void finalize() throws Throwable {
        // Drops pending ticks and puts the countdown fields into the halted state when the object
        // is finalized.
        super.finalize();
        handler.removeMessages(0);
        isbtnMobileCaptchaStop = false;
        btnMobileCaptcha_status = true;
        times = 0;
    }

    private void setBtnRegGetmobilecaptchaText() {
        if(isbtnMobileCaptchaStop){
            // Either the idle flag or an expired counter restores the get-code text, background
            // and enabled button and re-arms the idle flag; otherwise the remaining seconds are
            // shown and the next tick is scheduled one second out.
            if (btnMobileCaptcha_status || times <= 0) {
                getView().getBtnMobileVerifycode().setText(UIUtils.getString(R.string
                        .get_captcha));
                getView().getBtnMobileVerifycode().setBackground(UIUtils.getResource()
                        .getDrawable(R.drawable.shape_btn_vcode_box_2));
                btnMobileCaptcha_status = true;
                getView().getBtnMobileVerifycode().setEnabled(true);
            } else {
                getView().getBtnMobileVerifycode().setText(UIUtils.getString(R.string.resend) + " " +
                        times);
                getView().getBtnMobileVerifycode().setBackground(UIUtils.getResource()
                        .getDrawable(R.drawable.shape_btn_vcode_box));
                times--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * 验证当前手机是否可以进行修改手机
     * @param smsCode
     */
    public void checkPersonalVerifyPhone(String smsCode){
        // An empty code is refused with a toast before the waiting dialog is shown, so no dialog
        // is left open.
        if("".equals(smsCode)){
            UIUtils.showToast("请输入短信验证码");
            return;
        }
        mContext.showWaitingDialog();
        ApiRetrofit.getInstance().verifyPersonalOldPhone(smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    mContext.hideWaitingDialog();
                    // On success the countdown is halted before this screen is replaced by
                    // ChangeMobileActivity; a failure clears the code field so the user types it
                    // again.
                    if(apiResp.getStatus()==1){//验证通过
                        handler.removeMessages(0);
                        isbtnMobileCaptchaStop = false;
                        btnMobileCaptcha_status = true;
                        times = 0;
                        mContext.jumpToActivity(ChangeMobileActivity.class);
                        mContext.finish();
                    }else{//错误提示
                        getView().getEtMobileVerifycode().setText("");
                        UIUtils.showToast(apiResp.getErrors().length > 0 ? apiResp.getErrors()[0] : "未知错误");
                    }
                }, (throwable) -> {
                    onApiErr(throwable);
                });
    }
    /**
     * 设置新手机号
     * @param smsCode
     */
    public void changePersonalCellPhone(String smsCode){
        if("".equals(smsCode)){
            UIUtils.showToast("请输入短信验证码");
            return;
        }
        mContext.showWaitingDialog();
        ApiRetrofit.getInstance().changePersonalCellPhone(smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    mContext.hideWaitingDialog();
                    if(apiResp.getStatus()==1){//修改成功，刷新登录状态信息

                        // Success halts the countdown the same way as checkPersonalVerifyPhone.
                        handler.removeMessages(0);
                        isbtnMobileCaptchaStop = false;
                        btnMobileCaptcha_status = true;
                        times = 0;
                        //修改本地登陆信息中的手机号
                        LoginUserInfoBean userInfoBean =  RealmDb.getInstance().getRealmInstance().copyFromRealm(RealmDb.getInstance().findLoginUser(SharedPreferencesUtils.getInt("login_user_id")));
                        // The new number is the one the SMS code was sent to, not the field's
                        // text, which may have been edited since.
                        userInfoBean.setCellphone(captchaMobile);
                        // copyFromRealm returns a detached object, so the setter above runs
                        // without a write transaction; saveOrUpdate then persists it, and the
                        // account-name preference is updated next so both stores hold the new
                        // number.
                        RealmDb.getInstance().saveOrUpdate(userInfoBean);
                        SharedPreferencesUtils.saveString("login_account_name",captchaMobile);
                        UIUtils.showToast("修改手机成功");
                        mContext.finish();
                    }else{//错误提示
                        getView().getEtMobileVerifycode().setText("");
                        UIUtils.showToast(apiResp.getErrors().length > 0 ? apiResp.getErrors()[0] : "未知错误");
                    }
                }, (throwable) -> {
                   onApiErr(throwable);
                });
    }
    /**
     * Shared error path for the two verification calls, which both opened the waiting dialog.
     */
    private void onApiErr(Throwable throwable) {
        mContext.hideWaitingDialog();
        onApiExceptionError(throwable);
    }
}
