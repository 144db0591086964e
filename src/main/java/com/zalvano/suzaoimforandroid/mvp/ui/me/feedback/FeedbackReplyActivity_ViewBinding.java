/*
 * Connects FeedbackReplyActivity to its nine views and releases them. Each lookup matches by id
 * and expected type and fails when a view is missing. unbind may run only once and sets every
 * bound field back to null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedbackReplyActivity_ViewBinding implements Unbinder {
    private FeedbackReplyActivity target;

    @UiThread
    public FeedbackReplyActivity_ViewBinding(FeedbackReplyActivity target) {
        // Uses the window's decor view as the root, so the search covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackReplyActivity_ViewBinding(FeedbackReplyActivity target, View source) {
        // The target is kept only so that unbind can find the fields to clear.
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tvReplayAt = Utils.findRequiredViewAsType(source, R.id.tv_replay_at, "field 'tvReplayAt'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.imgReply = Utils.findRequiredViewAsType(source, R.id.img_reply, "field 'imgReply'", ImageView.class);
        target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.tvPlasticInfo = Utils.findRequiredViewAsType(source, R.id.tv_plastic_info, "field 'tvPlasticInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind hits the check above and throws instead of
        // nulling the fields again.
        this.target = null;

        target.tvInfo = null;
        target.tvCreateAt = null;
        target.tvReply = null;
        target.tvReplayAt = null;
        target.img = null;
        target.imgReply = null;
        target.ll_reply = null;
        target.ivUserIcon = null;
        target.tvPlasticInfo = null;
    }
}
