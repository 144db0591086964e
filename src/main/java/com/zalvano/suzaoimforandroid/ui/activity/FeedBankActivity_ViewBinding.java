/*
 * Binds FeedBankActivity's text field, both send buttons, the navigation icon, the tip text and
 * the two image icons by view id, and clears them on unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class FeedBankActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBankActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public FeedBankActivity_ViewBinding(FeedBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBankActivity_ViewBinding(FeedBankActivity target, View source) {
    // The base binding runs first, then this class's views are looked up.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mEtFeedContent = Utils.findRequiredViewAsType(source, R.id.etFeedContent, "field 'mEtFeedContent'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.service_tip = Utils.findRequiredViewAsType(source, R.id.service_tip, "field 'service_tip'", TextView.class);
    target.ivImageAdd = Utils.findRequiredViewAsType(source, R.id.iv_image_add, "field 'ivImageAdd'", ImageView.class);
    target.ivImageDel = Utils.findRequiredViewAsType(source, R.id.iv_image_del, "field 'ivImageDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedBankActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedContent = null;
    target.mBtnSubmit = null;
    target.btnToolbarSend = null;
    target.ivToolbarNavigation = null;
    target.service_tip = null;
    target.ivImageAdd = null;
    target.ivImageDel = null;

    // Fields of this class are cleared before the base binding releases its own.
    super.unbind();
  }
}
