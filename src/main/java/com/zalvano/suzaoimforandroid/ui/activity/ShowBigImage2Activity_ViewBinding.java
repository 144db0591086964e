/*
 * Looks up each view of ShowBigImage2Activity by its layout id and stores it in the matching field
 * of the activity, then clears those fields again on unbind. The lookups must finish before the
 * activity's listeners touch the fields.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.bm.library.PhotoView;

public class ShowBigImage2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowBigImage2Activity target;

  @UiThread
  public ShowBigImage2Activity_ViewBinding(ShowBigImage2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImage2Activity_ViewBinding(ShowBigImage2Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoView'", PhotoView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", TextView.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    target.llUploadSelector = Utils.findRequiredViewAsType(source, R.id.ll_upload_selector, "field 'llUploadSelector'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowBigImage2Activity target = this.target;
    // The target is cleared on the first call, so calling unbind again throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.photoView = null;
    target.btnUpload = null;
    target.btnCamera = null;
    target.btnAlbum = null;
    target.btnCancle = null;
    target.llUploadSelector = null;

    // The base class unbinds only after this class has released its own fields.
    super.unbind();
  }
}
