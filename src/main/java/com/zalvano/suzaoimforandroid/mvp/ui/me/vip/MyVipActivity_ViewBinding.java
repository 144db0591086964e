/*
 * Connects MyVipActivity's view fields to the views in its layout, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor looks up each id under the given root and fails if a view is
 * missing or has a different type.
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

public class MyVipActivity_ViewBinding implements Unbinder {
  private MyVipActivity target;

  public MyVipActivity_ViewBinding(MyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVipActivity_ViewBinding(MyVipActivity target, View source) {
    this.target = target;

    target.toolbar_more = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbar_more'", LinearLayout.class);
    target.ll_vip_status = Utils.findRequiredViewAsType(source, R.id.ll_vip_status, "field 'll_vip_status'", LinearLayout.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.ll_wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'll_wxpay'", LinearLayout.class);
    target.cb_wxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cb_wxpay'", CheckBox.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_vip_dh = Utils.findRequiredViewAsType(source, R.id.tv_vip_dh, "field 'tv_vip_dh'", TextView.class);
  }

  /**
   * Works only once: the first call drops the target and nulls every bound field, and a second
   * call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_more = null;
    target.ll_vip_status = null;
    target.rv_goods = null;
    target.ll_wxpay = null;
    target.cb_wxpay = null;
    target.ll_alipay = null;
    target.cb_alipay = null;
    target.cb_agreement = null;
    target.tv_pay = null;
    target.tv_vip_dh = null;
  }
}
