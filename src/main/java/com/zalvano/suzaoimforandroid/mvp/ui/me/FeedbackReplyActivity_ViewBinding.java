/*
 * Fills the activity's six view fields by looking up each id in a root view, with a typed lookup
 * that fails when a view is missing or has the wrong class. unbind sets the same fields back to
 * null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedbackReplyActivity_ViewBinding implements Unbinder {
  private FeedbackReplyActivity target;

  public FeedbackReplyActivity_ViewBinding(FeedbackReplyActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackReplyActivity_ViewBinding(FeedbackReplyActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.wvReply = Utils.findRequiredViewAsType(source, R.id.wv_reply, "field 'wvReply'", WebView.class);
    target.tvReplayAt = Utils.findRequiredViewAsType(source, R.id.tv_replay_at, "field 'tvReplayAt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReplyActivity target = this.target;
    // unbind may run only once. The first call nulls target, so any second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.tvCreateAt = null;
    target.wvReply = null;
    target.tvReplayAt = null;
    target.img = null;
    target.ll_reply = null;
  }
}
