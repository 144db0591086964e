/*
 * Lets the user ask for a verification email to reset a password, or switch the host
 * ForgetPasswordStep1Activity to its mobile step. newInstance stores an email in the arguments,
 * onCreate reads it, and initData wires the click handlers and prefills the field. The send button
 * requires a non-empty address before calling the presenter. A 106 reply opens
 * RegSuccessfulActivity and finishes the host activity.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 通过邮箱找回密码
 */
public class ForgetPasswordByEmailFragment extends BaseFragment<LoginPresenter> implements DefaultIView {
    AutoFillEmailEditText etEmail;
    Button btnSendEmail;
    TextView tvBymobile;

    /**
     * Prefill value read from the "email" argument; it stays null if the fragment has no
     * arguments.
     */
    private String email;

    /**
     * The "email" key must match the one read in onCreate.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password_by_email, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Assumes the host is ForgetPasswordStep1Activity; any other host throws
        // ClassCastException. FORGETPASSWORD_MOBILE_STEP1 is passed to its setFragment.
        tvBymobile.setOnClickListener(v -> {
            ((ForgetPasswordStep1Activity) getActivity()).setFragment(ForgetPasswordStep1Activity.FORGETPASSWORD_MOBILE_STEP1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnSendEmail.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only emptiness is checked, with no trim or format test, so "  " passes and is
                // sent.
                if (StringUtils.isNullOrEmpty(etEmail.getText().toString())) {
                    showMessage("请输入邮箱地址");
                    return;
                }

                // The raw field text is sent untrimmed.
                mPresenter.sendVerifyEmail(Message.obtain(ForgetPasswordByEmailFragment.this), etEmail.getText().toString());
            }
        });

        // The prefill runs after the listeners are set. A null email leaves the field empty,
        // because setText(null) shows no text.
        etEmail.setText(email);
    }

    @Override
    public LoginPresenter obtainPresenter() {
        // mContext is also cast to BaseActivity below, so the host must be a BaseActivity.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showCLoading(String message) {
        ((BaseActivity) mContext).showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        // RegType "ForgetPassword_Email" is passed to RegSuccessfulActivity, and the host activity
        // is finished so Back does not return to this form.
        if (message.what == 106) {
            Intent intent = new Intent(mContext, RegSuccessfulActivity.class);
            intent.putExtra("RegType", "ForgetPassword_Email");
            ((BaseActivity) mContext).startActivity(intent);
            ((BaseActivity) mContext).finish();
        }
    }
}
