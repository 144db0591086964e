/*
 * Binds the nine view fields of AboutMeActivity to the ids in its layout, and nulls them on unbind
 * so the activity stops holding views afterwards.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Uses the window's decor view as the search root, so the views are found only after the
    // layout has been set as content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so every one of these ids must exist in the layout.
    target.rlCheckversion = Utils.findRequiredViewAsType(source, R.id.rl_checkversion, "field 'rlCheckversion'", RelativeLayout.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The field tvReddot is bound to the iv_reddot id as an ImageView; renaming either one means
    // changing both this line and the matching unbind line.
    target.tvReddot = Utils.findRequiredViewAsType(source, R.id.iv_reddot, "field 'tvReddot'", ImageView.class);
    target.rlServicePhone = Utils.findRequiredViewAsType(source, R.id.rl_service_phone, "field 'rlServicePhone'", RelativeLayout.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.tvAliyunPushDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_aliyun_push_device_id, "field 'tvAliyunPushDeviceId'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCheckversion = null;
    target.rlUserAgreement = null;
    target.rlPrivacyPolicy = null;
    target.tvVersion = null;
    target.tvReddot = null;
    target.rlServicePhone = null;
    target.rlWeb = null;
    target.rlEmail = null;
    target.tvAliyunPushDeviceId = null;
  }
}
