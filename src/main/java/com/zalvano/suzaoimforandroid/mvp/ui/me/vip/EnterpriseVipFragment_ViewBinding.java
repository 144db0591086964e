/*
 * Binds the views of EnterpriseVipFragment's layout to its fields through ButterKnife, and clears
 * them again on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseVipFragment_ViewBinding implements Unbinder {
  private EnterpriseVipFragment target;

  /**
   * Each lookup searches source for the id and casts the view to the given type. ButterKnife's
   * findRequiredViewAsType throws with the quoted field name when the view is absent or of another
   * type, so all seven ids must exist in the inflated layout.
   */
  public EnterpriseVipFragment_ViewBinding(EnterpriseVipFragment target, View source) {
    this.target = target;

    target.rv_vip_enterprise_package = Utils.findRequiredViewAsType(source, R.id.rv_vip_enterprise_package, "field 'rv_vip_enterprise_package'", RecyclerView.class);
    target.tv_vip_enterprise_package_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_enterprise_package_tip, "field 'tv_vip_enterprise_package_tip'", TextView.class);
    target.tv_vip_enterprise_package_info = Utils.findRequiredViewAsType(source, R.id.tv_vip_enterprise_package_info, "field 'tv_vip_enterprise_package_info'", TextView.class);
    target.tv_vip_enterprise_auth_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_enterprise_auth_tip, "field 'tv_vip_enterprise_auth_tip'", TextView.class);
    target.rv_vip_enterprise_auth = Utils.findRequiredViewAsType(source, R.id.rv_vip_enterprise_auth, "field 'rv_vip_enterprise_auth'", RecyclerView.class);
    target.rv_vip_enterprise_auth_comp = Utils.findRequiredViewAsType(source, R.id.rv_vip_enterprise_auth_comp, "field 'rv_vip_enterprise_auth_comp'", RecyclerView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
  }

  /**
   * This can run only once: target is nulled first, so a second call hits the
   * IllegalStateException. Nulling every field drops the fragment's references to the views so
   * they can be released.
   */
  @Override
  public void unbind() {
    EnterpriseVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_vip_enterprise_package = null;
    target.tv_vip_enterprise_package_tip = null;
    target.tv_vip_enterprise_package_info = null;
    target.tv_vip_enterprise_auth_tip = null;
    target.rv_vip_enterprise_auth = null;
    target.rv_vip_enterprise_auth_comp = null;
    target.tv_service = null;
  }
}
