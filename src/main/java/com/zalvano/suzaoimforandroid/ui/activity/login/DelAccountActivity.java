/*
 * Shows an account-deletion confirmation screen. The confirm button stays disabled while a
 * four-second countdown runs; after that, a tap calls the delete-account API. On success a dialog
 * appears, and a second two-second timer then logs out, clears stored login keys, posts a logout
 * event and jumps to MainActivity. The timer and dialog fields are shared by initView,
 * showSuccessView and onDestroy, which cancels whichever timer is current and closes the dialog.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class DelAccountActivity extends BaseActivity {

    /**
     * DelAccountActivity_ViewBinding assigns these three TextViews directly, so they must stay
     * non-private.
     */
    TextView tvToolbarTitle;
    TextView tvCancel;
    TextView tvOk;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_del_account;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; this screen makes its API calls directly.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field holds whichever countdown was created last: the four-second one from initView
        // or the two-second one from showSuccessView. Cancelling it stops its onFinish from
        // updating views or navigating after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvToolbarTitle.setText("注销账户");

        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                finish();
            }
        });
        tvOk.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                showWaitingDialog();

                ApiRetrofit.getInstance().deleteAccount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            hideWaitingDialog();

                            // Only status 1 counts as success. Any other status shows the first
                            // entry of getErrors, or the fallback text when that list is empty.
                            if (resp.getStatus() == 1) {
                                // 注销成功 -> 显示成功Dialog, 2秒后退出登录并跳转首页
                                showSuccessView();

                            } else {
                                UIUtils.showToast(resp.getErrors().size() > 0 ? resp.getErrors().get(0).toString() : "未知异常错误");
                            }
                        }, e -> {
                            // On an error from the request, the waiting dialog is still hidden
                            // before the exception message is shown as a toast.
                            hideWaitingDialog();
                            showToast(e.getMessage());
                        });

            }
        });

        // setOnClickListener makes a view clickable, so this call must come after it. That keeps
        // the button inert until the countdown's onFinish sets it clickable again.
        tvOk.setClickable(false);
        timer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvOk.setBackground(ContextCompat.getDrawable(DelAccountActivity.this, R.drawable.selector_login_btn_gray));
                // Integer division floors the remaining time, so adding one gives a whole-second
                // count. With 2998 ms left, 2998 / 1000 = 2 and the label reads 3.
                tvOk.setText("确认注销(" + (millisUntilFinished / 1000 + 1) + ")");
            }

            @Override
            public void onFinish() {
                tvOk.setBackground(ContextCompat.getDrawable(DelAccountActivity.this, R.drawable.selector_login_btn));
                tvOk.setText("确认注销");
                tvOk.setClickable(true);
            }
        };
        timer.start();

    }

    CountDownTimer timer;
    CustomDialog dialog;
    public void showSuccessView(){
        View view = View.inflate(mContext, R.layout.view_delaccount_success, null);
        dialog = new CustomDialog(this, view, R.style.MyDialog);
        dialog.show();

        // Keeps the success dialog on screen for two seconds before logout; onTick is empty
        // because nothing changes during the wait.
        timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", Activity.MODE_PRIVATE);
                // The stored value is read before its key is removed below. A missing key yields
                // an empty string, which is still sent to logout.
                String deviceToken = sp.getString("p7uxzp5cKHPEmFXb", "");

                ApiRetrofit.getInstance().logout(deviceToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // The logout result is only logged. The code after subscribe does not
                            // wait for it, so local login state is cleared and navigation happens
                            // whether or not the request succeeds.
                            LogUtils.d("logout", Integer.toString(resp.getStatus()));
                        }, e -> LogUtils.d("logout", e.toString()));

                // 删除用户登录情况
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("p7uxzp5cKHPEmFXb");
                editor.remove("55m76ZmG5a+G56CB");
                editor.remove("login_user_id");       // 删除最后登录账号
                // apply writes the removals to disk asynchronously, but the in-memory preferences
                // already reflect them when it returns.
                editor.apply();
                EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Logout, ""));
                jumpToActivityAndClearTop(MainActivity.class);
            }
        };
        timer.start();
    }
}
