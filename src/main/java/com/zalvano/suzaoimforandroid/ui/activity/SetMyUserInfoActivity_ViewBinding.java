/*
 * Fills SetMyUserInfoActivity's view fields by finding each id under a source view with
 * ButterKnife's Utils.findRequiredViewAsType, and sets them back to null in unbind. The fields
 * cover the toolbar, the head image, the editable profile fields and rows, an address picker and
 * an upload chooser. The constructor must run before the activity uses any of these fields, and
 * unbind may run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.SZAddressPickerView;

public class SetMyUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear this activity's fields; null once unbound.
   */
  private SetMyUserInfoActivity target;

  @UiThread
  public SetMyUserInfoActivity_ViewBinding(SetMyUserInfoActivity target) {
    // Searches from the window's decor view, so each id must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMyUserInfoActivity_ViewBinding(SetMyUserInfoActivity target, View source) {
    // Base bindings are set first, then this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'etSurname'", EditText.class);
    target.etFame = Utils.findRequiredViewAsType(source, R.id.et_fame, "field 'etFame'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // rlGender, rlRegion, rlTel and rlFax are looked up as LinearLayout, while rlHead and
    // rlBusinessLicence are RelativeLayout; the view type in the layout, the class here and the
    // field type must agree, or the lookup throws.
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", LinearLayout.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.etIndustry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'etIndustry'", EditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.rlRegion = Utils.findRequiredViewAsType(source, R.id.rl_region, "field 'rlRegion'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", LinearLayout.class);
    target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
    target.rlFax = Utils.findRequiredViewAsType(source, R.id.rl_fax, "field 'rlFax'", LinearLayout.class);
    target.ivBusinessLicence = Utils.findRequiredViewAsType(source, R.id.iv_business_licence, "field 'ivBusinessLicence'", ImageView.class);
    target.tvBusinessLicence = Utils.findRequiredViewAsType(source, R.id.tv_business_licence, "field 'tvBusinessLicence'", TextView.class);
    target.rlBusinessLicence = Utils.findRequiredViewAsType(source, R.id.rl_business_licence, "field 'rlBusinessLicence'", RelativeLayout.class);
    // The field name differs from its id apvAddress_layout, so a rename on either side must be
    // matched here; addrView below uses id apvAddress.
    target.addrChooseLayout = Utils.findRequiredViewAsType(source, R.id.apvAddress_layout, "field 'addrChooseLayout'", LinearLayout.class);
    target.addrView = Utils.findRequiredViewAsType(source, R.id.apvAddress, "field 'addrView'", SZAddressPickerView.class);
    // btnCamera, btnAlbum and btnCancle are bound as TextView, so the layout may declare them as
    // TextView or any subclass of it.
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", TextView.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    target.llUploadSelector = Utils.findRequiredViewAsType(source, R.id.ll_upload_selector, "field 'llUploadSelector'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetMyUserInfoActivity target = this.target;
    // A second unbind throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; a new binding needs a matching line in
    // both places.
    target.ivToolbarNavigation = null;
    target.btnToolbarSend = null;
    target.ivHead = null;
    target.rlHead = null;
    target.etSurname = null;
    target.etFame = null;
    target.tvGender = null;
    target.rlGender = null;
    target.etCompany = null;
    target.etJob = null;
    target.etIndustry = null;
    target.tvRegion = null;
    target.rlRegion = null;
    target.etAddress = null;
    target.tvTel = null;
    target.rlTel = null;
    target.tvFax = null;
    target.rlFax = null;
    target.ivBusinessLicence = null;
    target.tvBusinessLicence = null;
    target.rlBusinessLicence = null;
    target.addrChooseLayout = null;
    target.addrView = null;
    target.btnCamera = null;
    target.btnAlbum = null;
    target.btnCancle = null;
    target.llUploadSelector = null;

    // The base class's bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
