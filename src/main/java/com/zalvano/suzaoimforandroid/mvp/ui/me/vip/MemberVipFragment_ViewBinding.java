/*
 * Binds fourteen views of MemberVipFragment's layout to its fields through ButterKnife: the member
 * status label; the package, goods, benefit item and comparison lists; the package info and mixed
 * quantity labels; the two payment rows with their checkboxes; the agreement checkbox; and the pay
 * button. unbind releases all of them.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class MemberVipFragment_ViewBinding implements Unbinder {
  private MemberVipFragment target;

  /**
   * Every id is required. A missing view, or one of another type, makes findRequiredViewAsType
   * throw and name the field from the quoted string, before the fragment can use any of them.
   */
  public MemberVipFragment_ViewBinding(MemberVipFragment target, View source) {
    this.target = target;

    target.tv_vip_member_status = Utils.findRequiredViewAsType(source, R.id.tv_vip_member_status, "field 'tv_vip_member_status'", TextView.class);
    target.rv_vip_package = Utils.findRequiredViewAsType(source, R.id.rv_vip_package, "field 'rv_vip_package'", RecyclerView.class);
    target.rv_vip_goods = Utils.findRequiredViewAsType(source, R.id.rv_vip_goods, "field 'rv_vip_goods'", RecyclerView.class);
    target.tv_vip_goods_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_goods_tip, "field 'tv_vip_goods_tip'", TextView.class);
    target.rv_vip_auth_item = Utils.findRequiredViewAsType(source, R.id.rv_vip_auth_item, "field 'rv_vip_auth_item'", RecyclerView.class);
    target.rv_vip_auth_comparison = Utils.findRequiredViewAsType(source, R.id.rv_vip_auth_comparison, "field 'rv_vip_auth_comparison'", RecyclerView.class);
    target.tv_vip_member_package_info = Utils.findRequiredViewAsType(source, R.id.tv_vip_member_package_info, "field 'tv_vip_member_package_info'", TextView.class);
    target.tv_mixed_quantity = Utils.findRequiredViewAsType(source, R.id.tv_mixed_quantity, "field 'tv_mixed_quantity'", TextView.class);
    // Each payment option has two bound views, its row LinearLayout and its CheckBox.
    target.ll_wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'll_wxpay'", LinearLayout.class);
    target.cb_wxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cb_wxpay'", CheckBox.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  /**
   * target is cleared before the fields, so calling unbind a second time throws rather than
   * touching a fragment that was already released. Each field set in the constructor is reset to
   * null here, so a view added to or removed from one list must be matched in the other.
   */
  @Override
  public void unbind() {
    MemberVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vip_member_status = null;
    target.rv_vip_package = null;
    target.rv_vip_goods = null;
    target.tv_vip_goods_tip = null;
    target.rv_vip_auth_item = null;
    target.rv_vip_auth_comparison = null;
    target.tv_vip_member_package_info = null;
    target.tv_mixed_quantity = null;
    target.ll_wxpay = null;
    target.cb_wxpay = null;
    target.ll_alipay = null;
    target.cb_alipay = null;
    target.cb_agreement = null;
    target.tv_pay = null;
  }
}
