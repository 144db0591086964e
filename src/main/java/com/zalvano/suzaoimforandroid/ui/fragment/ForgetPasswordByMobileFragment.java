/*
 * Runs the first step of a password reset by mobile number: the user enters a mobile number and an
 * image captcha, asks for an SMS code, then submits that code. Button clicks hand the trimmed
 * field text to ForgetPasswordPresenter, which answers through the IForgetPasswordView callbacks
 * checkMobileTip, showToast, setBtnMobileCaptchaStatus and passForgetMobielStep2. The resend
 * countdown on the SMS-code button is driven by delayed Handler messages. Those messages read and
 * update three shared fields: btnMobileCaptcha_status, times and isbtnMobileCaptchaStop.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.ForgetPasswordPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IForgetPasswordView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

/**
 * forget pwd by mobile
 * Use the {@link ForgetPasswordByMobileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgetPasswordByMobileFragment extends BaseFragment<IForgetPasswordView,ForgetPasswordPresenter> implements IForgetPasswordView {

    /**
     * Bundle key that newInstance writes the mobile number under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "mobile";

    /**
     * Prefilled mobile number; it stays null when the fragment has no arguments bundle.
     */
    private String mobile;


    /**
     * These view fields are assigned by ForgetPasswordByMobileFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.et_mobile)
    EditText etMobile;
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
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.iv_login_mobile_clear)
    ImageView ivLoginMobileClear;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why the number travels in the arguments bundle instead.
     */
    public ForgetPasswordByMobileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mobile Parameter 1.
     * @return A new instance of fragment ForgetPasswordByMobileFragment.
     */

    public static ForgetPasswordByMobileFragment newInstance(String mobile) {
        ForgetPasswordByMobileFragment fragment = new ForgetPasswordByMobileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping every pending message stops a countdown tick from updating the captcha button
        // after the view has gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        // The host activity must be a BaseActivity, or this cast fails when the presenter is
        // created.
        return new ForgetPasswordPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_forget_password_by_mobile;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The memo text is hidden here, so its click listener in initListener only runs if
        // something makes it visible again.
        tvRegMemo.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The stored placeholder replaces the layout's hint only when it is non-empty.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("captcha_placeholder")))
            etImgCaptcha.setHint(SharedPreferencesUtils.getString("captcha_placeholder"));
        btnMobileCaptcha_status = true;
        // The first image captcha is loaded 200 ms after setup instead of straight away.
        UIUtils.postTaskDelay(() -> mPresenter.getImageCaptcha(ivCaptcha), 200);

        // Only an empty string skips this branch, so a null mobile also enters it.
        if (!"".equals(mobile)) {
            etMobile.setText(mobile);
            // The same 11-character rule as the mobile watcher decides when the prefilled number
            // is checked with the presenter.
            if (etMobile.getText().length() == 11) {
                mPresenter.CheckMobile(etMobile.getText().toString().trim());
            }
            // For a logged-in user the number becomes read-only but can still be selected and
            // copied.
            if (((BaseActivity) mContext).checkLogin()) {
                etMobile.setKeyListener(null);
                etMobile.setTextIsSelectable(true);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        etMobile.addTextChangedListener(watcher);

        ivCaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping the captcha image fetches a new image captcha.
                mPresenter.getImageCaptcha(ivCaptcha);
            }
        });

        btnGetmobilecaptcha.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The countdown does not start here; it begins only when the presenter calls
                // setBtnMobileCaptchaStatus.
                mPresenter.getMobileCaptcha(etMobile.getText().toString().trim(), etImgCaptcha.getText().toString().trim());
            }
        });

        //下一步
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Only the SMS code is sent; moving on to step 2 happens in passForgetMobielStep2.
                mPresenter.checkMobileCaptcha(etMobileCaptcha.getText().toString().trim());

            }
        });

        // Needs a ForgetPasswordStep1Activity host, which it asks to switch to fragment 3.
        tvRegMemo.setOnClickListener((View view) -> {
            ((ForgetPasswordStep1Activity) getActivity()).setFragment(3);
        });

        ivLoginMobileClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Clearing the field fires the mobile watcher, which then hides this clear icon.
                etMobile.setText("");
            }
        });

        etMobileCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Submit is enabled only while both the mobile number and the SMS code are non-empty,
            // but this check runs only when the SMS code changes, not when the mobile number does.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号看输入框内容是否为空来设置按钮背景色状态
                if (!etMobile.getText().toString().equals("") && etMobileCaptcha.getText().toString().length() > 0) {
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn));
                } else {
                    btnSubmit.setClickable(false);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void checkMobileTip(String message) {
        // Shows the presenter's message under the mobile field.
        tvRegMobileTips.setText(message);
    }

    @Override
    public void showToast(String message) {
        UIUtils.showToast(message);
    }

    @Override
    public void passForgetMobielStep2() {
        // The pending tick is cancelled and the stop flag cleared, so no later tick touches the
        // button. The state is reset and then the host switches to step 2.
        handler.removeMessages(0);
        isbtnMobileCaptchaStop = false;
        btnMobileCaptcha_status = true;
        times = 0;
        ((ForgetPasswordStep1Activity) getActivity()).setFragment(2);
    }

    @Override
    public void setBtnMobileCaptchaStatus() {
        // Removing any earlier tick first keeps a second request from running two countdowns at
        // once. The button is then disabled and the first label is drawn right away.
        handler.removeMessages(0);
        btnMobileCaptcha_status = false;
        times = 60;
        btnGetmobilecaptcha.setEnabled(false);
        setBtnRegGetmobilecaptchaText();
    }

    /**
     * Shows the clear icon while the field has text. Whenever a change leaves the text at exactly
     * 11 characters, the number is checked with the presenter.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (etMobile.getText().length() > 0) {
                ivLoginMobileClear.setVisibility(View.VISIBLE);
            } else {
                ivLoginMobileClear.setVisibility(View.GONE);
            }
            if (etMobile.getText().length() == 11) {
                mPresenter.CheckMobile(etMobile.getText().toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 获取手机验证码剩余时间
     */
    boolean btnMobileCaptcha_status = true;
    /**
     * Seconds left in the resend countdown; set to 60 each time the countdown starts.
     */
    int times = 60;
    /**
     * The countdown runs only while this is true; passForgetMobielStep2 sets it to false and
     * nothing in this class sets it back.
     */
    boolean isbtnMobileCaptchaStop = true;

    /**
     * Each message is one countdown tick; it goes through the stop flag before redrawing the
     * button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isbtnMobileCaptchaStop) {
                setBtnRegGetmobilecaptchaText();
            }
        }

    };

    /**
     * Worked trace: after setBtnMobileCaptchaStatus sets times to 60, this shows "resend 60",
     * drops times to 59 and posts a tick one second later. The tick that sees times at 1 shows
     * "resend 1" and leaves 0. The next tick takes the else branch, which restores the label and
     * background, marks the button idle and enables it again.
     */
    public void setBtnRegGetmobilecaptchaText() {
        if (!isbtnMobileCaptchaStop) {
            return;
        }
        // The else branch also runs when the button is already idle, so calling this then only
        // redraws the idle state.
        if (!btnMobileCaptcha_status && times > 0) {
            btnGetmobilecaptcha.setText(UIUtils.getString(R.string.resend) + " " + times);
            btnGetmobilecaptcha.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_vcode_box));
            times--;
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            btnGetmobilecaptcha.setText(UIUtils.getString(R.string.get_captcha));
            btnMobileCaptcha_status = true;
            btnGetmobilecaptcha.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_vcode_box_2));
            btnGetmobilecaptcha.setEnabled(true);
        }
    }
}
