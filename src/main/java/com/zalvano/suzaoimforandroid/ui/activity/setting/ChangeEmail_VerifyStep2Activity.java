/*
 * Runs the second step of changing the account e-mail. The user types a new address, and the
 * server first checks that no account uses it yet; only then does it send a captcha to that
 * address. Submitting sends the new address and the code. On success, the activity writes the new
 * e-mail into the stored Realm login user and into the saved "login_account_name" preference, then
 * finishes. The resend button uses the same countdown as step 1, with its state kept in
 * btnEmailCaptcha_status and times.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ChangeEmail_VerifyStep2Activity extends BaseActivity {

    AutoFillEmailEditText etNewEmail;
    EditText etEmailVerifycode;
    Button btnEmailVerifycode;
    Button btnSubmit;
    /**
     * True while no countdown runs. It is false while the resend button is disabled.
     */
    boolean btnEmailCaptcha_status = true;
    /**
     * Seconds left on the countdown. It is reset to 60 by setBtnEmailCaptchaStatus.
     */
    int times = 60;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_email_verify_step2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("新邮箱");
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
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                changePersonalEmail();
            }
        });
    }
    private void changePersonalEmail() {
        // An empty code shows a toast and returns before any request or dialog is started.
        if ("".equals(etEmailVerifycode.getText().toString().trim())){
            UIUtils.showToast("请输入邮箱验证码");  return;
        }
        // The waiting dialog is hidden either in the success subscriber or in onApiErr, so every
        // outcome closes it.
        showWaitingDialog();
        ApiRetrofit.getInstance().changePersonalEmail(etNewEmail.getText().toString().trim(),
                etEmailVerifycode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiPostResp resp) -> {
                    hideWaitingDialog();
                    if (resp.getStatus() == 1) {
                        UIUtils.showToast("修改成功", 1);
                        // The login user is found by the id saved under "login_user_id".
                        // copyFromRealm makes an unmanaged copy, so setEmail can change it outside
                        // a Realm write transaction. saveOrUpdate then persists the change.
                        LoginUserInfoBean userInfoBean= RealmDb.getInstance().getRealmInstance().copyFromRealm(RealmDb.getInstance().findLoginUser(SharedPreferencesUtils.getInt("login_user_id")));
                        userInfoBean.setEmail(etNewEmail.getText().toString().trim());
                        RealmDb.getInstance().saveOrUpdate(userInfoBean);
                        // The saved account name becomes the new e-mail, taken again from the
                        // field, which still holds the submitted text at this point.
                        SharedPreferencesUtils.saveString("login_account_name",etNewEmail.getText().toString().trim());
                        // The field is cleared only after its text has been read for the save and
                        // the preference.
                        etNewEmail.setText("");
                        finish();
                    } else {
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                    }
                }, e -> onApiErr(e));
    }
    // Only sends the captcha if the new e-mail is not registered yet
    private void sendEmailCaptcha() {
        // An empty new-address field shows a toast and stops before the registration check.
        if ("".equals(etNewEmail.getText().toString().trim())){
            UIUtils.showToast("请输入新邮箱");  return;
        }
        // The address is read once and kept, so the check and the send use the same text even if
        // the field changes while the check is running.
        final String newEmail = etNewEmail.getText().toString().trim();
        ApiRetrofit.getInstance().checkRegEmail(newEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ResponseBody body) -> {
                    try {
                        // Reading the body can throw IOException. In that case the catch below
                        // logs and reports it, so no code is sent.
                        if("true".equals(body.string().toLowerCase())){
                            hideWaitingDialog();
                            UIUtils.showToast("此邮箱已注册账号");
                        }else {
                            // The code goes to the same address that was checked above.
                            ApiRetrofit.getInstance().sendEmailCaptcha(newEmail)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((ApiPostResp resp) -> {
                                        if (resp.getStatus() == 1) {
                                            UIUtils.showToast("验证码已发送，请注意查收！", 1);
                                            // The countdown starts only after the server confirms
                                            // that the code was sent.
                                            setBtnEmailCaptchaStatus();

                                        } else {
                                            UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                        }
                                    }, e -> onApiErr(e));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onApiErr(e);
                    }
                }, e -> onApiErr(e));

    }
    private void onApiErr(Throwable e) {
        hideWaitingDialog();
        onApiExceptionError(e);
    }
    /**
     * Starts a countdown: sets the flag, resets times to 60, and disables the button until
     * setBtnEmailcaptchaText turns it back on.
     */
    public void setBtnEmailCaptchaStatus() {
        btnEmailCaptcha_status = false;
        times = 60;
        btnEmailVerifycode.setEnabled(false);
        setBtnEmailcaptchaText();
    }
    // Counts down once per second, then re-enables the resend button
    public void setBtnEmailcaptchaText() {
        // Trace: times goes from 60 to 0 over sixty one-second posts, with the label showing 60
        // down to 1. The call that finds times at 0 restores "发送验证码" and turns the button back on.
        if (!btnEmailCaptcha_status && times > 0) {
            btnEmailVerifycode.setText(times + "秒后重发");
            times--;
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
