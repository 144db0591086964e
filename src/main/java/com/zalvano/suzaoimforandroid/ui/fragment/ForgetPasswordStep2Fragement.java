package com.zalvano.suzaoimforandroid.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.ForgetPasswordPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IForgetPasswordView;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.qiniu.android.utils.StringUtils;

/**
 * Use the {@link ForgetPasswordStep2Fragement#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgetPasswordStep2Fragement extends BaseFragment<IForgetPasswordView,ForgetPasswordPresenter>{
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment ForgetPasswordStep2Fragement.
     */

    public static ForgetPasswordStep2Fragement newInstance() {
        // Takes no arguments. The presenter is built from the host activity in createPresenter.
        ForgetPasswordStep2Fragement fragment = new ForgetPasswordStep2Fragement();
        return fragment;
    }
    public ForgetPasswordStep2Fragement() {
        // Required empty public constructor
    }
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_rep)
    EditText etPasswordRep;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_forget_password_step2_fragement;
    }

    @Override
    public void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Empty fields report their own hint as the message, so the layout must give both
                // fields a hint.
                if(StringUtils.isNullOrEmpty(etPassword.getText().toString())){
                    UIUtils.showToast(etPassword.getHint().toString());
                    return;
                }
                if(StringUtils.isNullOrEmpty(etPasswordRep.getText().toString())){
                    UIUtils.showToast(etPasswordRep.getHint().toString());
                    return;
                }

                // Length is counted on the raw text, spaces included, while the pattern check
                // below receives trimmed text.
                if (etPassword.getText().length() < 8) {
                    UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                if (etPasswordRep.getText().length() < 8) {
                    UIUtils.showToast("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                if(!UIUtils.check3PwdMatches(etPasswordRep.getText().toString().trim())){
                    UIUtils.showToast("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                if(!UIUtils.check3PwdMatches(etPasswordRep.getText().toString().trim())){
                    UIUtils.showToast("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                // Equality is compared on the text as sent. On a mismatch both fields are cleared, so
                // the user must re-enter both.
                if (!etPassword.getText().toString().equals(etPasswordRep.getText().toString())) {
                    UIUtils.showToast("两次输入的密码不一致，请重新输入");
                    etPassword.setText("");
                    etPasswordRep.setText("");
                    return;
                }


                ((BaseActivity)getActivity()).showWaitingDialog();
                // The waiting dialog is shown before the request. The values passed on are the
                // untrimmed field text, as compared above and as login sends it.
                mPresenter.chgPassByPhone(etPassword.getText().toString(),etPasswordRep.getText().toString());
            }
        });
    }
}
