/*
 * Lets a user confirm a mobile number with an SMS code and sign in with it. To request a code the
 * user must enter a number and pass a slider check; the presenter is then asked for the code,
 * using the number and the image captcha text. Submit stays disabled until the code field has
 * text, then sends the number and code to the presenter's phone-captcha login. Results come back
 * through handleMessage. Depending on message.what it closes the screen, opens the completion
 * screen, updates the number hint, starts a 60-second resend countdown or shows a new captcha
 * image.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;
import com.blankj.utilcode.util.RegexUtils;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class WxBindMobileActivity extends BaseActivity<LoginPresenter> implements DefaultIView {
    /**
     * The resend countdown; a new one is created for each result in handleMessage, and it is
     * cancelled on destroy and before the screen is left.
     */
    private CountDownTimer mTimer;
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

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;


    /**
     * Passed on to the completion screen; holds an empty string, not null, when the extra is
     * missing.
     */
    private String mIntentOper = "";

    /**
     * Created on first use and then reused, so its success listener is set only once.
     */
    SlideVCodeViewDialog slideVCodeViewDialog;

    /**
     * 初始化滑块验证对话框
     */
    public void initSlideVCodeViewDialog() {
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                @Override
                public void onSlideVCodeSueccess() {
                    // Runs after the slider is solved and reads both fields at that moment, so
                    // edits made while the dialog was open are included.
                    mPresenter.getMobileCaptcha(Message.obtain(WxBindMobileActivity.this), "login", etRegMobile.getText().toString().trim(), etRegImgCaptcha.getText().toString().trim());
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "";

        setTitle("绑定手机号");
        // Submit starts disabled; only the watcher turns it on.
        btnRegSubmit.setEnabled(false);
        btnRegSubmit.setClickable(false);

        // Tapping the image requests a new captcha sized to the view's current width and height,
        // which are 0 before layout.
        ivRegCaptcha.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View view) {
                getCaptcha();
            }
        });

        // 提交验证
        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View view) {
                checkMobileCaptcha(etRegMobileCaptcha.getText().toString().trim());
            }
        });
        etRegMobileCaptcha.addTextChangedListener(watcher);
        btnRegGetmobilecaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Only emptiness is checked here; the number's format is not.
                if (TextUtils.isEmpty(etRegMobile.getText())) {
                    showMessage("请输入手机号");
                    return;
                }

                // initData already builds the dialog, so this branch only runs if it was never
                // created.
                if (slideVCodeViewDialog == null) {
                    initSlideVCodeViewDialog();
                }
                slideVCodeViewDialog.show();
            }
        });


        initSlideVCodeViewDialog();
    }

    /**
     * Attached only to the code field, so it re-evaluates when the code changes; typing in the
     * number field alone does not update the button.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: a non-empty number plus a one-character code enables submit with the active
            // background; clearing the code disables it and switches to the gray one.
            if (!etRegMobile.getText().toString().equals("") &&
                    etRegMobileCaptcha.getText().toString().length() > 0) {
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

    public void checkMobileCaptcha(String mobileCaptcha) {
        // The number is checked again here, this time trimmed, so a number made only of spaces is
        // rejected even when the watcher enabled the button.
        if (etRegMobile.getText().toString().trim().equals("")) {
            showMessage("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(mobileCaptcha)) {
            showMessage("请输入手机验证码");
            return;
        }
        // The outcome arrives later in handleMessage as a what code.
        mPresenter.loginByPhoneCaptcha(Message.obtain(this), etRegMobile.getText().toString().trim(), mobileCaptcha);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void checkMobileTip(String checkMobileTips) {
        tvRegMobileTips.setText(checkMobileTips);
    }

    /**
     * A number that fails RegexUtils.isMobileExact only shows the input hint and sends no request;
     * a valid one clears the hint first.
     */
    public void checkRegMobile(String mobile) {
        if (!RegexUtils.isMobileExact(mobile)) {
            checkMobileTip(Utils.getString(R.string.input_mobile_tip));
            return;
        }
        checkMobileTip("");
        mPresenter.checkRegMobile(Message.obtain(this), mobile);
    }

    public void getCaptcha() {
        mPresenter.getImageCaptcha(Message.obtain(this), ivRegCaptcha.getWidth(), ivRegCaptcha.getHeight());
    }


    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * These view callbacks forward to the base class's loading and toast helpers.
     */
    @Override
    public void showCLoading(@Nullable String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Set by the 104 branch: true when the reply text is "false", otherwise false.
     */
    private boolean isPassBind = false;

    /**
     * Both 100 and 107 cancel the countdown before leaving; 107 also opens RegCompleteActivity
     * carrying mIntentOper.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == 100) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            finish();
        } else if (message.what == 107) {
            if (mTimer != null) {
                mTimer.cancel();
            }

            Intent intent = new Intent(this, RegCompleteActivity.class);
            intent.putExtra("IntentOper", mIntentOper);
            startActivity(intent);
            finish();
        } else if (message.what == 104) {
            // Compares the reply's text form; only the exact text "false" shows the hint, both
            // inline and as a toast.
            if ("false".equals(message.obj.toString())) {
                tvRegMobileTips.setText(Utils.getString(R.string.input_reg_mobile_tip));
                showMessage(Utils.getString(R.string.input_reg_mobile_tip));
                isPassBind = true;
            } else {
                isPassBind = false;
                tvRegMobileTips.setText("");
            }
        } else if (message.what == 103) {
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            // 60000 ms in total with 1000 ms ticks; a leftTime of 59000 shows "59s". The button is
            // only re-enabled in onFinish, where its label becomes a retry prompt.
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long leftTime) {
                    btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(WxBindMobileActivity.this, R.color.line));
                    btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(WxBindMobileActivity.this, R.color.gray66));
                    btnRegGetmobilecaptcha.setText(leftTime / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(WxBindMobileActivity.this, R.color.red));
                    btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(WxBindMobileActivity.this, R.color.white));
                    btnRegGetmobilecaptcha.setClickable(true);
                    btnRegGetmobilecaptcha.setEnabled(true);
                    btnRegGetmobilecaptcha.setText("重新获取");
                }
            };
            mTimer.start();
            // Disabled right after start, so no further request can be made until onFinish.
            btnRegGetmobilecaptcha.setClickable(false);
            btnRegGetmobilecaptcha.setEnabled(false);
        } else if (message.what == 102) {
            // Only a non-null bitmap replaces the image; a null result leaves the previous one in
            // place.
            if (message.obj != null)
                ivRegCaptcha.setImageBitmap((Bitmap) message.obj);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wx_bind_mobile;
    }
}
