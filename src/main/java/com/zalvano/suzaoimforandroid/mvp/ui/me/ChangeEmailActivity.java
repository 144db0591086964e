/*
 * Screen for entering a new email address and submitting it through the presenter. If the trimmed
 * entry is empty, the field's hint is shown as a toast and nothing is sent. Otherwise the trimmed
 * text goes to changePersonalEmail. Message code 106 coming back through handleMessage confirms
 * success and closes the screen. showCLoading and hideCLoading map the view's loading calls to the
 * base class dialog.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;
import com.qiniu.android.utils.StringUtils;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ChangeEmailActivity extends BaseActivity<LoginPresenter> implements DefaultIView {

    AutoFillEmailEditText etNewEmail;
    Button btnSubmit;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_change_email;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("修改邮箱");

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only emptiness is checked: whitespace-only input counts as empty because of
                // trim, and any other text is sent trimmed with no format check.
                if (StringUtils.isNullOrEmpty(etNewEmail.getText().toString().trim())) {
                    showMessage(etNewEmail.getHint().toString());
                    return;
                } else {
                    mPresenter.changePersonalEmail(Message.obtain(ChangeEmailActivity.this), etNewEmail.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored, so after a failed request the screen stays open and keeps the
        // typed text.
        if (msg.what == 106) {
            showMessage("修改成功");
            finish();
        }
    }
}
