/*
 * Runs the login screen in two modes: account plus password, or phone plus image captcha plus SMS
 * code. The isAccountLogin flag selects the mode, and the mode setup methods, the button-state
 * check and the login click all read it. initData opens the shared MMKV store and reads the
 * IntentOper extra. It then builds the account-mode view, wires the listeners, clears the current
 * user through the presenter and pre-fills the saved credentials. Each submit path requires the
 * agreement box to be ticked; otherwise a bottom sheet asks for consent, and on confirm it ticks
 * the box and resumes the same action. The presenter replies through handleMessage by message
 * code, and Wx authorisation results arrive as EventBus events that are passed back to the
 * presenter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements DefaultIView {
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_loginname)
    EditText etLoginname;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.tv_login_qh)
    TextView tvLoginQh;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_mobile_verifycode)
    EditText etMobileVerifycode;
    @BindView(R.id.iv_verifycode)
    ImageView ivVerifycode;
    @BindView(R.id.ll_mobile_verifycode)
    LinearLayout llMobileVerifycode;
    @BindView(R.id.ll_login_qh)
    LinearLayout llLoginQh;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.et_mobile_captcha)
    EditText etMobileCaptcha;
    @BindView(R.id.tv_mobile_captcha)
    TextView tvMobileCaptcha;
    @BindView(R.id.ll_account_login_more)
    RelativeLayout llAccountLoginMore;
    @BindView(R.id.ll_mobile_captcha)
    LinearLayout llMobileCaptcha;
    /**
     * Opened in initData before initActivityData reads the saved login name and password from it,
     * so initData must keep this assignment ahead of that call.
     */
    MMKV mmkv;
    /**
     * Countdown created when handleMessage receives code 103. It is kept as a field so onDestroy
     * can cancel it, stopping ticks that would otherwise keep writing to tvMobileCaptcha after the
     * screen is gone.
     */
    private CountDownTimer mTimer;
    /**
     * Never null: initData stores either the IntentOper extra or an empty string, so handleMessage
     * can call equalsIgnoreCase on it directly. It is forwarded unchanged to RegActivity,
     * RegCompleteActivity and sendWxAuth.
     */
    private String mIntentOper = "";
    /**
     * Created once by initSlideVCodeViewDialog and then reused; the SMS button builds it first if
     * it is still null when tapped.
     */
    SlideVCodeViewDialog slideVCodeViewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_login;
    }

    /**
     * true for account-and-password mode, false for phone-captcha mode. Only initLoginAccountView
     * and initLoginCaptchaView set it; checkBtnLoginState, the mode toggle and the login button
     * read it. It starts true to match the first screen built by initActivityView.
     */
    private boolean isAccountLogin = true;

    //滑块验证码
    public void initSlideVCodeViewDialog() {
        // Guarded so that repeated calls keep the first dialog and its listener instead of
        // stacking new ones.
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                // Runs only after the slider check passes. It asks the presenter for an SMS code
                // with the scene "login", the trimmed phone number and the trimmed image captcha
                // text.
                @Override
                public void onSlideVCodeSueccess() {
                    //验证成功
                    mPresenter.getMobileCaptcha(Message.obtain(LoginActivity.this), "login", etLoginname.getText().toString().trim(), etMobileVerifycode.getText().toString().trim());
                }
            });
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Multi-process mode lets other processes of the app open the same named store and see the
        // same values.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // A missing extra becomes an empty string, keeping mIntentOper non-null for every later
        // comparison.
        if (getIntent().getStringExtra("IntentOper") != null) {
            mIntentOper = getIntent().getStringExtra("IntentOper");
        } else {
            mIntentOper = "";
        }
        // Order matters here. The account view sets the hints and agreement text, the listeners
        // are attached next, and only then does initActivityData fill the fields, so the text
        // watchers see the pre-filled values.
        initActivityView();
        initActivityListener();
        initActivityData();

        initSlideVCodeViewDialog();
    }

    public void initActivityData() {
        getIntent().getAction();

        //重置当前用户的数据
        mPresenter.logout(Message.obtain(this));
        // The saved name defaults to an empty string when absent. The password field gets whatever
        // PasswordCipher.decrypt returns for the stored entry. The explicit checkBtnLoginState
        // call afterwards sets the button state whatever the watchers did.
        String spLoginAccount = mmkv.decodeString("SP_LOGIN_ACCOUNT_NAME", "");
        etLoginname.setText(spLoginAccount);
        etPassword.setText(PasswordCipher.decrypt(mmkv.decodeString("SP_LOGIN_USER_PASSWORD")));
        checkBtnLoginState();
    }

    /*是否进行登录*/
    public void checkBtnLoginState() {
        // Enables the login button only when every field of the current mode has text: name and
        // password in account mode; name, image captcha and SMS code in captcha mode. The text
        // turns white when enabled and grey when disabled.
        if (isAccountLogin) {
            if (!StringUtils.isEmpty(etLoginname.getText()) && !StringUtils.isEmpty(etPassword.getText())) {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(Color.parseColor("#C4C4C4"));
            }
        } else {
            if ((!StringUtils.isEmpty(etLoginname.getText())) && (!StringUtils.isEmpty(etMobileVerifycode.getText())) && (!StringUtils.isEmpty(etMobileCaptcha.getText()))) {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(Color.parseColor("#C4C4C4"));
            }
        }
    }

    public void initActivityListener() {
        /*注册*/
        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Forwards mIntentOper so the registration screen receives the same operation
                // value this screen was opened with.
                Intent mintent = new Intent(LoginActivity.this, RegActivity.class);
                mintent.putExtra("IntentOper", mIntentOper);
                startActivity(mintent);
            }
        });

        /*忘记密码*/
        tvForgetpassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordStep1Activity.class);
                // Routing depends only on whether the trimmed name contains '@'. For example,
                // "a@b" routes to Email and a digits-only name routes to Mobile. The name itself
                // is passed along as ForgetPasswordValue.
                if (etLoginname.getText().toString().trim().indexOf("@") > -1) {
                    intent.putExtra("ForgetPasswordRouting", "Email");
                } else {
                    intent.putExtra("ForgetPasswordRouting", "Mobile");
                }
                intent.putExtra("ForgetPasswordValue", etLoginname.getText().toString().trim());
                jumpToActivity(intent);
            }
        });

        // Toggles between the two modes. The state check afterwards is needed because switching
        // changes which fields count, and changing visibility fires no text watcher.
        llLoginQh.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (isAccountLogin) {
                    //进入验证码登录方式
                    initLoginCaptchaView();
                } else {
                    //账号密码方式
                    initLoginAccountView();
                }
                checkBtnLoginState();
            }
        });

        ivLoginWx.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Without agreement, consent dialog type 2 resumes the Wx path once the user
                // confirms.
                if (cbAgreement.isChecked()) {
                    sendWxAuth(mIntentOper, "FromLogin");
                } else {
                    //打开弹窗
                    showXYDialog(2);
                }
            }
        });

        btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Both branches show the empty field's hint as the message, so the hints set by
                // the mode methods double as error text. The dialog type 0 or 1 tells the consent
                // sheet which submit to resume.
                if (isAccountLogin) {
                    //账号密码方式登录
                    if (TextUtils.isEmpty(etLoginname.getText())) {
                        showMessage(etLoginname.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etPassword.getText())) {
                        showMessage(etPassword.getHint().toString());
                        return;
                    }
                    if (cbAgreement.isChecked()) {
                        loginSubmit();
                    } else {
                        //打开弹窗
                        showXYDialog(0);
                    }
                } else {
                    /*验证码登录*/
                    if (etLoginname.getText().toString().trim().equals("")) {
                        showMessage(etLoginname.getHint().toString());
                        return;
                    }
                    if (etMobileVerifycode.getText().toString().trim().equals("")) {
                        showMessage(etMobileVerifycode.getHint().toString());
                        return;
                    }
                    if (etMobileCaptcha.getText().toString().trim().equals("")) {
                        showMessage(etMobileCaptcha.getHint().toString());
                        return;
                    }
                    if (cbAgreement.isChecked()) {
                        loginVCodeSubmit();
                    } else {
                        //打开弹窗
                        showXYDialog(1);
                    }
                }
            }
        });

        ivVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Each tap requests a fresh image captcha from the presenter.
                getImageCaptcha();
            }
        });

        //获取短信时，必须先验证手机号码
        tvMobileCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only emptiness is checked here; the slider dialog gates the actual SMS request.
                if (etLoginname.getText().toString().trim().equals("")) {
                    showMessage("请输入手机号码");
                    return;
                }
                //先验证手机号码，通过以后在获取验证码
                if (slideVCodeViewDialog == null) initSlideVCodeViewDialog();
                slideVCodeViewDialog.show();
            }
        });

        // All four watchers only re-run checkBtnLoginState on each change, keeping the button in
        // step with typing in either mode.
        etLoginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etMobileCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMobileVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Switches to account mode. It shows the password field and the register entry, hides both
     * captcha rows and rebuilds the agreement text for this mode.
     */
    public void initLoginAccountView() {
        isAccountLogin = true;//账号密码
        tvTitle.setText("账号密码登录");

        toolbarMoreTitle.setVisibility(View.VISIBLE);
        etLoginname.setVisibility(View.VISIBLE);
        etLoginname.setHint("请输入账号");
        etPassword.setVisibility(View.VISIBLE);
        llAccountLoginMore.setVisibility(View.VISIBLE);
        llMobileVerifycode.setVisibility(View.GONE);
        llMobileCaptcha.setVisibility(View.GONE);

        // Span positions come from searching the text. Here "用户协议" covers indexes 9 to 13 and
        // "隐私协议" covers 14 to 18 of the 18 characters. If a phrase were missing, the search would
        // return -1 and setSpan would throw, so any edit to the text must keep both phrases.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("登录即代表您已同意用户协议与隐私协议");
        int agreement_startIndex = spannableStringBuilder.toString().indexOf("用户协议");
        int agreement_endIndex = spannableStringBuilder.toString().indexOf("用户协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/agreementPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int privacy_startIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议");
        int privacy_endIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/privacyPolicyPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "隐私协议");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Applied over the whole text, from 0 to its length; the two colour spans then give only
        // the linked phrases #FF333333.
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cbAgreement.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it, tapping a phrase
        // inside the CheckBox would not open the page.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginQh.setText("验证码登录");
    }

    /**
     * Switches to captcha mode. It hides the password field, the register entry and the extra
     * account row, shows the image-captcha and SMS rows, and fetches a fresh image captcha
     * immediately.
     */
    public void initLoginCaptchaView() {
        isAccountLogin = false;//验证码登录
        tvTitle.setText("验证码登录");

        toolbarMoreTitle.setVisibility(View.GONE);
        etLoginname.setVisibility(View.VISIBLE);
        etLoginname.setHint("请输入手机号码");
        etPassword.setVisibility(View.GONE);
        llAccountLoginMore.setVisibility(View.GONE);
        llMobileVerifycode.setVisibility(View.VISIBLE);
        llMobileCaptcha.setVisibility(View.VISIBLE);

        // Uses the same search-based spans as account mode on a longer text: "用户协议" covers 31 to
        // 35 and "隐私协议" covers 36 to 40.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("未注册过的手机验证后将自动创建示例平台账号，登录即代表您已同意用户协议与隐私协议");
        int agreement_startIndex = spannableStringBuilder.toString().indexOf("用户协议");
        int agreement_endIndex = spannableStringBuilder.toString().indexOf("用户协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/agreementPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int privacy_startIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议");
        int privacy_endIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/privacyPolicyPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "隐私协议");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cbAgreement.setText(spannableStringBuilder);
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginQh.setText("账号密码登录");
        getImageCaptcha();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained through this activity's context.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Clears notifications through Utils, then builds account mode as the starting screen.
     */
    public void initActivityView() {
        Utils.cancelNotification();
        initLoginAccountView();
    }

    /**
     * type picks what confirm resumes: 0 runs loginSubmit, 1 runs loginVCodeSubmit, and any other
     * value runs sendWxAuth with mIntentOper. Cancel only closes the sheet and leaves the box
     * unticked.
     */
    public void showXYDialog(int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialov_login_xy, null, false);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        //富文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("进入下一步前，请阅读并同意用户协议和隐私协议");
        // Spans are found by search again: "用户协议" covers 13 to 17 and "隐私协议" covers 18 to 22.
        int agreement_startIndex = spannableStringBuilder.toString().indexOf("用户协议");
        int agreement_endIndex = spannableStringBuilder.toString().indexOf("用户协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/agreementPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int privacy_startIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议");
        int privacy_endIndex = spannableStringBuilder.toString().lastIndexOf("隐私协议") + 4;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(LoginActivity.this, WebActivity.class);
                webIntent.putExtra("OPEN_URL", "https://www.company.example/page/privacyPolicyPlastic?view=app");
                webIntent.putExtra("THEME", "Red");
                webIntent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(webIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), agreement_startIndex, agreement_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), privacy_startIndex, privacy_endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message.setText(spannableStringBuilder);
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        // A new sheet is built on every call, so each blocked attempt gets its own dialog.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);

        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Ticking the box before resuming means later attempts pass the isChecked test and
                // skip this dialog.
                cbAgreement.setChecked(true);
                if (type == 0) {
                    loginSubmit();
                } else if (type == 1) {
                    loginVCodeSubmit();
                } else {
                    sendWxAuth(mIntentOper, "FromLogin");
                }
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

    /*验证码登录提交*/
    public void loginVCodeSubmit() {
        // Sends the phone number and the trimmed SMS code only; the image captcha was used
        // earlier, in the slider callback's SMS request.
        mPresenter.loginByPhoneCaptcha(Message.obtain(this), etLoginname.getText().toString(), etMobileCaptcha.getText().toString().trim());
    }


    /**
     * 提交登录
     */
    @SuppressWarnings("all")
    public void loginSubmit() {
        // The name is trimmed but the password is sent as typed, so surrounding spaces stay part
        // of it. The empty check also guards calls that arrive through the consent dialog.
        String loginName = etLoginname.getText().toString().trim();
        String password = etPassword.getText().toString();
        if ("".equals(loginName) || "".equals(password)) {
            showMessage("请输入用户名或密码");
            return;
        }

        mPresenter.login(Message.obtain(this), loginName, password);
    }

    /*验证码图片*/
    public void getImageCaptcha() {
        // Requests an image as wide as the captcha view currently is (0 before it has been laid
        // out) and 38dp tall, converted to pixels.
        mPresenter.getImageCaptcha(Message.obtain(this), ivVerifycode.getWidth(), ConvertUtils.dp2px(38));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from touching views after destruction.
        if (mTimer != null) {//验证码
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the app tracks at most this one activity, back opens MainActivity with the stack
        // cleared and closes this screen instead of leaving the app. Otherwise the normal back
        // behaviour applies.
        if (AppManager.getAppManager().getActivityList().size() <= 1) {
            jumpToActivityAndClearTop(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Presenter results arrive by code. Code 100 finishes the screen, first posting
        // Login_Intent_Oper when mIntentOper matches the popup-login constant.
        if (msg.what == 100) {
            LogUtils.e("WHAT_LOGIN_SUCCESS", mIntentOper);
            //登陆成功
            if (mIntentOper.equalsIgnoreCase(UMVerifyLogin.Oper_PopWindow_Login)) {
                EventBus.getDefault().post(new MessageEvent("Login_Intent_Oper"));
            }
            this.finish();
        } else if (msg.what == 107) {
            // Code 107 posts the Login_Intent_Oper event for popup-login callers and sends other
            // callers to RegCompleteActivity with mIntentOper. The screen finishes in both cases.
            LogUtils.e("WHAT_REG_COMPLATE_SUCCESS", mIntentOper);
            //注册完成
            if (mIntentOper.equalsIgnoreCase(UMVerifyLogin.Oper_PopWindow_Login)) {
                EventBus.getDefault().post(new MessageEvent("Login_Intent_Oper"));
            } else {
                Intent intent = new Intent(this, RegCompleteActivity.class);
                intent.putExtra("IntentOper", mIntentOper);
                startActivity(intent);
            }
            this.finish();
        } else if (msg.what == 102) {
            // Code 102 carries the image captcha Bitmap in obj; a null obj is ignored and the old
            // image stays.
            if (msg.obj == null) return;
            ivVerifycode.setImageBitmap((Bitmap) msg.obj);
        } else if (msg.what == 103) {
            // Code 103 starts a 60 s countdown with 1 s ticks and disables the SMS button until it
            // ends. For example, 45300 ms left shows 重新发送45s because of integer division.
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvMobileCaptcha.setText("重新发送" + (millisUntilFinished / 1000) + "s");
                    tvMobileCaptcha.setTextColor(Color.parseColor("#999999"));
                }

                @Override
                public void onFinish() {
                    // onFinish restores clickability and enabled state, the only place in this
                    // screen that re-enables the SMS button after a countdown.
                    tvMobileCaptcha.setClickable(true);
                    tvMobileCaptcha.setEnabled(true);
                    tvMobileCaptcha.setText("重新获取");
                    tvMobileCaptcha.setTextColor(Color.parseColor("#4141EB"));
                }
            };
            mTimer.start();
            tvMobileCaptcha.setClickable(false);
            tvMobileCaptcha.setEnabled(false);
        } else if (msg.what == 111) {//绑定手机号
            // Code 111 opens WxBindMobileActivity and closes this screen.
            jumpToActivity(WxBindMobileActivity.class);
            this.finish();
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the presenter call and the loading and
     * toast updates run there. The success event's object is converted to a string and passed to
     * loginByWx. The cancel event hides loading and shows a failure message. Any other flag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getFlag().equals("EVENT_WXLOGIN_SUCCESS")) {
            String codeData = event.getObject().toString();
            LogUtils.e("微信授权", codeData);
            mPresenter.loginByWx(Message.obtain(this), codeData);
        } else if (event.getFlag().equals("EVENT_WXLOGIN_CANCLE")) {
            hideCLoading();
            showMessage("登录登录失败");
        }
    }
}
