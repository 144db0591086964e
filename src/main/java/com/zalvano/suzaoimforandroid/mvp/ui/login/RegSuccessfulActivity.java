/*
 * Shows the result screen after a mobile or email registration, or after a password-reset mail is
 * sent, and then signs the user in with the credentials passed in the intent. initData uses the
 * "RegType" extra to pick the text and buttons and to decide which credentials to read. The
 * continue button, the edit button and the back key each post a delayed call to login. login
 * chains a logout request into a login request on the repository. On success it writes the session
 * to an MMKV store, passes the user id to the analytics and push helpers, posts a login event, and
 * opens either the main screen or the profile editor.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.utils.RandomStringGenerator;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册成功
 */
public class RegSuccessfulActivity extends BaseActivity {
    /**
     * Overwritten in initData by the intent extra; when that extra is absent it becomes null and
     * the email branch runs.
     */
    private String regType = "Mobile";
    /**
     * Assigned in obtainPresenter; login needs it for both the logout and the login request.
     */
    AppRepository appRepository;

    @BindView(R.id.toolbar_back)
    RelativeLayout ivToolbarNavigation;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.btn_edit)
    Button btnEdit;

    /**
     * Set only by the mobile and email branches of initData; in the password-reset case both stay
     * null, so login just finishes the screen.
     */
    String username;
    String password;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Example: with no "RegType" extra the value is null, which matches neither literal, so
        // the email branch reads "RegEmail".
        regType = getIntent().getStringExtra("RegType");
        if ("Mobile".equals(regType)) {
            btnEdit.setVisibility(View.VISIBLE);
            setTitle("注册完成");
            tvResult.setText("注册完成");

            username = getIntent().getStringExtra("RegMobile");
            password = getIntent().getStringExtra("RegPwd");
        } else if ("ForgetPassword_Email".equals(regType)) {
            btnEdit.setVisibility(View.GONE);
            setTitle("找回密码");
            tvResult.setText("邮件发送成功,\n请打开邮件中的链接修改密码!");
        } else {
            btnEdit.setVisibility(View.VISIBLE);
            setTitle("注册完成");
            tvResult.setText(Html.fromHtml("邮件已发送，请查收并<font color='red'>激活账户</font>！"));

            username = getIntent().getStringExtra("RegEmail");
            password = getIntent().getStringExtra("RegPwd");
        }

        // INVISIBLE hides the back control but keeps its space in the toolbar; the screen is left
        // through login instead.
        ivToolbarNavigation.setVisibility(View.INVISIBLE);
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: after 200 ms it signs in and moves on, or just
        // finishes when no credentials are held.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                login(username, password, 1);
            }
        }, 200);
    }

    /**
     * Both buttons delay the sign-in by 200 ms; type 1 ends on the main screen and type 2 on the
     * profile editor.
     */
    public void initListener() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(username, password, 1);
                    }
                }, 200);
                // Reports the click to the analytics helper right away, before the delayed login
                // runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(username, password, 2);
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Null credentials end the screen without any request. Otherwise flatMap starts the login
     * request only when the logout emits, so the old session is dropped first. Results and errors
     * are delivered on the main thread. On an error the loading dialog is hidden, the message is
     * shown and the screen stays open.
     */
    final void login(String userName, String password, int loginType) {
        if (userName == null || password == null) {
            finish();
            return;
        }
        showBaseLoading("请求中...");

        appRepository.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, ObservableSource<ApiLoginResp>>() {
                    @Override
                    public ObservableSource<ApiLoginResp> apply(BaseResponse baseResponse) throws Exception {
                        return appRepository.login(userName, password);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideBaseLoading();

                    // A status of 1 is the only success case; any other value shows the server
                    // error and still opens the main screen with a cleared task.
                    if (resp.getStatus() == 1) {
                        UserInfoBean userInfoBean = resp.getUser();
                        // All session values go into one multi-process store, so other processes
                        // reading it see the same user and token.
                        MMKV spUserData = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                        spUserData.encode("SP_USER_DATA", userInfoBean);
                        spUserData.encode("SP_USER_TOKEN", resp.getSid());
                        // Each login generates a new random analytics session id.
                        spUserData.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
                        SensorsDataAPIUtil.login(userInfoBean.getId() + "");
                        spUserData.encode("SP_USER_NAME", username);
                        spUserData.encode("SP_USER_ID", userInfoBean.getId());
                        //记住登录
                        spUserData.encode("SP_LOGIN_ACCOUNT_NAME", username);
                        // The password is stored in PasswordCipher.encrypt form, next to the plain
                        // account name.
                        spUserData.encode("SP_LOGIN_USER_PASSWORD", PasswordCipher.encrypt(password));
                        spUserData.encode("upgrade_status", userInfoBean.getUpgrade_status());
                        //阿里云推送账号
                        String imAccountId = "a" + String.valueOf(userInfoBean.getId());
                        MyApplication.getInstance().bindAliyunPushAccount(imAccountId);
                        //发布登录信息
                        EventBus.getDefault().post(new MessageEvent<>("EVENT_APP_LOGIN"));

                        //百度统计添加对用用户ID
                        StatService.setUserId(RegSuccessfulActivity.this, "" + userInfoBean.getId());

                        if (loginType == 1) {
                            jumpToActivityAndClearTask(MainActivity.class);
                        } else {// 跳转到个人信息编辑界面
                            // finish runs before the editor starts, so pressing back in the editor
                            // does not return here; the action string marks this screen as the
                            // caller.
                            finish();
                            Intent intent = new Intent(RegSuccessfulActivity.this, UpgradeUserInfoActivity.class);
                            intent.setAction("RegSuccessfulActivity");
                            jumpToActivity(intent);
                        }
                    } else {
                        showBaseToastMessage(resp.getError());
                        jumpToActivityAndClearTask(MainActivity.class);
                    }
                }, e -> {
                    hideBaseLoading();
                    showBaseToastMessage(e.getMessage());
                });
    }


    @Override
    public IPresenter obtainPresenter() {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        return null;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reg_successful;
    }

}
