/*
 * Binds the view fields of MyProfileActivity and later releases them. The constructor looks up
 * each view by its id inside the source view, casts it to the field's type and assigns it straight
 * into the activity; unbind clears the same fields. Base-class binding runs first when binding and
 * last when unbinding.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class MyProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyProfileActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    // Superclass bindings are made before this class's fields are assigned.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source view; the quoted field
    // name is used in that error message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    // Field names and ids differ in style (tvPhone from tv_phone); each pairing here must match
    // the @BindView annotation on that field in MyProfileActivity.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ivStoreBack = Utils.findRequiredViewAsType(source, R.id.iv_store_back, "field 'ivStoreBack'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.btnProductPost = Utils.findRequiredViewAsType(source, R.id.btn_product_post, "field 'btnProductPost'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    target.rlMail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    target.rlFax = Utils.findRequiredViewAsType(source, R.id.rl_fax, "field 'rlFax'", RelativeLayout.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", TextView.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    // llUploadSelector is the panel that the camera, album and cancel handlers hide.
    target.llUploadSelector = Utils.findRequiredViewAsType(source, R.id.ll_upload_selector, "field 'llUploadSelector'", LinearLayout.class);
    target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.llMyInfo, "field 'llMyInfo'", LinearLayout.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    target.rlJob = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rlJob'", RelativeLayout.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.rlIndustry = Utils.findRequiredViewAsType(source, R.id.rl_industry, "field 'rlIndustry'", RelativeLayout.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.rlSupply = Utils.findRequiredViewAsType(source, R.id.rl_supply, "field 'rlSupply'", RelativeLayout.class);
    target.tvSupply = Utils.findRequiredViewAsType(source, R.id.tv_supply, "field 'tvSupply'", TextView.class);
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because the first call sets target
   * to null before clearing the fields.
   */
  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, then each field is nulled so the activity no longer holds the
    // views.
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvPhone = null;
    target.tvCompanyAddress = null;
    target.tvTel = null;
    target.tvMail = null;
    target.tvFax = null;
    target.appBar = null;
    target.ivStoreBack = null;
    target.tvStoreTitle = null;
    target.btnProductPost = null;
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
    target.rlJob = null;
    target.tvJob = null;
    target.rlIndustry = null;
    target.tvIndustry = null;
    target.rlSupply = null;
    target.tvSupply = null;

    // Superclass bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
