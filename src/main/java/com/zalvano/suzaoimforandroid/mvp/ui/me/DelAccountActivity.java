/*
 * Shows an account-deletion confirmation screen whose confirm button stays disabled during a
 * four-second countdown, then asks LoginPresenter to delete the account. Replies from the
 * presenter come back through handleMessage: code 114 opens a success dialog and, two seconds
 * later, requests logout; code 101 returns to MainActivity. Both countdowns share the timer field,
 * and onDestroy cancels whichever one it holds and dismisses the dialog if it is showing.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class DelAccountActivity extends BaseActivity<LoginPresenter> implements IView {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    CustomDialog dialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_del_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("注销账户");
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
        tvOk.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Message.obtain wraps this activity as the IView that the presenter answers
                // through handleMessage.
                mPresenter.deleteAccount(Message.obtain(DelAccountActivity.this));
            }
        });
        // Must come after setOnClickListener, since setting a listener makes the view clickable
        // again; until onFinish re-enables it, taps on confirm do nothing.
        tvOk.setClickable(false);
        timer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvOk.setBackground(ContextCompat.getDrawable(DelAccountActivity.this,R.drawable.selector_login_btn_gray));
                // Shows whole seconds left, rounded up: e.g. 2990 ms left gives 2990 / 1000 + 1 =
                // 3.
                tvOk.setText("确认注销(" + (millisUntilFinished / 1000 + 1) + ")");
            }

            @Override
            public void onFinish() {
                tvOk.setBackground(ContextCompat.getDrawable(DelAccountActivity.this,R.drawable.selector_login_btn));
                tvOk.setText("确认注销");
                tvOk.setClickable(true);
            }
        }.start();
    }
    CountDownTimer timer;

    public void showSuccessView() {
        View dialogView = View.inflate(mContext, R.layout.view_delaccount_success, null);
        dialog = new CustomDialog(this,dialogView,R.style.MyDialog);
        dialog.show();
        // Reassigns timer, so from here on onDestroy cancels this delayed logout rather than the
        // first countdown.
        timer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPresenter.logout(Message.obtain(DelAccountActivity.this));
            }
        }.start();
    }

    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Codes are matched exactly; any other what value is ignored.
        if (message.what == 101) {
            jumpToActivityAndClearTop(MainActivity.class);
        }else if (message.what == 114) {
            showSuccessView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null only if the activity is destroyed before initData has run.
        if (timer != null) {
            timer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
