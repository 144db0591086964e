/*
 * Lets the user change their password: the submit button checks the three fields locally, then
 * hands the old, new and repeated password to LoginPresenter. The outcome comes back through
 * handleMessage. A reply with code 106 stores the new password, passed through PasswordCipher, in
 * the MMKV store and closes the screen. The forget-password link instead reads the stored account
 * name from that same store and opens ForgetPasswordStep1Activity with email or mobile routing.
 * initData must open the store before either listener can fire, because both paths use it.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.login.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 修改密码 Activity
 */
public class ChangePasswordActivity extends BaseActivity<LoginPresenter> implements DefaultIView {

    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_rep)
    EditText etPasswordRep;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetPassword;

    UserInfoBean userInfoBean;
    /**
     * Opened in initData in multi-process mode; read by the forget-password link and written after
     * a successful change.
     */
    MMKV mmkv;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_password;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("修改密码");
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // Makes the old-password field take focus as soon as the screen opens, so typing starts
        // there.
        etPasswordOld.setFocusableInTouchMode(true);
        etPasswordOld.setFocusable(true);
        etPasswordOld.requestFocus();
        etPasswordOld.findFocus();

        initListener();
    }


    /**
     * 初始化控件事件
     */
    public void initListener() {
        tvForgetPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(ChangePasswordActivity.this, ForgetPasswordStep1Activity.class);

                String accountName = mmkv.decodeString("SP_LOGIN_ACCOUNT_NAME");
                // Any "@" in the trimmed account name routes the reset by email; a name of only
                // digits has none and routes by mobile.
                if (accountName.trim().indexOf("@") > -1) {
                    intent.putExtra("ForgetPasswordRouting", "Email");
                } else {
                    intent.putExtra("ForgetPasswordRouting", "Mobile");
                }
                intent.putExtra("ForgetPasswordValue", accountName);

                jumpToActivity(intent);
                // Closes this screen, so leaving the reset flow does not return here.
                finish();
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run in this order and stop at the first failure: each empty field shows
                // its own hint as the toast, then length, then the Utils pattern check, then
                // equality.
                if (StringUtils.isNullOrEmpty(etPasswordOld.getText().toString())) {
                    showMessage(etPasswordOld.getHint().toString());
                    return;
                }
                if (StringUtils.isNullOrEmpty(etPasswordNew.getText().toString())) {
                    showMessage(etPasswordNew.getHint().toString());
                    return;
                }

                if (StringUtils.isNullOrEmpty(etPasswordRep.getText().toString())) {
                    showMessage(etPasswordRep.getHint().toString());
                    return;
                }

                // Length is measured on the raw text, while the Utils check below sees the trimmed
                // text; a 7-character entry stops here before that check runs.
                if (etPasswordNew.getText().length() < 8) {
                    showMessage("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }


                if (etPasswordRep.getText().length() < 8) {
                    showMessage("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }

                if (!Utils.check3PwdMatches(etPasswordNew.getText().toString().trim())) {
                    showMessage("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }

                if (!Utils.check3PwdMatches(etPasswordRep.getText().toString().trim())) {
                    showMessage("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }

                // Compared untrimmed; for example "Abcdefg1" against "Abcdefg2", assuming both
                // passed the Utils check, shows the mismatch toast and empties both new-password
                // fields so they are retyped together.
                if (!etPasswordNew.getText().toString().equals(etPasswordRep.getText().toString())) {
                    showMessage("两次输入的新密码不一致，请重新设置");
                    etPasswordNew.setText("");
                    etPasswordRep.setText("");
                    return;
                }

                // Sends trimmed values. Message.obtain(this) makes this activity the message
                // target, and the outcome is delivered to handleMessage.
                mPresenter.changePersonalPassword(Message.obtain(ChangePasswordActivity.this), etPasswordOld.getText().toString().trim(), etPasswordNew.getText().toString().trim(), etPasswordRep.getText().toString().trim());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only code 106, marked as success, has an effect; any other code is ignored and the
        // fields keep what was typed.
        switch (message.what) {
            case 106://修改密码成功
                // Reads the new password before the fields are cleared below; reversing these
                // steps would store an empty string.
                mmkv.encode("SP_LOGIN_USER_PASSWORD", PasswordCipher.encrypt(etPasswordNew.getText().toString()));

                etPasswordOld.setText("");
                etPasswordNew.setText("");
                etPasswordRep.setText("");

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public LoginPresenter obtainPresenter() {
        // Builds the presenter from the app component held by the application context.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
