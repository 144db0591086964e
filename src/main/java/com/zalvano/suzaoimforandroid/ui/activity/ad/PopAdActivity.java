/*
 * Shows a locally stored advertisement at launch and then finishes itself. appInit reads the ad's
 * settings from shared preferences and checks that the local file exists, that the UUID and a
 * media URL are present and that the end date has not passed. It then shows the file as a video,
 * as a GIF played once or as a still image. The skip label, the end of the media or a countdown
 * driven by handler messages calls jumpActivity, while a tap on the ad hands its link data to
 * MainActivity. AdService is started on every path through appInit.
 */
package com.zalvano.suzaoimforandroid.ui.activity.ad;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.widget.GifLoadOneTimeGif;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.zalvano.suzaoimforandroid.widget.video.SplashVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Date;

public class PopAdActivity extends AppCompatActivity {

     @BindView(R.id.player)
     SplashVideoPlayer player;

     @BindView(R.id.iv_ad)
     ImageView ivAd;
     MMKV mmkv;


     @BindView(R.id.tv_jump_next)
     TextView tvJumpNext;

     /**
      * Remaining countdown ticks; the image and GIF paths set it to 3, and when it is 0 the next
      * handler message finishes the activity.
      */
     private int adTime=0;
     private final String isFirstStart = "App_First_Start";
     /**
      * True only on the video path, so the lifecycle methods touch the player only when it was set
      * up.
      */
     private boolean isPlayView=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_ad);
        ButterKnife.bind(this);
        init();
        // Both media views start hidden and appInit reveals the one that fits the file; the skip
        // label also stays hidden until a path shows it.
        player.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        // A skip tap first removes any queued countdown tick, so the handler cannot call
        // jumpActivity a second time afterwards.
        tvJumpNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(null!=handler){
                    handler.removeMessages(JUMP_WHAT);
                }
                jumpActivity();
            }
        });
        tvJumpNext.setVisibility(View.GONE);
        initData();
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    public void initData() {
        appInit();
    }

    /**
     * Identifier of the countdown message, used to post it and to remove it on skip, ad tap or end
     * of media.
     */
    private final int JUMP_WHAT = 11234;
    /**
     * Each message is one second of countdown: while ticks remain it decrements and queues the
     * next one through goActivity, and otherwise it finishes. Starting from adTime 3 with the
     * first message one second out, the ticks run 3→2, 2→1, 1→0, and the fourth message finishes,
     * about 4 seconds after goActivity first runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(adTime<=0){
                jumpActivity();
            }else {
                adTime--;
                goActivity();
            }
        }
    };

    public void appInit() {
         if (checkSDCardPermission) {
             String localImgPath = SharedPreferencesUtils.getString("AD_LOCAL_FILE");
             int linkType = SharedPreferencesUtils.getInt("AD_ACT_TYPE");
             String linkUrl = SharedPreferencesUtils.getString("AD_LINK");
             String adUUID = SharedPreferencesUtils.getString("AD_UUID");
             String adCoverUrl = SharedPreferencesUtils.getString("AD_Cover");
             String adVideoUrl = SharedPreferencesUtils.getString("AD_Video");
             // The last second of the stored day is appended so the ad stays valid through that
             // whole day; the stored value must therefore be in the yyyy-MM-dd form so that it
             // matches the pattern parsed below.
             String adEndDate = SharedPreferencesUtils.getString("AD_End_At")+" 23:59:59";
             String adTitle = SharedPreferencesUtils.getString("AD_TITLE");
             SharedPreferencesUtils.getString("AD_PHONE");
             String adImage = SharedPreferencesUtils.getString("AD_Thumbnail");
             String adHash = SharedPreferencesUtils.getString("AD_HASH");
             LogUtils.e("123adadad:" + linkType + " " + linkUrl);
             //在线
             if (TextUtils.isEmpty(localImgPath)) {
                 Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     startForegroundService(adServiceIntent);
                 } else {
                     startService(adServiceIntent);
                 }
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
             }
             File file = new File(localImgPath);
             // A missing file, a missing UUID, or neither a cover nor a video URL invalidates the
             // stored ad, and its keys are cleared. Flow then falls through to the service start
             // and the delayed task, and with adTime still 0 the first tick finishes the activity,
             // about 1.5 seconds after appInit.
             if (!file.exists()||TextUtils.isEmpty(adUUID)||(TextUtils.isEmpty(adCoverUrl) && TextUtils.isEmpty(adVideoUrl))) {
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
             }else{
                 Date endDate = DateUtils.getDateFromString(adEndDate,"yyyy-MM-dd HH:mm:ss");
                 Date nowDate = DateUtils.getNowDate();
                 // A positive difference means the end moment is still ahead; otherwise nothing is
                 // shown, and the same 1.5-second exit applies as for an invalid ad.
                 long diff = endDate.getTime() - nowDate.getTime();
                 if(diff>0){
                     RequestOptions options = new RequestOptions();
                     int screenWidth = ToolUtils.getScreenWidth(PopAdActivity.this);
                     int screenHeight = ToolUtils.getScreenHeight(PopAdActivity.this);
                     // The image is decoded at screen size, and Glide's disk cache is skipped.
                     options.override(screenWidth, screenHeight);
                     options.diskCacheStrategy(DiskCacheStrategy.NONE);
                     // The media type is chosen by a substring anywhere in the path, not by its
                     // suffix: a path containing .mp4 plays as video, otherwise one containing
                     // .gif plays as a GIF, and any other path loads as a still image.
                     if (localImgPath.indexOf(".mp4") > -1) {
                         isPlayView = true;
                         ivAd.setVisibility(View.GONE);
                         player.setVisibility(View.VISIBLE);
                         tvJumpNext.setVisibility(View.VISIBLE);
                         // The show type is a process-wide static of the player library, so this
                         // setting also affects other players.
                         GSYVideoType.setShowType(-4);
                         GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                         gsyVideoOption.setIsTouchWiget(false)
                                 .setRotateViewAuto(true)
                                 .setLockLand(true)
                                 .setAutoFullWithSize(true)
                                 .setShowFullAnimation(true)
                                 .setNeedLockFull(true)
                                 .setCacheWithPlay(false)
                                 .setUrl(Uri.parse("file://"+localImgPath).toString())
                                 .build(player);
                         // No countdown starts on this path; the activity leaves only through the
                         // skip label, the end of the video or a tap that opens the ad.
                         player.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                             @Override
                             public void onClick() {
                                 openAd(linkType,adTitle,linkUrl,adImage,adHash);
                             }

                             @Override
                             public void onAutoCompletion() {
                                 if(null!=handler){
                                     handler.removeMessages(JUMP_WHAT);
                                 }
                                 jumpActivity();
                             }
                         });

                         player.startPlayLogic();
                         Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                             startForegroundService(adServiceIntent);
                         } else {
                             startService(adServiceIntent);
                         }
                         // Returning here skips the delayed countdown task at the end of appInit.
                         return;
                     }
                     if (localImgPath.indexOf(".gif") > -1) {
                         // The GIF plays once (count 1), and its completion finishes the activity.
                         // adTime is set to 3, but this path returns before any countdown is
                         // posted, so the timer plays no part here.
                         GifLoadOneTimeGif.loadOneTimeGif(PopAdActivity.this,file, ivAd, 1, new GifLoadOneTimeGif.GifListener() {
                             @Override
                             public void gifPlayComplete() {
                                 if(null!=handler){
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
                         // A tap opens the ad only when a link is stored; otherwise the image
                         // ignores taps.
                         if (!TextUtils.isEmpty(linkUrl)) {
                             ivAd.setOnClickListener(new OnSingleClickListener() {
                                 @Override
                                 protected void onSingleClick(View v) {
                                     if(null!=handler){
                                         handler.removeMessages(JUMP_WHAT);
                                     }
                                     tvJumpNext.setText("跳过");
                                     openAd(linkType,adTitle,linkUrl,adImage,adHash);
                                 }
                             });
                         }
                         Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                             startForegroundService(adServiceIntent);
                         } else {
                             startService(adServiceIntent);
                         }
                         return;
                     }


                     // Still images fall through to the service start and the delayed task below,
                     // so the 3-tick countdown ends them about 4.5 seconds after appInit (0.5 s
                     // delay plus four one-second messages).
                     Glide.with(this).load(file).apply(options).into(ivAd);
                     ivAd.setVisibility(View.VISIBLE);
                     player.setVisibility(View.GONE);
                     tvJumpNext.setVisibility(View.VISIBLE);
                     adTime = 3;
                     if (!TextUtils.isEmpty(linkUrl)) {
                         ivAd.setOnClickListener(new OnSingleClickListener() {
                             @Override
                             protected void onSingleClick(View v) {

                                 if(null!=handler){
                                     handler.removeMessages(JUMP_WHAT);
                                 }
                                 tvJumpNext.setText("跳过");
                                 openAd(linkType,adTitle,linkUrl,adImage,adHash);
                             }
                         });
                     }
                 }
             }
             Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 startForegroundService(adServiceIntent);
             } else {
                 startService(adServiceIntent);
             }
         }

        // After 500 ms the service is started, a second time on the paths that already started it,
        // and goActivity begins the countdown.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(adServiceIntent);
                } else {
                    startService(adServiceIntent);
                }
                goActivity();
            }
        }, 500);

    }

    /**
     * Starts the service, then hands the ad's type, link, title, image and hash to MainActivity as
     * AD_PAGE extras, clearing any activities above an existing MainActivity, and finishes this
     * one.
     */
    public void openAd(int adType,String title,String url,String imgUrl,String hash) {
        Intent adServiceIntent = new Intent(PopAdActivity.this, AdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(adServiceIntent);
        } else {
            startService(adServiceIntent);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("AD_PAGE");
        intent.putExtra("AD_ACT_TYPE", adType);
        intent.putExtra("AD_LINK", url);
        intent.putExtra("AD_TITLE", title);
        intent.putExtra("AD_IMAGE", imgUrl);
        intent.putExtra("AD_HASH", hash);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Routes by type: 1 opens the URL in WebActivity, 2 opens a news item whose id is parsed from
     * url, and any other type goes to MainActivity like the five-argument form but without title,
     * image or hash.
     */
    public void openAd(int adType,String url) {
        if(adType==1){
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("OPEN_URL",url);
            startActivity(intent);
        }else if(adType==2){
            Intent intent = new Intent(this, NewsDetailActivity.class);
            // Integer.valueOf throws NumberFormatException unless url holds decimal integer text.
            intent.putExtra("id",Integer.valueOf(url));
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction("AD_PAGE");
            intent.putExtra("AD_ACT_TYPE", adType);
            intent.putExtra("AD_LINK", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }



    /**
     * Sets the skip label text and queues the next countdown message one second out.
     */
    public void goActivity(){
        tvJumpNext.setText("跳过");
        handler.sendEmptyMessageDelayed(JUMP_WHAT,1000);
    }

    /**
     * 跳转到那个页面
     */
    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the video path builds the player, so image and GIF ads skip these calls.
        if(isPlayView) {
            player.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPlayView) {
            player.getCurrentPlayer().onVideoResume(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending countdown message so that no tick calls finish after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if(isPlayView) {
            player.getCurrentPlayer().release();
        }
    }
    boolean checkSDCardPermission=true;
    /**
     * Finishes and replaces the exit transition with a fade-in and fade-out.
     */
    private void jumpActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
