/*
 * Lets the user replace the account's mobile number, with all requests passed to
 * ChangeMobilePresenter. The presenter reaches the screen's views through the IChangeMobileView
 * getters and reports the registration check through checkMobileTip. An image captcha loads
 * shortly after the view is set up and reloads when the image is tapped. Typing an 11-character
 * number triggers a check of whether it is already registered. The send button passes the number
 * and the image captcha text to request an SMS code. Submit passes only that SMS code. Edits to
 * the SMS code field switch the submit button between clickable and grey.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.ChangeMobilePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IChangeMobileView;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

/**
 * 更换手机号码
 */

public class ChangeMobileActivity extends BaseActivity<IChangeMobileView, ChangeMobilePresenter> implements IChangeMobileView {

    /**
     * The toolbar action is labelled and then hidden, so this screen submits only through
     * btnSubmit.
     */
    TextView btnToolbarSend;
    EditText etMobile;
    EditText etVerifycode;
    ImageView ivVerifycode;
    EditText etMobileVerifycode;
    Button btnMobileVerifycode;
    Button btnSubmit;
    TextView tvRegMobileTips;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("设置新手机");
        btnToolbarSend.setText("完成");
        btnToolbarSend.setVisibility(View.GONE);
        // The captcha hint comes from the saved "captcha_placeholder" preference. If that value is
        // null or empty, the layout's own hint is kept.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("captcha_placeholder"))) {
            etVerifycode.setHint(SharedPreferencesUtils.getString("captcha_placeholder"));
        }
        // The image captcha is requested 200 ms later through UIUtils.postTaskDelay rather than
        // directly inside initView. A tap on the image repeats the same delayed request.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mPresenter.getImageCaptcha(ivVerifycode);
            }
        }, 200);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        etMobile.addTextChangedListener(watcher);
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only the trimmed SMS code is passed. Any number or other state the presenter
                // needs, it must take from its earlier calls or from the view getters.
                mPresenter.changePersonalCellPhone(etMobileVerifycode.getText().toString().trim());
            }
        });
        btnMobileVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The number and the image captcha text are passed untrimmed.
                mPresenter.getNewMobileCaptcha(etMobile.getText().toString(), etVerifycode.getText().toString());
            }
        });
        ivVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UIUtils.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getImageCaptcha(ivVerifycode);
                    }
                }, 200);
            }
        });
        etMobileVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Submit is enabled only when the mobile field is not empty and the SMS code field
                // has at least one character. This watcher runs only on edits to the SMS code
                // field, so changing the mobile field alone does not update the button.
                if (!etMobile.getText().toString().equals("") && etMobileVerifycode.getText().toString().length() > 0) {
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn));
                } else {
                    btnSubmit.setClickable(false);
                    btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn_gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public EditText getEtVerifycode() {
        return etVerifycode;
    }

    @Override
    public EditText getEtMobileVerifycode() {
        return etMobileVerifycode;
    }

    @Override
    public Button getBtnMobileVerifycode() {
        return btnMobileVerifycode;
    }

    @Override
    public ImageView getIvVerifycode() {
        return ivVerifycode;
    }

    @Override
    public void checkMobileTip(String tips) {
        // Shows the presenter's registration-check result under the mobile field.
        tvRegMobileTips.setText(tips);
    }

    // Checks whether the number is already registered once 11 digits are entered
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is tested on the raw text, while the trimmed text is what gets sent. The
            // check runs on every edit that leaves exactly 11 characters, so replacing one digit
            // of a full number checks it again.
            if (etMobile.getText().length() == 11) {
                mPresenter.CheckRegMobile(etMobile.getText().toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
