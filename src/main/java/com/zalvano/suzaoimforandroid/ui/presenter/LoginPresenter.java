/*
 * Drives login and logout for the login screen. loginSubmit reads the name and password from the
 * LoginActivity, calls the personal-login API off the main thread and handles the result on the
 * main thread. A status of 1 goes to loginSuccess, which stores the user in Realm and in the
 * "login_user_data" preferences, binds a push account, posts a login RefreshEvent and leaves the
 * screen. Other statuses go to loginFail, and stream errors go to loginError. logout calls the
 * logout API and drops the stored token and user id.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.ui.activity.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.ILoginView;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<ILoginView> {

    LoginActivity activity;

    private static String tag = "LoginPresenter";
    public LoginPresenter(BaseActivity context) {
        super(context);
        // The cast makes this presenter usable only with a LoginActivity; any other BaseActivity
        // throws ClassCastException here.
        activity = (LoginActivity) context;
    }

    public void logout() {
        ApiRetrofit.getInstance().logout("").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(resp -> {
                    LogUtils.d("logout", "logout");
                    SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                    SharedPreferencesUtils.clear("login_user_id");
                },e -> {
                    LogUtils.e(e.getMessage());
                    SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                    SharedPreferencesUtils.clear("login_user_id");
                });

    }

    public void loginSubmit() {
        // Only the name is trimmed, so " bob " is sent as "bob" while the password is sent as
        // typed.
        final String loginName = activity.getEtLoginName().getText().toString().trim();
        final String password = activity.getEtLoginPassword().getText().toString();

        // An empty name or password sends no request. Otherwise the waiting dialog is shown before
        // the call and hidden by loginError, loginFail or near the end of loginSuccess.
        if (!"".equals(loginName) && !"".equals(password)) {
            mContext.showWaitingDialog();
            ApiRetrofit.getInstance().loginForPersonal(1,loginName, password).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe( respones -> {
                        LogUtils.d("loginSubmit", Integer.toString(respones.getStatus()));
                        if (respones.getStatus() == 1){
                            loginSuccess(respones, loginName);
                        }else {
                            // An empty error list falls back to a generic unknown-error message.
                            loginFail(respones.getErrors().size() > 0 ? respones.getErrors().get(0): "未知异常错误");
                        }
                    }, e ->loginError(e));
        } else {
            inputFail();
        }
    }

    private void loginError(Throwable e){
        mContext.hideWaitingDialog();
        onApiExceptionError(e);
    }

    private void loginSuccess(ApiLoginResp<LoginPersonalUserInfoBean> respones, String loginName){
        if (respones ==null)
            return;
        LogUtils.d(tag, "loginSuccess,and save the user info!");

        // A successful response without a sid closes all activities and opens MainActivity in a
        // new task, skipping all storage below.
        if (respones.getStatus() == 1 && respones.getSid() == null){
            BaseApp.exit();
            mContext.jumpToActivityAndClearTask(MainActivity.class);
            return;
        }

        LoginUserInfoBean data;
        // The Realm record is built first, because its id and company supply the preference values
        // below.
        data = LoginPersonalUserInfoBean.convertLoginUserInfoBean(loginName,respones.getUser());
        RealmDb.getInstance().saveOrUpdate(data);

        SharedPreferences.Editor sharedata = UIUtils.getContext().
                getSharedPreferences("login_user_data", Context.MODE_PRIVATE).edit();
        sharedata.putString("p7uxzp5cKHPEmFXb", respones.getSid()); // 保存token
        sharedata.putString("login_account_name", loginName);
        // The id is narrowed to int.
        sharedata.putInt( "login_user_id", (int) data.getId());
        sharedata.putString("company_logo", data.getCompany().getLogo());
        // A null company logo is stored as an empty avatar string; otherwise the logo is stored
        // trimmed.
        sharedata.putString("login_user_avatar", data.getCompany().getLogo() == null ? "" : data.getCompany().getLogo().trim());
        // The password is re-read from the field and trimmed before encryption, unlike the
        // untrimmed value sent to the server.
        sharedata.putString("55w61QcX3i+U10EI", PasswordCipher.encrypt(activity.getEtLoginPassword().getText().toString().trim()));
        sharedata.apply();

        // The push account is "a" plus the user id, for example id 42 gives "a42".
        MyApp.getInstance().bindAliyunPushAccount("a" + (int)respones.getUser().getId());
        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));
        mContext.hideWaitingDialog();

        // If other activities are still open, finishing returns to them. Otherwise MainActivity is
        // started in a cleared task first.
        if( BaseApp.activities.size()>1) {
            mContext.finish();
        }else{
            mContext.jumpToActivityAndClearTask(MainActivity.class);
            mContext.finish();
        }
    }

    /**
     * 登陆失败
     * @param respones 错误信息
     */
    private void loginFail(String respones){
        mContext.hideWaitingDialog();
        LogUtils.e(respones);
        UIUtils.showToast(respones);
    }
    /**
     * Shows a prompt to enter the name or password.
     */
    private void inputFail() {
        mContext.hideWaitingDialog();
        UIUtils.showToast("请输入用户名或密码");
    }
}
