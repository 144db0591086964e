/*
 * Assigns each of the seven view fields of PDFViewPagerActivity by looking up its id in a source
 * view and casting it to the field's type. The lookup fails if a view is missing or has a
 * different type. unbind nulls the same fields again and may run only once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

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

public class PDFViewPagerActivity_ViewBinding implements Unbinder {
  private PDFViewPagerActivity target;

  @UiThread
  public PDFViewPagerActivity_ViewBinding(PDFViewPagerActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFViewPagerActivity_ViewBinding(PDFViewPagerActivity target, View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the id is absent or
    // the view has another type.
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", LinearLayout.class);
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
    target.tvPagerIndex = Utils.findRequiredViewAsType(source, R.id.tv_pager_index, "field 'tvPagerIndex'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFViewPagerActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views once bindings are cleared.
    target.toolbarMore = null;
    target.viewpager2 = null;
    target.tvPagerIndex = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
  }
}
