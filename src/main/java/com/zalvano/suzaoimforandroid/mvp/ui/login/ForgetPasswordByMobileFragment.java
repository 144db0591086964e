/*
 * Handles the mobile-number step of password recovery. The number comes in through newInstance's
 * arguments. Any value that reaches 11 characters starts a registration check through
 * LoginPresenter, and each reply comes back through handleMessage, sorted by message.what. Asking
 * for an SMS code goes from the button to the slide-verification dialog to getMobileCaptcha, and a
 * 103 reply starts a 60-second countdown on the button. Submit sends the typed SMS code to
 * checkMobileCaptcha, and a 105 reply moves the host to the next fragment. The code casts the host
 * to ForgetPasswordStep1Activity and mContext to BaseActivity, so it must run inside them.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPasswordByMobileFragment extends BaseFragment<LoginPresenter> implements DefaultIView {

    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.iv_login_mobile_clear)
    ImageView ivLoginMobileClear;
    @BindView(R.id.et_mobile)
    EditText etMobile;

    /**
     * Set from the "mobile" argument in onCreate and null when no arguments were given; initData
     * uses it only to prefill etMobile.
     */
    private String mobile;
    @BindView(R.id.tv_reg_mobile_tips)
    TextView tvRegMobileTips;


    @BindView(R.id.et_img_captcha)
    EditText etImgCaptcha;
    @BindView(R.id.et_mobile_captcha)
    EditText etMobileCaptcha;
    @BindView(R.id.btn_getmobilecaptcha)
    Button btnGetmobilecaptcha;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_reg_memo)
    TextView tvRegMemo;

    MMKV mmkv;

    SlideVCodeViewDialog slideVCodeViewDialog;

    CountDownTimer mTimer;

    /**
     * Only the 104 reply in handleMessage sets this, and every edit clears it. Both the send-code and submit buttons refuse
     * to act while it is false, so nothing proceeds until a registration check has answered.
     */
    public boolean isMobileReg = false;

    /**
     * Use this factory rather than the constructor so the number survives in the fragment's
     * arguments and onCreate can read it back.
     */
    public static ForgetPasswordByMobileFragment newInstance(String mobile) {
        ForgetPasswordByMobileFragment fragment = new ForgetPasswordByMobileFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Opened in multi-process mode, so a "captcha_placeholder" hint stored by another process
        // is also seen here; the hint is replaced only when that key holds a non-empty string.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // The memo view starts hidden, so its click listener set in initListener cannot fire until
        // something makes it visible again.
        tvRegMemo.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mmkv.decodeString("captcha_placeholder"))) {
            etImgCaptcha.setHint(mmkv.decodeString("captcha_placeholder"));
        }

        // The listeners are attached before the prefill below, so the setText call already passes
        // through the mobile watcher.
        initListener();
        initSlideVCodeViewDialog();

        if (!"".equals(mobile)) {
            etMobile.setText(mobile);
            if (etMobile.getText().length() == 11) {
                mPresenter.checkRegMobile(Message.obtain(this), etMobile.getText().toString().trim());
            }

            // When checkLogin() returns true, removing the key listener makes the prefilled number
            // read-only, while text selection still works.
            if (checkLogin()) {
                etMobile.setKeyListener(null);
                etMobile.setTextIsSelectable(true);
            }
        }

    }

    /**
     * Creates the dialog only once. Its success callback reads etMobile and etImgCaptcha at the
     * moment the slide succeeds, not when the dialog opened, so edits made in between are what
     * gets sent.
     */
    public void initSlideVCodeViewDialog(){
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                @Override
                public void onSlideVCodeSueccess() {
                    mPresenter.getMobileCaptcha(Message.obtain(ForgetPasswordByMobileFragment.this), "forget", etMobile.getText().toString().trim(), etImgCaptcha.getText().toString().trim());
                }
            });
        }
    }

    public void initListener() {
        etMobile.addTextChangedListener(watcher);

        ivCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                getImageCaptcha();
            }
        });

        btnGetmobilecaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Only emptiness is checked here; a number of the wrong length never sets
                // isMobileReg, so the next branch catches it.
                if (StringUtils.isEmpty(etMobile.getText().toString())) {
                    showMessage("请输入正确的手机号码");
                } else if (!isMobileReg) {
                    showMessage("此号码未注册");
                } else {
                    // Guards against a null dialog even though initData has already created it, so
                    // show() never runs on null.
                    if(slideVCodeViewDialog == null){
                        initSlideVCodeViewDialog();
                    }

                    slideVCodeViewDialog.show();
                }

            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!isMobileReg) {
                    showMessage("此号码未注册");
                    return;
                } else if (StringUtils.isEmpty(etMobileCaptcha.getText().toString())) {
                    showMessage("请输入手机验证码");
                    return;
                }

               // Only the SMS code and the "forget" scene are passed; a 105 reply in handleMessage
               // is what moves the flow on.
               mPresenter.checkMobileCaptcha(Message.obtain(ForgetPasswordByMobileFragment.this), "forget", etMobileCaptcha.getText().toString().trim());
            }
        });

        tvRegMemo.setOnClickListener(v -> {
            ((ForgetPasswordStep1Activity) getActivity()).setFragment(ForgetPasswordStep1Activity.FORGETPASSWORD_MOBILE_EMAIL);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivLoginMobileClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                etMobile.setText("");
            }
        });

        etMobileCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs only when the code field changes, so clearing the number afterwards
                // leaves the button as it was until the code is edited again.
                if (etMobile.getText().toString().equals("") || etMobileCaptcha.getText().toString().length() <= 0) {
                    btnSubmit.setClickable(false);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn_gray));
                } else {
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onTick and onFinish stop changing the button and reading
        // mContext after the fragment is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 下一步
     */
    public void passForgetMobielStep2() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        ((ForgetPasswordStep1Activity) getActivity()).setFragment(ForgetPasswordStep1Activity.FORGETPASSWORD_MOBILE_STEP2);
    }

    /**
     * 图形验证码
     */
    public void getImageCaptcha() {
        // Asks for an image sized to the view. Before layout both sizes are 0, so a click before
        // layout requests a 0×0 image.
        mPresenter.getImageCaptcha(Message.obtain(this), ivCaptcha.getWidth(), ivCaptcha.getHeight());
    }





    /**
     * Shows the clear icon while the number is non-empty. The registration check re-runs each time
     * the length reaches exactly 11, and the old tip is cleared first. Every edit clears
     * isMobileReg until the reply arrives.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            isMobileReg = false;
            if (etMobile.getText().length() > 0) {
                ivLoginMobileClear.setVisibility(View.VISIBLE);
            } else {
                ivLoginMobileClear.setVisibility(View.GONE);
            }

            if (etMobile.getText().length() == 11) {
                tvRegMobileTips.setText("");
                mPresenter.checkRegMobile(Message.obtain(ForgetPasswordByMobileFragment.this), etMobile.getText().toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public LoginPresenter obtainPresenter() {
        // The presenter is built from the app component found through mContext, and its replies
        // come back through handleMessage.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password_by_mobile, container, false);
    }


    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }


    @Override
    public void showCLoading(String message) {
        ((BaseActivity) mContext).showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 104) {
            // Only the exact string "false" counts as registered; any other value, "true"
            // included, shows the not-registered tip and toast.
            if ("false".equals(message.obj.toString())) {
                tvRegMobileTips.setText("");
                isMobileReg = true;
            } else {
                isMobileReg = false;
                tvRegMobileTips.setText("此号码未注册");
                showMessage("此号码未注册");
            }
        } else if (message.what == 102) {
            // A null image is ignored, so the previous captcha stays on screen.
            if (message.obj == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) message.obj;

            ivCaptcha.setImageBitmap(bitmap);
        } else if (message.what == 103) {
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            //发送真实验证码成功
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetmobilecaptcha.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_vcode_box));
                    btnGetmobilecaptcha.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
                    btnGetmobilecaptcha.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    btnGetmobilecaptcha.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_vcode_box_2));
                    btnGetmobilecaptcha.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    btnGetmobilecaptcha.setClickable(true);
                    btnGetmobilecaptcha.setEnabled(true);
                    btnGetmobilecaptcha.setText("重新获取");
                }
            }.start();
            // Disabling right after start() keeps the button from sending another code while the
            // countdown runs; only onFinish turns it back on.
            btnGetmobilecaptcha.setClickable(false);
            btnGetmobilecaptcha.setEnabled(false);
        } else if (message.what == 105) {
            //校验手机验证码成功
            passForgetMobielStep2();
        }

    }

}
