/*
 * Shows the result screen after a registration or a password-reset email and, for registrations,
 * signs the new account in. The RegType extra read in init lets initData choose the title, the
 * message and which extras supply the username and password. The continue button, the edit button
 * and the back key each schedule login after 200 ms. login first logs out the stored session, then
 * logs in with the new credentials and saves the session through loginSuccess. It then either
 * restarts at SplashActivity or opens UpgradeUserInfoActivity; without credentials, as after a
 * password reset, it only closes the screen.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.ui.activity.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.baidu.mobstat.StatService;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses no presenter: createPresenter returns null, and every request is made directly through
 * ApiRetrofit.
 */
public class RegSuccessfulActivity extends BaseActivity {


    @BindView(R.id.ivToolbarNavigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_edit)
    Button btnEdit;

    /**
     * Set only by initData for registration types; both stay null for ForgetPassword_Email, which
     * login treats as nothing to sign in with.
     */
    String username, password;
    /**
     * The default is overwritten in init. An intent without RegType leaves null here, which
     * initData handles like an email registration.
     */
    private String regType = "Mobile";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        super.init();
        regType = getIntent().getStringExtra("RegType");
    }

    @Override
    public void initView() {
        super.initView();
        ivToolbarNavigation.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        super.initData();

        if ("Mobile".equals(regType)) {
            btnEdit.setVisibility(View.VISIBLE);
            setToolbarTitle("注册完成");
            tvResult.setText("注册完成");
            username = getIntent().getStringExtra("RegMobile");
            password = getIntent().getStringExtra("RegPwd");
        } else if ("ForgetPassword_Email".equals(regType)) {
            btnEdit.setVisibility(View.GONE);
            setToolbarTitle("找回密码");
            tvResult.setText("邮件发送成功,\n请打开邮件中的链接修改密码!");
        } else {
            // Any other value, including null, is treated as an email registration and takes the
            // username from RegEmail.
            btnEdit.setVisibility(View.VISIBLE);
            setToolbarTitle("注册完成");
            tvResult.setText(Html.fromHtml("邮件已发送，请查收并<font color='red'>激活账户</font>！"));
            username = getIntent().getStringExtra("RegEmail");
            password = getIntent().getStringExtra("RegPwd");
        }
    }

    /**
     * flag 1 restarts at SplashActivity after a successful login; any other value (the edit button
     * passes 2) opens UpgradeUserInfoActivity instead.
     */
    final void login(String username, final String password, final int flag) {
        // A missing username or password, e.g. after a password reset, closes the screen without
        // any request.
        if (username == null || password == null) {
            finish();
            return;
        }
        showWaitingDialog();
        RegSuccessfulActivity ft = this;
        // step1 先退出当前账号
        ApiRetrofit.getInstance().logout(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb")).subscribeOn(Schedulers.io()).
                flatMap(new Function<ApiLoginResp, ObservableSource<ApiLoginResp<LoginPersonalUserInfoBean>>>() {
                    // The logout reply is ignored and the personal login runs regardless of its
                    // status. A logout error, however, skips the login and goes straight to
                    // loginError.
                    @Override
                    public ObservableSource<ApiLoginResp<LoginPersonalUserInfoBean>> apply(ApiLoginResp pLoginResp) throws Exception {
                        //step2 登录另一个账号
                        return ApiRetrofit.getInstance().loginForPersonal(1, username, password);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            LogUtils.d("loginSubmit", Integer.toString(resp.getStatus()));
            hideWaitingDialog();
            // Only status 1 counts as a successful login here.
            if (resp.getStatus() == 1) {
                //记录登录用户账户
                SharedPreferencesUtils.saveString("login_account_name", username);
                // Stores the account name and the encrypted password through
                // SharedPreferencesUtils before loginSuccess writes the session to
                // login_user_data.
                SharedPreferencesUtils.saveString("55w61QcX3i+U10EI", PasswordCipher.encrypt(password));
                loginSuccess(resp, username);
                // flag 1: BaseApp.exit is called and SplashActivity replaces the whole task, now
                // with the new session stored.
                if (flag == 1) {
                    BaseApp.exit();
                    jumpToActivityAndClearTask(SplashActivity.class);
                } else {
                    // Finishes first, then opens the profile upgrade screen with its action set to
                    // RegSuccessfulActivity.
                    finish();
                    Intent intent = new Intent(RegSuccessfulActivity.this, UpgradeUserInfoActivity.class);
                    intent.setAction("RegSuccessfulActivity");
                    jumpToActivity(intent);
                }
            } else {
                // A failed login shows the first server error, or a fallback text, and still
                // restarts at SplashActivity, so the user leaves this screen either way.
                loginFail(resp.getErrors().size() > 0 ? resp.getErrors().get(0) : "未知异常错误");
                BaseApp.exit();
                jumpToActivityAndClearTask(SplashActivity.class);
            }
        }, e -> ft.loginError(e));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both buttons and the back key call login after a 200 ms delay through
        // UIUtils.postTaskDelay rather than directly.
        btnContinue.setOnClickListener(view -> {
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    login(username, password, 1);
                }
            }, 200);

        });
        btnEdit.setOnClickListener(view -> {
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    login(username, password, 2);
                }
            }, 200);

        });
    }

    /**
     * Back does not simply close the screen; it runs the same login as the continue button.
     */
    @Override
    public void onBackPressed() {
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                login(username, password, 1);
            }
        }, 200);
    }

    private void loginSuccess(ApiLoginResp<LoginPersonalUserInfoBean> pResp, String mobileNo) {
        // A null response saves nothing.
        if (pResp == null) return;
        LogUtils.d(tag, "loginSuccess,and save the user info!");

        // Builds the stored user from the account name and the server's user, then saves or
        // updates it in Realm.
        LoginUserInfoBean user = LoginPersonalUserInfoBean.convertLoginUserInfoBean(mobileNo, pResp.getUser());
        RealmDb.getInstance().saveOrUpdate(user);
        SharedPreferences.Editor loginEditor = UIUtils.getContext().getSharedPreferences("login_user_data", MODE_PRIVATE).edit();
        // The session token comes from the response sid.
        loginEditor.putString("p7uxzp5cKHPEmFXb", pResp.getSid());//setToken

        loginEditor.putString("login_account_name", mobileNo);
        // The user id is narrowed to int for storage.
        loginEditor.putInt("login_user_id", (int) user.getId());

        loginEditor.putString("company_logo", user.getCompany().getLogo());
        // The avatar entry holds the trimmed company logo, or an empty string when the logo is
        // null; company_logo keeps the raw value.
        loginEditor.putString("login_user_avatar", user.getCompany().getLogo() == null ? "" : user.getCompany().getLogo().trim());
        // Reads the password field, which is also the value login received as its argument.
        loginEditor.putString("55w61QcX3i+U10EI", PasswordCipher.encrypt(password));

        // apply writes to disk in the background, but the values are visible in memory at once.
        loginEditor.apply();
        StatService.setUserId(this, "" + (int) pResp.getUser().getId());

        // Announces the login on EventBus so that subscribers can refresh.
        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));
    }

    private void loginFail(String pMsg) {
        LogUtils.e(pMsg);
        UIUtils.showToast(pMsg);
    }

    /**
     * Network and logout errors end here: the waiting dialog is hidden and the localized message
     * is shown, and the user stays on this screen.
     */
    private void loginError(Throwable pThrowable) {
        hideWaitingDialog();
        LogUtils.e(pThrowable.getLocalizedMessage());
        UIUtils.showToast(pThrowable.getLocalizedMessage());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reg_successful;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through RegSuccessfulActivity_ViewBinding, which looks them
        // up in the window's decor view.
        ButterKnife.bind(this);
    }
}
