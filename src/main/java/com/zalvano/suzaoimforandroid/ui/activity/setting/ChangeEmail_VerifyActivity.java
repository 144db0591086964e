/*
 * Runs the first step of changing the account e-mail, which proves the user still controls the old
 * address. init loads a copy of the logged-in user from RealmDb, and initView shows that user's
 * stored e-mail. The resend button sends a captcha to that address, then starts a 60-second
 * countdown. The next button checks the typed code with the server. If the server accepts it, the
 * screen opens ChangeEmail_VerifyStep2Activity and finishes itself. The countdown keeps its state
 * in btnEmailCaptcha_status and times, which setBtnEmailCaptchaStatus and setBtnEmailcaptchaText
 * share.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeEmail_VerifyActivity extends BaseActivity {

    TextView tvOldEmail;
    EditText etEmailVerifycode;
    Button btnEmailVerifycode;
    Button btnNext;
    private LoginUserInfoBean userInfoBean;
    /**
     * True while no countdown runs. It is set to false for the whole countdown, during which the
     * resend button stays disabled.
     */
    boolean btnEmailCaptcha_status =true;
    /**
     * Seconds left on the resend countdown. Each successful send resets it to 60, and each tick
     * takes one off.
     */
    int times=60;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_email_verify;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void init() {
        super.init();
        // initView and sendEmailCaptcha both read this user's e-mail, so init must run before
        // either of them.
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
    }
    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("验证原邮箱");
        // The shown address is trimmed, and it is the same value that sendEmailCaptcha sends the
        // code to.
        tvOldEmail.setText("原来邮箱："+userInfoBean.getEmail().trim());
    }
    @Override
    public void initListener() {
        super.initListener();
        btnEmailVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                sendEmailCaptcha();
            }
        });
        btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                checkEmailCaptcha();
            }
        });
    }

    private void checkEmailCaptcha() {
        // The typed code is trimmed before it is sent. The request runs on the io scheduler, and
        // the result comes back on the main thread so views can be touched.
        ApiRetrofit.getInstance().checkEmailCaptcha(etEmailVerifycode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiPostResp resp) -> {
                    // Status 1 means the code was accepted. This screen then leaves the back
                    // stack, so going back from step 2 does not return here.
                    if (resp.getStatus() == 1) {
                        jumpToActivity(ChangeEmail_VerifyStep2Activity.class);
                        finish();
                    } else {
                        // Shows the first server error, or the fallback text when the errors array
                        // is empty.
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                    }
                }, e -> onApiErr(e));
    }
    private void sendEmailCaptcha() {
        // The code always goes to the stored e-mail of the logged-in user, never to typed text.
        ApiRetrofit.getInstance().sendEmailCaptcha(userInfoBean.getEmail().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiPostResp resp) -> {
                    if (resp.getStatus() == 1) {
                        UIUtils.showToast("验证码已发送，请注意查收！", 1);
                        setBtnEmailCaptchaStatus();

                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                    }
                }, e -> onApiErr(e));
    }
    private void onApiErr(Throwable e) {
        // Hides the waiting dialog before the base class reports the error, so a failed request
        // does not leave it showing.
        hideWaitingDialog();
        onApiExceptionError(e);
    }
    public void setBtnEmailCaptchaStatus() {
        if (!btnEmailCaptcha_status) return; // a countdown already runs
        btnEmailCaptcha_status = false;
        times = 60;
        btnEmailVerifycode.setEnabled(false);
        setBtnEmailcaptchaText();
    }
    // Counts down once per second, then re-enables the resend button
    public void setBtnEmailcaptchaText() {
        // Trace: the first call shows "60秒后重发" and sets times to 59. Each later call, one second
        // apart, shows one less. The call that finds times at 0 takes the else branch and restores
        // the button. The label therefore runs from 60 down to 1 over about 60 seconds.
        if (!btnEmailCaptcha_status && times > 0) {
            btnEmailVerifycode.setText(times + "秒后重发");
            times--;
            // The Handler binds to the looper of the thread that calls it. Here that is the main
            // thread, because the first call comes from a main-thread subscriber.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    setBtnEmailcaptchaText();
                }
            }, 1000);
        } else {
            btnEmailVerifycode.setText("发送验证码");
            btnEmailCaptcha_status = true;
            btnEmailVerifycode.setEnabled(true);
        }
    }
}
