/*
 * Runs the phone-number registration screen. An image captcha is loaded and refreshed through
 * RegPresenter, and the SMS-code button passes the phone number and image captcha to the
 * presenter. Submit needs the agreement box ticked, either directly or by confirming a bottom
 * sheet, and then sends the SMS code straight to ApiRetrofit. A successful reply is saved to
 * RealmDb and the login_user_data preferences, a Login RefreshEvent is posted on EventBus, and the
 * user is routed by the IntentOper extra read in init, or sent to RegCompleteActivity when profile
 * fields are missing. The fields btnMobileCaptcha_status and times are the countdown state shared
 * by setBtnMobileCaptchaStatus and the self-rescheduling setBtnRegGetmobilecaptchaText.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.ui.activity.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.RegPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IRegView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The type arguments tie the base activity to the IRegView contract this class implements and to
 * the RegPresenter built in createPresenter, which is reached afterwards through mPresenter.
 */
public class RegActivity extends BaseActivity<IRegView, RegPresenter> implements IRegView {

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

    @BindView(R.id.tv_reg_mobile_tips)
    TextView tvRegMobileTips;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_privacyPolicy)
    TextView tv_privacyPolicy;

    /**
     * Starts as an empty string, so the equalsIgnoreCase checks in regMobileSubmite and the extra
     * forwarded to RegCompleteActivity never see null.
     */
    private String mIntentOper = "";

    @Override
    public void init() {
        super.init();

        // A missing IntentOper extra falls back to "", which matches none of the routing constants
        // and leads to the MainActivity branch.
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "";
    }


    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) finds the generated RegActivity_ViewBinding, which fills every
        // @BindView field from the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle("新用户注册");

        // The stored captcha_placeholder replaces the layout's hint only when it is non-empty;
        // otherwise the layout hint stays.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("captcha_placeholder"))) {
            etRegImgCaptcha.setHint(SharedPreferencesUtils.getString("captcha_placeholder"));
        }

        //设置部分文字点击事件
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册登录即代表您已同意塑造物性表平台用户协议与隐私政策");
        //设置部分文字点击事件
        int xystart = builder.toString().indexOf("用户协议");
        int xyend = xystart + "用户协议".length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        };

        // The phrase occurs once, so lastIndexOf gives the same result as indexOf: 23 to 27, where
        // 27 is the full text length.
        int ysstart = builder.toString().lastIndexOf("隐私政策");
        int ysend = ysstart + "隐私政策".length();
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        //只有将ClickableSpan和spannableString一并设置给TextView才会起作用

        //在文本中添加OnClickListener，这样不会影响全局的OnClickListener
        builder.setSpan(clickableSpan, xystart, xyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // If either phrase is edited out of the text, its index is -1 and setSpan throws, so the
        // text and the searched phrases must change together.
        builder.setSpan(clickableSpan2, ysstart, ysend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景颜色组件
        builder.setSpan(foregroundColorSpan, xystart, xyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan2, ysstart, ysend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The clickable, coloured text is set on the checkbox itself, so the two links sit inside
        // the checkbox's label.
        cbAgreement.setText(builder);
        //在运行onClick 事件之前，必须要调用此方法，否则点击无效
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {
        super.initData();

        // Loads the first image captcha into ivRegCaptcha; the same presenter call runs again
        // whenever the image is tapped.
        mPresenter.getImageCaptcha(ivRegCaptcha);
    }

    @Override
    public void initListener() {
        super.initListener();

        etRegMobile.addTextChangedListener(watcher);

        ivRegCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mPresenter.getImageCaptcha(ivRegCaptcha);
            }
        });

        etRegMobileCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit becomes enabled only when both the phone and SMS-code fields are
                // non-empty. The rule is checked only when the SMS-code field changes, so emptying
                // the phone field afterwards leaves the button as it was.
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
                // Both values are trimmed, so a phone number typed with surrounding spaces is sent
                // without them.
                String tempMobile = etRegMobile.getText().toString().trim();
                String imgCaptcha = etRegImgCaptcha.getText().toString().trim();

                mPresenter.getMobileCaptcha(tempMobile, imgCaptcha);
            }
        });

        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // An unticked box opens the agreement sheet instead. Confirming it ticks the box
                // and continues into the same regMobileSubmite call.
                if (cbAgreement.isChecked()) {
                    String tempMobileCaptcha = etRegMobileCaptcha.getText().toString().trim();
                    regMobileSubmite(tempMobileCaptcha);
                } else {
                    showXYDialog();
                }

            }
        });

        // These stand-alone labels open the same agreement and privacy pages as the links inside
        // the checkbox text.
        tvAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        });

        tv_privacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        });

    }

    /**
     * Submits the trimmed SMS code and handles the whole login reply. Both callers trim the code
     * first, so whitespace-only input arrives here as "" and is rejected with a hint before any
     * request is made.
     */
    public void regMobileSubmite(String tempMobileCaptcha) {
        if ("".equals(tempMobileCaptcha)) {
            showToast(UIUtils.getString(R.string.hint_input_mobile_captcha));
            return;
        }

        // The waiting dialog is hidden at the start of both the success and the error callback, so
        // every reply closes it.
        showWaitingDialog();
        // The request runs on the io scheduler, but the results are observed on the main thread,
        // because both callbacks update views and start activities.
        ApiRetrofit.getInstance().loginByPhoneCaptcha(tempMobileCaptcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {

                    hideWaitingDialog();

                    //登录成功
                    if (resp.getStatus() == 1) {

                        // A status of 1 without a session id skips all persistence. BaseApp.exit
                        // runs, then MainActivity is opened with the task cleared.
                        if (resp.getStatus() == 1 && resp.getSid() == null) {
                            //是特殊情况
                            BaseApp.exit();

                            jumpToActivityAndClearTask(MainActivity.class);

                            return;
                        }

                        // The converted bean is saved to Realm and then reused for the stored user
                        // id and company logo.
                        LoginUserInfoBean loginPersonalUserInfoBean = LoginPersonalUserInfoBean.convertLoginUserInfoBean(resp.getUser());

                        RealmDb.getInstance().saveOrUpdate(loginPersonalUserInfoBean);

                        // The session id from sid, the trimmed phone number, the user id cast to
                        // int and the company logo are written to login_user_data, and the last
                        // key is cleared. apply() commits them without blocking this callback.
                        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("p7uxzp5cKHPEmFXb", resp.getSid());
                        edit.putString("login_account_name", etRegMobile.getText().toString().trim());
                        edit.putInt("login_user_id", (int) loginPersonalUserInfoBean.getId());
                        String companyLogo = loginPersonalUserInfoBean.getCompany() != null ? loginPersonalUserInfoBean.getCompany().getLogo() : null;
                        edit.putString("company_logo", companyLogo);
                        // A user without a company or logo gets an empty avatar.
                        // A throw inside this callback goes to the error handler below.
                        edit.putString("login_user_avatar", companyLogo != null ? companyLogo.trim() : "");
                        edit.putString("55m76ZmG5a+G56CB", "");
                        edit.apply();

                        //绑定推送账号
                        MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf((int) resp.getUser().getId()));
                        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));

                        hideWaitingDialog();

                        //首次登陆需要完善信息
                        if (!StringUtils.isNullOrEmpty(resp.getUser().getName()) && !StringUtils.isNullOrEmpty(resp.getUser().getCompany()) && !StringUtils.isNullOrEmpty(resp.getUser().getIndustry())) {

                            if ("INTENT_OPER_SCANQR".equalsIgnoreCase(mIntentOper)) {
                                openScanQrCodeActivity();
                                finish();
                            } else if ("INTENT_OPER_CHOUJIANG".equalsIgnoreCase(mIntentOper)) {
                                openChoujiangActivity();
                                finish();
                            } else if ("INTENT_OPER_HUIZHOU_SHARE".equalsIgnoreCase(mIntentOper)) {
                                // In this branch finish is called before openHuizhouShareDialog,
                                // the reverse of the order in the two branches above.
                                finish();
                                openHuizhouShareDialog();
                            } else {

                                jumpToActivityAndClearTask(MainActivity.class);

                                finish();
                            }
                        } else {
                            // IntentOper is forwarded so the completion screen receives the same
                            // routing request this screen was opened with.
                            Intent intent = new Intent(RegActivity.this, RegCompleteActivity.class);
                            intent.putExtra("IntentOper", mIntentOper);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-1 status shows the first server error, or the fixed fallback text
                        // when the error list is empty.
                        UIUtils.showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "未知异常错误");
                    }

                }, e -> {
                    hideWaitingDialog();

                    // Network and parsing failures, and any exception thrown inside the success
                    // callback, are passed to the presenter's shared API error handling.
                    mPresenter.onApiExceptionError(e);
                });
    }

    /**
     * Builds a bottom sheet that asks the user to accept both documents, with the same
     * clickable-link styling as the checkbox text.
     */
    public void showXYDialog() {

        View xyview = LayoutInflater.from(mContext).inflate(R.layout.dialov_login_xy, null, false);
        TextView tvConfirm = xyview.findViewById(R.id.tv_confirm);
        TextView tvCancel = xyview.findViewById(R.id.tv_cancel);
        TextView tvMessage = xyview.findViewById(R.id.tv_message);

        //设置部分文字点击事件
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("进入下一步前，请阅读并同意《用户协议》和《隐私政策》");
        //设置部分文字点击事件
        int xystart = builder.toString().indexOf("《用户协议》");
        int xyend = xystart + "《用户协议》".length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        };

        int ysstart = builder.toString().lastIndexOf("《隐私政策》");
        int ysend = ysstart + "《隐私政策》".length();
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        };
        //只有将ClickableSpan和spannableString一并设置给TextView才会起作用

        //在文本中添加OnClickListener，这样不会影响全局的OnClickListener
        builder.setSpan(clickableSpan, xystart, xyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan2, ysstart, ysend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景颜色组件
        builder.setSpan(foregroundColorSpan, xystart, xyend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan2, ysstart, ysend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(builder);
        //在运行onClick 事件之前，必须要调用此方法，否则点击无效
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(xyview);
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Ticking the box here means a later submit skips this sheet. The submit then uses
                // whatever SMS code is in the field at this moment.
                cbAgreement.setChecked(true);

                String tempMobileCaptcha = etRegMobileCaptcha.getText().toString().trim();
                regMobileSubmite(tempMobileCaptcha);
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

    @Override
    public void checkMobileTip(String checkTip) {
        tvRegMobileTips.setText(checkTip);
    }

    @Override
    public void showToast(String str) {
        UIUtils.showToast(str);
    }

    @Override
    public void passRegStep() {
        // Unlike the success path of regMobileSubmite, this opens RegCompleteActivity without the
        // IntentOper extra.
        jumpToActivity(RegCompleteActivity.class);
        finish();
    }

    @Override
    public void setBtnMobileCaptchaStatus() {
        // The false flag marks a countdown in progress; a second code's reply starts no second
        // one. The button stays disabled until the reset branch of setBtnRegGetmobilecaptchaText runs.
        if (!btnMobileCaptcha_status) return;
        btnMobileCaptcha_status = false;

        times = 60;

        btnRegGetmobilecaptcha.setEnabled(false);

        setBtnRegGetmobilecaptchaText();

    }

    boolean btnMobileCaptcha_status = true;
    int times = 60;

    public void setBtnRegGetmobilecaptchaText() {
        // A countdown trace: times starts at 60, each tick shows "resend 60", "resend 59" and so
        // on down to 1, decrementing after each display. The tick after 1 finds times at 0 and
        // takes the reset branch, roughly 60 seconds after the countdown began.
        if (btnMobileCaptcha_status || times <= 0) {
            btnRegGetmobilecaptcha.setText(UIUtils.getString(R.string.get_captcha));
            btnRegGetmobilecaptcha.setBackground(getResources().getDrawable(R.color.red));
            btnRegGetmobilecaptcha.setTextColor(UIUtils.getColor(R.color.white));

            // Setting the flag back to true is what lets the next setBtnMobileCaptchaStatus call
            // start a new countdown.
            btnMobileCaptcha_status = true;

            btnRegGetmobilecaptcha.setEnabled(true);

            return;
        }

        btnRegGetmobilecaptcha.setText(UIUtils.getString(R.string.resend) + " " + times);
        btnRegGetmobilecaptcha.setBackground(getResources().getDrawable(R.color.line));
        btnRegGetmobilecaptcha.setTextColor(UIUtils.getColor(R.color.gray66));
        times--;
        // The Handler is created on the calling thread, the main thread here, and each tick
        // schedules the next one 1000 ms later until the reset branch returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnRegGetmobilecaptchaText();
            }
        }, 1000);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
