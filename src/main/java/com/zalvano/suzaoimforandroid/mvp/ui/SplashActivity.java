/*
 * Runs the launch screen. On first start it shows a consent dialog that can't be cancelled, and
 * app init is requested from the presenter only after the user agrees or when agreement was stored
 * on an earlier launch. The presenter replies through handleMessage with code 600, which runs
 * appInit. appInit reads the cached splash ad entries from MMKV and either shows a local video,
 * GIF or still image with a skip button, or drops stale entries. The screen is left through
 * jumpActivity/intentMain or openAd, while a Handler tick loop counting adTime down times the
 * still-image and no-media cases.
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.app.service.AdService;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.LoginPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.bootPage.BootPageActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GifLoadOneTimeGif;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.zalvano.suzaoimforandroid.widget.video.SplashVideoPlayer;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Date;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<LoginPresenter> implements IView {
  private final String isFirstStart = "App_First_Start";
  /**
   * Number of one-second ticks still to run before the handler leaves the screen; 0 means the next
   * handled tick navigates.
   */
  private int adTime = 0;
  RelativeLayout rlSplashBg;
  SplashVideoPlayer player;
  ImageView ivAd;
  TextView tvJumpNext;
  private boolean isPlayView = false;
  /**
   * Multi-process MMKV store holding the consent flag, the cached ad entries and the BOOT_PAGE
   * flag read by intentMain.
   */
  MMKV mmkv;
  boolean checkSDCardPermission = false;

  @Override
  public void initData(Bundle savedInstanceState) {
    mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    // The portrait lock is requested on every API level except 26 exactly.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // On API 21 and above, lets the layout draw behind a transparent status bar instead of a
    // translucent tinted one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      Window window = this.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    // Both media views and the skip button start hidden; appInit reveals only the one matching the
    // cached file type.
    player.setVisibility(View.GONE);
    ivAd.setVisibility(View.GONE);
    mmkv.removeValueForKey("SGCustomDefaultPosition");
    // Skipping cancels any pending tick before navigating, so the countdown can't start a second
    // navigation after this one.
    tvJumpNext.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        if (handler != null) {
          handler.removeMessages(JUMP_WHAT);
        }
        intentMain();
      }
    });
    tvJumpNext.setVisibility(View.GONE);
    // warm_prompt_ido is set only when the user taps agree in the consent dialog, so app init
    // waits until consent exists.
    if (mmkv.getBoolean("warm_prompt_ido", false)) {
      mPresenter.getAppInit(me.jessyan.art.mvp.Message.obtain(this));
    }else {
      showWarmPromptDialog();
    }
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_splash;
  }

  @Override
  public LoginPresenter obtainPresenter() {
    return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showShort(message);
  }

  /**
   * Only reply code 600 moves the screen on; any other code is ignored and no tick is scheduled
   * from here, so the splash stays where it is.
   */
  @Override
  public void handleMessage(me.jessyan.art.mvp.Message msg) {
    switch (msg.what) {
      case 600:
        appInit();
        break;
      default:
        break;
    }
  }

  public void appInit() {
    checkSDCardPermission = true;

    if (checkSDCardPermission) {
      String splashAdPath = mmkv.decodeString("AD_LOCAL_FILE");
      int adActType = mmkv.decodeInt("AD_ACT_TYPE");
      String adLink = mmkv.decodeString("AD_LINK");
      final String adUUID = mmkv.decodeString("AD_UUID");
      final String adCover = mmkv.decodeString("AD_Cover");
      final String adVideo = mmkv.decodeString("AD_Video");
      // A date-only end value becomes the last second of that day, so the ad stays valid through
      // its whole end date.
      final String adEndAt = mmkv.decodeString("AD_End_At") + " 23:59:59";
      final String adTitle = mmkv.decodeString("AD_TITLE");
      mmkv.decodeString("AD_PHONE");
      final String adThumbnail = mmkv.decodeString("AD_Thumbnail");
      String adHash = mmkv.decodeString("AD_HASH");
      // With no cached file path, AdService is started, every cached ad key is wiped so no partial
      // entry survives, and the screen is left at once without a countdown.
      if (TextUtils.isEmpty(splashAdPath)) {
        Intent intent = new Intent(this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          startForegroundService(intent);
        }else {
          startService(intent);
        }
        mmkv.removeValueForKey("AD_UUID");
        mmkv.removeValueForKey("AD_Cover");
        mmkv.removeValueForKey("AD_Video");
        mmkv.removeValueForKey("AD_URL");
        mmkv.removeValueForKey("AD_End_At");
        mmkv.removeValueForKey("AD_LOCAL_FILE");
        mmkv.removeValueForKey("AD_LINK");
        mmkv.removeValueForKey("AD_TITLE");
        mmkv.removeValueForKey("AD_PHONE");
        mmkv.removeValueForKey("AD_Thumbnail");
        mmkv.removeValueForKey("AD_HASH");
        jumpActivity();
        return;
      } else {
         File adFile = new File(splashAdPath);
        // The cached entry is shown only if the file is on disk, it has a UUID, and at least one
        // of cover or video is set; otherwise the else branch below wipes the keys.
        if (adFile.exists() && (!TextUtils.isEmpty(adUUID) && (!TextUtils.isEmpty(adCover) || !TextUtils.isEmpty(adVideo)))) {
          Date subscribeTimeDate = TimeUtils.string2Date(adEndAt, "yyyy-MM-dd HH:mm:ss");
          Date todayTimeDate = TimeUtils.getNowDate();
          // diff is the number of milliseconds until the end time. Zero or negative skips all
          // display, so execution falls through to the service start and a short countdown with
          // adTime still 0.
          long diff = subscribeTimeDate.getTime() - todayTimeDate.getTime();
          if (diff > 0) {
            // These options are used only by the still-image Glide load further down, because the
            // video and GIF branches return before it.
            RequestOptions options = new RequestOptions();
            options.override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Any path containing .mp4, not just one ending with it, takes the video branch; since
            // this check comes first, a path containing both .mp4 and .gif is treated as video.
            if(splashAdPath.indexOf(".mp4") > -1) {
              isPlayView = true;
              ivAd.setVisibility(View.GONE);
              player.setVisibility(View.VISIBLE);
              tvJumpNext.setVisibility(View.VISIBLE);
              GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
              new GSYVideoOptionBuilder()
                      .setIsTouchWiget(false)
                      .setRotateViewAuto(true)
                      .setLockLand(true)
                      .setAutoFullWithSize(true)
                      .setShowFullAnimation(true)
                      .setNeedLockFull(true)
                      .setCacheWithPlay(false)
                      .setUrl(Uri.parse("file://" + splashAdPath).toString())
                      .build(player);
              // A tap on the video opens the ad target, and natural completion cancels the ticks
              // and leaves; these two and the skip button are the only exits for this branch.
              player.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                @Override
                public void onClick() {
                  openAd(adActType, adTitle, adLink, adThumbnail, adHash);
                }

                @Override
                public void onAutoCompletion() {
                  if (handler != null) {
                    handler.removeMessages(JUMP_WHAT);
                  }
                  jumpActivity();
                }
              });
              player.startPlayLogic();

              Intent intent = new Intent(this, AdService.class);
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
              }else {
                startService(intent);
              }
              // Returns before the tick loop is scheduled, so no countdown runs while a video
              // plays.
              return;
            } else if (splashAdPath.indexOf(".gif") > -1) {
              // The GIF's completion callback ends this branch; the return below skips the tick
              // loop just as the video branch does.
              GifLoadOneTimeGif.loadOneTimeGif(this, adFile, ivAd, 1, new GifLoadOneTimeGif.GifListener() {

                @Override
                public void gifPlayComplete() {
                  if (handler != null) {
                    handler.removeMessages(JUMP_WHAT);
                  }

                  tvJumpNext.setText("跳过");
                  jumpActivity();
                }
              });
              tvJumpNext.setVisibility(View.VISIBLE);
              ivAd.setVisibility(View.VISIBLE);
              player.setVisibility(View.GONE);

              adTime = 3;
              // The image is tappable only when a link is cached; without one, only the skip
              // button or GIF completion leaves.
              if (!TextUtils.isEmpty(adLink)) {
                ivAd.setOnClickListener(new OnSingleClickListener() {
                  @Override
                  protected void onSingleClick(View v) {
                    if (handler != null) {
                      handler.removeMessages(JUMP_WHAT);
                    }

                    tvJumpNext.setText("跳过");
                    openAd(adActType, adTitle, adLink, adThumbnail, adHash);
                  }
                });
              }
              Intent intent = new Intent(this, AdService.class);
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
              }else {
                startService(intent);
              }

              return;
            }
            // For a still image, the file is loaded at full screen size with the disk cache off,
            // then shown for the countdown scheduled below.
            Glide.with(this).load(adFile).apply(options).into(ivAd);
            ivAd.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            tvJumpNext.setVisibility(View.VISIBLE);

            // Worked timing: with adTime 3 the first tick fires at 0.5 s. The handler then
            // decrements at 1.5, 2.5 and 3.5 s and at 4.5 s sees 0 and leaves, so the image stays
            // about 4.5 s unless it is skipped or tapped.
            adTime = 3;
            if (!TextUtils.isEmpty(adLink)) {
              ivAd.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                  if (handler != null) {
                    handler.removeMessages(JUMP_WHAT);
                  }

                  tvJumpNext.setText("跳过");
                  openAd(adActType, adTitle, adLink, adThumbnail, adHash);
                }
              });
            }
          }
        } else {
          // Reached when the file is gone or the UUID or media fields are empty; clears the same
          // key set as the empty-path branch above.
          mmkv.removeValueForKey("AD_UUID");
          mmkv.removeValueForKey("AD_Cover");
          mmkv.removeValueForKey("AD_Video");
          mmkv.removeValueForKey("AD_URL");
          mmkv.removeValueForKey("AD_End_At");
          mmkv.removeValueForKey("AD_LOCAL_FILE");
          mmkv.removeValueForKey("AD_LINK");
          mmkv.removeValueForKey("AD_TITLE");
          mmkv.removeValueForKey("AD_PHONE");
          mmkv.removeValueForKey("AD_Thumbnail");
          mmkv.removeValueForKey("AD_HASH");
        }

        // The still-image and discarded-entry paths both start AdService before the tick loop.
        Intent intent = new Intent(this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          startForegroundService(intent);
        }else {
          startService(intent);
        }
      }
    }

    // Because the first tick carries a Runnable, Handler runs it instead of handleMessage: at 0.5
    // s it calls goActivity, which posts plain JUMP_WHAT messages that the handler counts down.
    // With adTime 0, as when no still image is shown, the handler leaves at about 1.5 s.
    Message firstTick = Message.obtain(handler, new Runnable() {
      @Override
      public void run() {
        goActivity();
      }
    });
    // Tagging the tick with JUMP_WHAT lets removeMessages in the skip, tap and completion paths
    // cancel it before it fires.
    firstTick.what = JUMP_WHAT;
    handler.sendMessageDelayed(firstTick, 500);
  }


  /**
   * One tick of the loop: refreshes the skip label and posts the next plain JUMP_WHAT message one
   * second out; the handler then decides whether to leave or tick again.
   */
  public void goActivity() {
    if (tvJumpNext != null){
     tvJumpNext.setText("跳过");
    }

    handler.sendEmptyMessageDelayed(JUMP_WHAT, 1000);
  }

  /**
   * Cancels queued ticks first so the countdown can't navigate again after this exit.
   */
  private void jumpActivity() {
    if (handler != null) {
      handler.removeMessages(JUMP_WHAT);
    }
    intentMain();
  }

  /**
   * The ad-tap exit stops the countdown, starts AdService, and opens MainActivity with action
   * AD_PAGE and the ad's type, link, title, image and hash as extras. It always targets
   * MainActivity and never consults the BOOT_PAGE flag that intentMain checks.
   */
  public void openAd(int actType, String title, String link, String adImage, String adHash) {
    if (handler != null) {
      handler.removeMessages(JUMP_WHAT);
    }

    Intent serviceIntent = new Intent(this, AdService.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(serviceIntent);
    }else {
      startService(serviceIntent);
    }

    Intent intent = new Intent(this, MainActivity.class);
    intent.setAction("AD_PAGE");
    intent.putExtra("AD_ACT_TYPE", actType);
    intent.putExtra("AD_LINK", link);
    intent.putExtra("AD_TITLE", title);
    intent.putExtra("AD_IMAGE", adImage);
    intent.putExtra("AD_HASH", adHash);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    // finish() removes the splash so back navigation doesn't return to it.
    finish();
  }

  /**
   * Builds the consent dialog, whose message gets clickable, coloured links over the policy and
   * agreement titles, each opening WebActivity with its page.
   */
  public void showWarmPromptDialog() {
    View inflate = View.inflate(this, R.layout.dialog_warm_prompt, null);
    TextView tvTitle = inflate.findViewById(R.id.tv_title);
    TextView tvMsg = inflate.findViewById(R.id.tv_message);
    TextView tvRefuse = inflate.findViewById(R.id.refuse);
    TextView tvAgree = inflate.findViewById(R.id.agree);

    tvTitle.setText("温馨提示");

    ForegroundColorSpan privacyPolicySpan = new ForegroundColorSpan(Color.parseColor("#4141EB"));
    ForegroundColorSpan privacyPolicySpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));
    ForegroundColorSpan userContentSpan = new ForegroundColorSpan(Color.parseColor("#4141EB"));

    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    spannableString.append("亲，感谢您对我们一直以来的信任\n");
    spannableString.append("我们依据最新的通信监管要求更新了《隐私政策》，特向您说明如下：\n");
    spannableString.append("1、您注册成为物性表用户时，您需要至少提供手机号码以创建账号；\n");
    spannableString.append("2、为实现向您提供我们产品及或服务的基本功能，我们需要收集设备信息、位置等个人信息，以提供为您提供更好的服务。\n");
    spannableString.append("3、您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。\n");

    // The privacy-policy title appears twice, on the second and the last line, so indexOf marks
    // the first occurrence and lastIndexOf below marks the second; +6 is the title's length
    // including its brackets.
    int startIndex = spannableString.toString().indexOf("《隐私政策》");
    int endIndex = startIndex + 6;
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
        //加载需要显示的网页
        intent.putExtra("OPEN_URL", "https://www.app-portal.example/page/privacyPolicyPlastic?view=app");
        intent.putExtra("THEME", "Red");
        intent.putExtra("OPEN_URL_TITLE", "隐私政策");
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }
    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    int startIndex1 = spannableString.toString().lastIndexOf("《隐私政策》");
    int endIndex1 = startIndex1 + 6;
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
        //加载需要显示的网页
        intent.putExtra("OPEN_URL", "https://www.app-portal.example/page/privacyPolicyPlastic?view=app");
        intent.putExtra("THEME", "Red");
        intent.putExtra("OPEN_URL_TITLE", "隐私政策");
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }
    }, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    // The user-agreement title appears once, so lastIndexOf finds that single occurrence.
    int startIndex2 = spannableString.toString().lastIndexOf("《用户协议》");
    int endIndex2 = startIndex2 + 6;
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
        //加载需要显示的网页
        intent.putExtra("OPEN_URL", "https://www.app-portal.example/page/agreementPlastic?view=app");
        intent.putExtra("THEME", "Red");
        intent.putExtra("OPEN_URL_TITLE", "用户协议");
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }
    }, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    // The colour spans reuse the link ranges so the linked titles stand out from the body text.
    spannableString.setSpan(privacyPolicySpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(privacyPolicySpan1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(userContentSpan, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    tvMsg.setText(spannableString);
    //setMovementMethod()很重要，设置文本才能动起来
    tvMsg.setMovementMethod(LinkMovementMethod.getInstance());

    CustomDialog dialog = new CustomDialog(SplashActivity.this, inflate, R.style.Dialog);
    // Because the dialog can't be cancelled, back and outside taps can't dismiss it, and the user
    // must choose refuse or agree.
    dialog.setCancelable(false);
    tvRefuse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dialog != null) {
          dialog.dismiss();
        }
        // Refusing closes the splash without storing consent, so the dialog appears again on the
        // next launch.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    tvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dialog != null) {
          dialog.dismiss();
        }
        // Consent is stored before the SDKs are initialised and app init is requested, so later
        // launches skip the dialog and call getAppInit straight from initData.
        mmkv.encode("warm_prompt_ido", true);

        MyApplication.getInstance().initSDK();
        MyApplication.getInstance().initUMengSDK();
        MyApplication.getInstance().initSensorsDataSDK(SplashActivity.this);
        mPresenter.getAppInit(me.jessyan.art.mvp.Message.obtain(SplashActivity.this));

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    dialog.show();
  }

  public void intentMain() {
    // Until the guide pages' confirm stores BOOT_PAGE, they come before MainActivity.
    Intent intent = new Intent(this, mmkv.decodeInt("BOOT_PAGE", 0) == 1 ? MainActivity.class : BootPageActivity.class);
    // The skip button, jumpActivity and video or GIF completion all end here, and the splash
    // finishes right after starting the target.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * Created with the activity, so its ticks run on the main thread. Plain JUMP_WHAT messages land
   * here: a positive adTime is decremented and another tick scheduled, while zero or less leaves
   * the screen.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (adTime <= 0) {
        jumpActivity();
      } else {
        adTime -= 1;
        goActivity();
      }
    }
  };

  @Override
  protected void onDestroy() {
    // Drops every pending tick and callback so no navigation starts after the activity is gone.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * The what-code shared by every tick message; removeMessages uses it to cancel the countdown.
   */
  private final int JUMP_WHAT = 11234;
}
