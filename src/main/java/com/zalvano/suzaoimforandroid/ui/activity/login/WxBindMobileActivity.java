/*
 * Binds a phone number to an account and logs in with an SMS code. The user enters a phone number,
 * an image captcha and the SMS code; submitting calls loginByPhoneCaptcha. On success the user is
 * saved to Realm, the session and profile fields go into SharedPreferences, the push account is
 * bound and a login RefreshEvent is posted. The next screen then depends on the IntentOper extra
 * and on whether the profile is complete. Sending the SMS code is handled by
 * GetMobileCaptchaClickListener, which writes mTimer; onDestroy cancels that timer and the pending
 * login request.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WxBindMobileActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvTitle;

    @BindView(R.id.et_reg_mobile)
    EditText etRegMobile;
    @BindView(R.id.tv_reg_mobile_tips)
    TextView tvRegMobileTips;
    @BindView(R.id.et_reg_img_captcha)
    EditText etRegImgCaptcha;
    @BindView(R.id.iv_reg_captcha)
    ImageView ivRegCaptcha;
    @BindView(R.id.et_reg_mobile_captcha)
    EditText etRegMobileCaptcha;
    @BindView(R.id.btn_reg_getmobilecaptcha)
    Button btnRegGetmobilecaptcha;
    @BindView(R.id.btn_reg_submit)
    Button btnRegSubmit;

    /**
     * Enables the submit button only while both the phone number and the SMS code are non-empty.
     * initView attaches it only to the SMS code field, so it re-checks only when that field
     * changes.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!etRegMobile.getText().toString().equals("") && etRegMobileCaptcha.getText().toString().length() > 0) {
                btnRegSubmit.setClickable(true);
                btnRegSubmit.setEnabled(true);
                btnRegSubmit.setBackground(ContextCompat.getDrawable(WxBindMobileActivity.this, R.drawable.selector_login_btn));
            } else {
                btnRegSubmit.setClickable(false);
                btnRegSubmit.setEnabled(false);
                btnRegSubmit.setBackground(ContextCompat.getDrawable(WxBindMobileActivity.this, R.drawable.selector_login_btn_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;
    /**
     * Package-visible because GetMobileCaptchaClickListener assigns it; null until a code has been
     * sent successfully.
     */
    CountDownTimer mTimer;
    /**
     * Kept so onDestroy can dispose of a login request that is still running, which stops its
     * callbacks from reaching this activity after it is destroyed.
     */
    private Disposable mLoginDisposable;
    /**
     * Set by checkRegMobile from the server's reply; true only when the reply body reads "false"
     * (in any letter case).
     */
    private boolean isPassBind;

    /**
     * Never null after init, because a missing extra becomes "". It is also forwarded to
     * RegCompleteActivity.
     */
    private String mIntentOper = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wx_bind_mobile;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this activity makes every network call itself through ApiRetrofit.
        return null;
    }

    @Override
    public void init() {
        super.init();
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "";
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("绑定手机号");

        // The button starts disabled; only the watcher enables it, once both fields hold text.
        btnRegSubmit.setEnabled(false);
        btnRegSubmit.setClickable(false);
        ivRegCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getCaptcha();
            }
        });

        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                checkMobileCaptcha(etRegMobileCaptcha.getText().toString().trim());
            }
        });
        //监听验证码
        etRegMobileCaptcha.addTextChangedListener(watcher);

        btnRegGetmobilecaptcha.setOnClickListener(new GetMobileCaptchaClickListener(this));

    }

    /**
     * Checks the phone number, then the image captcha, then the SMS code, and stops at the first
     * empty one. Only the SMS code is sent to loginByPhoneCaptcha; the other two fields are
     * checked here only for being non-empty.
     */
    public void checkMobileCaptcha(String mobileCaptcha) {
        if (etRegMobile.getText().toString().trim().equals("")) {
            showToast("请输入手机号码");
            return;
        }

        if (etRegImgCaptcha.getText().toString().trim().equals("")) {
            showToast("请输入图形验证码");
            return;
        }

        if (TextUtils.isEmpty(mobileCaptcha)) {
            UIUtils.showToast("请输入手机验证码");
            return;
        }

        // Both the success and error callbacks hide this dialog again.
        showWaitingDialog();
        mLoginDisposable = ApiRetrofit.getInstance().loginByPhoneCaptcha(mobileCaptcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBody -> {
                    hideWaitingDialog();
                    if (respBody.getStatus() == 1) {

                        // Status 1 with no sid: the app exits and MainActivity opens on a cleared
                        // task, and no user data is saved.
                        if (respBody.getStatus() == 1 && respBody.getSid() == null) {
                            BaseApp.exit();
                            jumpToActivityAndClearTask(MainActivity.class);
                            return;
                        }

                        LoginUserInfoBean loginUserInfoBean = LoginPersonalUserInfoBean.
                                convertLoginUserInfoBean(respBody.getUser());
                        RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);

                        // Stores the session id, the typed phone number, the user id cast to int,
                        // and the company logo, which doubles as the avatar.
                        SharedPreferences preferences = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("p7uxzp5cKHPEmFXb",
                                respBody.getSid());
                        editor.putString("login_account_name",
                                etRegMobile.getText().toString().trim());
                        editor.putInt("login_user_id", (int) loginUserInfoBean.getId());
                        editor.putString("company_logo", loginUserInfoBean.getCompany().getLogo());
                        // The avatar gets the logo trimmed, or "" when the logo is null; the line
                        // above stores the logo untrimmed.
                        editor.putString("login_user_avatar", loginUserInfoBean.getCompany().getLogo() == null ? "" : loginUserInfoBean.getCompany().getLogo().trim());
                        // Stores an empty string under this key.
                        editor.putString("55m76ZmG5a+G56CB", "");
                        editor.apply();
                        //绑定账号，接收推送消息
                        MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf((int) respBody.getUser().getId()));
                        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));

                        hideWaitingDialog();

                        // The profile counts as complete only when name, company and industry are
                        // all non-empty; otherwise RegCompleteActivity opens next with IntentOper
                        // passed on.
                        if (!StringUtils.isNullOrEmpty(respBody.getUser().getName()) && !StringUtils.isNullOrEmpty(respBody.getUser().getCompany()) && !StringUtils.isNullOrEmpty(respBody.getUser().getIndustry())) {
                            if ("INTENT_OPER_SCANQR".equalsIgnoreCase(mIntentOper)) {

                                openScanQrCodeActivity();
                                finish();
                            } else if ("INTENT_OPER_CHOUJIANG".equalsIgnoreCase(mIntentOper)) {

                                openChoujiangActivity();
                                finish();
                            } else if ("INTENT_OPER_HUIZHOU_SHARE".equalsIgnoreCase(mIntentOper)) {
                                // In this branch finish() is called before the dialog opens; in
                                // the two branches above it is called after.
                                finish();

                                openHuizhouShareDialog();
                            } else {
                                // If other activities are still tracked, finishing returns the
                                // user to them; if this is the only one, MainActivity is opened
                                // with clear-top first.
                                if (BaseApp.activities.size() > 1) {
                                    finish();
                                } else {
                                    jumpToActivityAndClearTop(MainActivity.class);
                                    finish();
                                }
                            }
                        } else {
                            Intent intent = new Intent(this, RegCompleteActivity.class);
                            intent.putExtra("IntentOper", mIntentOper);
                            startActivity(intent);
                            finish();
                        }
                    } else {

                        // Used when status is not 1: shows the first server error, or a generic
                        // fallback when the list is empty.
                        String error = respBody.getErrors().size() > 0 ? respBody.getErrors().get(0) : "未知异常错误";
                        UIUtils.showToast(error);
                    }
                }, throwable -> {
                    // Network or parsing failures hide the dialog, then both show and log the
                    // exception message.
                    hideWaitingDialog();
                    UIUtils.showToast(throwable.getMessage());
                    LogUtils.e(throwable.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Cancelling stops onTick and onFinish from updating the button after the views have
            // been released.
            mTimer.cancel();
        }
        if (mLoginDisposable != null) {
            mLoginDisposable.dispose();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the image captcha as soon as the screen has its data.
        getCaptcha();
    }


    public void checkMobileTip(String msg) {
        tvRegMobileTips.setText(msg);
    }

    //检验注册手机号
    public void checkRegMobile(String mobile) {

        // The format is checked locally first; an invalid number shows the tip and sends no
        // request, while a valid one clears any old tip.
        if (!ToolUtils.isMobileNO(mobile)) {
            checkMobileTip(UIUtils.getString(R.string.input_mobile_tip));
            return;
        }
        checkMobileTip("");
        ApiRetrofit.getInstance().checkRegMobile(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBody -> {
                    try {
                        // Reads the raw response body and compares it, lower-cased, with "false".
                        // If string() throws an IOException, the trace is printed and isPassBind
                        // keeps its old value.
                        if ("false".equals(respBody.string().toLowerCase())) {
                            isPassBind = true;
                        } else {
                            isPassBind = false;
                            checkMobileTip("此号码未注册示例账号");
                            UIUtils.showToast("此号码未注册示例账号");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    hideWaitingDialog();

                    onApiExceptionError(throwable);
                });
    }

    public void getCaptcha() {
        // Also called when the captcha image is tapped, which loads a fresh image into the same
        // view.
        UIUtils.getImageCaptcha(ivRegCaptcha);
    }

}
