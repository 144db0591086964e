/*
 * Binds the activity's view fields to views found by id under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * throws if the id is missing or the view has a different type. unbind nulls every field set here
 * and then lets the base binding release its own fields.
 */
package com.zalvano.suzaoimforandroid.ui.activity.news;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.video.NewsGSYVideoPlayer;

public class NewsVideoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewsVideoDetailActivity target;

    @UiThread
    public NewsVideoDetailActivity_ViewBinding(NewsVideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsVideoDetailActivity_ViewBinding(NewsVideoDetailActivity target, View source) {
        super(target, source);

        // The target is kept so that unbind reaches the same activity; while it is non-null, the
        // bindings are still live.
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoPlayer'", NewsGSYVideoPlayer.class);
        target.tvFullVideo = Utils.findRequiredViewAsType(source, R.id.tv_full_video, "field 'tvFullVideo'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewsVideoDetailActivity target = this.target;
        // A second unbind call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.tvFullVideo = null;
        target.ivBack = null;
        target.ivLike = null;
        target.tvLikeCount = null;
        target.ivShare = null;
        target.tvAuthor = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.rlLoading = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
