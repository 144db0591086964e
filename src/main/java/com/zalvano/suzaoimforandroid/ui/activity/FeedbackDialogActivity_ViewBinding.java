/*
 * Connects the feedback dialog's annotated view fields to views found by id under the given root,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root, and the superclass binds its own views first. findRequiredViewAsType fails when a
 * view is missing or has the wrong type, naming the field in its message. unbind nulls every field
 * and works only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class FeedbackDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between construction and unbind; null marks the binding as cleared.
   */
  private FeedbackDialogActivity target;

  public FeedbackDialogActivity_ViewBinding(FeedbackDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDialogActivity_ViewBinding(FeedbackDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.msgMore = Utils.findRequiredViewAsType(source, R.id.msg_more, "field 'msgMore'", ImageView.class);
    target.tvFeedbackTip = Utils.findRequiredViewAsType(source, R.id.tv_feedback_tip, "field 'tvFeedbackTip'", TextView.class);
    target.etMfrsName = Utils.findRequiredViewAsType(source, R.id.etMfrsName, "field 'etMfrsName'", EditText.class);
    target.etTrademark = Utils.findRequiredViewAsType(source, R.id.etTrademark, "field 'etTrademark'", EditText.class);
    target.etSpeciesName = Utils.findRequiredViewAsType(source, R.id.etSpeciesName, "field 'etSpeciesName'", EditText.class);
    target.etGradeNo = Utils.findRequiredViewAsType(source, R.id.etGradeNo, "field 'etGradeNo'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.ivImageAdd = Utils.findRequiredViewAsType(source, R.id.iv_image_add, "field 'ivImageAdd'", ImageView.class);
    target.ivImageDel = Utils.findRequiredViewAsType(source, R.id.iv_image_del, "field 'ivImageDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackDialogActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbarSend = null;
    target.msgMore = null;
    target.tvFeedbackTip = null;
    target.etMfrsName = null;
    target.etTrademark = null;
    target.etSpeciesName = null;
    target.etGradeNo = null;
    target.etContent = null;
    target.ivImageAdd = null;
    target.ivImageDel = null;

    // The superclass fields are released after this class's own fields.
    super.unbind();
  }
}
