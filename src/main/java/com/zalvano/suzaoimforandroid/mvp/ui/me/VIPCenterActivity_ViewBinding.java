/*
 * Connects VIPCenterActivity's view fields to the views in its layout and later releases them. The
 * one-argument constructor uses the activity window's decor view as the root and delegates to the
 * two-argument one. That constructor looks up each field by resource id with
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind may be
 * called only once: it clears the stored target, then nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.CheckBox;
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

public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private VIPCenterActivity target;

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target, View source) {
    this.target = target;

    // Each lookup writes straight into a package-access field of the activity, so renaming a field
    // or a layout id means changing the matching line here. The quoted text only names the field
    // in the failure message.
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
    target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
    target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the null check above rejects a
    // repeated call.
    this.target = null;

    // After this point any use of these fields in the activity sees null.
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
    target.toolbarMoreTitle = null;
    target.toolbarMoreIv = null;
    target.toolbarMore = null;
  }
}
