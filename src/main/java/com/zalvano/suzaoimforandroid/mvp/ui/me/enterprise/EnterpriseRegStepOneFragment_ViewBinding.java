/*
 * Looks up each view field of EnterpriseRegStepOneFragment in the inflated layout, assigns it, and
 * clears those fields again on unbind. The constructor needs the fragment's layout to exist,
 * because every lookup is required. A missing id, or a view of another type, makes the lookup
 * throw with the quoted field description. unbind works once: it sets the stored target to null,
 * so a second call throws IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseRegStepOneFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is non-null from construction until unbind, and its
   * null value is what marks the bindings as already cleared.
   */
  private EnterpriseRegStepOneFragment target;

  @UiThread
  public EnterpriseRegStepOneFragment_ViewBinding(EnterpriseRegStepOneFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // string names the field in the error thrown when the lookup fails, so a layout change that
    // drops or retypes one of these views fails here rather than later as a null field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
    target.et_fame = Utils.findRequiredViewAsType(source, R.id.et_fame, "field 'et_fame'", EditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.et_companyname = Utils.findRequiredViewAsType(source, R.id.et_companyname, "field 'et_companyname'", EditText.class);
    target.iv_business_licence = Utils.findRequiredViewAsType(source, R.id.iv_business_licence, "field 'iv_business_licence'", ImageView.class);
    target.iv_business_licence_del = Utils.findRequiredViewAsType(source, R.id.iv_business_licence_del, "field 'iv_business_licence_del'", ImageView.class);
    target.et_contactEmail = Utils.findRequiredViewAsType(source, R.id.et_contactEmail, "field 'et_contactEmail'", EditText.class);
    target.et_invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'et_invitationCode'", EditText.class);
    target.rv_proxyCardUrl = Utils.findRequiredViewAsType(source, R.id.rv_proxyCardUrl, "field 'rv_proxyCardUrl'", RecyclerView.class);
    target.iv_proxyCardUrl_add = Utils.findRequiredViewAsType(source, R.id.iv_proxyCardUrl_add, "field 'iv_proxyCardUrl_add'", ImageView.class);
    target.iv_ticketImageUrl = Utils.findRequiredViewAsType(source, R.id.iv_ticketImageUrl, "field 'iv_ticketImageUrl'", ImageView.class);
    target.iv_ticketImageUrl_del = Utils.findRequiredViewAsType(source, R.id.iv_ticketImageUrl_del, "field 'iv_ticketImageUrl_del'", ImageView.class);
    target.et_ticketName = Utils.findRequiredViewAsType(source, R.id.et_ticketName, "field 'et_ticketName'", EditText.class);
    target.et_ticketRegistrationNo = Utils.findRequiredViewAsType(source, R.id.et_ticketRegistrationNo, "field 'et_ticketRegistrationNo'", EditText.class);
    target.et_ticketBankDeposit = Utils.findRequiredViewAsType(source, R.id.et_ticketBankDeposit, "field 'et_ticketBankDeposit'", EditText.class);
    target.et_ticketAccount = Utils.findRequiredViewAsType(source, R.id.et_ticketAccount, "field 'et_ticketAccount'", EditText.class);
    target.et_ticketAddress = Utils.findRequiredViewAsType(source, R.id.et_ticketAddress, "field 'et_ticketAddress'", EditText.class);
    target.et_ticketPhone = Utils.findRequiredViewAsType(source, R.id.et_ticketPhone, "field 'et_ticketPhone'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    // The field checkBox is bound to the lowercase id checkbox, so here the field name and the
    // layout id differ.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.rl_business_licence = Utils.findRequiredViewAsType(source, R.id.rl_business_licence, "field 'rl_business_licence'", RelativeLayout.class);
    target.ll_proxyCardUrl = Utils.findRequiredViewAsType(source, R.id.ll_proxyCardUrl, "field 'll_proxyCardUrl'", LinearLayout.class);
    // Despite its prefix, rl_ticketImageUrl is bound as a LinearLayout, so the layout element with
    // this id must be a LinearLayout or the type check throws.
    target.rl_ticketImageUrl = Utils.findRequiredViewAsType(source, R.id.rl_ticketImageUrl, "field 'rl_ticketImageUrl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the stored field can be cleared before the view
    // fields are. Because of this, a repeated unbind is caught by the null check.
    EnterpriseRegStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view hierarchy. After
    // this, fragment code that touches these fields sees null.
    target.nestedScrollView = null;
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
    target.tv_submit = null;
    target.checkBox = null;
    target.rl_business_licence = null;
    target.ll_proxyCardUrl = null;
    target.rl_ticketImageUrl = null;
  }
}
