/*
 * Account-security menu that leads to the password, email, mobile and account-closing screens. On
 * start it reads the stored user record from the shared multi-process store and hides the mobile
 * row when the record has no phone number. It then calls the presenter's checkInternal and wires
 * the four row listeners. handleMessage ignores every message, so nothing the presenter sends back
 * changes this screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegStep2Activity;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 类描述：账户安全
 */
public class AccountSecurityActivity extends BaseActivity<LoginPresenter> implements IView{

    RelativeLayout rlChangePassword;
    RelativeLayout rlChangeEmail;
    RelativeLayout rlChangeMobile;
    RelativeLayout rlCloseAccount;

    UserInfoBean userInfoBean ;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_security;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("账户安全");
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The user record must already be stored under "SP_USER_DATA" before this screen opens,
        // because getCellphone is called on the result directly.
        userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);

        // A null or empty phone number hides the change-mobile row, so the listener set on it
        // later cannot be reached by a tap.
        if(StringUtils.isNullOrEmpty(userInfoBean.getCellphone())){
            rlChangeMobile.setVisibility(View.GONE);
        }

        mPresenter.checkInternal();

        initListener();
    }

    public void initListener(){
        // Each row opens its target screen and then reports the click to the analytics helper;
        // password change reuses RegStep2Activity as its target.
        rlChangePassword.setOnClickListener(view->{
            jumpToActivity(RegStep2Activity.class);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rlChangeEmail.setOnClickListener(view->{
            jumpToActivity(ChangeEmailActivity.class);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rlChangeMobile.setOnClickListener(view->{
            jumpToActivity(ChangeMobile_VerifyActivity.class);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rlCloseAccount.setOnClickListener(view->{
            jumpToActivity(DelAccountActivity.class);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Uses LoginPresenter rather than the MainPresenter used by the other screens in this area.
     */
    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
