package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表播放帮助类
 */

public class ScrollCalculatorHelper {
    private PlayRunnable runnable;
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;
    private Handler playHandler = new Handler();
    /**
     * 对应播放器的ID
     */
    private int playId;

    /**
     * 可视的区域范围 top
     */
    private int rangeTop;

    /**
     * 可视的区域范围 bottom
     */
    private int rangeBottom;

    /**
     * Flag of the event posted for each fully visible ad.
     */
    private String adViewFlag = "ALTEVAN_AD_VIEW";

    /**
     * playId is the view id looked up inside each visible child to find its player.
     */
    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * adViewFlag names the event posted for a fully visible ad, so each list hears only its own.
     */
    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom, String adViewFlag) {
        this(playId, rangeTop, rangeBottom);
        this.adViewFlag = adViewFlag;
    }

    /**
     * State 0 is RecyclerView.SCROLL_STATE_IDLE, so a player is chosen only after scrolling stops.
     */
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == 0) {
            playVideo(view);
        }
    }

    /**
     * Must be fed from the scroll listener. playVideo walks only visibleCount children, so a count
     * left at 0 checks nothing.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    /**
     * Walks the visible children in order. Each fully visible ad posts an adViewFlag event with
     * its tag. The first fully visible player ends the walk, so ads below it are not reported.
     */
    public void playVideo(RecyclerView view) {
        if (view == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        GSYBaseVideoPlayer videoPlayer = null;
        boolean canPlay = false;

        // getChildAt(i) indexes the attached child views, not adapter positions.
        for (int i = 0; i < visibleCount; i++) {
            // 广告回调
            if (layoutManager.getChildAt(i) != null
                    && layoutManager.getChildAt(i).findViewById(R.id.ll_ad_view) != null) {
                LinearLayout adView = (LinearLayout) layoutManager.getChildAt(i).findViewById(R.id.ll_ad_view);
                Rect adRect = new Rect();
                adView.getLocalVisibleRect(adRect);
                int adHeight = adView.getHeight();
                // 2.注意相对位置
                // 可视的区域范围limit：
                // 0 --------
                //          |
                //          |
                //          |
                // height-- -
                //  itemTop    ------   rect.top   0
                //  itemBottom ------   rect.bottom    height
                if (adRect.top == 0 && adRect.bottom == adHeight) {
                    // 该范围的view是可完全显示的
                    String adCode = (String) adView.getTag();
                    // Posted on every idle check while the ad is fully shown, so the same adCode
                    // can be sent many times.
                    EventBus.getDefault().post(new MessageEvent<>(adViewFlag, adCode));
                }
            }

            if (layoutManager.getChildAt(i) == null) {
                continue;
            }

            if (layoutManager.getChildAt(i).findViewById(playId) == null) {
                continue;
            }

            // The cast requires the playId view to be a GSYBaseVideoPlayer.
            GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);
            Rect rect = new Rect();
            // 1.必须完全可见
            player.getLocalVisibleRect(rect);
            int height = player.getHeight();

            // 2.注意相对位置
            // 可视的区域范围limit：
            // 0 --------
            //          |
            //          |
            //          |
            // height-- -
            //  itemTop    ------   rect.top   0
            //  itemBottom ------   rect.bottom    height

            if (rect.top == 0 && rect.bottom == height) {
                // 该范围的view是可完全显示的
                videoPlayer = player;
                // start only from state 0 or 7
                if (player.getCurrentPlayer().getCurrentState() == 0
                            || player.getCurrentPlayer().getCurrentState() == 7) {
                        canPlay = true;
                    }
                // Only the first fully visible player is considered, even if its state does not
                // allow a start.
                break;
            }
        }

        // With no fully visible player, any pending start is left to run.
        if (videoPlayer == null) {
            return;
        }

        if (canPlay) {

            // A pending start for another player is cancelled here. One for this same player is
            // left to run, and nothing new is posted.
            if (runnable != null) {
                GSYBaseVideoPlayer gsyBaseVideoPlayer = runnable.gsyBaseVideoPlayer;
                if (gsyBaseVideoPlayer == videoPlayer) {
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }

            // The 400 ms delay lets a quick follow-up scroll cancel the start before playback
            // begins.
            runnable = new PlayRunnable(videoPlayer);
            // 延迟0.4s执行
            playHandler.postDelayed(runnable, 400);

        }
    }

    /**
     * Keeps the target player so playVideo can tell whether a pending start is for the same view.
     * It is no longer pending once it runs, so a later settle on that player posts a new start.
     */
    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            runnable = null;
            if (gsyBaseVideoPlayer == null) {
                return;
            }

            int[] location = new int[2];
            gsyBaseVideoPlayer.getLocationOnScreen(location);
            int y = gsyBaseVideoPlayer.getHeight() / 2;
            y = location[1];
            startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
        }
    }

    /**
     * Exceptions from startPlayLogic are logged and swallowed, so a failing player cannot crash
     * the posted runnable.
     */
    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        try {
            gsyBaseVideoPlayer.startPlayLogic();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("-------startPlayLogic--------");
            LogUtils.e(e.getMessage());
        }
    }


    /**
     * Without a network connection, only a toast is shown. Otherwise the user must confirm before
     * playback starts off Wi-Fi.
     */
    private void showWifiDialog(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gsyBaseVideoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
