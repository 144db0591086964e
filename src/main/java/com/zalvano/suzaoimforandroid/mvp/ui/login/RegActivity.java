/*
 * Runs the phone-number sign-up screen. The user enters a mobile number, an image captcha and an
 * SMS code, then submits once the agreement is accepted. Listeners send requests to the
 * LoginPresenter, and its replies come back through handleMessage keyed by Message.what. The
 * replies update the captcha image, the registered flag or a 60-second resend countdown, or they
 * leave for RegCompleteActivity. The isMobileReg flag, set only by the number check, blocks both
 * the SMS request and the submit. A slider puzzle must be solved before any SMS code is requested.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 注册
 *
 */
public class RegActivity extends BaseActivity<LoginPresenter> implements DefaultIView {

    /**
     * Copied from the launching intent's IntentOper extra and passed on unchanged to
     * RegCompleteActivity. A missing extra becomes an empty string, so it is never null after
     * initData.
     */
    private String mIntentOper = "";
    @BindView(R.id.et_reg_mobile)
    EditText etRegMobile;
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
     * Set only by the number-check reply, and true only when the server answered the text "false".
     * It is checked again each time a well-formed 11-digit number is typed.
     */
    public boolean isMobileReg = false;
    @BindView(R.id.tv_reg_mobile_tips)
    TextView tvRegMobileTips;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    /**
     * Resend countdown for the SMS button. A new one is created for each successful SMS request,
     * and it is cancelled when leaving the screen and in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Multi-process key-value store opened in initData. This screen only reads it, to get an
     * optional hint for the image-captcha field.
     */
    MMKV mmkv;
    SlideVCodeViewDialog slideVCodeViewDialog;

