/*
 * Lets a signed-in user enter a new mobile number, prove ownership with a slider check and an SMS
 * code, and save it as the account's phone. Typing an 11-character number triggers a format check
 * and a registration lookup. The lookup result sets isMobileReg, which gates the SMS request
 * button. Passing the slider sends the number and the image-captcha text to the presenter and
 * records that number in mCaptchaMobile. Replies arrive in handleMessage keyed on message.what: it
 * shows the captcha image, starts a 60-second resend countdown, or stores the new number in MMKV
 * and closes the screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 设置新手机
 */
public class ChangeMobileActivity extends BaseActivity<LoginPresenter> implements DefaultIView {
    /**
     * Multi-process MMKV store opened in initData; it holds the captcha hint, the cached user
     * record and the login account name.
     */
    MMKV mmkv;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.et_mobile_verifycode)
    EditText etMobileVerifycode;
    @BindView(R.id.btn_mobile_verifycode)
    Button btnMobileVerifycode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_reg_mobile_tips)
    TextView tvRegMobileTips;

    @BindView(R.id.iv_verifycode)
    ImageView ivVerifycode;

    /**
     * Resend countdown, kept so that a new countdown, the success branch and onDestroy can cancel
     * the running one.
     */
    private CountDownTimer mTimer;

    /**
     * Number captured when the slider check passes; the success branch saves this value, so edits
     * to the field made after requesting the code are not stored.
     */
    private String mCaptchaMobile;

    /**
     * Changed only by the registration-lookup branch of handleMessage, and it keeps its last value
     * while the field holds other than 11 characters; while it is true, the SMS button refuses to
     * open the slider.
     */
    public boolean isMobileReg = false;
    SlideVCodeViewDialog slideVCodeViewDialog;

    public ChangeMobileActivity() {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_mobile;
    }

    /**
     * Creates the dialog only once, so repeated calls never attach a second listener.
     */
    public void initSlideVCodeViewDialog() {
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                @Override
                public void onSlideVCodeSueccess() {
                    mCaptchaMobile = etMobile.getText().toString().trim();
                    mPresenter.getMobileCaptcha(Message.obtain(ChangeMobileActivity.this),
                            "change",
                            mCaptchaMobile,
                            etVerifycode.getText().toString().trim());
                }
            });
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("设置新手机");
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The server-provided hint replaces the layout's hint only when one has been stored.
        if (!TextUtils.isEmpty(mmkv.decodeString("captcha_placeholder")))
            etVerifycode.setHint(mmkv.decodeString("captcha_placeholder"));
        etMobile.addTextChangedListener(watcher);
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mPresenter.changePersonalCellPhone(Message.obtain(ChangeMobileActivity.this),
                        etMobileVerifycode.getText().toString().trim());

            }
        });
        btnMobileVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only emptiness is checked here; the format check in watcher just sets the tip
                // text and does not block this button.
                if (StringUtils.isEmpty(etMobile.getText().toString())) {
                    showMessage("请输入正确的手机号码");
                    return;
                }
                if (isMobileReg) {
                    showMessage("此手机号码已被注册");
                    return;
                }
                if (slideVCodeViewDialog == null)
                    initSlideVCodeViewDialog();

                slideVCodeViewDialog.show();

            }
        });
        ivVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        getImageCaptcha();
                    }
                }, 200);
            }
        });

        etMobileVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while both the number and the SMS code fields are
                // non-empty. This listener reacts only to edits of the code field, so clearing the
                // number later leaves the button unchanged until the code is edited again.
                if (etMobile.getText().toString().equals("") || etMobileVerifycode.getText().toString().length() <= 0) {
                    btnSubmit.setClickable(false);
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackground(ContextCompat.getDrawable(ChangeMobileActivity.this, R.drawable.selector_login_btn_gray));
                } else {
                    btnSubmit.setClickable(true);
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackground(ContextCompat.getDrawable(ChangeMobileActivity.this, R.drawable.selector_login_btn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initSlideVCodeViewDialog();

    }

    /**
     * Sends the image view's current pixel size so the image fits it; both values are zero until
     * the view has been laid out.
     */
    public void getImageCaptcha() {
        mPresenter.getImageCaptcha(Message.obtain(this), ivVerifycode.getWidth(), ivVerifycode.getHeight());
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showCLoading(String loading) {
        showBaseLoading(loading);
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
    public void handleMessage(@NonNull Message message) {
        // Code 102 carries a Bitmap; a null obj leaves the current image in place.
        if (message.what == 102) {
            if (message.obj == null)
                return;

            Bitmap bitmap = (Bitmap) message.obj;

            ivVerifycode.setImageBitmap(bitmap);
        } else if (message.what == 104) {

            // Only an obj whose text is exactly "false" marks the number as registered; any other
            // value clears both the tip and the flag.
            if ("false".equals(message.obj.toString())) {
                tvRegMobileTips.setText("此手机号码已被注册");
                showMessage("此手机号码已被注册");
                isMobileReg = true;
            } else {
                isMobileReg = false;
                tvRegMobileTips.setText("");
            }
        } else if (message.what == 103) {
            // Starts the resend lockout: the button stays disabled for 60 s and shows the
            // remaining seconds. For example, 45500 ms left gives 45500 / 1000 = 45, shown as
            // "45s".
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            //倒计时
            if (mTimer != null)
                mTimer.cancel();
            // The previous timer is cancelled first, so only one countdown ever writes the button
            // text.
            mTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ChangeMobileActivity.this, R.drawable.shape_btn_vcode_box));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ChangeMobileActivity.this, R.color.gray66));
                    btnMobileVerifycode.setText(millisUntilFinished / 1000 + "s");
                }

                public void onFinish() {
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ChangeMobileActivity.this, R.drawable.shape_btn_vcode_box_2));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ChangeMobileActivity.this, R.color.white));
                    btnMobileVerifycode.setClickable(true);
                    btnMobileVerifycode.setEnabled(true);
                    btnMobileVerifycode.setText("重新获取");

                }
            }.start();

            // Disabled right after the timer starts; only onFinish enables it again, with a retry
            // label.
            btnMobileVerifycode.setClickable(false);
            btnMobileVerifycode.setEnabled(false);

        } else if (message.what == 106) {
            if (mTimer != null)
                mTimer.cancel();

            // Writes the new number into the cached user record and the stored login account name,
            // so later reads of either key see the change. This requires that a user record is
            // already stored under SP_USER_DATA.
            UserInfoBean dataBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
            dataBean.setCellphone(mCaptchaMobile);
            mmkv.encode("SP_USER_DATA", dataBean);
            mmkv.encode("SP_LOGIN_ACCOUNT_NAME", mCaptchaMobile);
            showMessage("修改手机成功");
            finish();
        }

    }

    /**
     * Runs on every edit of the number field but acts only at exactly 11 characters. An invalid
     * format shows the input tip; a valid one clears the tip and asks the presenter whether the
     * number is registered.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etMobile.getText().length() != 11) {
                return;
            } else {
                if (!RegexUtils.isMobileSimple(etMobile.getText().toString())) {
                    tvRegMobileTips.setText(Utils.getString(R.string.input_mobile_tip));
                } else {
                    tvRegMobileTips.setText("");
                    mPresenter.checkRegMobile(Message.obtain(ChangeMobileActivity.this), etMobile.getText().toString().trim());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the screen is gone.
        if (mTimer != null)
            mTimer.cancel();
    }
}
