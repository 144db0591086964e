/*
 * Login screen that checks account and password input and requires agreement to the user terms
 * before either account or WeChat login. Account login is handed to LoginPresenter, which is built
 * with this activity as its ILoginView. On start, initData reads the intent action, asks the
 * server to log out, clears stored session keys, and pre-fills the saved account name and
 * decrypted password. WeChat login starts from a click and finishes in onEventMainThread, which on
 * success stores the user in Realm and SharedPreferences and posts a RefreshEvent. The toolbar
 * arrow and the back key both fall back to MainActivity when this is the only tracked activity.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.ui.view.ILoginView;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView {


    /**
     * The view fields are package-private so LoginActivity_ViewBinding can assign and clear them,
     * and they stay null until binding runs.
     */
    EditText et_loginname;
    EditText et_password;
    Button btn_login;
    TextView tv_reg;
    TextView tv_forgetpassword;
    ImageView iv_loginname_clear;
    ImageView ivToolbarNavigation;
    TextView tvAgreement;
    TextView tv_privacyPolicy;
    CheckBox cbAgreement;
    /**
     * Holds the ONE_LOGIN notice dialog so onDestroy can dismiss it rather than leave it attached
     * to a finished window.
     */
    AlertDialog mDialog;

    private boolean isCheckInternal=true;


    /**
     * Intent action that marks the screen as opened for an explicit login, and initData sets
     * isActionLogin when it matches.
     */
    public static final String LOGIN_ACTION = "altevan_login_action";
    /**
     * Stays false unless the launching intent carried LOGIN_ACTION, and it is exposed through
     * isActionLogin().
     */
    private boolean isActionLogin = false;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        // BaseActivity registers for events; onDestroy unregisters.

        setTitle();

        UIUtils.cancelNotification();

        // Swaps the login button between the active and the gray selector on every edit, so the
        // button looks enabled only while the password has text. The username field plays no part
        // in this.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_login.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn));
                } else {
                    btn_login.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_login_btn_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the clear icon only while the username has text. It reads the field itself rather
        // than s, which holds the same text at this point.
        et_loginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_loginname.getText().toString())) {
                    iv_loginname_clear.setVisibility(View.GONE);
                } else {
                    iv_loginname_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the username also wipes the password, so a newly typed account never keeps the
        // previous account's password.
        iv_loginname_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_loginname.setText("");
                et_password.setText("");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        //处理Action
        String strAction = getIntent().getAction();
        if (!TextUtils.isEmpty(strAction)) {
            // ONE_LOGIN shows the intent's Message extra in a plain OK dialog, and the reference
            // is kept in mDialog for onDestroy.
            if ("ONE_LOGIN".equals(strAction)) {

                String content = getIntent().getStringExtra("Message");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(content);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                mDialog = builder.show();
            }
            // Both actions are tested, but an intent has only one action, so at most one branch
            // applies.
            if (LOGIN_ACTION.equals(strAction)) {
                this.isActionLogin = true;
            }
        }

        // Sends a logout with an empty argument every time the screen opens. Only when a response
        // arrives are the session key and login_user_id cleared, on the io thread, and an empty
        // body passed on. A failed call is only printed, so the stored keys then stay as they
        // were.
        ApiRetrofit.getInstance().logout("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ApiLoginResp, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ApiLoginResp apiLoginResp) throws Exception {
                        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                        SharedPreferencesUtils.clear("login_user_id");
                        return Observable.just(ResponseBody.create(null, ""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody ->
                                SharedPreferencesUtils.saveString("captcha_placeholder", "captcha_placeholder")
                        , System.out::println);


        // The pre-fill runs right after subscribing, so it does not wait for the logout above. The
        // password comes from the stored encrypted value through PasswordCipher.decrypt.
        et_loginname.setText(SharedPreferencesUtils.getString("login_account_name"));
        et_password.setText(PasswordCipher.decrypt(SharedPreferencesUtils.getString("55w61QcX3i+U10EI")));

    }

    private void setTitle() {

        setToolbarTitle("登录");
    }

    /**
     * 显示协议确认弹窗，type 为 0 时继续账号登录，否则继续微信登录
     */
    public void showXYDialog(int type) {
        // Builds a bottom sheet from dialov_login_xy whose message shows both document titles red
        // and clickable. Confirming checks cbAgreement and then continues the login the caller
        // chose by type.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialov_login_xy, null, false);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvMessage = inflate.findViewById(R.id.tv_message);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#D33935"));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("进入下一步前，请阅读并同意《塑造用户协议》和《隐私政策》");
        // Spans are placed by searching the built text, so the appended sentence must contain
        // these exact titles. With this text, the user terms title covers 13 to 21 and the privacy
        // title 22 to 28, end exclusive. If a title were absent, indexOf would give -1 and setSpan
        // would throw.
        int login_yys_yhxy_start = ssb.toString().indexOf("《塑造用户协议》");
        int login_yys_yhxy_start_end = login_yys_yhxy_start + "《塑造用户协议》".length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("OPEN_URL", "https://www.plastics-portal.example/page/agreementPlastic");
                i.putExtra("THEME", "Red");
                i.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(i);
            }
        }, login_yys_yhxy_start, login_yys_yhxy_start_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // lastIndexOf finds the last occurrence, and because the privacy title appears once it
        // gives the same result as indexOf.
        int login_yys_ysxy_satrt = ssb.toString().lastIndexOf("《隐私政策》");
        int login_yys_ysxy_start_end = login_yys_ysxy_satrt + "《隐私政策》".length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("OPEN_URL", "https://www.plastics-portal.example/page/privacyPolicyPlastic");
                i.putExtra("THEME", "Red");
                i.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(i);
            }
        }, login_yys_ysxy_satrt, login_yys_ysxy_start_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The color spans share the click spans' ranges, so the same characters are both red and
        // tappable.
        ssb.setSpan(foregroundColorSpan1, login_yys_yhxy_start, login_yys_yhxy_start_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, login_yys_ysxy_satrt, login_yys_ysxy_start_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(ssb);
        // LinkMovementMethod makes the TextView pass touches to the ClickableSpans, and without it
        // taps on the titles do nothing.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        BottomSheetDialog sheetDialog = new BottomSheetDialog(mContext);
        sheetDialog.setContentView(inflate);
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (null != sheetDialog) {
                    sheetDialog.dismiss();
                }
                // Confirming counts as agreeing, so the checkbox is set and later attempts skip
                // this sheet.
                cbAgreement.setChecked(true);

                // Type 0 resumes account login through the presenter, and any other value starts
                // the WeChat flow. The loading dialog for that flow is hidden in onEventMainThread
                // when a success or cancel event arrives.
                if (type == 0) {
                    mPresenter.loginSubmit();
                } else {
                    showLoadingDialog();
                    sendWxAuth("");
                }
            }
        });
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (null != sheetDialog) {
                    sheetDialog.dismiss();
                }
            }
        });
        sheetDialog.show();
    }


    @Override
    public void initListener() {
        super.initListener();

        //登录
        btn_login.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

                // Checks run in order: empty username first, then empty password, each with a
                // toast and an early return. Only then does the agreement checkbox decide between
                // submitting and showing the sheet with type 0.
                if (TextUtils.isEmpty(et_loginname.getText())) {
                    UIUtils.showToast("请输入用户名");
                    return;
                }

                if (TextUtils.isEmpty(et_password.getText())) {
                    UIUtils.showToast("请输入密码");
                    return;
                }
                if (cbAgreement.isChecked()) {
                    mPresenter.loginSubmit();
                } else {
                    showXYDialog(0);
                }
            }
        });

        //注册
        tv_reg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Registration opens through startActivity directly, unlike the other links here,
                // which go through jumpToActivity.
                Intent intent = new Intent(LoginActivity.this, RegActivity.class);
                startActivity(intent);
            }
        });

        tvAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Uses the same page and extras as the first clickable span in showXYDialog, so
                // both must be changed together.
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("OPEN_URL", "https://www.plastics-portal.example/page/agreementPlastic");
                i.putExtra("THEME", "Red");
                i.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(i);
            }
        });

        tv_privacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Uses the same page and extras as the second clickable span in showXYDialog.
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("OPEN_URL", "https://www.plastics-portal.example/page/privacyPolicyPlastic");
                i.putExtra("THEME", "Red");
                i.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(i);
            }
        });

        //忘记密码
        tv_forgetpassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                Intent intent = new Intent(LoginActivity.this, ForgetPasswordStep1Activity.class);

                if(et_loginname.getText().toString().trim().indexOf("@")>-1){
                    intent.putExtra("ForgetPasswordRouting","Email");
                }else{
                    intent.putExtra("ForgetPasswordRouting","Mobile");
                }

                intent.putExtra("ForgetPasswordValue",et_loginname.getText().toString().trim());
                jumpToActivity(intent);
            }
        });

        ivToolbarNavigation.setOnClickListener(v -> {

            // When this is the only tracked activity, or none are tracked, MainActivity is started
            // with CLEAR_TOP before finishing, so closing the login screen does not leave the app.
            if (BaseApp.activities == null || BaseApp.activities.size() <= 1) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            this.finish();
        });

        /**
         * 微信登录
         */
        findViewById(R.id.ll_wx_login).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Applies the same agreement gate as account login, but with type 1 so the confirm
                // sheet continues into the WeChat flow.
                if (cbAgreement.isChecked()) {
                    showLoadingDialog();
                    sendWxAuth("");
                } else {
                    showXYDialog(1);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent o) {
        // Handles the WeChat results posted on EventBus. Any flag other than the two tested here
        // is ignored.
        if (o.getFlag().equals("WXLOGIN_SUCCESS")) {
            //微信登录成功
            String code = o.getObject().toString();
            ApiRetrofit.getInstance().loginForWx(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiLoginResp -> {
                        hideLoadingDialog();
                        // Status 1 means the server accepted the code. Otherwise the first error
                        // string is shown, or a fixed fallback when the error array is empty.
                        if (apiLoginResp.getStatus() == 1) {
                            //has_user 为 1 时有对应账号，否则需要绑定
                            if (apiLoginResp.getData().getHas_user() == 1) {
                                LoginUserInfoBean bean = LoginPersonalUserInfoBean.convertLoginUserInfoBean(apiLoginResp.getData().getUser());

                                //保存到本地数据源
                                RealmDb.getInstance().saveOrUpdate(bean);

                                //缓存登录信息
                                final SharedPreferences sharedPreferences = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                                // Writes the session key, account name, numeric user id, company
                                // logo and avatar to the login_user_data file. It also empties the
                                // stored encrypted password, since this login used none, and apply
                                // saves in the background.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("p7uxzp5cKHPEmFXb", apiLoginResp.getData().getSid());
                                editor.putString("login_account_name", bean.getUsername());
                                editor.putInt("login_user_id", (int) bean.getId());
                                editor.putString("company_logo", bean.getCompany().getLogo());
                                // The avatar reuses the company logo, trimmed, with an empty
                                // string in place of null. company_logo above stores the raw
                                // value, and putString with null removes that key.
                                editor.putString("login_user_avatar", bean.getCompany().getLogo() == null ? "" : bean.getCompany().getLogo().trim());
                                editor.putString("55w61QcX3i+U10EI", "");
                                editor.apply();

                                //设置阿里云推送
                                MyApp.getInstance().bindAliyunPushAccount("a" + String.valueOf(bean.getId()));

                                //通知登录刷新并关闭页面
                                EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Login, ""));
                                // The push alias bound above is the id prefixed with a, so user 42
                                // gets a42. After listeners receive the Login RefreshEvent, a
                                // screen underneath simply resumes; if this is the only activity,
                                // the task is cleared and restarted from SplashActivity.
                                if (BaseApp.activities.size() > 1) {
                                    finish();
                                } else {
                                    jumpToActivityAndClearTask(SplashActivity.class);
                                    finish();
                                }
                            } else {
                                //微信绑定
                                onWxBindDailog();
                            }
                        } else {
                            UIUtils.showToast(apiLoginResp.getErrors().length > 0 ? apiLoginResp.getErrors()[0] : "未知异常错误");
                        }
                    }, throwable -> {
                        // Network or parse failures also hide the loading dialog, then show and
                        // log the throwable's message.
                        hideLoadingDialog();
                        UIUtils.showToast(throwable.getMessage());
                        LogUtils.e(throwable.getMessage());
                    });
        } else if (o.getFlag().equals("WXLOGIN_CANCLE")) {
            // A cancel only hides the loading dialog and shows a toast, and nothing is stored.
            hideLoadingDialog();
            //微信登录失败
            UIUtils.showToast("微信登录失败");
        }
    }


    /**
     * 提供页面所依赖的 ContentView 的 ID
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the notice dialog from staying attached to a destroyed activity
        // window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Unregistering before super.onDestroy stops WeChat result events from reaching this
        // finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // With one tracked activity or fewer, back opens MainActivity and finishes instead of
        // leaving the app. Otherwise normal back handling returns to the previous screen.
        if (BaseApp.activities.size() <= 1) {
            jumpToActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public EditText getEtLoginName() {
        // Exposes the username field through ILoginView, and the presenter built in
        // createPresenter holds this activity as that view.
        return et_loginname;
    }

    @Override
    public EditText getEtLoginPassword() {
        return et_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up LoginActivity_ViewBinding for this class and fills the view
        // fields from the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public boolean isActionLogin() {
        // Returns true only when the launching intent's action was LOGIN_ACTION.
        return this.isActionLogin;
    }
}
