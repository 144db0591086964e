/*
 * Runs the first step of resetting a password by phone, where the user enters a mobile number, an
 * image captcha and an SMS code. Requests go through LoginPresenter, and handleMessage picks up
 * each reply by its Message.what code. Typing an 11-character number starts a registration check,
 * and its 104 reply sets isMobileReg. The image captcha loads at start and on each tap, and a 102
 * reply draws it. The SMS button needs the number, the captcha text and isMobileReg; a 103 reply
 * starts a 60-second lockout on that button. Submit checks the SMS code, and a 105 reply moves on
 * to ForgetPasswordStepTwoActivity.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 忘记密码-步骤一
 */
public class ForgetPasswordActivity extends BaseActivity<LoginPresenter> implements DefaultIView {
    /**
     * These view fields are package-visible because ForgetPasswordActivity_ViewBinding assigns
     * them by id and sets them back to null in unbind.
     */
    EditText etMobile;
    EditText etVerifycode;
    ImageView ivVerifycode;
    EditText etMobileVerifycode;
    Button btnMobileVerifycode;
    Button btnSubmit;
    TextView tvRegMobileTips;

    /**
     * Holds the SMS resend countdown that each 103 reply creates; it is cancelled in onDestroy and
     * before leaving on 105.
     */
    private CountDownTimer mTimer;

    /**
     * Set to true only by the registration check result (what 104) and cleared on every edit of
     * the number. Both the SMS request and submit stop
     * while it is false, so the number has to be checked first.
     */
    private boolean isMobileReg = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_forget_password;
    }

    @Override
    public void showCLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("忘记密码");

        // Loads a captcha at once so one is visible before any tap; the listener below reloads it
        // on each tap.
        getImageCaptcha(ivVerifycode);

        // watcher is a field initializer, so it already exists when the activity is constructed
        // and is non-null by the time initData runs.
        etMobile.addTextChangedListener(watcher);

        ivVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getImageCaptcha(ivVerifycode);
            }
        });

        btnMobileVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Both texts are trimmed here, so input of only spaces arrives as "" and is caught
                // by getMobileCaptcha's empty checks.
                getMobileCaptcha(etMobile.getText().toString().trim(), etVerifycode.getText().toString().trim());
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only the SMS code is sent; the number is not re-read, so the earlier
                // registration check must still hold.
                checkMobileCaptcha(etMobileVerifycode.getText().toString().trim());
            }
        });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit and queries each time the text is exactly 11 characters long.
            // Every edit resets isMobileReg until the new number is checked.
            isMobileReg = false;
            // The length test uses the untrimmed text, so " 1380013800" (a space and 10 digits)
            // passes at 11, then reaches CheckMobile trimmed to 10 characters.
            if (etMobile.getText().length() == 11) {
                CheckMobile(etMobile.getText().toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        // A reply whose text is exactly "false" marks the number as registered and clears the tip.
        // Any other text marks it unregistered and shows both the tip and a toast.
        if (message.what == 104) {
            if ("false".equals(message.obj.toString())) {
                isMobileReg = true;
                checkMobileTip("");
            } else {
                isMobileReg = false;
                checkMobileTip("此号码未注册");
                showMessage("此号码未注册");
            }
        } else if (message.what == 102) {
            // A null bitmap leaves the previous captcha image in place.
            if (message.obj == null) return;

            ivVerifycode.setImageBitmap((Bitmap) message.obj);
        } else if (message.what == 103) {
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            // Runs for 60000 ms with a tick every 1000 ms. A tick with 59400 ms left shows "59s",
            // because the integer division drops the remainder.
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The grey style is set again on every tick, so the button stays grey for the
                    // whole countdown.
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ForgetPasswordActivity.this, R.color.line));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.gray66));
                    btnMobileVerifycode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ForgetPasswordActivity.this, R.color.colorPrimary));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.white));
                    btnMobileVerifycode.setClickable(true);
                    btnMobileVerifycode.setEnabled(true);
                    btnMobileVerifycode.setText("重新获取");
                }
            }.start();
            // The button is disabled after the timer starts and stays disabled until onFinish
            // enables it again.
            btnMobileVerifycode.setClickable(false);
            btnMobileVerifycode.setEnabled(false);
        } else if (message.what == 105) {
            if (mTimer != null)
                mTimer.cancel();
            // finish() removes this step after the next one opens, so Back from step two does not
            // return here.
            jumpToActivity(ForgetPasswordStepTwoActivity.class);
            finish();
        }
    }

    /**
     * 显示手机号注册提示
     */
    public void checkMobileTip(String tips) {
        tvRegMobileTips.setText(tips);
    }

    /**
     * 检测手机号是否注册
     */
    public void CheckMobile(String mobile) {
        // A bad format shows the input hint and skips the server call. isMobileReg stays false,
        // as the watcher cleared it.
        if (!Utils.isMobileNO(mobile)) {
            checkMobileTip(Utils.getString(R.string.input_mobile_tip));
            return;
        }

        checkMobileTip("");
        // Sends the untrimmed field text rather than the trimmed mobile argument, with type value
        // 2.
        mPresenter.checkRegMobile2(Message.obtain(this), 2, etMobile.getText().toString());
    }

    /**
     * 获取图片验证码
     */
    public void getImageCaptcha(ImageView iv) {
        // Passes the ImageView's current width and height in pixels.
        mPresenter.getImageCaptcha(Message.obtain(this), iv.getWidth(), iv.getHeight());
    }

    /**
     * 获取手机验证码
     */
    public void getMobileCaptcha(String mobile, String code) {
        // The checks run in order (empty number, empty captcha, unregistered number), and only the
        // first one that fails is reported.
        if ("".equals(mobile)) {
            showMessage(Utils.getString(R.string.input_mobile_tip));
            return;
        }

        if ("".equals(code)) {
            showMessage(Utils.getString(R.string.hint_input_captcha));
            return;
        }

        if (!isMobileReg) {
            showMessage("此号码未注册");
            return;
        }

        // Sends the number and the image captcha text together; a 103 reply starts the countdown.
        mPresenter.forgetByEnterprise(Message.obtain(this), mobile, code);
    }

    /**
     * 检测手机验证码
     */
    public void checkMobileCaptcha(String code) {
        // Registration is checked before the code, so an unregistered number reports that even
        // when the code is empty.
        if (!isMobileReg) {
            showMessage("此号码未注册");
            return;
        }
        if ("".equals(code)) {
            showMessage(Utils.getString(R.string.hint_input_mobile_captcha));
            return;
        }
        // "e_forget" is passed along with the code, and a 105 reply leads to step two.
        mPresenter.checkMobileCaptcha(Message.obtain(this), "e_forget", code);
    }
}
