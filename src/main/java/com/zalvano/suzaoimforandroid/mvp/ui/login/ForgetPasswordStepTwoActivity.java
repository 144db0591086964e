/*
 * Enterprise-account password change. The user types an account, or picks one through
 * ForgetPasswordSearchAccountActivity, and enters a new password twice. The submit checks pass the
 * trimmed account and both passwords to LoginPresenter.chgPassByEnterprise. The reply comes back
 * in handleMessage as what 106 carrying a BaseResponse. Status 1 and status 2 each show a toast,
 * close this screen and open LoginActivity. Any other status shows the response errors in a dialog
 * and keeps the form open. The views are bound in onCreate by ButterKnife.bind, after
 * super.onCreate.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPasswordStepTwoActivity extends BaseActivity<LoginPresenter> implements DefaultIView {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_search_account)
    TextView tvSearchAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_rep)
    EditText etPasswordRep;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the window's views. findRequiredViewAsType throws if a
        // view is missing, so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forget_password_step_two;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("修改密码");
        tvSearchAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //触发企业号跳转
                Intent intent = new Intent(ForgetPasswordStepTwoActivity.this, ForgetPasswordSearchAccountActivity.class);
                // Request code 10010 is the one onActivityResult checks, and the two values must
                // stay equal.
                ForgetPasswordStepTwoActivity.this.startActivityForResult(intent, 10010);
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks stop at the first failure. Empty fields are checked in order account,
                // password, repeat, each showing its hint. Length and equality count untrimmed
                // text, while checkPwdMatches uses trimmed text. Unlike the fragment step, a
                // mismatch leaves both fields as typed.
                if(StringUtils.isNullOrEmpty(etAccount.getText().toString())){
                    showMessage(etAccount.getHint().toString());
                    return;
                }
                if(StringUtils.isNullOrEmpty(etPassword.getText().toString())){
                    showMessage(etPassword.getHint().toString());
                    return;
                }
                if(StringUtils.isNullOrEmpty(etPasswordRep.getText().toString())){
                    showMessage(etPasswordRep.getHint().toString());
                    return;
                }
                if (etPassword.getText().length() < 8) {
                    showMessage("密码不能小于8位数，由数字、字母、符号组成，至少两种类型组合");
                    return;
                }
                if (etPasswordRep.getText().length() < 8) {
                    showMessage("密码不能小于8位数，由数字、字母、符号组成，至少两种类型组合");
                    return;
                }
                // This screen uses checkPwdMatches with its own messages, not the check3PwdMatches
                // rule used by the fragment step. Both password fields are tested.
                if(!Utils.checkPwdMatches(etPassword.getText().toString().trim())){
                    showMessage("新密码由数字、字母、符号组成，至少两种类型组合");
                    return;
                }else if (!Utils.checkPwdMatches(etPasswordRep.getText().toString().trim())) {
                    showMessage("新密码由数字、字母、符号组成，至少两种类型组合");
                    return;
                }else if (!etPassword.getText().toString().equals(etPasswordRep.getText().toString())) {
                    showMessage("两次输入的密码不一致，请重新输入");
                    return;
                }
                // The account is trimmed, but both passwords are sent exactly as typed, as login takes them.
                chgPassByPhone(etAccount.getText().toString().trim(),etPassword.getText().toString(),etPasswordRep.getText().toString());
            }
        });
    }

    /**
     * Forwards to the presenter's chgPassByEnterprise with a Message obtained for this activity.
     * The presenter's reply is handled in handleMessage.
     */
    public void chgPassByPhone(String account,String p1,String p2){
        mPresenter.chgPassByEnterprise(Message.obtain(ForgetPasswordStepTwoActivity.this), account, p1, p2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. For 10010, only RESULT_OK copies the
        // "Account" extra into the account field, replacing whatever was typed.
        if (requestCode==10010)
        {
            if (resultCode ==  Activity.RESULT_OK) {
                String account = data.getStringExtra("Account");
                etAccount.setText(account);
            }
        }
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 106 ){
            // Assumes obj is a BaseResponse. For example, status 1 shows "修改密码成功", finishes and
            // starts LoginActivity.
            BaseResponse b=(BaseResponse)message.obj;
            if(b.getStatus()==1){
                showMessage("修改密码成功");
                finish();
                jumpToActivity(LoginActivity.class);
            }else  if(b.getStatus()==2)
            {
                showMessage("修改成功但账号已经被禁用");
                finish();
                jumpToActivity(LoginActivity.class);
                finish();
            }else {
                // Any status other than 1 or 2 shows the server's error text in a dialog and
                // leaves the form filled in for another attempt.
                android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
                builder.setMessage(b.getErrors());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The auto-track helper records the button click after the dialog is
                        // dismissed.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }
        }
    }


    @Override
    public void showCLoading(String message) {
        // Loading display is delegated to BaseActivity's shared indicator.
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

}
