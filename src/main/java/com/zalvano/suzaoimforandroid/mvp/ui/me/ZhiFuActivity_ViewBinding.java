/*
 * Binds ZhiFuActivity's webView field to the view with id webview, using the window's decor view
 * as the root when no other view is given. findRequiredViewAsType fails if that view is absent or
 * is not a WebView, and unbind nulls the field and throws IllegalStateException on a second call.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class ZhiFuActivity_ViewBinding implements Unbinder {
  private ZhiFuActivity target;

  @UiThread
  public ZhiFuActivity_ViewBinding(ZhiFuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiFuActivity_ViewBinding(ZhiFuActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiFuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
