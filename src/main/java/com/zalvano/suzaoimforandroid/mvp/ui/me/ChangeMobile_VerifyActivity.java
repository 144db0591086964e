/*
 * Confirms that the account owner still controls the stored phone before ChangeMobileActivity
 * opens. The number is read from the cached user record in MMKV and shown masked. The SMS button
 * opens a slider check; on success, the presenter is asked to text that number, using the
 * image-captcha text. Replies to handleMessage show the captcha image or run a 60-second resend
 * countdown. On code 104, the handler stops the countdown, opens ChangeMobileActivity and closes
 * this screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 修改老手机验证
 */
public class ChangeMobile_VerifyActivity extends BaseActivity<LoginPresenter> implements DefaultIView {
    MMKV mmkv;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.et_mobile_verifycode)
    EditText etMobileVerifycode;
    @BindView(R.id.btn_mobile_verifycode)
    Button btnMobileVerifycode;
    @BindView(R.id.iv_verifycode)
    ImageView ivVerifycode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Stored phone number, trimmed; both the masked label and the SMS request use it.
     */
    private String mobile;
    CountDownTimer mTimer;
    SlideVCodeViewDialog slideVCodeViewDialog;

    public ChangeMobile_VerifyActivity() {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_mobile_verify;
    }

    /**
     * Created only once; its listener requests the SMS code for the stored number, never for typed
     * input.
     */
    public void initSlideVCodeViewDialog() {
        if (slideVCodeViewDialog == null) {
            slideVCodeViewDialog = new SlideVCodeViewDialog(mContext);
            slideVCodeViewDialog.setListener(new SlideVCodeViewDialog.OnSlideVCodeViewDialogListener() {
                @Override
                public void onSlideVCodeSueccess() {
                    mPresenter.getMobileCaptcha(Message.obtain(ChangeMobile_VerifyActivity.this),
                            "change",
                            mobile,
                            etVerifycode.getText().toString().trim());
                }
            });
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("验证原手机");
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (!TextUtils.isEmpty(mmkv.decodeString("captcha_placeholder")))
            etVerifycode.setHint(mmkv.decodeString("captcha_placeholder"));

        // Gives the SMS button a red background and white text before any countdown changes its
        // look.
        btnMobileVerifycode.setBackground(getResources().getDrawable(R.color.red));
        btnMobileVerifycode.setTextColor(getColor(R.color.white));


        // Requires a user record cached under SP_USER_DATA with a cellphone set.
        mobile = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class).getCellphone().trim();

        // Keeps the first three characters and everything from index 7 on, masking indices 3 to 6.
        // For example, 13812345678 becomes 138****5678; this needs at least 7 characters. The grey
        // note is HTML, hence fromHtml.
        tvMobile.setText(Html.fromHtml("原来手机：" + mobile.substring(0, 3) + "****" + mobile.substring(7) +
                "<font color='#999999'>（通过手机验证身份）</font>"));

        btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Sends the SMS code untrimmed, unlike the submit in ChangeMobileActivity.
                mPresenter.verifyPersonalOldPhone(Message.obtain(ChangeMobile_VerifyActivity.this),
                        etMobileVerifycode.getText().toString());

            }
        });
        // Tapping the image requests a new one after a 200 ms delay; getImageCaptcha sends the
        // view's pixel size.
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
        btnMobileVerifycode.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Fallback creation; initData already builds the dialog at its end.
                if (slideVCodeViewDialog == null)
                    initSlideVCodeViewDialog();

                slideVCodeViewDialog.show();


            }
        });
        initSlideVCodeViewDialog();
    }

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
        if (message.what == 102) {
            if (message.obj == null)
                return;

            Bitmap bitmap = (Bitmap) message.obj;

            ivVerifycode.setImageBitmap(bitmap);
        } else if (message.what == 104) {
            // Here, code 104 leads on to the new-number screen, whereas ChangeMobileActivity reads
            // the same code as a registration result. The timer is cancelled first so its ticks
            // stop before leaving.
            if (mTimer != null)
                mTimer.cancel();

            jumpToActivity(ChangeMobileActivity.class);
            finish();
        } else if (message.what == 103) {
            // Same lockout as in ChangeMobileActivity: the button stays disabled for 60 s and
            // shows the remaining seconds. For example, 30000 ms left shows "30s".
            showMessage(Utils.getString(R.string.mobile_captcha_tips));
            //倒计时
            if (mTimer != null)
                mTimer.cancel();
            // Any running timer was just cancelled, so only this countdown drives the button.
            mTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ChangeMobile_VerifyActivity.this, R.drawable.shape_btn_vcode_box));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ChangeMobile_VerifyActivity.this, R.color.white));
                    btnMobileVerifycode.setText(millisUntilFinished / 1000 + "s");
                }

                public void onFinish() {
                    btnMobileVerifycode.setBackground(ContextCompat.getDrawable(ChangeMobile_VerifyActivity.this, R.drawable.shape_btn_vcode_box_2));
                    btnMobileVerifycode.setTextColor(ContextCompat.getColor(ChangeMobile_VerifyActivity.this, R.color.white));
                    btnMobileVerifycode.setClickable(true);
                    btnMobileVerifycode.setEnabled(true);
                    btnMobileVerifycode.setText("重新获取");

                }
            }.start();

            // Disabled right after the timer starts; only onFinish enables it again.
            btnMobileVerifycode.setClickable(false);
            btnMobileVerifycode.setEnabled(false);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is destroyed.
        if (mTimer != null)
            mTimer.cancel();
    }
}
