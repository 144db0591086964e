/*
 * Shows the account security screen, whose rows open the change-password, change-email,
 * change-mobile and close-account screens. init loads a copy of the logged-in user from RealmDb.
 * initView reads that copy to hide the change-mobile row for users without a phone number, so init
 * must run before initView. initData separately asks the server for a captcha hint and stores it
 * in shared preferences under captcha_placeholder.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.ui.activity.login.DelAccountActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeEmailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeMobile_VerifyActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangePasswordActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 账号安全
 * 1. 修改密码
 * 2. 修改邮箱
 * 3. 修改手机号
 * 4. 注销账号
 */
public class AccountSecurityActivity extends BaseActivity {

    RelativeLayout rlChangePassword;
    RelativeLayout rlChangeEmail;
    RelativeLayout rlChangeMobile;
    private CustomDialog dialogView;
    RelativeLayout rlCloseAccount;

    private LoginUserInfoBean userInfoBean;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_security;
    }
    @Override
    public void initView() {
        super.initView();

        setToolbarTitle("账户安全");

        // A user with a null or empty cellphone has no number to change, so that row is hidden.
        if (StringUtils.isNullOrEmpty(userInfoBean.getCellphone())){
            rlChangeMobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        super.init();
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
    }
    @Override
    public void initData() {
        super.initData();

        // check internal network
        ApiRetrofit.getInstance().checkInternal().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // The body is parsed as a JSON object. Status 1 means the server sent a
                    // placeholder to store; any other status stores the default 验证码. Parse
                    // failures or missing keys go to the error consumer, which only prints them.
                    JSONObject obj = new JSONObject(value.string());
                    if (obj.getInt("status") == 1) {
                        SharedPreferencesUtils.saveString("captcha_placeholder", obj.getString("captcha_placeholder"));
                    } else {
                        SharedPreferencesUtils.saveString("captcha_placeholder", "验证码");
                    }
                }, System.out::println);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Each row just opens its screen and passes no data along.
        rlChangePassword.setOnClickListener(view -> {
            jumpToActivity(ChangePasswordActivity.class);
        });

        rlChangeEmail.setOnClickListener(view -> {
            jumpToActivity(ChangeEmailActivity.class);
        });

        rlChangeMobile.setOnClickListener(view -> {
            jumpToActivity(ChangeMobile_VerifyActivity.class);
        });

        rlCloseAccount.setOnClickListener(view -> {
            jumpToActivity(DelAccountActivity.class);
        });
    }
}
