/*
 * Looks up every view field of UpgradeUserInfoActivity by resource ID, casts each to the declared
 * widget type and stores it on the activity. unbind later sets every one of those fields back to
 * null. Lookups happen once, in the two-argument constructor; the one-argument form searches the
 * whole window. If any view is missing or has another type, construction stops with an exception,
 * so the layout must contain every ID listed here. unbind may be called once only.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class UpgradeUserInfoActivity_ViewBinding implements Unbinder {
  private UpgradeUserInfoActivity target;

  @UiThread
  public UpgradeUserInfoActivity_ViewBinding(UpgradeUserInfoActivity target) {
    // The decor view holds the window's full hierarchy, so this works once the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeUserInfoActivity_ViewBinding(UpgradeUserInfoActivity target, View source) {
    // target is kept only so that unbind can reach the same activity and null its fields.
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is absent or the cast fails. The quoted
    // text, such as field 'etName', appears in that message to show which field failed.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // etCompany is checked only as a TextView, so any TextView subclass in the layout, including
    // an EditText, passes the cast.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // rvIndustry, and rv_proxyCardUrl further down, are only bound here. Adapters and layout
    // managers are not set by this class.
    target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvIndustry'", RecyclerView.class);
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.tvIndustryHint = Utils.findRequiredViewAsType(source, R.id.tv_industry_hint, "field 'tvIndustryHint'", TextView.class);
    // The toolbar rows are bound as RelativeLayouts, so a different container type under these IDs
    // would fail the cast.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.tv_save_userinfo = Utils.findRequiredViewAsType(source, R.id.tv_save_userinfo, "field 'tv_save_userinfo'", TextView.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
    target.et_fame = Utils.findRequiredViewAsType(source, R.id.et_fame, "field 'et_fame'", EditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.et_companyname = Utils.findRequiredViewAsType(source, R.id.et_companyname, "field 'et_companyname'", EditText.class);
    // Several image views come in pairs, a main view and one suffixed _del. Both members of each
    // pair are required IDs.
    target.iv_business_licence = Utils.findRequiredViewAsType(source, R.id.iv_business_licence, "field 'iv_business_licence'", ImageView.class);
    target.iv_business_licence_del = Utils.findRequiredViewAsType(source, R.id.iv_business_licence_del, "field 'iv_business_licence_del'", ImageView.class);
    target.et_contactEmail = Utils.findRequiredViewAsType(source, R.id.et_contactEmail, "field 'et_contactEmail'", EditText.class);
    target.et_invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'et_invitationCode'", EditText.class);
    target.rv_proxyCardUrl = Utils.findRequiredViewAsType(source, R.id.rv_proxyCardUrl, "field 'rv_proxyCardUrl'", RecyclerView.class);
    target.iv_proxyCardUrl_add = Utils.findRequiredViewAsType(source, R.id.iv_proxyCardUrl_add, "field 'iv_proxyCardUrl_add'", ImageView.class);
    target.iv_ticketImageUrl = Utils.findRequiredViewAsType(source, R.id.iv_ticketImageUrl, "field 'iv_ticketImageUrl'", ImageView.class);
    target.iv_ticketImageUrl_del = Utils.findRequiredViewAsType(source, R.id.iv_ticketImageUrl_del, "field 'iv_ticketImageUrl_del'", ImageView.class);
    // The et_ticket fields are all EditTexts. Each must exist in the layout even though this class
    // only stores them.
    target.et_ticketName = Utils.findRequiredViewAsType(source, R.id.et_ticketName, "field 'et_ticketName'", EditText.class);
    target.et_ticketRegistrationNo = Utils.findRequiredViewAsType(source, R.id.et_ticketRegistrationNo, "field 'et_ticketRegistrationNo'", EditText.class);
    target.et_ticketBankDeposit = Utils.findRequiredViewAsType(source, R.id.et_ticketBankDeposit, "field 'et_ticketBankDeposit'", EditText.class);
    target.et_ticketAccount = Utils.findRequiredViewAsType(source, R.id.et_ticketAccount, "field 'et_ticketAccount'", EditText.class);
    target.et_ticketAddress = Utils.findRequiredViewAsType(source, R.id.et_ticketAddress, "field 'et_ticketAddress'", EditText.class);
    target.et_ticketPhone = Utils.findRequiredViewAsType(source, R.id.et_ticketPhone, "field 'et_ticketPhone'", EditText.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    // ll_enterprise_info is the last lookup. If any earlier lookup fails, this and the remaining
    // fields stay unset.
    target.ll_enterprise_info = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_info, "field 'll_enterprise_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeUserInfoActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // Every field bound in the constructor is nulled here. After unbind, any code in the activity
    // that still touches these fields will find null.
    target.etName = null;
    target.etCompany = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.rvIndustry = null;
    target.llIndustry = null;
    target.tvIndustryHint = null;
    target.toolbarBack = null;
    target.toolbarMore = null;
    target.toolbarMoreTitle = null;
    target.tv_save_userinfo = null;
    target.et_surname = null;
    target.et_fame = null;
    target.tv_gender = null;
    target.et_companyname = null;
    target.iv_business_licence = null;
    target.iv_business_licence_del = null;
    target.et_contactEmail = null;
    target.et_invitationCode = null;
    target.rv_proxyCardUrl = null;
    target.iv_proxyCardUrl_add = null;
    target.iv_ticketImageUrl = null;
    target.iv_ticketImageUrl_del = null;
    target.et_ticketName = null;
    target.et_ticketRegistrationNo = null;
    target.et_ticketBankDeposit = null;
    target.et_ticketAccount = null;
    target.et_ticketAddress = null;
    target.et_ticketPhone = null;
    target.tv_service = null;
    target.ll_enterprise_info = null;
  }
}
