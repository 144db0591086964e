/*
 * Runs the launch screen. Once the user has accepted the privacy prompt and storage permission is
 * settled, it starts the ad service, shows a cached, unexpired local ad (video, GIF or still
 * image), and then routes to the main screen or a login screen. Control runs from onCreate to
 * initData, then through the prompt dialog, checkPermission and appInit. From there, either a
 * video or GIF completion callback or the handler countdown (goActivity and handleMessage calling
 * each other) ends in jumpActivity. jumpActivity checks the stored login with the server, retries
 * a login with saved credentials if needed, and hands off to intentMain or intentLogin. The skip
 * button and the ad web page both cancel the queued countdown message before moving on, and
 * onDestroy clears every queued message.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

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

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.model.response.ApiPostResp;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.widget.GifLoadOneTimeGif;
import com.zalvano.suzaoimforandroid.utils.PasswordCipher;
import com.zalvano.suzaoimforandroid.util.LogUtils;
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

import java.io.File;
import java.util.Date;

/**
 * Launch activity whose three view fields are filled by the generated binding during
 * ButterKnife.bind, so nothing may touch them before onCreate has bound them.
 */
public class NewSplashActivity extends AppCompatActivity {

    /**
     * Countdown ticks left before jumpActivity. Each handler message, one second apart, decrements
     * it. With 0 the jump comes on the first message, about 1.5 s after appInit (0.5 s delay plus
     * one tick); with 3 it comes on the fourth message, about 4.5 s after appInit.
     */
    private int adTime = 0;

    /**
     * Preference key set to 1 whenever routing goes to NewLoginActivity because a saved account
     * name exists.
     */
    private final String isFirstStart = "App_First_Start";

