/*
 * Binds PdfViewPager2Activity's toolbarMore field to the view with id toolbar_more, by default
 * searching the window's decor view, and nulls it on unbind; the lookup throws if the view is
 * missing or is not a LinearLayout.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PdfViewPager2Activity_ViewBinding implements Unbinder {
  private PdfViewPager2Activity target;

  @UiThread
  public PdfViewPager2Activity_ViewBinding(PdfViewPager2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewPager2Activity_ViewBinding(PdfViewPager2Activity target, View source) {
    this.target = target;

    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the field, so calling unbind a second time throws.
    PdfViewPager2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMore = null;
  }
}
