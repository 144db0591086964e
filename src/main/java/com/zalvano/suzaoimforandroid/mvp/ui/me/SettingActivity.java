/*
 * A settings screen in which each row runs its own action. A toggle is saved in an MMKV store. The
 * logout row asks for confirmation in a dialog and then hands off to LoginPresenter. Account
 * security opens only after login, and another row clears caches. The notification row goes to
 * NotificationUtil. onPostResume shows or hides the logout row to match the current login state.
 * The presenter reports back through handleMessage, where code 101 closes the screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.utils.NotificationUtil;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SettingActivity extends BaseActivity<LoginPresenter> implements IView {

    /**
     * These view fields are filled in by SettingActivity_ViewBinding. initData and initListener
     * read them directly, so they rely on the binding having run first.
     */
    RelativeLayout rlAccountSecurity;
    TextView tvClearCacheTitle2;
    Switch switchGx;
    RelativeLayout rlPushNotifly;
    TextView tvClearCacheTitle;
    RelativeLayout rlClearCache;
    RelativeLayout rlLoginout;

    /**
     * The logout dialog is built on the first tap of the logout row and then kept, so each later
     * tap only shows the same instance.
     */
    private CustomDialog dialogView;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("设置");
        // The same store ID and mode are opened again in clearCache, so the keys removed there
        // come from this store.
        final MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // A missing key reads as true, so on a fresh install the switch starts checked. setChecked
        // does not fire the click listener below, so loading the value does not write it back.
        switchGx.setChecked(mmkv.decodeBool("SWITCH_GXH",true));
        // Switch toggles its checked state before calling the click listener, so isChecked() here
        // already holds the new state that gets stored.
        switchGx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmkv.encode("SWITCH_GXH",switchGx.isChecked());
            }
        });
        initListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs on every resume, so returning from a login or logout flow updates the row
        // without recreating the activity.
        if (!checkLogin()){
            rlLoginout.setVisibility(View.GONE);
        } else {
            rlLoginout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    public void initListener() {

        //退出登录
        rlLoginout.setOnClickListener(v -> {
            // Building the views, texts and button listeners here, inside the null check, means
            // the work is done only once.
            if (dialogView == null) {
                View view = View.inflate(SettingActivity.this, R.layout.view_dialog_ok_cancle, null);
                TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
                Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
                Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);

                tvDialogTitle.setText(Utils.getString(R.string.exit_tips));
                btnCancel.setText(Utils.getString(R.string.cancel));
                btnConfirm.setText(Utils.getString(R.string.exit_comfirm));

                dialogView = new CustomDialog(SettingActivity.this, view, R.style.MyDialog);
                // The dialog cannot be dismissed by back or outside touches, only by its two
                // buttons.
                dialogView.setCancelable(false);

                btnCancel.setOnClickListener(view1 -> {
                    dialogView.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });

                btnConfirm.setOnClickListener(view2 -> {
                    dialogView.dismiss();
                    // The Message targets this activity, so the presenter's reply reaches
                    // handleMessage below.
                    mPresenter.logout(Message.obtain(SettingActivity.this));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view2);
                });
            }
            dialogView.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //账号安全设置
        rlAccountSecurity.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A logged-out user gets the login prompt instead of the account security screen.
                if (!checkLogin()){
                    showUMLogin();
                    return;
                }
                jumpToActivity(AccountSecurityActivity.class);
            }
        });

        //清除缓存
        rlClearCache.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 检查权限
                if(!((BaseActivity)mContext).checkSDCardPermission()){
                    return;
                }

                clearCache();
            }
        });

        //推送通知
        rlPushNotifly.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                NotificationUtil.gotoSet(SettingActivity.this);
            }
        });
    }

    /**
     * This shows the loading indicator, then does all clearing in a runnable posted 800 ms later
     * on the main thread. Glide's disk cache must be cleared off the main thread, so it gets a new
     * thread. Its memory cache must be cleared on the main thread, so that call stays here.
     */
    public void clearCache() {
        showBaseLoading("操作中...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                    }
                }).start();
                Glide.get(SettingActivity.this).clearMemory();

                // deleteAllInDir removes the contents of the SZPlastic folder at the external
                // storage root and keeps the folder itself.
                FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SZPlastic");

                MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                // Only these four AD_ keys are removed. Other entries in the store, such as
                // SWITCH_GXH, stay as they are.
                mmkv.removeValueForKey("AD_UUID");
                mmkv.removeValueForKey("AD_Cover");
                mmkv.removeValueForKey("AD_URL");
                mmkv.removeValueForKey("AD_End_At");
                // The loading indicator is hidden and the toast shown on the main thread right
                // after the disk-cache thread is started. That thread keeps running on its own.
                hideBaseLoading();
                showMessage("缓存清理成功");
            }
        },800);
    }


    @Override
    public LoginPresenter obtainPresenter() {
        // The presenter is built from the app-wide component taken from this activity's context.
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(SettingActivity.this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only message code 101 is acted on, and it closes the screen. Any other code is ignored.
        if (message.what == 101){
            finish();
        }
    }

}