    /**
     * Set to true only in the video ad branch; it gates the player pause, resume and release
     * calls, so image and GIF ads never touch the player.
     */
    private boolean isPlayView = false;
    MMKV mmkv;
    SplashVideoPlayer player;
    ImageView ivAd;
    TextView tvJumpNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);
        // Binding must come before the visibility calls below, since it is what assigns player,
        // ivAd and tvJumpNext.
        ButterKnife.bind(this);
        init();
        // Both ad views start hidden; appInit reveals the one that matches the cached ad file.
        player.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        // 清除锁定的customId
        mmkv.removeValueForKey("SGCustomDefaultPosition");
        // Skip button: removing the queued countdown message first keeps handleMessage from also
        // calling jumpActivity after intentMain has already navigated. This path goes to
        // intentMain directly, without the server login check.
        tvJumpNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                handler.removeMessages(JUMP_WHAT);
                intentMain(); // 跳转到首页

            }
        });
        // Starts the consent and permission chain that ends in appInit.
        initData();
    }

    /**
     * On Lollipop and later, makes the status bar transparent with the layout drawn beneath it. It
     * then opens the multi-process MMKV store used for the position key and the channel flag.
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //沉浸式透明状态栏
            Window window = getWindow();
            //清除FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag到窗口
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Whether storage permission is held; appInit shows a cached ad only when this is true,
     * otherwise it goes straight to the countdown.
     */
    boolean checkSDCardPermission = false;

    /**
     * Handles the storage request from checkPermission (code 1100). Only the first result is
     * inspected, which is READ_EXTERNAL_STORAGE given the order requested. If consent is already
     * recorded, appInit runs whether or not the permission was granted, so a denial only skips the
     * cached ad; without consent the prompt is shown again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1100) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkSDCardPermission = true;
            }
            if (SharedPreferencesUtils.getBoolean("warm_prompt_ido")) {
                appInit();
            } else {
                showWarmPromptDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Consent stored under warm_prompt_ido gates everything: without it the prompt dialog is
     * shown, and its agree button continues with checkPermission.
     */
    public void initData() {
        if (SharedPreferencesUtils.getBoolean("warm_prompt_ido")) {
            checkPermission();
        } else {
            showWarmPromptDialog();
        }
    }

    /**
     * 检测权限
     */
    public void checkPermission() {
        // The decision rests on WRITE_EXTERNAL_STORAGE alone; below Android M permissions are
        // granted at install, so that case always takes the else branch.
        int permissionCheck = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        boolean hasPermission = false;
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            // Requests read and write together; the answer arrives in onRequestPermissionsResult,
            // which carries the flow on, so appInit is not called here.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1100);
        } else {
            // Below M, or when the permission is already granted, storage counts as available and
            // the flow continues at once.
            checkSDCardPermission = true;
            appInit();
        }
    }

    /**
     * 程序开始服务的初始化
     */
    public void appInit() {
        // AdService is started on every pass through here, as a foreground service from Android O
        // on, whether or not an ad is shown now.
        Intent intent = new Intent(NewSplashActivity.this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        if (checkSDCardPermission) {
            // A cached ad is shown only if the AD_LOCAL_FILE path is set and the file exists,
            // AD_UUID is set, at least one of AD_Cover or AD_Video is set, and the end day has not
            // passed.
            String imgPath = SharedPreferencesUtils.getString("AD_LOCAL_FILE");
            if (!TextUtils.isEmpty(imgPath)) {
                File imageFile = new File(imgPath);
                if (imageFile.exists() && !TextUtils.isEmpty(SharedPreferencesUtils.getString("AD_UUID")) &&
                        (!TextUtils.isEmpty(SharedPreferencesUtils.getString("AD_Cover")) ||
                                !TextUtils.isEmpty(SharedPreferencesUtils.getString("AD_Video")))) {
                    // Appending 23:59:59 to the stored yyyy-MM-dd end day keeps the ad valid
                    // through the whole last day. A past end shows nothing and keeps the keys, so
                    // only the countdown with adTime 0 runs.
                    Date endAt = DateUtils.getDateFromString(SharedPreferencesUtils.getString("AD_End_At") + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    Date now = DateUtils.getNowDate();
                    if (endAt.getTime() - now.getTime() > 0) {
                        // Screen-size decoding with no disk caching; these options are used only
                        // by the still-image branch.
                        RequestOptions requestOptions = new RequestOptions();
                        int screenWidth = ToolUtils.getScreenWidth(this);
                        int screenHeight = ToolUtils.getScreenHeight(this);
                        requestOptions.override(screenWidth, screenHeight);
                        // 不做磁盘缓存
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);

                        String url;
                        // The ad type is picked by substring of the path: ".mp4" anywhere gives
                        // video, otherwise ".gif" gives the GIF player, otherwise a still image.
                        if (imgPath.indexOf(".mp4") > -1) {
                            // 显示部分属性
                            isPlayView = true;
                            ivAd.setVisibility(View.GONE);
                            player.setVisibility(View.VISIBLE);
                            tvJumpNext.setVisibility(View.VISIBLE);
                            GSYVideoType.setShowType(-4);
                            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                            gsyVideoOption
                                    .setIsTouchWiget(true)
                                    .setRotateViewAuto(false)
                                    .setLockLand(false)
                                    .setAutoFullWithSize(true)
                                    .setShowFullAnimation(true)
                                    .setNeedLockFull(true)
                                    .setCacheWithPlay(false)
                                    .setUrl(Uri.parse("file://"+imgPath).toString())
                                    .build(player);
                            // Taps on the video do nothing; only playback completion moves on.
                            player.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                                @Override
                                public void onClick() {

                                }

                                @Override
                                public void onAutoCompletion() {
                                    jumpActivity();
                                }
                            });
                            player.startPlayLogic();
                            return;
                        } else if (imgPath.indexOf(".gif") > -1) {
                            // The GIF's play-complete callback calls jumpActivity.
                            GifLoadOneTimeGif.loadOneTimeGif(this, imageFile, ivAd, 1, new GifLoadOneTimeGif.GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    jumpActivity();
                                }
                            });
                            tvJumpNext.setVisibility(View.VISIBLE);
                            ivAd.setVisibility(View.VISIBLE);
                            player.setVisibility(View.GONE);
                            // 延迟时长
                            adTime = 3;
                            url = "" + SharedPreferencesUtils.getString("AD_URL");
                            if (!TextUtils.isEmpty(url)) {
                                // Opening the ad link removes the queued countdown message and
                                // starts the web page with request code 109, so onActivityResult
                                // resumes routing when the user returns. A listener is attached
                                // only when the AD_URL string is non-empty.
                                ivAd.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View v) {
                                        handler.removeMessages(JUMP_WHAT);
                                        tvJumpNext.setText("跳过");
                                        Intent intent = new Intent(NewSplashActivity.this, WebActivity.class);
                                        intent.putExtra("OPEN_URL", SharedPreferencesUtils.getString("AD_URL"));
                                        startActivityForResult(intent, 109);
                                    }
                                });
                            }
                            // Returning here skips the 500 ms countdown start, so leaving this
                            // screen depends on GIF completion, the skip button or the ad link.
                            return;
                        } else {
                            // Still image: Glide loads it with the screen-size options, then
                            // control falls through to the countdown. With adTime 3 the jump comes
                            // about 4.5 s after appInit: 0.5 s delay plus four one-second ticks.
                            Glide.with(this)
                                    .load(imageFile)
                                    .apply(requestOptions)
                                    .into(ivAd);
                            ivAd.setVisibility(View.VISIBLE);
                            player.setVisibility(View.GONE);
                            // 延迟时长
                            adTime = 3;
                            url = "" + SharedPreferencesUtils.getString("AD_URL");
                            if (!TextUtils.isEmpty(url)) {
                                // Same link handling as the GIF branch: the countdown message is
                                // removed and the web page is opened for request 109.
                                ivAd.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View v) {
                                        handler.removeMessages(JUMP_WHAT);
                                        tvJumpNext.setText("跳过");
                                        Intent intent = new Intent(NewSplashActivity.this, WebActivity.class);
                                        intent.putExtra("OPEN_URL", SharedPreferencesUtils.getString("AD_URL"));
                                        startActivityForResult(intent, 109);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // An incomplete ad record or a missing file drops all six AD_* keys, so later
                    // launches find no cached ad until new keys are written.
                    SharedPreferencesUtils.clear("AD_UUID");
                    SharedPreferencesUtils.clear("AD_Cover");
                    SharedPreferencesUtils.clear("AD_Video");
                    SharedPreferencesUtils.clear("AD_URL");
                    SharedPreferencesUtils.clear("AD_End_At");
                    SharedPreferencesUtils.clear("AD_LOCAL_FILE");
                }
            } else {
                // With no local file path stored, the same six keys are cleared.
                SharedPreferencesUtils.clear("AD_UUID");
                SharedPreferencesUtils.clear("AD_Cover");
                SharedPreferencesUtils.clear("AD_Video");
                SharedPreferencesUtils.clear("AD_URL");
                SharedPreferencesUtils.clear("AD_End_At");
                SharedPreferencesUtils.clear("AD_LOCAL_FILE");
            }
        }
        // Both the still-image path and the no-ad path reach here; after 500 ms the countdown
        // begins.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                goActivity();

            }
        }, 500);
    }

    /**
     * 渠道包首次启动上报成功后的处理
     */
    private void onChannelPackageFirstApp(ApiPostResp resp) throws Exception {
        // Only status 1 writes false under CHANNEL_PACKAGE_FIRST_APP in the MMKV store; any other
        // status leaves the stored value as it was.
        if (resp.getStatus() == 1) {
            mmkv.encode("CHANNEL_PACKAGE_FIRST_APP", false);
        }
    }

    /**
     * Error counterpart: prints the exception message to standard output and changes no state.
     */
    private static void onChannelPackageFirstAppError(Throwable e) throws Exception {
        System.out.println(e.getMessage());
    }

    /**
     * One countdown step: shows the skip label and queues JUMP_WHAT one second later.
     * handleMessage either calls back here or calls jumpActivity, so the loop ends only through
     * jumpActivity or removal of the message.
     */
    public void goActivity() {
        tvJumpNext.setText("跳过");
        handler.sendEmptyMessageDelayed(JUMP_WHAT, 1000);
    }

    /**
     * Message code of the countdown; the skip button and the ad clicks remove messages by this
     * code, and onDestroy removes all messages.
     */
    private final int JUMP_WHAT = 11234;

    /**
     * Built during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main looper and its messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example with adTime 2: the first message takes it from 2 to 1, the second from 1 to
            // 0, and the third sees 0 and jumps.
            if (adTime <= 0) {
                // 请求服务端登录状态
                jumpActivity();
            } else {
                adTime--;
                goActivity();
            }
        }
    };

    public void intentMain() {
        // Works on a copy of the stored login user; a null result goes to MainActivity just like a
        // complete profile.
        LoginUserInfoBean loginUserInfoBean = RealmDb.getInstance().getCopyLoginUser();
        // A stored user lacking a display name or a company opens WxLoginActivity if no account
        // name is saved, else NewLoginActivity; this branch does not call finish, while the
        // MainActivity branch does.
        if (loginUserInfoBean != null &&
                (TextUtils.isEmpty(loginUserInfoBean.getDisplayUserName()) || loginUserInfoBean.getCompany() == null)) {
            Intent intent;
            if (TextUtils.isEmpty(getLoginName())) {
                intent = new Intent(NewSplashActivity.this, WxLoginActivity.class);
            } else {
                intent = new Intent(NewSplashActivity.this, NewLoginActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            jumpToActivity(intent);
        } else {
            Intent intent = new Intent(NewSplashActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void intentLogin() {
        Intent intent;
        // With no saved account name it opens WxLoginActivity. Otherwise it sets the first-start
        // key to 1 and opens NewLoginActivity. Either way the splash is finished.
        if (TextUtils.isEmpty(getLoginName())) {
            intent = new Intent(NewSplashActivity.this, WxLoginActivity.class);
        } else {
            SharedPreferencesUtils.save(isFirstStart, 1);
            intent = new Intent(NewSplashActivity.this, NewLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        jumpToActivity(intent);
        finish();
    }

    /**
     * 获取登录账号名
     *
     * @return 登录账号名，没有时为空串
     */
    private String getLoginName() {
        // jumpActivity reads the same file and key directly in its credential fallback; an empty
        // string means no saved account.
        SharedPreferences userData = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        return userData.getString("login_account_name", "");
    }

    /**
     * 判断用户是否登录
     *
     * @return 已登录时为true
     */
    public boolean checkLogin() {
        // Counts as logged in whenever this stored value is neither null nor empty; jumpActivity
        // then asks the server whether it is still valid.
        String uidCodeString = SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb");
        if (!StringUtils.isNullOrEmpty(uidCodeString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转到指定的activity
     *
     * @param intent 启动下一个界面activity的意图
     */
    public void jumpToActivity(Intent intent) {
        // Only starts the intent; each caller decides whether to finish the splash.
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player pause and resume are forwarded only on the video path, where isPlayView was set.
        if (isPlayView) {
            player.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayView) {
            player.getCurrentPlayer().onVideoResume(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued countdown message so handleMessage cannot call jumpActivity and start
        // another screen after this one is gone; the player is released only if the video path
        // used it.
        handler.removeCallbacksAndMessages(null);
        if (isPlayView) {
            player.getCurrentPlayer().release();
        }
    }

    /**
     * 温馨提示dialog
     */
    public void showWarmPromptDialog() {
        // Builds the consent dialog from dialog_warm_prompt; the message is a span builder with
        // three tappable, coloured links.
        View view = View.inflate(this, R.layout.dialog_warm_prompt, null);
        TextView tvTitle, tvMessage, tvRefuse, tvAgree;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvRefuse = (TextView) view.findViewById(R.id.refuse);
        tvAgree = (TextView) view.findViewById(R.id.agree);
        // 设置字
        tvTitle.setText("温馨提示");
        // Each coloured range needs its own span object, because calling setSpan again with the
        // same instance moves it instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("亲，感谢您对我们一直以来的信任\n");
        spannableStringBuilder.append("我们依据最新的通信监管要求更新了《隐私政策》，特向您说明如下：\n");
        spannableStringBuilder.append("1、您注册成为物性表用户时，您需要至少提供手机号码以创建账号；\n");
        spannableStringBuilder.append("2、为实现向您提供我们产品及或服务的基本功能，我们需要收集设备信息、位置等个人信息，以提供为您提供更好的服务。\n");
        spannableStringBuilder.append("3、您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。\n");

        // The policy title occurs twice in the text, in the second line and in the third numbered
        // item. indexOf marks the first occurrence and lastIndexOf the second; the agreement title
        // occurs once, so lastIndexOf simply finds it.
        int startIndex3 = spannableStringBuilder.toString().indexOf("《隐私政策》");
        int endIndex3 = startIndex3 + "《隐私政策》".length();
        // Both policy links open the same page in WebActivity with the red theme and a title; the
        // agreement link differs only in its address and title.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewSplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                startActivity(intent);
            }
        }, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int startIndex4 = spannableStringBuilder.toString().lastIndexOf("《隐私政策》");
        int endIndex4 = startIndex4 + "《隐私政策》".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewSplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/privacyPolicyPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "隐私政策");
                startActivity(intent);
            }
        }, startIndex4, endIndex4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int startIndex5 = spannableStringBuilder.toString().lastIndexOf("《用户协议》");
        int endIndex5 = startIndex5 + "《用户协议》".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewSplashActivity.this, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-vendor.example/page/agreementPlastic");
                intent.putExtra("THEME", "Red");
                intent.putExtra("OPEN_URL_TITLE", "用户协议");
                startActivity(intent);
            }
        }, startIndex5, endIndex5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(colorSpan, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, startIndex4, endIndex4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan1, startIndex5, endIndex5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMessage.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would show but not respond.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        CustomDialog dialog = new CustomDialog(NewSplashActivity.this, view, R.style.MyDialog);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must refuse, which
        // finishes the splash, or agree.
        dialog.setCancelable(false);
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        // Agreeing stores consent so later launches skip the dialog, then calls checkPermission
        // before initSDK. When permission is already held, checkPermission runs appInit
        // synchronously, so AdService starts before the SDKs are initialised.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SharedPreferencesUtils.save("warm_prompt_ido", true);
                NewSplashActivity.this.checkPermission();
                MyApp.getInstance().initSDK();
            }
        });
        dialog.show();
    }

    /**
     * 跳转
     */
    private void jumpActivity() {
        // Without a stored login value it goes straight to intentLogin. Otherwise the server is
        // asked whether the session is still valid, on an io thread with results delivered on the
        // main thread.
        if (checkLogin()) {
            ApiRetrofit.getInstance().checkLogin()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((ApiPostResp resp) -> {
                                if (resp.getStatus() == 1) {
                                    intentMain(); // 跳转到首页
                                } else {
                                    // Session rejected: it reads the saved account name and
                                    // decrypts the stored password from login_user_data, then logs
                                    // in again. A non-1 status or an error from that login sends
                                    // the user to intentLogin.
                                    SharedPreferences userData = MyApp.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
                                    String userName = userData.getString("login_account_name", "");
                                    String password = PasswordCipher.decrypt(userData.getString("55w61QcX3i+U10EI", ""));
                                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                                        ApiRetrofit.getInstance().loginForPersonal(1, userName, password)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe((ApiLoginResp apiLoginResp) -> {
                                                            LogUtils.d("loginSubmit", Integer.toString(apiLoginResp.getStatus()));
                                                            if (apiLoginResp.getStatus() == 1) {
                                                                intentMain(); // 跳转到首页
                                                            } else {
                                                                intentLogin();
                                                            }
                                                        }
                                                        , (e) -> {
                                                            intentLogin();
                                                        }
                                                );
                                    } else {
                                        // Missing name or password: the same routing as
                                        // intentLogin, written out here, including finishing the
                                        // splash.
                                        Intent intent;
                                        if (TextUtils.isEmpty(userName)) {
                                            intent = new Intent(NewSplashActivity.this, WxLoginActivity.class);
                                        } else {
                                            SharedPreferencesUtils.save(isFirstStart, 1);
                                            intent = new Intent(NewSplashActivity.this, NewLoginActivity.class);
                                        }
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        jumpToActivity(intent);
                                        finish();
                                    }
                                }
                            }
                            , (e) -> {
                                // Any error from the session check also falls back to intentLogin.
                                intentLogin();
                            }
                    );
        } else {
            intentLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回来直接跳转
        if (requestCode == 109) {
            jumpActivity();
        }
    }
}
