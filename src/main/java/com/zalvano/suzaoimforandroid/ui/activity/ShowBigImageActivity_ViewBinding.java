/*
 * Looks up the pager and the page-count label of ShowBigImageActivity by layout id and stores them
 * in its fields, and clears them on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.PhotoViewPager;

public class ShowBigImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowBigImageActivity target;

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'mVp'", PhotoViewPager.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipsText, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowBigImageActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.tipText = null;

    super.unbind();
  }
}
