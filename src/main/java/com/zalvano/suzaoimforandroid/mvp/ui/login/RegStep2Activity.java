/*
 * Lets the user set a password. regUserByPhone reads the form, validates both password fields and,
 * if they pass, sends them with AppRepository.setPersonalInfo under the m_user key while a loading
 * indicator is shown. On success it shows a toast and closes the screen; on failure it shows the
 * server's errors or the exception message. handleMessage separately handles code 106 by opening
 * RegSuccessfulActivity with the mobile number from the launching intent and the typed password.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 注册步骤2界面
 */
public class RegStep2Activity extends BaseActivity<LoginPresenter> implements DefaultIView {

    @BindView(R.id.et_reg_companyname)
    EditText etRegCompanyname;//公司名称
    @BindView(R.id.et_reg_surname)
    EditText etRegSurname;//姓
    @BindView(R.id.et_reg_name)
    EditText etRegName;//名
    @BindView(R.id.tv_reg_appellation)
    TextView tvRegAppellation;//称呼(敬称)
    @BindView(R.id.et_reg_email)
    EditText etRegEmail;//邮箱
    @BindView(R.id.et_reg_password)
    EditText etRegPassword;//密码
    @BindView(R.id.et_reg_confirm_password)
    EditText etRegConfirmPassword;//再次确认密码
    @BindView(R.id.btn_reg_submit)
    Button btnRegSubmit;
    @BindView(R.id.tv_reg_email_tips)
    TextView tvRegEmailTips;

    private CustomDialog sexDialog;
    private boolean isEmailReg = false;
    private String regMobile = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reg_step2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("设置密码");

        // Null if the caller passed no RegMobile extra. It is only forwarded to
        // RegSuccessfulActivity in handleMessage.
        regMobile = getIntent().getStringExtra("RegMobile");//获取手机号

        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                regUserByPhone();//手机号注册
            }
        });
    }

    /**
     * 校验并提交设置的密码
     */
    private void regUserByPhone() {
        String regCompanyname = etRegCompanyname.getText().toString();
        String regSurname = etRegSurname.getText().toString();
        String regName = etRegName.getText().toString();
        String regReppellation = tvRegAppellation.getText().toString();
        String regEmail = etRegEmail.getText().toString();
        String regPaseword = etRegPassword.getText().toString();
        String regConfirmPassword = etRegConfirmPassword.getText().toString();

        //密码为空
        if (TextUtils.isEmpty(regPaseword)) {
            showMessage(Utils.getString(R.string.txt_input_password));
            return;
        }

        //再次输入密码为空
        if (TextUtils.isEmpty(regConfirmPassword)) {
            showMessage(Utils.getString(R.string.txt_input_password2));
            return;
        }

        //验证密码长度
        if (regPaseword.length() < 8) {
            showMessage(Utils.getString(R.string.txt_password_matches));
            return;
        }

        //再次输入密码长度
        if (regConfirmPassword.length() < 8) {
            showMessage(Utils.getString(R.string.txt_password_matches));
            return;
        }

        //验证输入的密码格式是否正确
        if (!Utils.checkPwdMatches(regPaseword)) {
            showMessage(Utils.getString(R.string.txt_password_matches2));
            return;
        }

        //再次输入密码
        if (!Utils.checkPwdMatches(regConfirmPassword)) {
            showMessage(Utils.getString(R.string.txt_password_matches2));
            return;
        }

        //密码与确认密码不一致
        if (!regPaseword.equals(regConfirmPassword)) {
            showMessage(Utils.getString(R.string.txt_password_inconsistency));
            return;
        }

        // Both values are sent, under password and password_rep, even though they are equal by
        // this point.
        Map<String, String> map = new HashMap<>();
        map.put("password", regPaseword);//密码
        map.put("password_rep", regConfirmPassword);//确认密码

        // The loading indicator appears when the request is subscribed and is hidden in doFinally,
        // so it clears after success, a server error or an exception.
        new AppRepository(ArtUtils.obtainAppComponentFromContext(RegStep2Activity.this).repositoryManager()).setPersonalInfo("m_user", map)
                .doOnSubscribe(disposable -> showBaseLoading(""))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideBaseLoading())
                .subscribe(localRes -> {
                    // isSuccess decides between closing the screen and showing getErrors. On
                    // failure the form stays open so the user can try again.
                    if (localRes.isSuccess()) {
                        showBaseToastMessage("修改成功");
                        finish();
                    } else {
                        showBaseToastMessage(localRes.getErrors());
                    }
                }, e -> showBaseToastMessage(e.getMessage()));
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * showCLoading and hideCLoading pass the DefaultIView loading calls to the base activity's
     * indicator.
     */
    @Override
    public void showCLoading(String msg) {
        showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Carries the mobile number and the current password text to RegSuccessfulActivity,
            // then finishes so that the back key does not return here.
            case 106://注册
                Intent intent = new Intent(RegStep2Activity.this, RegSuccessfulActivity.class);
                intent.putExtra("RegType", "Mobile");
                intent.putExtra("RegMobile", regMobile);
                intent.putExtra("RegPwd", etRegPassword.getText().toString());
                jumpToActivity(intent);//注册成功
                finish();
                break;
        }
    }
}
