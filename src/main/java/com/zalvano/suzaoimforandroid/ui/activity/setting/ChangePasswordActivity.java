/*
 * Password change screen that has no presenter: it validates three password fields itself and
 * calls the API directly. On submit the checks run in order and stop at the first failure with a
 * toast. Only when all of them pass does it show a waiting dialog and, 200 ms later, send the old,
 * new and repeated passwords on an IO thread, handling the reply on the main thread. On success
 * the new password is stored encrypted in preferences and the screen closes. A separate link opens
 * the forgot-password flow, routed by the saved account name.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_rep)
    EditText etPasswordRep;
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetPassword;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; all of the work happens in the listeners below.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.change_password));
        btnToolbarSend.setText("完成");
        btnToolbarSend.setVisibility(View.GONE);

        // Gives the old-password field focus so typing starts there.
        etPasswordOld.setFocusableInTouchMode(true);
        etPasswordOld.setFocusable(true);
        etPasswordOld.requestFocus();
        etPasswordOld.findFocus();
    }

    @Override
    public void initListener() {
        super.initListener();
        //忘记密码
        tvForgetPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(ChangePasswordActivity.this, ForgetPasswordStep1Activity.class);
                String account = SharedPreferencesUtils.getString("login_account_name");
                if (account.trim().indexOf("@") > -1) {
                    intent.putExtra("ForgetPasswordRouting", "Email");
                } else {
                    intent.putExtra("ForgetPasswordRouting", "Mobile");
                }
                intent.putExtra("ForgetPasswordValue", account);
                jumpToActivity(intent);
            }
        });
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Each empty field shows its own hint as the toast, checked in the order old, new,
                // repeat.
                if (StringUtils.isNullOrEmpty(etPasswordOld.getText().toString())) {
                    UIUtils.showToast(etPasswordOld.getHint().toString());
                    return;
                }
                if (StringUtils.isNullOrEmpty(etPasswordNew.getText().toString())) {
                    UIUtils.showToast(etPasswordNew.getHint().toString());
                    return;
                }
                if (StringUtils.isNullOrEmpty(etPasswordRep.getText().toString())) {
                    UIUtils.showToast(etPasswordRep.getHint().toString());
                    return;
                }
                // The length checks use the raw text before trimming, so trailing spaces count
                // toward the eight characters.
                if (etPasswordNew.getText().length() < 8) {
                    UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                if (etPasswordRep.getText().length() < 8) {
                    UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                // check3PwdMatches receives trimmed text, so it can judge differently from the raw
                // length check above.
                if (!UIUtils.check3PwdMatches(etPasswordNew.getText().toString().trim())) {
                    UIUtils.showToast("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                if (!UIUtils.check3PwdMatches(etPasswordRep.getText().toString().trim())) {
                    UIUtils.showToast("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                // Compares the untrimmed texts. On a mismatch both new-password fields are
                // cleared, but the old password is kept.
                if (!etPasswordNew.getText().toString().equals(etPasswordRep.getText().toString())) {
                    UIUtils.showToast("两次输入的新密码不一致，请重新设置");
                    etPasswordNew.setText("");
                    etPasswordRep.setText("");
                } else {
                    // The dialog is shown before the delayed request and hidden in the response
                    // callback.
                    showWaitingDialog();
                    UIUtils.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            // The fields are read when the task runs, 200 ms after the tap. A
                            // stream error is passed to onApiExceptionError.
                            ApiRetrofit.getInstance().changePersonalPassword(etPasswordOld.getText().toString().trim(), etPasswordNew.getText().toString().trim(), etPasswordRep.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                                hideWaitingDialog();
                                // A status of 1 means the change succeeded.
                                if (resp.getStatus() == 1) {
                                    UIUtils.showToast("修改成功");
                                    // Saves the trimmed new password, encrypted with
                                    // PasswordCipher, under this preference key before the fields
                                    // are cleared.
                                    SharedPreferencesUtils.saveString("55w61QcX3i+U10EI", PasswordCipher.encrypt(etPasswordNew.getText().toString().trim()));
                                    etPasswordOld.setText("");
                                    etPasswordNew.setText("");
                                    etPasswordRep.setText("");
                                    finish();
                                } else {
                                    // Shows the first server error, trimmed, or a fallback text
                                    // when the errors array is empty.
                                    UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0].trim() : "未知错误");
                                }
                            }, e -> {
                                onApiExceptionError(e);
                            });
                        }
                    }, 200);
                }
            }
        });
    }
}
