/*
 * Binds MyProfileActivity's nineteen view fields by resource id for ButterKnife and releases them
 * through the Unbinder contract. Construction looks up every field in a root view, by default the
 * activity window's decor view, using findRequiredViewAsType. That call throws if an id is missing
 * or its view has another type, so the layout must hold all of them, including the camera, album,
 * cancel and upload selector views. unbind clears its own target first, then nulls every field,
 * and a second call throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private MyProfileActivity target;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // The quoted description ends up in the exception message when this lookup fails, naming the
    // field that could not be bound.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    target.rlMail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    target.rlFax = Utils.findRequiredViewAsType(source, R.id.rl_fax, "field 'rlFax'", RelativeLayout.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", TextView.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    target.llUploadSelector = Utils.findRequiredViewAsType(source, R.id.ll_upload_selector, "field 'llUploadSelector'", LinearLayout.class);
    target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.llMyInfo, "field 'llMyInfo'", LinearLayout.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so
    // any repeat call finds null.
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from keeping references to views of a window
    // that has gone away.
    target.ivHeader = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvPhone = null;
    target.tvCompanyAddress = null;
    target.tvTel = null;
    target.tvMail = null;
    target.tvFax = null;
    target.rlPhone = null;
    target.rlAddress = null;
    target.rlTel = null;
    target.rlMail = null;
    target.rlFax = null;
    target.btnCamera = null;
    target.btnAlbum = null;
    target.btnCancle = null;
    target.llUploadSelector = null;
    target.llMyInfo = null;
    target.rlQrcode = null;
  }
}
