/*
 * Second step of phone-based recovery: collects a new password twice and checks it on the submit
 * button. When every check passes, it asks LoginPresenter.chgPassByPhone to send both texts, with
 * a Message tied to this fragment. The reply arrives in handleMessage, where what 106 finishes the
 * hosting activity. The loading methods cast mContext to BaseActivity, so the fragment must be
 * hosted by a BaseActivity.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.qiniu.android.utils.StringUtils;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ForgetPasswordStep2Fragement extends BaseFragment<LoginPresenter> implements DefaultIView {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_rep)
    EditText etPasswordRep;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    public ForgetPasswordStep2Fragement() {
    }

    /**
     * Arguments are set to an empty Bundle. Unlike the mobile and email fragments, this step
     * receives no value from its host.
     */
    public static ForgetPasswordStep2Fragement newInstance() {
        ForgetPasswordStep2Fragement fragment = new ForgetPasswordStep2Fragement();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_forget_password_step2_fragement, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Checks run in order and stop at the first failure, each showing one toast. First come
        // empty fields, which show the field's hint, then length under 8, then check3PwdMatches,
        // then equality. Length and equality count untrimmed text, while the pattern check uses
        // trimmed text.
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(StringUtils.isNullOrEmpty(etPassword.getText().toString())){
                    showMessage(etPassword.getHint().toString());
                    return;
                }else if(StringUtils.isNullOrEmpty(etPasswordRep.getText().toString())){
                    showMessage(etPasswordRep.getHint().toString());
                    return;
                }else if (etPassword.getText().length() < 8) {
                    showMessage("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                else if (etPasswordRep.getText().length() < 8) {
                    showMessage("密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }
                else if(!Utils.check3PwdMatches(etPasswordRep.getText().toString().trim())){
                    showMessage("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }else if(!Utils.check3PwdMatches(etPasswordRep.getText().toString().trim())) {
                    showMessage("新密码至少8位数且同时包含大写字母、小写字母、数字");
                    return;
                }else if(!etPassword.getText().toString().equals(etPasswordRep.getText().toString())){
                    showMessage("两次输入的密码不一致，请重新输入");
                    etPassword.setText("");
                    etPasswordRep.setText("");
                    return;
                }else {
                    // Sends the untrimmed text, as compared above.
                    mPresenter.chgPassByPhone(Message.obtain(ForgetPasswordStep2Fragement.this),etPassword.getText().toString()
                            ,etPasswordRep.getText().toString());
                }
            }
        });

    }

    @Override
    public LoginPresenter obtainPresenter() {
        // The presenter is built from the app component reached through the host context.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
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
    public void handleMessage(Message message) {
        // Any message with what 106 closes the host, whatever its obj holds. Other codes are
        // ignored.
        if (message.what == 106) {
            ((BaseActivity) mContext).finish();
        }
    }

}
