/*
 * Binds the file list and its empty-data view to MyDownloadfileActivity and clears them on unbind.
 * The base binding is set up first and released last, and calling unbind() twice throws.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

public class MyDownloadfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyDownloadfileActivity target;

  public MyDownloadfileActivity_ViewBinding(MyDownloadfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadfileActivity_ViewBinding(MyDownloadfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw with the field name if the layout lacks the id or uses another view
    // class.
    target.FileList = Utils.findRequiredViewAsType(source, R.id.FileList, "field 'FileList'", LQRRecyclerView.class);
    target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDownloadfileActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FileList = null;
    target.rlEmptyData = null;

    super.unbind();
  }
}
