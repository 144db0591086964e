/*
 * First step of password recovery by email: fills the email field with the address from the
 * arguments, checks that the field is not empty, shows a waiting dialog and asks
 * ForgetPasswordPresenter to send a verification email. The "by mobile" text asks the host to
 * switch to fragment 1. The host must be a ForgetPasswordStep1Activity, which is also a
 * BaseActivity, since both casts below depend on it.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.ForgetPasswordPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IForgetPasswordView;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;
import com.qiniu.android.utils.StringUtils;

public class ForgetPasswordByEmailFragment extends BaseFragment<IForgetPasswordView, ForgetPasswordPresenter> {

    Unbinder unbinder;


    AutoFillEmailEditText etEmail;
    Button btnSendEmail;

    /**
     * Read from the arguments in onCreate and copied into the field in initData; null when no
     * email was passed.
     */
    private String email;
    TextView tvBymobile;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_forget_password_by_email;
    }

    /**
     * The address travels in the arguments Bundle so Android can restore it when it recreates the
     * fragment.
     */
    public static ForgetPasswordByEmailFragment newInstance(String email) {
        ForgetPasswordByEmailFragment fragment = new ForgetPasswordByEmailFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            email = getArguments().getString("email");
        }
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter((BaseActivity) getActivity());
    }


    @Override
    public void initData() {
        super.initData();
        // A null email gives an empty field, since TextView shows null text as empty.
        etEmail.setText(email);
    }

    @Override
    public void initListener() {
        super.initListener();

        tvBymobile.setOnClickListener(view -> {
            ((ForgetPasswordStep1Activity) getActivity()).setFragment(1);
        });
        btnSendEmail.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An empty field only shows a toast; no request is sent and no dialog appears.
                if (StringUtils.isNullOrEmpty(etEmail.getText().toString())) {
                    UIUtils.showToast("请输入邮箱地址");
                } else {
                    ((BaseActivity) getActivity()).showWaitingDialog();
                    mPresenter.sendVerifyEmail(etEmail.getText().toString());
                }
            }
        });

    }

}
