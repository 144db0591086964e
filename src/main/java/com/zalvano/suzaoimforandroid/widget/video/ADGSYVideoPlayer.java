package com.zalvano.suzaoimforandroid.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The ad video page's player: the standard player plus a sound button in the bottom-left corner,
 * whose icon and action the page sets.
 */
public class ADGSYVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView mIvVolume;

    public ADGSYVideoPlayer(Context context) {
        super(context);
        addVolumeButton(context);
    }

    public ADGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addVolumeButton(context);
    }

    private void addVolumeButton(Context context) {
        int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        int pad = size / 4;
        mIvVolume = new ImageView(context);
        mIvVolume.setPadding(pad, pad, pad, pad);
        addView(mIvVolume, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
    }

    public ImageView getIvVolume() {
        return mIvVolume;
    }
}
