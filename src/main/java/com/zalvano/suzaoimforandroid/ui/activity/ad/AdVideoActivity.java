/*
 * Plays one advertisement video full screen from values passed in the launching intent, with a
 * cover image, a title, a back button and a mute toggle. initView makes the window full screen
 * with a transparent status bar. initData then configures the player and starts playback at the
 * position the caller gave. The pause, resume and destroy callbacks forward to the player and its
 * shared manager, and onDestroy also restores the process-wide show type that initData changed.
 */
package com.zalvano.suzaoimforandroid.ui.activity.ad;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.widget.video.ADGSYVideoPlayer;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class AdVideoActivity extends BaseActivity {
    ADGSYVideoPlayer videoPlayer;
    String uuid="";
    String title="";
    String image="";
    String video="";
    int playtime=0;
    /**
     * initData overwrites this initial true with false, so playback starts with sound and the
     * first tap mutes.
     */
    boolean isStopVolume = true;
    OrientationUtils orientationUtils;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ad_video;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        //全屏，透明状态栏
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initData() {
        super.initData();

        uuid = getIntent().getStringExtra("UUID");
        title = getIntent().getStringExtra("Title");
        image = getIntent().getStringExtra("Image");
        video  = getIntent().getStringExtra("Video");
        // The extra is read under the key "PalyTime" as written; without it the value is 0 and
        // playback starts at the beginning.
        playtime = getIntent().getIntExtra("PalyTime",0);
        videoPlayer.setUp(video, true, title);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(image).into(imageView);
        // The show type is a static setting of the player library shared by every player in the
        // process; onDestroy sets it back to -4.
        GSYVideoType.setShowType(0);
        videoPlayer.setThumbImageView(imageView);
        //显示标题和返回按键
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置全屏按键功能
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setAutoFullWithSize(true);

        videoPlayer.getIvVolume().setImageResource(R.mipmap.volume);
        isStopVolume=false;
        // Mute lives on the shared manager singleton, so the click handler keeps the flag, the
        // manager and the icon in step: a tap while unmuted mutes and shows close_volume, and the
        // next tap undoes it.
        GSYVideoManager.instance().setNeedMute(false);
        videoPlayer.getIvVolume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStopVolume){
                    isStopVolume = false;
                    GSYVideoManager.instance().setNeedMute(false);
                    videoPlayer.getIvVolume().setImageResource(R.mipmap.volume);
                }else {
                    isStopVolume = true;
                    GSYVideoManager.instance().setNeedMute(true);
                    videoPlayer.getIvVolume().setImageResource(R.mipmap.close_volume);
                }
            }
        });
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // The full-screen button is hidden, but onBackPressed still uses the orientation helper
        // created just above.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both values are set before startPlayLogic so that playback begins at the caller's time.
        videoPlayer.setPlayPosition(playtime);
        videoPlayer.setSeekOnStart(playtime);
        videoPlayer.startPlayLogic();
    }
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video in the shared manager, not just this player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoType.setShowType(-4);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //清除播放回调
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
