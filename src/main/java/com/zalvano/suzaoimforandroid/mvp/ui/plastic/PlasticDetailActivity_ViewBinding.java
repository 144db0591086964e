/*
 * Fills each view field that PlasticDetailActivity marks with @BindView by finding its ID in a
 * source view and casting it to the field's type, and sets all of them to null again on unbind.
 * The activity's fields and these lookups must list the same IDs and types.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.ScollListenWebView;

/** @noinspection ALL*/
public class PlasticDetailActivity_ViewBinding implements Unbinder {
  private PlasticDetailActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set when
   * this runs.
   */
  public PlasticDetailActivity_ViewBinding(PlasticDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlasticDetailActivity_ViewBinding(PlasticDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when an ID is absent or the view has another
    // type, and its message names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ScollListenWebView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBtBack = Utils.findRequiredViewAsType(source, R.id.iv_bt_back, "field 'ivBtBack'", ImageView.class);
    target.ivEnorzh = Utils.findRequiredViewAsType(source, R.id.iv_enorzh, "field 'ivEnorzh'", ImageView.class);
    target.tvEnorzh = Utils.findRequiredViewAsType(source, R.id.tv_enorzh, "field 'tvEnorzh'", TextView.class);
    target.rlPlasticEnorzh = Utils.findRequiredViewAsType(source, R.id.rl_plastic_enorzh, "field 'rlPlasticEnorzh'", LinearLayout.class);
    target.ivUnits = Utils.findRequiredViewAsType(source, R.id.iv_units, "field 'ivUnits'", ImageView.class);
    target.tvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'tvUnits'", TextView.class);
    target.rlPlasticUnits = Utils.findRequiredViewAsType(source, R.id.rl_plastic_units, "field 'rlPlasticUnits'", LinearLayout.class);
    target.rlPlasticShare = Utils.findRequiredViewAsType(source, R.id.rl_plastic_share, "field 'rlPlasticShare'", LinearLayout.class);
    target.rlWebBottomTool = Utils.findRequiredViewAsType(source, R.id.rl_web_bottom_tool, "field 'rlWebBottomTool'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlasticDetailActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitleBar = null;
    target.rlTitleBar = null;
    target.ivBtBack = null;
    target.ivEnorzh = null;
    target.tvEnorzh = null;
    target.rlPlasticEnorzh = null;
    target.ivUnits = null;
    target.tvUnits = null;
    target.rlPlasticUnits = null;
    target.rlPlasticShare = null;
    target.rlWebBottomTool = null;
  }
}
