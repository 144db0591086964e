/*
 * Binds FeedbackDialogActivity's annotated view fields to views found by id under a source view,
 * and clears them again. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup checks that the view exists and has the expected type, and names the quoted
 * field in the error when it does not. unbind nulls the same eleven fields and works only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedbackDialogActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private FeedbackDialogActivity target;

  public FeedbackDialogActivity_ViewBinding(FeedbackDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDialogActivity_ViewBinding(FeedbackDialogActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes this constructor fail, so every id here must exist in
    // the inflated layout.
    target.tvFeedbackTip = Utils.findRequiredViewAsType(source, R.id.tv_feedback_tip, "field 'tvFeedbackTip'", TextView.class);
    target.etMfrsName = Utils.findRequiredViewAsType(source, R.id.etMfrsName, "field 'etMfrsName'", EditText.class);
    target.etTrademark = Utils.findRequiredViewAsType(source, R.id.etTrademark, "field 'etTrademark'", EditText.class);
    target.etSpeciesName = Utils.findRequiredViewAsType(source, R.id.etSpeciesName, "field 'etSpeciesName'", EditText.class);
    target.etGradeNo = Utils.findRequiredViewAsType(source, R.id.etGradeNo, "field 'etGradeNo'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.ivImageAdd = Utils.findRequiredViewAsType(source, R.id.iv_image_add, "field 'ivImageAdd'", ImageView.class);
    target.ivImageDel = Utils.findRequiredViewAsType(source, R.id.iv_image_del, "field 'ivImageDel'", ImageView.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackDialogActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackTip = null;
    target.etMfrsName = null;
    target.etTrademark = null;
    target.etSpeciesName = null;
    target.etGradeNo = null;
    target.etContent = null;
    target.ivImageAdd = null;
    target.ivImageDel = null;
    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
    target.toolbarMore = null;
  }
}
