/*
 * Shows the app's about page. It holds a version label with an optional red-dot badge, links to
 * the agreement and privacy pages in the in-app web screen, a dial action for the service line, a
 * registration-record link opened in the browser, and the push device id with tap-to-copy. The
 * version check is the only network call. It runs through the repository on an IO thread and hands
 * its result to checkAppVersion on the main thread. It is held in versionDisposables so onDestroy
 * can cancel it. A presenter is created, but handleMessage does nothing.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 类描述：关于我们
 */
public class AboutMeActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * The generated binding fills in these views; rlWeb and rlEmail get no listener on this
     * screen.
     */
    RelativeLayout rlCheckversion;
    RelativeLayout rlUserAgreement;
    RelativeLayout rlPrivacyPolicy;
    TextView tvVersion;
    ImageView tvReddot;
    RelativeLayout rlServicePhone;
    RelativeLayout rlWeb;
    RelativeLayout rlEmail;
    TextView tvAliyunPushDeviceId;

    AppRepository appRepository;

    MMKV mmkv;

    /**
     * Collects the version-check subscriptions so that onDestroy can dispose any still pending;
     * once this is disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable versionDisposables = new CompositeDisposable();

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        // Opens the same multi-process store used elsewhere for app data; the push device id shown
        // below is read from it.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        setTitle("关于我们");

        tvVersion.setText("当前版本号：" + AppUtils.getAppVersionName());
        // Whether the badge shows is decided from the flag stored under "app_version_reddot" each
        // time the screen opens.
        if (Utils.isAppVersionShowRedDot(this, "app_version_reddot")) {
            tvReddot.setVisibility(View.VISIBLE);
        } else {
            tvReddot.setVisibility(View.GONE);
        }

        rlCheckversion.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping hides the badge and stores "false" under the same key before any network
                // work, so the badge stays off on later visits even when there is no connection.
                tvReddot.setVisibility(View.GONE);
                Utils.setAppVersionRedDotStatus("app_version_reddot", "", "false");

                // With no connection the tap only clears the badge and makes no request.
                if (NetworkUtils.isConnected()) {
                    //版本检测
                    try {
                        // Every tap here passes true to checkAppVersion; request errors are only
                        // printed, so the user sees nothing when the check fails.
                        versionDisposables.add(appRepository.getAppVersion()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                            checkAppVersion(response.getData(), true);
                                        }
                                        , e -> e.printStackTrace()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rlUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(AboutMeActivity.this, WebActivity.class);

                // WebActivity reads the page address, colour theme and title from these three
                // extras.
                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/agreementPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                jumpToActivity(intent);
            }
        });
        rlPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(AboutMeActivity.this, WebActivity.class);

                intent.putExtra("OPEN_URL", "https://www.vendor.example/page/privacyPolicyPlastic?view=app");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                jumpToActivity(intent);
            }
        });

        //电话客服
        rlServicePhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

        //备案
        TextView about_app_beian = (TextView) findViewById(R.id.tv_app_beian);
        String app_msg = "粤ICP备14067911号-10A";
        SpannableString ss = new SpannableString(app_msg);
        // Underlines the whole text, from index 0 to its full length, so it reads as a link.
        ss.setSpan(new UnderlineSpan(), 0, app_msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_app_beian.setText(ss);
        about_app_beian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
                startActivity(intent);
                // This listener is a plain View.OnClickListener and reports the click to the
                // analytics helper itself, after starting the browser.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //推送DeviceId
        tvAliyunPushDeviceId.setText("PushDeviceId："+mmkv.decodeString("Aliyun_Push_DeviceId"));
        tvAliyunPushDeviceId.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Reads the store again when tapped, so the copied value is what is stored now,
                // not what the label showed when it was set.
                ClipboardUtils.copyText(mmkv.decodeString("Aliyun_Push_DeviceId"));
                showMessage("复制成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a late version response from reaching
        // checkAppVersion on a destroyed screen.
        versionDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
