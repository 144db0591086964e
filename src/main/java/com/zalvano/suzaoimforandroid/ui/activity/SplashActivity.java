/*
 * Runs the launch screen: it gets privacy consent, loads start-up settings, shows a cached splash
 * ad if one is still valid, and then opens the main screen. onCreate binds the views and the MMKV
 * store, then initData calls the init API if consent was saved earlier, or shows the consent
 * dialog first. The API's success and failure paths both end in appInit. appInit reads ad data
 * cached in shared preferences and shows it as a video, a GIF or a still image, or clears stale ad
 * data, and starts AdService on every path. Handler messages run a one-second countdown that ends
 * in intentMain, and skip or ad taps cancel it early.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.widget.GifLoadOneTimeGif;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.zalvano.suzaoimforandroid.widget.video.SplashVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.utils.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Date;

/**
 * Holds the countdown and playback state for one launch. It finishes itself each time it hands off
 * to another activity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Seconds of countdown left. It is 0 unless appInit sets it to 3 for a GIF or still-image ad.
     * With 0, the first countdown message goes straight to the main screen.
     */
    private int adTime = 0;
    @BindView(R.id.iv_ad) ImageView ivAd;
    @BindView(R.id.player) SplashVideoPlayer player;
    @BindView(R.id.tv_jump_next) TextView tvJumpNext;
    private final String isFirstStart = "App_First_Start";  // 是否第一次启动APP
    /**
     * Set only when a video ad has been configured. The lifecycle callbacks check it so they touch
     * the player only after it has a URL and has started.
     */
    private boolean isPlayView = false;
    /**
     * Assigned in init(). It must be set before initData or the consent dialog runs, because their
     * API callbacks write to it.
     */
    MMKV mmkv;
    /**
     * Holds only the subscription started by initData, so that onDestroy can dispose it.
     */
    private Disposable initDisposable;
    // 区分权限
    boolean checkSDCardPermission = false;
    /**
     * What-code sent by goActivity. Ad listeners remove messages with this code to stop the
     * countdown without clearing other callbacks.
     */
    private final int JUMP_WHAT = 11234;
    // 接收了消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Worked example with adTime = 3. Messages arrive at about 1.5, 2.5 and 3.5 seconds
            // and count down to 0. The fourth message, at about 4.5 seconds, calls jumpActivity.
            if (adTime <= 0){
                jumpActivity();
            }else {
                adTime --;
                goActivity();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        // A second launcher MAIN intent that lands on top of an existing task finishes right away.
        // The running task is then shown instead of the splash starting over.
        if (!isTaskRoot()) {
             final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Binds the @BindView fields. This must come before the player, ivAd and tvJumpNext lines
        // below use them.
        ButterKnife.bind(this);
        // Sets up the status bar and opens the MMKV store. It has to run before initData, whose
        // callbacks write to mmkv.
        init();

        // Both ad views start hidden. appInit makes visible only the one that matches the cached
        // ad file.
        player.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);

        // Removes this key from the shared MMKV store on every launch that gets this far.
        mmkv.removeValueForKey("SGCustomDefaultPosition");

        // Skip button. OnSingleClickListener is used so a quick double tap does not leave twice.
        tvJumpNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Removes both the delayed Runnable posted by appInit and any queued countdown
                // messages. Without this, the countdown would call intentMain a second time after
                // the skip.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                intentMain();
            }
        });
        // Hidden until appInit finds an ad to show, so the skip button only appears next to an ad.
        tvJumpNext.setVisibility(View.GONE);
        // Starts the consent check and settings fetch, which in the end reach appInit.
        initData();
    }

    /**
     * On Lollipop and later, the layout is drawn behind a transparent status bar, so the splash
     * art fills the whole screen.
     */
    public void init(){
        // 更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The store is opened in multi-process mode under a fixed ID. Other code that uses the
        // same ID reads the values written here.
        mmkv =  MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1100 is the request code used by checkPermission. Other codes go to the superclass.
        if (requestCode == 1100) {
            // grantResults can be empty when the request is interrupted. In that case the flag
            // stays false.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSDCardPermission = true;
                }
            }
            // Launch goes on whether or not storage was granted. It uses the same consent gate as
            // initData.
            if (SharedPreferencesUtils.getBoolean("warm_prompt_ido")){
                appInit();
            }else {
                showWarmPromptDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * If consent ("warm_prompt_ido") is already stored, it fetches start-up settings in the
     * background and handles the result on the main thread. Otherwise it shows the consent dialog,
     * and appInit waits until the user agrees.
     */
    public void initData(){
        if (SharedPreferencesUtils.getBoolean("warm_prompt_ido")){
            initDisposable = ApiRetrofit.getInstance().getAppInit()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                                // 检测升级相关
                                mmkv.encode("MMKV_CHEACK_UPGRADE_STATUS", resp.getCheck_upgrade_status());
                                // Stores the ad ratio from the response in MMKV.
                                mmkv.encode("MMKV_AD_RATIO", resp.getList_ad_ratio());  // 存储广告配置
                                mmkv.encode("MMKV_SCAN2H5", resp.getScan_to_h5());
                                // Always stores 0 here, whatever the server sent.
                                mmkv.encode("MMKV_THIRD_PARTY_AD", 0);
                                // The error handler also calls appInit. A failed request does not
                                // block launch, and MMKV keeps the values from the last successful
                                // fetch.
                                appInit();
                            },
                            throwable -> {
                                appInit();
                            });
        }else {
            showWarmPromptDialog();
        }

    }

    /**
     * Requests both storage permissions under code 1100 only on Android M and later when read
     * access is missing. Otherwise it marks the flag and goes straight to appInit. The answer to
     * the request arrives in onRequestPermissionsResult.
     */
    public void checkPermission() {
        // 检查该权限是否已经获取
        int apiStatus = this.getPackageManager().checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                this.getPackageName());
        boolean per;
        // PackageManager.checkPermission reports whether this package holds read access right now.
        per = apiStatus == PackageManager.PERMISSION_GRANTED;
        // 如果没有授予该权限，就去提示用户请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !per) {
            ActivityCompat.requestPermissions(SplashActivity.this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1100);
        } else {
            checkSDCardPermission = true;
            appInit();
        }

    }

    /**
     * A response status of 1 stores false under "CHANNEL_PACKAGE_FIRST_APP". Any other status
     * leaves MMKV unchanged.
     */
    private void onAppInitSuccess(ApiPostResp response) throws Exception {
        if (response.getStatus() == 1) {
            mmkv.encode("CHANNEL_PACKAGE_FIRST_APP", false);
        }
    }

    /**
     * Prints the error message to standard output. Nothing else is done with the failure.
     */
    private static void onAppInitFailure(Throwable throwable) throws Exception {
        System.out.println(throwable.getMessage());
    }

    /**
     * 初始化资料
     */
    public void appInit(){
        // The flag is forced to true just before it is checked, so the ad handling below runs
        // whatever permission result came before.
        checkSDCardPermission = true;
        if (checkSDCardPermission) {
            // AD_LOCAL_FILE holds the path of the cached ad file. An empty path means there is no
            // ad to show.
            String localADFile = SharedPreferencesUtils.getString("AD_LOCAL_FILE");
            final int adType  = SharedPreferencesUtils.getInt("AD_ACT_TYPE");
            final String adLInk = SharedPreferencesUtils.getString("AD_LINK");
            final String adUuid = SharedPreferencesUtils.getString("AD_UUID");
            final String adCover = SharedPreferencesUtils.getString("AD_Cover");
            final String adVideo = SharedPreferencesUtils.getString("AD_Video");
            // The stored end day gets a 23:59:59 time, so an ad whose AD_End_At is yyyy-MM-dd
            // stays valid until the last second of that day.
            final String endAt = SharedPreferencesUtils.getString("AD_End_At") + " 23:59:59";
            final String adTitle = SharedPreferencesUtils.getString("AD_TITLE");
            String adPhone = SharedPreferencesUtils.getString("AD_PHONE");
            final String adThumbnail = SharedPreferencesUtils.getString("AD_Thumbnail");  // 缩略图
            final String adHash = SharedPreferencesUtils.getString("AD_HASH");
            // With no cached file, AdService is started, every ad key is cleared, and the method
            // jumps at once. Nothing appears on screen and no countdown runs.
            if (TextUtils.isEmpty(localADFile)){
                // 本地无广告
                // 启动广告服务
                Intent intent = new Intent(this, AdService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                // 清空数据
                SharedPreferencesUtils.clear("AD_UUID");
                SharedPreferencesUtils.clear("AD_Cover");
                SharedPreferencesUtils.clear("AD_Video");
                SharedPreferencesUtils.clear("AD_URL");
                SharedPreferencesUtils.clear("AD_End_At");
                SharedPreferencesUtils.clear("AD_LOCAL_FILE");
                SharedPreferencesUtils.clear("AD_LINK");
                SharedPreferencesUtils.clear("AD_TITLE");
                SharedPreferencesUtils.clear("AD_PHONE");
                SharedPreferencesUtils.clear("AD_Thumbnail");
                SharedPreferencesUtils.clear("AD_HASH");
                jumpActivity();
                return;
            }else {
                File advertisementFile = new File(localADFile);
                // The ad counts only if the file is still on disk and a UUID is stored. Otherwise
                // the ad keys are cleared and the countdown runs with adTime still 0.
                if (advertisementFile.exists() && !TextUtils.isEmpty(adUuid)){
                    // 存在广告
                    if (!TextUtils.isEmpty(adCover) || !TextUtils.isEmpty(adVideo)){

                        // endDate minus now, in milliseconds. A value of 0 or below means the ad
                        // has expired. Nothing is shown then, and the method falls through to the
                        // short countdown below.
                        Date endDate = DateUtils.getDateFromString(endAt, "yyyy-MM-dd HH:mm:ss");
                        Date nowDate = DateUtils.getNowDate();
                        long difference = endDate.getTime() - nowDate.getTime();
                        if (difference > 0){
                            // 没过期
                            RequestOptions mRequestOption = new RequestOptions();
                            //还需要声明上下文的大小，不然直接使用Target的大小会加载原图大小
                            mRequestOption.override(ToolUtils.getScreenWidth(this), ToolUtils.getScreenHeight(this));
                            // The ad is already a local file, so Glide skips its disk cache and
                            // decodes at screen size instead of the full source size.
                            mRequestOption.diskCacheStrategy(DiskCacheStrategy.NONE);
                            // The kind of ad is chosen by substring, not by extension. A path
                            // containing ".mp4" anywhere plays as video, ".gif" plays as a GIF,
                            // and anything else is loaded as a still image.
                            if (localADFile.indexOf(".mp4") > -1){
                                isPlayView = true;
                                ivAd.setVisibility(View.GONE);
                                player.setVisibility(View.VISIBLE);
                                tvJumpNext.setVisibility(View.VISIBLE);

                                //设置旋转
                                //是否可以滑动调整
                                //设置全屏动画
                                //是否需要全屏锁定屏幕功能
                                //设置是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
                                GSYVideoType.setShowType(-4);
                                new GSYVideoOptionBuilder()
                                        .setIsTouchWiget(false)
                                        .setRotateViewAuto(true)
                                        .setLockLand(true)
                                        .setAutoFullWithSize(true)
                                        .setShowFullAnimation(true)
                                        .setNeedLockFull(true)
                                        .setCacheWithPlay(false)
                                        .setUrl(Uri.parse("file://" + localADFile).toString())
                                        .build(player);
                                // Tapping the video opens the ad. When playback ends, the page
                                // moves to the main screen after clearing any queued countdown
                                // messages.
                                player.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                                    @Override
                                    public void onClick() {
                                        openAd(adType, adTitle, adLInk, adThumbnail, adHash);
                                    }

                                    @Override
                                    public void onAutoCompletion() {
                                        if (handler != null) handler.removeMessages(JUMP_WHAT);
                                        jumpActivity();
                                    }
                                });
                                // Starts playback after the listener is attached, so the
                                // completion callback cannot be missed.
                                player.startPlayLogic();
                                // 启动广告服务
                                Intent intent = new Intent(this, AdService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }
                                // Returns before the countdown at the end of the method is posted.
                                // The video screen leaves only on completion, an ad tap or the
                                // skip button.
                                return;
                            }else{
                                if (localADFile.indexOf(".gif") > -1) {
                                    // Plays the GIF through GifLoadOneTimeGif. When it reports
                                    // completion, queued countdown messages are dropped and the
                                    // page moves to the main screen.
                                    GifLoadOneTimeGif.loadOneTimeGif(this, advertisementFile, ivAd, 1, new GifLoadOneTimeGif.GifListener() {
                                        @Override
                                        public void gifPlayComplete() {
                                            if (handler != null) handler.removeMessages(JUMP_WHAT);
                                            tvJumpNext.setText("跳过");
                                            jumpActivity();
                                        }
                                    });
                                    tvJumpNext.setVisibility(View.VISIBLE);
                                    ivAd.setVisibility(View.VISIBLE);
                                    player.setVisibility(View.GONE);
                                    // This path also returns before the countdown is posted. GIF
                                    // completion, an ad tap or the skip button is what moves the
                                    // page on.
                                    adTime = 3;

                                    // Tapping the ad is enabled only when a link is stored. Each
                                    // tap stops the countdown so it does not also open the main
                                    // screen.
                                    if (!TextUtils.isEmpty(adLInk)){
                                        ivAd.setOnClickListener(new OnSingleClickListener() {
                                            @Override
                                            protected void onSingleClick(View view) {
                                                if (handler != null) handler.removeMessages(JUMP_WHAT);
                                                tvJumpNext.setText("跳过");
                                                openAd(adType, adTitle, adLInk, adThumbnail, adHash);
                                            }
                                        });
                                    }

                                    Intent intent = new Intent(this, AdService.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        startForegroundService(intent);
                                    } else {
                                        startService(intent);
                                    }
                                    return;
                                } else {
                                    // A still image shows for the full countdown. With adTime = 3
                                    // the page leaves about 4.5 seconds after appInit.
                                    Glide.with(this).load(advertisementFile).apply(mRequestOption).into(ivAd);
                                    ivAd.setVisibility(View.VISIBLE);
                                    player.setVisibility(View.GONE);
                                    tvJumpNext.setVisibility(View.VISIBLE);
                                    adTime = 3;
                                    if (!TextUtils.isEmpty(adLInk)){
                                        ivAd.setOnClickListener(new OnSingleClickListener() {
                                            @Override
                                            protected void onSingleClick(View view) {
                                                if (handler != null) handler.removeMessages(JUMP_WHAT);
                                                tvJumpNext.setText("跳过");
                                                openAd(adType, adTitle, adLInk, adThumbnail, adHash);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    }else {
                        // 清空数据
                        SharedPreferencesUtils.clear("AD_UUID");
                        // The file and UUID exist but both cover and video are empty. The ad data
                        // is cleared, and the countdown then runs with adTime 0.
                        SharedPreferencesUtils.clear("AD_Cover");
                        SharedPreferencesUtils.clear("AD_Video");
                        SharedPreferencesUtils.clear("AD_URL");
                        SharedPreferencesUtils.clear("AD_End_At");
                        SharedPreferencesUtils.clear("AD_LOCAL_FILE");
                        SharedPreferencesUtils.clear("AD_LINK");
                        SharedPreferencesUtils.clear("AD_TITLE");
                        SharedPreferencesUtils.clear("AD_PHONE");
                        SharedPreferencesUtils.clear("AD_Thumbnail");
                        SharedPreferencesUtils.clear("AD_HASH");
                    }
                }else {
                    // 清空数据
                    SharedPreferencesUtils.clear("AD_UUID");
                    // The cached file is missing or the UUID is empty, so every ad key is removed.
                    // The next launch then takes the no-ad path, and AdService is started again
                    // below.
                    SharedPreferencesUtils.clear("AD_Cover");
                    SharedPreferencesUtils.clear("AD_Video");
                    SharedPreferencesUtils.clear("AD_URL");
                    SharedPreferencesUtils.clear("AD_End_At");
                    SharedPreferencesUtils.clear("AD_LOCAL_FILE");
                    SharedPreferencesUtils.clear("AD_LINK");
                    SharedPreferencesUtils.clear("AD_TITLE");
                    SharedPreferencesUtils.clear("AD_PHONE");
                    SharedPreferencesUtils.clear("AD_Thumbnail");
                    SharedPreferencesUtils.clear("AD_HASH");
                }
            }
            // 启动广告服务
            Intent intent = new Intent(this, AdService.class);
            // startForegroundService is used on Android O and later, and startService on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // The first countdown step is scheduled 500 ms later. With adTime 0, that gives about 1.5
        // seconds before jumpActivity runs.
        handler.postDelayed(new Runnable(){
            public void run() {
                // 开始倒计时
                goActivity();
            }
        }, 500);
    }

    /**
     * Starts AdService, then opens MainActivity with the "AD_PAGE" action and the ad's type, link,
     * title, image and hash as extras. It finishes the splash so Back does not return to it.
     */
    public void openAd(int type, String title, String link, String image, String hash){
        // 点击广告
        // 启动广告服务
        Intent intent = new Intent(this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        Intent intent1= new Intent(this, MainActivity.class);
        intent1.setAction("AD_PAGE");
        intent1.putExtra("AD_ACT_TYPE", type);
        intent1.putExtra("AD_LINK", link);
        intent1.putExtra("AD_TITLE", title);
        intent1.putExtra("AD_IMAGE", image);
        intent1.putExtra("AD_HASH", hash);
        // FLAG_ACTIVITY_CLEAR_TOP replaces the whole flag set, so the only flag on this intent is
        // CLEAR_TOP.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    /**
     * Works like the five-argument openAd but passes only the type and link. The title, image and
     * hash extras are left out.
     */
    public void openAd(int type, String link){
        // 点击广告
        // 启动广告服务
        Intent intent = new Intent(this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        Intent intent1= new Intent(this, MainActivity.class);
        intent1.setAction("AD_PAGE");
        intent1.putExtra("AD_ACT_TYPE", type);
        intent1.putExtra("AD_LINK", link);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    /**
     * Sets the skip label and queues one countdown message a second later. handleMessage calls
     * this method again until adTime reaches 0.
     */
    public void goActivity(){
        tvJumpNext.setText("跳过");
        handler.sendEmptyMessageDelayed(JUMP_WHAT, 1000);
    }

    /**
     * Opens MainActivity and finishes the splash. Every automatic exit path ends here through
     * jumpActivity.
     */
    public void intentMain(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * If no login name is stored, it opens the WeChat login. Otherwise it records that the app has
     * started before and opens NewLoginActivity.
     */
    public void intentLogin(){
        Intent intent;
        if (TextUtils.isEmpty(this.getLoginName())) {
            intent = new Intent(this, WxLoginActivity.class);
        }else {
            // Stores 1 under "App_First_Start". The flag is written only on the path where a login
            // name exists.
            SharedPreferencesUtils.save(isFirstStart, 1);
            intent = new Intent(this, NewLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        jumpToActivity(intent);
        finish();
    }

    // 获取当前登录消息
    private String getLoginName(){
        // The login name is read from the "login_user_data" preferences file. The "" default makes
        // a missing entry count as not logged in.
        SharedPreferences sharedPrefs = UIUtils.getContext().getSharedPreferences("login_user_data",
                Context.MODE_PRIVATE);
        return  sharedPrefs.getString("login_account_name", "");

    }

    /**
     * Returns true when a non-empty string is stored under this key, whether that string is null
     * or "".
     */
    public boolean checkLogin() {
        return !StringUtils.isNullOrEmpty(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb"));
    }

    /**
     * 更改活动
     * @param intent
     */
    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video player is paused only if one was set up, because isPlayView stays false for
        // other ad types.
        if (isPlayView) player.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video that onPause paused.
        if (isPlayView) player.getCurrentPlayer().onVideoResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending Runnable and any countdown messages. Without this, they could start
        // MainActivity after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Disposes the initData request so its callback cannot call appInit on a destroyed
        // activity.
        if (initDisposable != null) initDisposable.dispose();
        // Releases the player only when a video was set up.
        if (isPlayView) player.getCurrentPlayer().release();
    }

    // 显示自定义dialog
    public void showWarmPromptDialog(){
        // Builds the consent dialog from its own layout. The message text has tappable, red links
        // to the policy pages.
        View view = View.inflate(this, R.layout.dialog_warm_prompt,null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMesage = view.findViewById(R.id.tv_message);
        TextView reject = view.findViewById(R.id.refuse);
        TextView accept = view.findViewById(R.id.agree);
        tvTitle.setText("温馨提示");
        // The text contains 《隐私政策》 twice and 《用户协议》 once. The span code below relies on these
        // exact markers: if one were removed, indexOf would return -1 and setSpan would throw on
        // the negative start.
        String showString = "亲，感谢您对我们一直以来的信任\n我们依据最新的通信监管要求更新了《隐私政策》，特向您说明如下：\n1、您注册成为物性表用户时，您需要至少提供手机号码以创建账号；\n2、为实现向您提供我们产品及或服务的基本功能，我们需要收集设备信息、位置等个人信息，以提供为您提供更好的服务。\n3、您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。\n";

        //修改字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        // A span object covers only one range, so each of the three marked ranges needs its own
        // color span instance.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(showString);
        // indexOf finds the first 《隐私政策》, and the lastIndexOf call below finds the second.
        // Together they make both occurrences clickable.
        int ppstart = style.toString().indexOf("《隐私政策》");
        int ppend = ppstart + "《隐私政策》".length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                startActivity(intent);
            }

        }, ppstart, ppend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int pstart = style.toString().lastIndexOf("《隐私政策》");
        int pend = pstart + "《隐私政策》".length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                startActivity(intent);
            }

        }, pstart, pend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // lastIndexOf is used here too. Because 《用户协议》 appears only once, it returns that single
        // occurrence.
        int start = style.toString().lastIndexOf("《用户协议》");
        int end = start + "《用户协议》".length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                startActivity(intent);
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The color spans are added over the same ranges as the click spans, so the link text is
        // red.
        style.setSpan(span, ppstart, ppend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(span2, pstart, pend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(span3, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMesage.setText(style);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        tvMesage.setMovementMethod(LinkMovementMethod.getInstance());
        CustomDialog dialog = new CustomDialog(SplashActivity.this, view, R.style.MyDialog);
        // The dialog cannot be cancelled, so the user has to choose between refusing and agreeing.
        dialog.setCancelable(false);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Refusing closes the splash without saving consent, so the dialog comes back on
                // the next launch.
                finish();
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Consent is saved first so that later launches take the initData path. Then the
                // SDKs are initialized, and the same settings request as initData runs, with both
                // outcomes going on to appInit.
                SharedPreferencesUtils.save("warm_prompt_ido", true);
                MyApp.getInstance().initSDK();
                MyApp.getInstance().initUMengSDK();
                // 检测App应用升级
                ApiRetrofit.getInstance().getAppInit()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                                    // 检测升级相关
                                    mmkv.encode("MMKV_CHEACK_UPGRADE_STATUS", resp.getCheck_upgrade_status());
                                    mmkv.encode("MMKV_AD_RATIO", resp.getList_ad_ratio());  // 存储广告配置
                                    mmkv.encode("MMKV_SCAN2H5", resp.getScan_to_h5());
                                    mmkv.encode("MMKV_THIRD_PARTY_AD", 0);
                                    appInit();
                                },
                                throwable -> {
                                    appInit();
                                });
            }
        });
        dialog.show();
    }

    /**
     * Every automatic exit goes through this method, which currently opens the main screen.
     */
    private void jumpActivity() {
        intentMain();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 109 leads to the main screen. Any other result code is ignored.
            case 109:
                jumpActivity();
                break;
            default:
        }
    }
}