    /**
     * Builds the dialog once, so the listener is attached only once. On a solved puzzle it
     * requests the SMS code with the trimmed number and image-captcha text as they are at that
     * moment, not as they were when the dialog opened.
     */
    public void initSlideVCodeViewDialog() {
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                @Override
                public void onSlideVCodeSueccess() {//拼图成功的回调
                    mPresenter.getMobileCaptcha(Message.obtain(RegActivity.this), "login", etRegMobile.getText().toString().trim(), etRegImgCaptcha.getText().toString().trim());
                }
            });
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(Utils.getString(R.string.user_reg));
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "";
        // The layout's own hint stays unless the store holds a non-empty captcha_placeholder.
        if (!TextUtils.isEmpty(mmkv.decodeString("captcha_placeholder"))) {
            etRegImgCaptcha.setHint(mmkv.decodeString("captcha_placeholder"));
        }


        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));

        SpannableStringBuilder textSpanSB = new SpannableStringBuilder();
        textSpanSB.append("注册登录即代表您已同意示例物性表平台用户协议与隐私政策");
        // indexOf finds the first occurrence of the agreement term. The end index adds 4 because
        // that term is four characters long, so changing the wording means changing both together.
        // If the term were absent, the start would be -1 and setSpan would throw.
        int kbjeIndex = textSpanSB.toString().indexOf("用户协议");
        int hkjhIndex = kbjeIndex + 4;
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/agreementPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }

        };
        // SPAN_EXCLUSIVE_INCLUSIVE only matters when text is inserted at a span edge. This text is
        // fixed, so the span stays exactly on the term.
        textSpanSB.setSpan(clickableSpan1, kbjeIndex, hkjhIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // lastIndexOf targets the privacy term, which appears once at the end of the sentence, and
        // again adds its four-character length.
        int jslxIndex = textSpanSB.toString().lastIndexOf("隐私政策");
        int gkbjeIndex = jslxIndex + 4;
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        textSpanSB.setSpan(clickableSpan2, jslxIndex, gkbjeIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // Separate colour span objects are needed. Setting one span object at a second range moves
        // it, so reusing colorSpan1 would leave the first term uncoloured.
        textSpanSB.setSpan(colorSpan1, kbjeIndex, hkjhIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanSB.setSpan(colorSpan2, jslxIndex, gkbjeIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cbAgreement.setText(textSpanSB);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick
        // handlers.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        initListener();
        // The puzzle dialog is built in advance, so the SMS button normally finds it ready.
        initSlideVCodeViewDialog();

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reg;
    }

    public void initListener() {
        etRegMobile.addTextChangedListener(watcher);
        // Each tap requests a fresh captcha image sized to the image view's current width and
        // height.
        ivRegCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getImageCaptcha();
            }
        });
        etRegMobileCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this watcher on the SMS-code field updates the submit button, so editing
                // the number alone does not change the button's state. The button is enabled only
                // when both fields are non-empty.
                if (etRegMobile.getText().toString().equals("") || etRegMobileCaptcha.getText().toString().length() <= 0) {
                    btnRegSubmit.setClickable(false);
                    btnRegSubmit.setEnabled(false);
                    btnRegSubmit.setBackground(ContextCompat.getDrawable(RegActivity.this, R.drawable.selector_login_btn_gray));
                } else {
                    btnRegSubmit.setClickable(true);
                    btnRegSubmit.setEnabled(true);
                    btnRegSubmit.setBackground(ContextCompat.getDrawable(RegActivity.this, R.drawable.selector_login_btn));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnRegGetmobilecaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only emptiness is checked here. The format check in the number watcher only sets
                // a tip and does not block this button.
                if (StringUtils.isEmpty(etRegMobile.getText().toString())) {
                    showMessage("请输入正确的手机号码");
                } else {
                    if (isMobileReg) {
                        showMessage("此手机号码已被注册");
                    } else {
                        if (slideVCodeViewDialog == null) {
                            initSlideVCodeViewDialog();
                        }
                        // The SMS request is sent only from the puzzle's success callback, not
                        // from this click.
                        slideVCodeViewDialog.show();
                    }
                }
            }
        });
        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // When the agreement box is unticked, the dialog from showXYDialog is shown; its
                // confirm button ticks the box and continues the submission.
                if (isMobileReg) {
                    showMessage("此号码未注册");
                } else {
                    if (cbAgreement.isChecked()) {
                        regMobileSubmite(etRegMobileCaptcha.getText().toString().trim());
                    } else {
                        showXYDialog();
                    }
                }
            }
        });

    }

    public void getImageCaptcha() {
        // Before layout, both sizes are 0.
        mPresenter.getImageCaptcha(Message.obtain(this), ivRegCaptcha.getWidth(), ivRegCaptcha.getHeight());
    }

    public void regMobileSubmite(String mobilecode) {
        // Callers pass trimmed text, so blank input also counts as empty here. A non-empty code
        // signs in with the trimmed number, and the reply arrives in handleMessage.
        if ("".equals(mobilecode)) {
            showMessage(Utils.getString(R.string.hint_input_mobile_captcha));
        } else {
            mPresenter.loginByPhoneCaptcha(Message.obtain(this), etRegMobile.getText().toString().trim(), mobilecode);
        }
    }

    /**
     * 手机号监听
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check runs only when the length is exactly 11. A bad format shows a tip; a good
            // one clears the tip and asks the server whether the number is registered. Other
            // lengths leave the tip and isMobileReg unchanged, so deleting one digit keeps an
            // earlier registered flag.
            if (etRegMobile.getText().length() == 11) {//用户输入11位手机号码 验证手机号码有误
                if (!RegexUtils.isMobileSimple(etRegMobile.getText().toString())) {
                    tvRegMobileTips.setText(Utils.getString(R.string.input_mobile_tip));
                } else {
                    tvRegMobileTips.setText("");
                    mPresenter.checkRegMobile(Message.obtain(RegActivity.this), etRegMobile.getText().toString().trim());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void showXYDialog() {
        // A fresh bottom sheet is inflated on every call.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialov_login_xy, null, false);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));

        SpannableStringBuilder textSpanSB = new SpannableStringBuilder();
        textSpanSB.append("进入下一步前，请阅读并同意《用户协议》和《隐私政策》");
        int kbjeIndex = textSpanSB.toString().indexOf("《用户协议》");
        // Both terms are searched with their brackets, so each span covers 6 characters: four for
        // the term plus two brackets.
        int hkjhIndex = kbjeIndex + 6;
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/agreementPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }

        };
        textSpanSB.setSpan(clickableSpan1, kbjeIndex, hkjhIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int jslxIndex = textSpanSB.toString().lastIndexOf("《隐私政策》");
        int gkbjeIndex = jslxIndex + 6;
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        textSpanSB.setSpan(clickableSpan2, jslxIndex, gkbjeIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        textSpanSB.setSpan(colorSpan1, kbjeIndex, hkjhIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanSB.setSpan(colorSpan2, jslxIndex, gkbjeIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message.setText(textSpanSB);
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(dialogView);


        // Confirming counts as consent: the sheet closes, the box is ticked and submission runs
        // with the current code. An empty code still stops in regMobileSubmite with a prompt.
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                cbAgreement.setChecked(true);
                regMobileSubmite(etRegMobileCaptcha.getText().toString().trim());
            }
        });

        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showCLoading(String msg) {
        showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message mes) {
        // Replies are dispatched by their what code, and codes not listed here are ignored.
        if (mes.what == 102) {//图形验证码获取
            // A null image is skipped, so the previous captcha stays visible.
            if (mes.obj == null) {
                return;
            }
            Bitmap bmp = (Bitmap) mes.obj;
            ivRegCaptcha.setImageBitmap(bmp);
        } else if (mes.what == 104) {//检查手机号码是否已注册
            // Only the exact text "false" marks the number as taken. Any other reply clears both
            // the flag and the tip.
            if ("false".equals(mes.obj.toString())) {
                tvRegMobileTips.setText("此手机号码已被注册");
                this.showMessage("此手机号码已被注册");
                this.isMobileReg = true;
            } else {
                this.isMobileReg = false;
                tvRegMobileTips.setText("");
            }
        } else if (mes.what == 103) {//获取手机验证码
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            // Runs for 60000 ms with a tick every 1000 ms. The label shows whole seconds left; for
            // example, 59500 ms shows "59s".
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(RegActivity.this, R.drawable.shape_btn_vcode_box));
                    btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(RegActivity.this, R.color.gray66));
                    btnRegGetmobilecaptcha.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    btnRegGetmobilecaptcha.setBackground(ContextCompat.getDrawable(RegActivity.this, R.drawable.shape_btn_vcode_box_2));
                    btnRegGetmobilecaptcha.setTextColor(ContextCompat.getColor(RegActivity.this, R.color.white));
                    btnRegGetmobilecaptcha.setClickable(true);
                    btnRegGetmobilecaptcha.setEnabled(true);
                    btnRegGetmobilecaptcha.setText("重新获取");
                }
            }.start();
            // The button stays disabled until onFinish re-enables it and labels it for another
            // request.
            btnRegGetmobilecaptcha.setClickable(false);
            btnRegGetmobilecaptcha.setEnabled(false);

        } else if (mes.what == 100) {

            // The countdown is stopped before closing, so later ticks do not update this finished
            // screen.
            if (mTimer != null) {
                mTimer.cancel();
            }
            finish();
        } else if (mes.what == 107) {//下一步
            if (mTimer != null) {
                mTimer.cancel();
            }
            // IntentOper is passed on. This screen then finishes, so going back does not return to
            // it.
            Intent intent = new Intent(RegActivity.this, RegCompleteActivity.class);
            intent.putExtra("IntentOper", mIntentOper);
            startActivity(intent);
            finish();
        }
    }


    //释放资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here also covers exits other than codes 100 and 107, such as leaving during
        // the countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
