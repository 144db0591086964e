/*
 * Binds the VIP center screen's views into fields of the activity and later clears them. The
 * two-argument constructor looks up each view by id in a source view and assigns it to the
 * matching activity field, and unbind sets those same fields back to null. The one-argument
 * constructor uses the window's decor view as the source, so it only works once the activity's
 * content view is in place. The target reference is dropped on the first unbind, so a second call
 * throws instead of clearing twice.
 */
package com.zalvano.suzaoimforandroid.ui.activity.vip;

import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class VIPCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private VIPCenterActivity target;

  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    // Searches the whole window, so every id below must be somewhere in the activity's current
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public VIPCenterActivity_ViewBinding(VIPCenterActivity target, View source) {
    // The base binding runs first, so its own fields are bound before this screen's fields are.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.tvVipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_sub_title, "field 'tvVipSubTitle'", TextView.class);
    target.llVipStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_vip_status_bar, "field 'llVipStatusBar'", LinearLayout.class);
    target.rvListOrder = Utils.findRequiredViewAsType(source, R.id.rv_list_order, "field 'rvListOrder'", RecyclerView.class);
    target.tvVipViewTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_view_tip, "field 'tvVipViewTip'", TextView.class);
    target.rvListVipView = Utils.findRequiredViewAsType(source, R.id.rv_list_vip_view, "field 'rvListVipView'", RecyclerView.class);
    target.cbWxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cbWxpay'", CheckBox.class);
    target.llWxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.rvListVipMemo = Utils.findRequiredViewAsType(source, R.id.rv_list_vip_memo, "field 'rvListVipMemo'", RecyclerView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tv_free_tip = Utils.findRequiredViewAsType(source, R.id.tv_free_tip, "field 'tv_free_tip'", TextView.class);
    target.tv_service_info = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tv_service_info'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any view is cleared, so a repeated call
    // reaches the check below and fails.
    VIPCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must also be
    // cleared here.
    target.ivToolbarNavigation = null;
    target.tvToolbarTitle = null;
    target.btnToolbarSend = null;
    target.appBar = null;
    target.tvVipTitle = null;
    target.tvVipSubTitle = null;
    target.llVipStatusBar = null;
    target.rvListOrder = null;
    target.tvVipViewTip = null;
    target.rvListVipView = null;
    target.cbWxpay = null;
    target.llWxpay = null;
    target.cbAlipay = null;
    target.llAlipay = null;
    target.rvListVipMemo = null;
    target.tvPay = null;
    target.tv_free_tip = null;
    target.tv_service_info = null;

    // The parent is called last, after this class has released its own fields.
    super.unbind();
  }
}
