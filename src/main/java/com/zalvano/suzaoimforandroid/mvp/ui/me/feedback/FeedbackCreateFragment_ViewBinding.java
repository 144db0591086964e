/*
 * Binds FeedbackCreateFragment's form views from the given root view and nulls them on unbind.
 * Because each lookup is required, the inflated layout must contain every id used here.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class FeedbackCreateFragment_ViewBinding implements Unbinder {
  private FeedbackCreateFragment target;

  @UiThread
  public FeedbackCreateFragment_ViewBinding(FeedbackCreateFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated class, and names
    // the field in the error.
    target.llPlasticTip = Utils.findRequiredViewAsType(source, R.id.ll_plastic_tip, "field 'llPlasticTip'", LinearLayout.class);
    target.tvPlasticInfo = Utils.findRequiredViewAsType(source, R.id.tv_plastic_info, "field 'tvPlasticInfo'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvTextLen = Utils.findRequiredViewAsType(source, R.id.tv_text_len, "field 'tvTextLen'", TextView.class);
    target.ivImageAdd = Utils.findRequiredViewAsType(source, R.id.iv_image_add, "field 'ivImageAdd'", ImageView.class);
    target.ivImageDel = Utils.findRequiredViewAsType(source, R.id.iv_image_del, "field 'ivImageDel'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackCreateFragment target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds no references to the old view tree.
    target.llPlasticTip = null;
    target.tvPlasticInfo = null;
    target.etContent = null;
    target.tvTextLen = null;
    target.ivImageAdd = null;
    target.ivImageDel = null;
    target.tvSubmit = null;
  }
}
