/*
 * Finds FeedBankActivity's seven bound views by id, in the decor view by default or in a supplied
 * root, and assigns them to its fields; unbind nulls the same seven fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedBankActivity_ViewBinding implements Unbinder {
  private FeedBankActivity target;

  @UiThread
  public FeedBankActivity_ViewBinding(FeedBankActivity target) {
    // Uses the window's decor view as root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so the layout must contain each id with a view of the named type or
   * binding fails, reporting the quoted field name.
   */
  @UiThread
  public FeedBankActivity_ViewBinding(FeedBankActivity target, View source) {
    this.target = target;

    target.ivImageAdd = Utils.findRequiredViewAsType(source, R.id.iv_image_add, "field 'ivImageAdd'", ImageView.class);
    target.ivImageDel = Utils.findRequiredViewAsType(source, R.id.iv_image_del, "field 'ivImageDel'", ImageView.class);
    // mEtFeedContent must be an EditText, since FeedBankActivity reads its text, hint and focus.
    target.mEtFeedContent = Utils.findRequiredViewAsType(source, R.id.etFeedContent, "field 'mEtFeedContent'", EditText.class);
    target.service_tip = Utils.findRequiredViewAsType(source, R.id.service_tip, "field 'service_tip'", TextView.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBankActivity target = this.target;
    // Throws on a repeated unbind, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageAdd = null;
    target.ivImageDel = null;
    target.mEtFeedContent = null;
    target.service_tip = null;
    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
    target.toolbarMore = null;
  }
}
