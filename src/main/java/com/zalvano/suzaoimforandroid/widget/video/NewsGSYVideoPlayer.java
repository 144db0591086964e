package com.zalvano.suzaoimforandroid.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The news video page's player: the standard player with its title bar, back and fullscreen buttons.
 */
public class NewsGSYVideoPlayer extends StandardGSYVideoPlayer {

    public NewsGSYVideoPlayer(Context context) {
        super(context);
    }

    public NewsGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
