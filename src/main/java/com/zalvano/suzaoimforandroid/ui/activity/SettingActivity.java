/*
 * Settings screen that turns each row of its layout into an action. Rows for password, email,
 * mobile and account security first check login and offer the login prompt when logged out. The
 * other rows check for a new app version, log out, open system autostart and notification
 * settings, or clear caches. A copy of the logged-in user is loaded in init, and the email row
 * later reads it. The personalisation switch is stored in MMKV. Cache clearing may first ask for
 * storage permission, and the answer comes back through onRequestPermissionsResult, which either
 * clears the cache or points the user to app settings.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeEmailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeEmail_VerifyActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeMobile_VerifyActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangePasswordActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.FileUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.utils.NotificationUtil;
import com.zalvano.suzaoimforandroid.util.PermissionUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_change_email)
    RelativeLayout rlChangeEmail;
    @BindView(R.id.rl_change_mobile)
    RelativeLayout rlChangeMobile;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_loginout)
    RelativeLayout rlLoginout;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rl_message_sys_setting)
    RelativeLayout rlMessageSysSetting;
    @BindView(R.id.rl_account_security)
    RelativeLayout rlAccountSecurity;
    @BindView(R.id.rl_sys_auto_start)
    RelativeLayout rlSysAutoStart;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_data_migration)
    RelativeLayout rlDataMigration;
    @BindView(R.id.rl_push_notifly)
    RelativeLayout rlPushNotifly;

    @BindView(R.id.switch_gx)
    Switch switch_gx;

    /**
     * Built on the first logout tap and kept, so later taps reuse the same dialog and the button
     * listeners attached at that first build.
     */
    private CustomDialog dialogView;
    /**
     * Copy of the logged-in user, read once in init and not reloaded by this class. The email row
     * decides from the cellphone stored in this copy.
     */
    private LoginUserInfoBean userInfoBean;

    @Override
    public void init() {
        super.init();
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.my_shezhi));
    }

    @Override
    public void initData() {
        super.initData();
        //版本号获取
        tvVersion.setText(UIUtils.getVersion());
        // Multi-process mode lets other processes of the app open the same store. A missing key
        // reads as true, so the switch starts on until the user changes it.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA",MMKV.MULTI_PROCESS_MODE);
        switch_gx.setChecked(mmkv.decodeBool("SWITCH_GXH",true));
        // A click listener rather than a checked-change listener, so only user taps are saved.
        // Switch toggles itself before it fires the click, so isChecked already gives the new
        // state.
        switch_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmkv.encode("SWITCH_GXH",switch_gx.isChecked());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so the logout row appears once the user has logged in elsewhere
        // and comes back here.
        if (!checkLogin()) {
            rlLoginout.setVisibility(View.GONE);
        } else {
            rlLoginout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        rlPrivacy.setOnClickListener(view -> {

        });
        rlChangePassword.setOnClickListener(view -> {
            if (!checkLogin()) {
                showUMLogin();
                return;
            }
            jumpToActivity(ChangePasswordActivity.class);

        });
        rlChangeEmail.setOnClickListener(view -> {
            if (!checkLogin()) {
                showUMLogin();
                return;
            }
            // An empty or null cellphone opens ChangeEmail_VerifyActivity, otherwise
            // ChangeEmailActivity.
            if (StringUtils.isNullOrEmpty(userInfoBean.getCellphone()))
                jumpToActivity(ChangeEmail_VerifyActivity.class);
            else
                jumpToActivity(ChangeEmailActivity.class);
        });
        rlChangeMobile.setOnClickListener(view -> {
            if (!checkLogin()) {
                showUMLogin();
                return;
            }
                jumpToActivity(ChangeMobile_VerifyActivity.class);
        });
        rlVersion.setOnClickListener(view -> {
            // With no network the tap does nothing and shows no message.
            if (NetUtils.isNetworkAvailable(SettingActivity.this)) {
                // The try only catches failures while building the request. Errors during the
                // request go to the error consumer below, which just prints them.
                try {
                    ApiRetrofit.getInstance().getAppVersion()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                checkAppVersion(resp.getData(), true);
                            }, e -> {
                                e.printStackTrace();
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        rlLoginout.setOnClickListener(view -> {
            if (dialogView == null) {
                final View dialog_view = View.inflate(this, R.layout.view_dialog_ok_cancle, null);
                final TextView tv_title = (TextView) dialog_view.findViewById(R.id.tv_dialog_title);
                // btn_ok holds the btn_dialog_cancel view and gets the cancel label and the
                // dismiss action. btn_cancle holds btn_dialog_confirm and runs the logout.
                final Button btn_ok = (Button) dialog_view.findViewById(R.id.btn_dialog_cancel);
                final Button btn_cancle = (Button) dialog_view.findViewById(R.id.btn_dialog_confirm);

                tv_title.setText(UIUtils.getString(R.string.exit_tips));
                btn_ok.setText(UIUtils.getString(R.string.cancel));
                btn_cancle.setText(UIUtils.getString(R.string.exit_comfirm));

                dialogView = new CustomDialog(this, dialog_view, R.style.MyDialog);
                // Back presses and taps outside cannot close it, so the user must pick one of the
                // two buttons.
                dialogView.setCancelable(false);

                btn_ok.setOnClickListener(v -> {
                    dialogView.dismiss();
                });

                // 确认退出登录
                btn_cancle.setOnClickListener(v -> {
                    dialogView.dismiss();
                    LogUtils.d("SettingActivity", " IOSocket  close,MQ close ");
                    //退出登录时，清空shareprefence
                    SharedPreferences userSp = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                    // The token is read here, before the keys are removed below. If the key is
                    // absent, an empty string is sent to logout.
                    String token = userSp.getString("p7uxzp5cKHPEmFXb", "");

                    //退出登录
                    ApiRetrofit.getInstance().logout(token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                LogUtils.d("logout", Integer.toString(resp.getStatus()));
                            }, e -> loginError(e));

                    // Local cleanup does not wait for the logout request. The token was already
                    // captured, so removing it does not affect the call in flight.
                    SharedPreferences.Editor editor = userSp.edit();

                    MyApp.getInstance().unbindAliyunPushAccount();

                    editor.remove("p7uxzp5cKHPEmFXb");
                    editor.remove("55m76ZmG5a+G56CB");
                    editor.remove("login_user_id");
                    // apply writes to disk in the background, but reads through this preferences
                    // object see the removals at once.
                    editor.apply();

                    //发送退出登录刷新消息
                    EventBus.getDefault().post(new RefreshEvent(RefreshEvent.EventType.Logout, ""));
                    // Closes settings after the Logout event is posted, so subscribers can move to
                    // the logged-out state.
                    finish();
                });
            }
            dialogView.show();
        });

        rlMessageSysSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
            }
        });
        rlAccountSecurity.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                jumpToActivity(AccountSecurityActivity.class);
            }
        });
        rlSysAutoStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ToolUtils.jumpStartInterface(SettingActivity.this);
            }
        });
        rlClearCache.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 如果已经有存储权限，直接清理缓存，否则先申请权限
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 on, storage needs a runtime grant. Request code 1191 ties this
                    // request to onRequestPermissionsResult.
                    if (PermissionUtils.checkExternalStoragePermission(SettingActivity.this)) {
                        clearCache();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1191);
                    }
                } else {
                    // Before API 23, storage permissions are granted at install, so the cache is
                    // cleared directly.
                    clearCache();
                }
            }
        });

        rlDataMigration.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
            }
        });

        rlPushNotifly.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                NotificationUtil.gotoSet(SettingActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1191 from the clear-cache row is handled here. An empty result, which is
        // what a cancelled request gives, or any denial shows the settings prompt instead of
        // clearing.
        if (requestCode == 1191) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                clearCache();
            } else {
                openSetting("存储");
            }
        }

    }

    /**
     * 弹窗提示状况
     */
    private void openSetting(String type) {
        // Granting the permission in app settings does not retry the clearing. The user has to tap
        // the clear-cache row again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需要开启" + type + "权限后才能正常使用此功能，请在权限设置里将物性表App所需要的权限都设为【允许】。");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(PermissionUtils.getAppDetailSettingIntent(SettingActivity.this));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * 清除缓存
     */
    public void clearCache() {

        // The loading dialog shows at once, and the clearing runs after the 800 ms delay passed to
        // postTaskDelay.
        showLoadingDialog("操作中...");
        UIUtils.postTaskDelay(() -> {
            //清理Glide磁盘缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Glide requires clearDiskCache to run off the main thread, so it gets its own
                    // thread. Nothing waits for it, so the success toast can appear before disk
                    // clearing ends.
                    Glide.get(SettingActivity.this).clearDiskCache();
                }
            }).start();
            //清理Glide内存缓存
            Glide.get(SettingActivity.this).clearMemory();
            //清理本地缓存文件
            FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SZPlastic");

            // The four AD_ keys are passed to SharedPreferencesUtils.clear as part of the same
            // cleanup, after the files are deleted.
            SharedPreferencesUtils.clear("AD_UUID");
            SharedPreferencesUtils.clear("AD_Cover");
            SharedPreferencesUtils.clear("AD_URL");
            SharedPreferencesUtils.clear("AD_End_At");
            hideLoadingDialog();
            UIUtils.showToast("缓存清理成功");
        }, 800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up the views from the window's decor view, so binding must come after
        // super.onCreate. Any use of the bound fields before this line sees null.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain every id that SettingActivity_ViewBinding looks up, or binding
        // throws.
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, so all the work of this screen is done in the activity.
        return null;
    }

    /**
     * Receives errors from the logout request. The local logout has already run by then, so a
     * failed request does not stop it.
     */
    private void loginError(Throwable e) {
    }
}
