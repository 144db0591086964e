/*
 * Binds FeedBackActivity's view fields by looking up each view by id and assigning it to the
 * matching field, and clears them again on unbind. The constructor must run after the layout has
 * been set, because each lookup is required and fails if its view is missing.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no view given, the lookups search the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // field name appears in that error.
    target.tabFeedback1 = Utils.findRequiredViewAsType(source, R.id.tab_feedback_1, "field 'tabFeedback1'", LinearLayout.class);
    target.tabFeedbackTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title_1, "field 'tabFeedbackTitle1'", TextView.class);
    target.tabFeedbackIndicator1 = Utils.findRequiredViewAsType(source, R.id.tab_feedback_indicator_1, "field 'tabFeedbackIndicator1'", ImageView.class);
    target.tabFeedback2 = Utils.findRequiredViewAsType(source, R.id.tab_feedback_2, "field 'tabFeedback2'", RelativeLayout.class);
    target.tabFeedbackTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title_2, "field 'tabFeedbackTitle2'", TextView.class);
    target.tabFeedbackIndicator2 = Utils.findRequiredViewAsType(source, R.id.tab_feedback_indicator_2, "field 'tabFeedbackIndicator2'", ImageView.class);
    target.tvFeedbackBage = Utils.findRequiredViewAsType(source, R.id.tv_feedback_bage, "field 'tvFeedbackBage'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.tabFeedback1 = null;
    target.tabFeedbackTitle1 = null;
    target.tabFeedbackIndicator1 = null;
    target.tabFeedback2 = null;
    target.tabFeedbackTitle2 = null;
    target.tabFeedbackIndicator2 = null;
    target.tvFeedbackBage = null;
    target.viewPager = null;
  }
}
