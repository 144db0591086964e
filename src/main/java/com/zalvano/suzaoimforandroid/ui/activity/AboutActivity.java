/*
 * Shows the about screen: a version line, an update red dot, and rows that run an update check,
 * open the user agreement or privacy policy in WebActivity, or open the phone dialer. ButterKnife
 * injects the view fields in onCreate. initView fills the version text and the red dot from stored
 * state, and initListener wires each row. Running the update check clears the stored red-dot flag,
 * so the dot stays hidden afterwards. The update manager singleton is closed in onDestroy.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.manager.AppUpdateManager;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    RelativeLayout rlCheckversion;
    RelativeLayout rlUserAgreement;
    RelativeLayout rlPrivacyPolicy;
    TextView tvVersion;
    ImageView tvReddot;
    RelativeLayout rlServicePhone;
    RelativeLayout rlWeb;
    RelativeLayout rlEmail;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; each action is handled directly in the listeners below.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds AboutActivity_ViewBinding and fills the view fields, which stay
        // null until this runs, so code that touches them must come after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle();
        tvVersion.setText(UIUtils.getString(R.string.now_version) + UIUtils.getVersion());
        // The dot shows only when the flag stored under app_version_reddot says so. The
        // check-version click below writes "false" under the same key.
        if (ToolUtils.isAppVersionShowRedDot(this, "app_version_reddot")) {
            tvReddot.setVisibility(View.VISIBLE);
        } else {
            tvReddot.setVisibility(View.GONE);
        }

    }

    private void setTitle() {
        setToolbarTitle(getString(R.string.my_aboutme));
    }

    @Override
    public void initListener() {
        super.initListener();
        rlCheckversion.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping the row counts as seeing the update notice, so the dot is hidden and the
                // flag cleared before any network call. Without a connection nothing else happens.
                tvReddot.setVisibility(View.GONE);
                ToolUtils.setAppVersionRedDotStatus("app_version_reddot", "", "false");
                // 检查网络
                if (NetUtils.isNetworkAvailable(AboutActivity.this)) {
                    // APP 版本更新信息
                    try {
                        // The request runs on an IO thread and its result arrives on the main
                        // thread, where checkAppVersion (passed true) handles the data. Stream
                        // errors only print a stack trace, and the catch covers exceptions thrown
                        // while the chain is built.
                        ApiRetrofit.getInstance().getAppVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> checkAppVersion(resp.getData(), true), e -> e.printStackTrace());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rlUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        });

        rlPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        });

        rlServicePhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 客服电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared update manager is told to close when this screen is destroyed, whether or not
        // a check was run.
        AppUpdateManager.getInstance(AboutActivity.this).closeUpdate();
    }

}
