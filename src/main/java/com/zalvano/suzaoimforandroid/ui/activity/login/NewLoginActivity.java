/*
 * Runs the sign-in screen, which offers two tabs: account name plus password, and mobile number
 * plus an image captcha and an SMS code. A third route goes through the WeChat-style authorisation
 * started by sendWxAuth. Opening the screen logs out on the server and clears the stored session
 * keys, then refills the last account name and the stored password. Both login routes, and that
 * third route, need the agreement checkbox to be ticked; if it is not, showXYDialog asks for
 * consent and then resumes the same route. A successful login saves the user to Realm and the
 * session to SharedPreferences, binds the push account, posts a Login RefreshEvent and routes on
 * the IntentOper extra.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.ui.login.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class NewLoginActivity extends BaseActivity {

    /**
     * Intent action that, when it matches in initData, sets isActionLogin to true.
     */
    public static final String LOGIN_ACTION = "altevan_login_action";
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_navigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.tv_tab_login_account)
    TextView tvTabLoginAccount;
    @BindView(R.id.tv_tab_login_account_line)
    TextView tvTabLoginAccountLine;
    @BindView(R.id.ll_tab_login_account)
    LinearLayout llTabLoginAccount;
    @BindView(R.id.tv_tab_login_vcode)
    TextView tvTabLoginVcode;
    @BindView(R.id.tv_tab_login_vcode_line)
    TextView tvTabLoginVcodeLine;
    @BindView(R.id.ll_tab_login_vcode)
    LinearLayout llTabLoginVcode;
    @BindView(R.id.et_loginname)
    EditText etLoginname;
    @BindView(R.id.iv_loginname_clear)
    ImageView ivLoginnameClear;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_login_password_clear)
    ImageView ivLoginPasswordClear;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_wx_login)
    TextView tvWxLogin;
    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    @BindView(R.id.tv_reg)
    TextView tvReg;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.ll_login_account)
    LinearLayout llLoginAccount;
    @BindView(R.id.et_login_mobile)
    EditText etLoginMobile;
    @BindView(R.id.iv_login_mobile_clear)
    ImageView ivLoginMobileClear;
    @BindView(R.id.et_login_mobile_imgcode)
    EditText etLoginMobileImgcode;
    @BindView(R.id.iv_imgcode)
    RoundedImageView ivImgcode;
    @BindView(R.id.et_login_mobile_vcode)
    EditText etLoginMobileVcode;
    @BindView(R.id.tv_vcode)
    TextView tvVcode;
    @BindView(R.id.btn_login_vcode)
    Button btnLoginVcode;
    @BindView(R.id.ll_login_vcode)
    LinearLayout llLoginVcode;

    /**
     * Holds the notice built for the ONE_LOGIN action, so that onDestroy can dismiss it if it is
     * still showing.
     */
    AlertDialog mDialog;
    /**
     * Becomes true only when the launching intent's action equals LOGIN_ACTION.
     */
    private boolean isActionLogin = false;
    /**
     * Follow-up operation requested by the caller. init sets it to the extra or to "", so the
     * equalsIgnoreCase checks and the putExtra calls never receive null.
     */
    private String mIntentOper = "";
    /**
     * Countdown for the resend button of the SMS code. Each successful captcha request replaces
     * it, and onDestroy cancels it so that its ticks stop touching the views.
     */
    CountDownTimer mTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter; all of its network calls are made straight through
        // ApiRetrofit.
        return null;
    }

    @Override
    public void init() {
        super.init();
        // Reads the "IntentOper" extra only once and falls back to "" when it is absent.
        mIntentOper = (getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "");
    }

    @Override
    public void initView() {
        super.initView();

        tvToolbarTitle.setText("登录");
        //取消通知栏
        UIUtils.cancelNotification();

        this.initTabView();

        this.initLoginAccountView();


        this.initLoginVCodeView();
        // Each underline span needs its own object, because calling setSpan again with a span that
        // is already attached moves it instead of adding a second copy.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        final SpannableStringBuilder tipAgreement = new SpannableStringBuilder();

        tipAgreement.append("未注册过的手机验证后将自动创建塑造物性表账号，登录即代表您已同意用户协议与隐私政策");
        // The phrase "用户协议" is four characters long, so the span runs from its index to index + 4.
        // In this 41-character text it starts at 32, which makes the span [32, 36).
        int l1 = tipAgreement.toString().indexOf("用户协议");
        int l2 = l1 + 4;
        tipAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        }, l1, l2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // lastIndexOf finds the only occurrence of "隐私政策", at 37, so this span covers [37, 41) and
        // ends at the end of the text.
        int l3 = tipAgreement.toString().lastIndexOf("隐私政策");
        int l4 = l3 + 4;
        tipAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        }, l3, l4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The red colour spans use the same ranges as the clickable spans, so exactly the two
        // tappable phrases are highlighted.
        tipAgreement.setSpan(colorSpan1, l1, l2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipAgreement.setSpan(colorSpan2, l3, l4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cbAgreement.setText(tipAgreement);
        // Without LinkMovementMethod the ClickableSpans would not receive taps. A tap on the
        // remaining text still toggles the checkbox.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        // When this is the only tracked activity, or none are tracked, MainActivity is started
        // with CLEAR_TOP before this screen finishes, so the user does not leave the app.
        // Otherwise the screen just finishes and the previous activity shows.
        ivToolbarNavigation.setOnClickListener(v -> {
            if (BaseApp.activities == null || BaseApp.activities.size() <= 1) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        });

        // Mode 2 of showXYDialog resumes this same authorisation once the user agrees.
        rlWxLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (cbAgreement.isChecked()) {
                    sendWxAuth(mIntentOper);
                } else {
                    showXYDialog(2);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // A null or empty action skips both special cases. ONE_LOGIN shows the "Message" extra in
        // a notice, and LOGIN_ACTION only sets the flag.
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            if ("ONE_LOGIN".equals(action)) {
                String message = null;
                message = getIntent().getStringExtra("Message");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // builder.show() returns the dialog, which is kept so that it can be dismissed in
                // onDestroy.
                mDialog = builder.show();
            }

            if (LOGIN_ACTION.equals(action)) {
                this.isActionLogin = true;
            }
        }
        //注销退出
        ApiRetrofit.getInstance().logout("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ApiLoginResp, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ApiLoginResp apiLoginResp) throws Exception {
                        // This runs on the io thread after the server logout succeeds. It clears
                        // the sid key and the user id key, then emits an empty body so the chain
                        // reaches the main-thread subscriber. Any error is printed and leaves both
                        // keys in place.
                        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                        SharedPreferencesUtils.clear("login_user_id");
                        return Observable.just(ResponseBody.create(null, ""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // Runs only after the logout chain has emitted. Because the request is
                    // asynchronous, the prefill below happens before this.
                    SharedPreferencesUtils.saveString("captcha_placeholder", "captcha_placeholder");
                }, System.out::println);

        // Reads the account name saved by the last successful login. It fills both tabs, so a
        // mobile number typed into either route shows up in the other one.
        String account = SharedPreferencesUtils.getString("login_account_name");

        //登陆帐号带出
        etLoginname.setText(account);
        etLoginMobile.setText(account);

        // The password is refilled from the cipher text that loginSuccess stored. loginVCodeSubmit
        // removes that key, so after an SMS login this field is refilled from a missing key.
        etPassword.setText(PasswordCipher.decrypt(SharedPreferencesUtils.getString("55w61QcX3i+U10EI")));

    }

    /**
     * Switches between the two login panels. Exactly one is VISIBLE, its tab label is bold and its
     * underline is red, while the other panel is GONE, normal weight and white.
     */
    public void initTabView() {
        llTabLoginAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                llLoginAccount.setVisibility(View.VISIBLE);
                llLoginVcode.setVisibility(View.GONE);
                tvTabLoginAccount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTabLoginVcode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabLoginAccountLine.setBackgroundColor(Color.parseColor("#FFE6212A"));
                tvTabLoginVcodeLine.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
        });
        llTabLoginVcode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Entering the SMS tab clears both code fields and loads a new image captcha, so a
                // code entered earlier never pairs with a different captcha.
                llLoginAccount.setVisibility(View.GONE);
                llLoginVcode.setVisibility(View.VISIBLE);
                tvTabLoginAccount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabLoginVcode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTabLoginVcodeLine.setBackgroundColor(Color.parseColor("#FFE6212A"));
                tvTabLoginAccountLine.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                etLoginMobileImgcode.setText("");
                etLoginMobileVcode.setText("");
                NewLoginActivity.this.getImageCaptcha(ivImgcode);
            }

        });
    }

    /**
     * Wires the account tab: the clear icons follow whether their field is empty, the login button
     * drawable follows the password field, and registration, password recovery and submit are
     * attached.
     */
    public void initLoginAccountView() {
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ivLoginPasswordClear.setVisibility(View.GONE);
                } else {
                    ivLoginPasswordClear.setVisibility(View.VISIBLE);
                }

                // Only the background drawable changes here; the button stays clickable, and its
                // click handler checks for empty fields itself.
                if (!TextUtils.isEmpty(s.toString())) {
                    btnLogin.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn));
                } else {
                    btnLogin.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etLoginname.getText().toString())) {
                    ivLoginnameClear.setVisibility(View.GONE);
                } else {
                    ivLoginnameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Clearing the name also clears the password, so a stored password is never left paired
        // with a different account.
        ivLoginnameClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                etLoginname.setText("");
                etPassword.setText("");
            }
        });
        ivLoginPasswordClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                etPassword.setText("");
            }
        });
        // Passes IntentOper on, so that registration can continue with the same follow-up
        // operation.
        tvReg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(NewLoginActivity.this, RegActivity.class);
                intent.putExtra("IntentOper", mIntentOper);
                startActivity(intent);
            }
        });
        tvForgetpassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(NewLoginActivity.this, ForgetPasswordStep1Activity.class);
                if (etLoginname.getText().toString().trim().indexOf("@") > -1) {
                    intent.putExtra("ForgetPasswordRouting", "Email");
                } else {
                    intent.putExtra("ForgetPasswordRouting", "Mobile");
                }
                intent.putExtra("ForgetPasswordValue", etLoginname.getText().toString().trim());
                jumpToActivity(intent);
            }
        });
        // Checks run in order: name, then password, then agreement. The first failure shows its
        // toast and stops, and mode 0 of the consent dialog resumes loginSubmit.
        btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (TextUtils.isEmpty(etLoginname.getText())) {
                    UIUtils.showToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText())) {
                    UIUtils.showToast("请输入密码");
                    return;
                }
                if (cbAgreement.isChecked()) {
                    loginSubmit();
                } else {
                    showXYDialog(0);
                }
            }
        });

    }

    /**
     * Wires the SMS tab: the clear icon, the enabled state of the login button, refreshing the
     * image captcha, requesting the SMS code with its countdown, and the submit button.
     */
    public void initLoginVCodeView() {
        etLoginMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etLoginMobile.getText().toString())) {
                    ivLoginMobileClear.setVisibility(View.GONE);
                } else {
                    ivLoginMobileClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivLoginMobileClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resetting the number also resets both codes and fetches a new image captcha,
                // because the old captcha may already have been used for the number that was
                // removed.
                etLoginMobile.setText("");
                etLoginMobileImgcode.setText("");
                NewLoginActivity.this.getImageCaptcha(ivImgcode);
                etLoginMobileVcode.setText("");
            }
        });
        etLoginMobileVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is clickable only when the mobile field and the SMS code field are
                // both non-empty. This check runs only when the SMS code field changes.
                if (etLoginMobile.getText().toString().equals("") || etLoginMobileVcode.getText().toString().length() <= 0) {
                    btnLoginVcode.setClickable(false);
                    btnLoginVcode.setBackground(androidx.core.content.ContextCompat.getDrawable(NewLoginActivity.this, R.drawable.selector_login_btn_gray));
                } else {
                    btnLoginVcode.setClickable(true);
                    btnLoginVcode.setBackground(androidx.core.content.ContextCompat.getDrawable(NewLoginActivity.this, R.drawable.selector_login_btn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivImgcode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                NewLoginActivity.this.getImageCaptcha(ivImgcode);
            }
        });
        tvVcode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The server is asked for an SMS code only when a mobile number and an image code
                // are both present. Both are trimmed before they are sent with the "login" scene.
                if (etLoginMobile.getText().toString().trim().equals("")) {
                    showToast("请输入手机号码");
                } else if (etLoginMobileImgcode.getText().toString().trim().equals("")) {
                    showToast("请输入图形验证码");
                } else {
                    ApiRetrofit.getInstance().getMobileCaptcha(
                            "login",
                            etLoginMobile.getText().toString().trim(),
                            etLoginMobileImgcode.getText().toString().trim()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(captchaResp -> {
                                // Status 0 means the request was refused. The first server error
                                // is shown, or a generic message when the error list is empty. Any
                                // other status starts the countdown.
                                if (captchaResp.getStatus() == 0) {
                                    showToast(captchaResp.getErrors().size() > 0 ? captchaResp.getErrors().get(0) : "错误的验证码");
                                } else {
                                    showToast(UIUtils.getString(R.string.mobile_captcha_tips));

                                    // The countdown is 60 s long and ticks once a second. The
                                    // label shows whole seconds truncated, so 45300 ms left
                                    // displays "45s".
                                    mTimer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long pMillis) {
                                            tvVcode.setBackground(androidx.core.content.ContextCompat.getDrawable(NewLoginActivity.this, R.drawable.shape_btn_vcode_box));
                                            tvVcode.setText(pMillis / 1000 + "s");
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the countdown ends, tvVcode becomes tappable
                                            // again and shows the resend label with the second box
                                            // style.
                                            tvVcode.setClickable(true);
                                            tvVcode.setEnabled(true);
                                            tvVcode.setText("重新获取");
                                            tvVcode.setBackground(androidx.core.content.ContextCompat.getDrawable(NewLoginActivity.this, R.drawable.shape_btn_vcode_box_2));
                                        }
                                    };
                                    mTimer.start();//开启计时
                                    // Disabling tvVcode straight after start() stops a second
                                    // request, and a second overlapping timer, while the countdown
                                    // is running.
                                    tvVcode.setClickable(false);
                                    tvVcode.setEnabled(false);
                                }
                            }, e -> {
                                // A network failure hides any waiting dialog and hands the error
                                // to the shared API error handler.
                                hideWaitingDialog();
                                onApiExceptionError(e);
                            });
                }
            }
        });
        // Checks run in order: mobile, image code, SMS code, then agreement. Mode 1 of the consent
        // dialog resumes loginVCodeSubmit.
        btnLoginVcode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (etLoginMobile.getText().toString().trim().equals("")) {
                    showToast("请输入手机号码");
                } else if (etLoginMobileImgcode.getText().toString().trim().equals("")) {
                    showToast("请输入图形验证码");
                } else if (etLoginMobileVcode.getText().toString().trim().equals("")) {
                    showToast("请输入验证码");
                } else {
                    if (cbAgreement.isChecked()) {
                        loginVCodeSubmit();
                    } else {
                        showXYDialog(1);
                    }
                }
            }
        });
    }

    /**
     * Shows a bottom sheet asking for consent. isLogin picks which route resumes after the user
     * agrees: 0 runs loginSubmit, 1 runs loginVCodeSubmit, and any other value, such as the 2 used
     * by the WeChat button, runs sendWxAuth. Cancelling only closes the sheet.
     */
    public void showXYDialog(final int isLogin) {
        final View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialov_login_xy, null, false);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        final SpannableStringBuilder tipAgreement = new SpannableStringBuilder();

        tipAgreement.append("进入下一步前，请阅读并同意《用户协议》和《隐私政策》");
        // Each bracketed title is 6 characters long, brackets included. In this 26-character text,
        // "《用户协议》" spans [13, 19) and "《隐私政策》" spans [20, 26).
        int l1 = tipAgreement.toString().indexOf("《用户协议》");
        int l2 = l1 + 6;
        tipAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        }, l1, l2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int l3 = tipAgreement.toString().lastIndexOf("《隐私政策》");
        int l4 = l3 + 6;
        tipAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        }, l3, l4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipAgreement.setSpan(colorSpan1, l1, l2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipAgreement.setSpan(colorSpan2, l3, l4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(tipAgreement);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // The sheet's click handlers capture this final local, so every sheet dismisses only
        // itself.
        final BottomSheetDialog dialog = new BottomSheetDialog(this.mContext);

        dialog.setContentView(view);
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The checkbox is ticked before the route is resumed, so the resumed login does
                // not ask for consent a second time.
                cbAgreement.setChecked(true);
                if (isLogin == 0) {
                    loginSubmit();
                } else if (isLogin == 1) {
                    loginVCodeSubmit();
                } else {
                    sendWxAuth(mIntentOper);
                }
            }
        });
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Logs in with the SMS code alone, in the request shown here. On status 1 it stores the
     * session and user, clears the stored password, and routes like loginSuccess. Users with a
     * missing name, company or industry are sent on to finish registration first.
     */
    public void loginVCodeSubmit() {
        NewLoginActivity.this.showWaitingDialog();
        ApiRetrofit.getInstance().loginByPhoneCaptcha(
                etLoginMobileVcode.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResp -> {
                    NewLoginActivity.this.hideWaitingDialog();
                    if (loginResp.getStatus() == 1) {
                        // Status 1 with no sid ends the app's activities and restarts at
                        // MainActivity in a fresh task, without saving anything.
                        if (loginResp.getStatus() == 1 && loginResp.getSid() == null) {
                            BaseApp.exit();
                            NewLoginActivity.this.jumpToActivityAndClearTask(MainActivity.class);
                            return;
                        }
                        // The user is converted and saved to Realm before the preferences are
                        // written, so user.getId() below reads the converted bean.
                        LoginUserInfoBean user = LoginPersonalUserInfoBean.convertLoginUserInfoBean(loginResp.getUser());
                        RealmDb.getInstance().saveOrUpdate(user);
                        //保存sid
                        SharedPreferences sp = UIUtils.getContext()
                                .getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                        Editor editor = sp.edit();
                        // The key p7uxzp5cKHPEmFXb holds the session id, the same key that
                        // initData clears on logout.
                        editor.putString("p7uxzp5cKHPEmFXb", loginResp.getSid());
                        editor.putString("login_account_name", etLoginMobile.getText().toString().trim());
                        editor.putInt("login_user_id", (int) user.getId());

                        editor.putString("company_logo", user.getCompany().getLogo());

                        //登陆人的头像
                        editor.putString("login_user_avatar", user.getCompany().getLogo() == null ? "" : user.getCompany().getLogo().trim());
                        // Removing the stored password means initData will not refill a password
                        // after an SMS login.
                        editor.remove("55w61QcX3i+U10EI");
                        editor.apply();
                        //每次登录都绑定一下阿里云推送账号
                        MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf((int) loginResp.getUser().getId()));

                        // Subscribers are told about the new login before any navigation happens.
                        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));
                        NewLoginActivity.this.hideWaitingDialog();
                        //若昵称、公司或行业为空，跳转到注册完成页面进行设置信息
                        if (StringUtils.isNullOrEmpty(loginResp.getUser().getName())
                                || StringUtils.isNullOrEmpty(loginResp.getUser().getCompany())
                                || StringUtils.isNullOrEmpty(loginResp.getUser().getIndustry())
                        ) {
                            // An incomplete profile goes to RegCompleteActivity with IntentOper
                            // passed on, so that the follow-up runs from there. This screen
                            // finishes and the routing below is skipped.
                            Intent intent = new Intent(this, RegCompleteActivity.class);
                            intent.putExtra("IntentOper", mIntentOper);
                            startActivity(intent);
                            this.finish();
                            return;
                        }

                        // IntentOper is matched without regard to case. For the share operation,
                        // finish() is called before the dialog is opened.
                        if ("INTENT_OPER_SCANQR".equalsIgnoreCase(mIntentOper)) {
                            this.openScanQrCodeActivity();
                            finish();
                        } else if ("INTENT_OPER_CHOUJIANG".equalsIgnoreCase(mIntentOper)) {
                            this.openChoujiangActivity();
                            finish();
                        } else if ("INTENT_OPER_HUIZHOU_SHARE".equalsIgnoreCase(mIntentOper)) {
                            finish();
                            openHuizhouShareDialog();
                        } else {
                            // If other activities remain on the stack, closing this screen returns
                            // to the caller. Otherwise MainActivity starts with the task cleared.
                            if (BaseApp.activities.size() > 1) {
                                finish();
                                return;
                            }

                            jumpToActivityAndClearTask(MainActivity.class);
                            finish();
                            return;
                        }
                    } else {
                        // Any status other than 1 shows the first server error, or a generic
                        // message when the list is empty.
                        UIUtils.showToast(loginResp.getErrors().size() > 0 ? loginResp.getErrors().get(0) : "未知异常错误");
                    }
                }, e -> {
                    // On a network failure the raw exception message is both toasted and logged.
                    NewLoginActivity.this.hideWaitingDialog();
                    UIUtils.showToast(e.getMessage());
                    LogUtils.e(e.getMessage());
                });
    }

    /**
     * Logs in with account name and password. The name is trimmed and the password is sent exactly
     * as typed. Empty input goes to inputFail and makes no request, and the response is split
     * between loginSuccess and loginFail by its status.
     */
    public void loginSubmit() {
        String name = etLoginname.getText().toString().trim();
        String password = etPassword.getText().toString();
        if ("".equals(name) || "".equals(password)) {
            this.inputFail();
        } else {
            this.showWaitingDialog();
            ApiRetrofit.getInstance()
                    .loginForPersonal(1, name, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        LogUtils.d("loginSubmit", Integer.toString(resp.getStatus()));
                        if (resp.getStatus() == 1) {
                            this.loginSuccess(resp, name);
                        } else {
                            this.loginFail(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "未知异常错误");
                        }
                    }, e -> this.loginError(e));
        }
    }

    /**
     * Hides the waiting dialog before delegating to the shared API error handler.
     */
    private void loginError(Throwable e) {
        hideWaitingDialog();
        this.onApiExceptionError(e);
    }

    /**
     * Persists the session of a password login and then routes to the follow-up. A null response
     * is ignored, and status 1 with no sid restarts at MainActivity in a cleared task. Unlike
     * loginVCodeSubmit, this path skips the profile-completeness check.
     */
    private void loginSuccess(ApiLoginResp<LoginPersonalUserInfoBean> loginResp, String name) {
        if (loginResp == null) return;
        LogUtils.d(tag, "loginSuccess,and save the user info!");

        if (loginResp.getStatus() == 1 && loginResp.getSid() == null) {
            BaseApp.exit();
            jumpToActivityAndClearTask(MainActivity.class);
            return;
        }

        // This conversion overload also receives the typed account name.
        LoginUserInfoBean user = LoginPersonalUserInfoBean.convertLoginUserInfoBean(name, loginResp.getUser());
        RealmDb.getInstance().saveOrUpdate(user);

        //保存sid
        SharedPreferences sp = UIUtils.getContext()
                .getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("p7uxzp5cKHPEmFXb", loginResp.getSid());
        editor.putString("login_account_name", name);
        // The user id is stored narrowed to an int. The push alias below uses the same cast, so
        // for id 1024 the alias is "a1024".
        editor.putInt("login_user_id", (int) user.getId());

        editor.putString("company_logo", user.getCompany().getLogo());

        //登陆人的头像
        editor.putString("login_user_avatar", user.getCompany().getLogo() == null ? "" : user.getCompany().getLogo().trim());

        // The password is stored trimmed and passed through PasswordCipher, so that initData can
        // decrypt it into the password field next time.
        editor.putString("55w61QcX3i+U10EI", PasswordCipher.encrypt(etPassword.getText().toString().trim()));


        // apply() writes to disk asynchronously; the in-memory values are visible at once to later
        // readers of login_user_data.
        editor.apply();

        //每次登录都绑定一下阿里云推送账号
        MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf((int) loginResp.getUser().getId()));

        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));

        this.hideWaitingDialog();

        // Routing matches the branches of loginVCodeSubmit: scan, lottery and share follow-ups
        // first, and the default case falls through to the stack check.
        if ("INTENT_OPER_SCANQR".equalsIgnoreCase(this.mIntentOper)) {
            //跳转到扫一扫
            this.openScanQrCodeActivity();
            finish();
        } else if ("INTENT_OPER_CHOUJIANG".equalsIgnoreCase(this.mIntentOper)) {
            //跳转到抽奖页面
            this.openChoujiangActivity();
            finish();
        } else if ("INTENT_OPER_HUIZHOU_SHARE".equalsIgnoreCase(this.mIntentOper)) {
            this.finish();
            this.openHuizhouShareDialog();
        } else {
            // This reads BaseApp.activities without a null check, unlike the toolbar handler.
            if (BaseApp.activities.size() > 1) {
                this.finish();
                return;
            }

            jumpToActivityAndClearTask(MainActivity.class);
            finish();
            return;
        }
    }

    /**
     * Hides the waiting dialog, logs the server message and shows it as a long toast.
     */
    private void loginFail(String info) {
        this.hideWaitingDialog();
        LogUtils.e(info);
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the combined "enter user name or password" toast when loginSubmit finds either field
     * empty.
     */
    private void inputFail() {
        this.hideWaitingDialog();
        Toast.makeText(mContext, "请输入用户名或密码", Toast.LENGTH_LONG).show();
    }

    /**
     * Loads a new image captcha into the given view by delegating to UIUtils; the tab switch, the
     * clear icon and taps on the image all call it.
     */
    public void getImageCaptcha(ImageView imageView) {
        UIUtils.getImageCaptcha(imageView);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the ONE_LOGIN notice here avoids leaking a window that is still showing after
        // the activity is destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cancelling stops pending ticks from updating tvVcode after the activity is destroyed,
        // and nulling the field drops the reference to the timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only tracked activity, or there are none, Back opens
        // MainActivity and finishes instead of leaving the app. This reads the list without a null
        // check.
        if (BaseApp.activities.size() <= 1) {
            this.jumpToActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
