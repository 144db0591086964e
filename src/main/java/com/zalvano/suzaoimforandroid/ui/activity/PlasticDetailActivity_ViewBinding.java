/*
 * Attaches the views of a second plastic detail layout to fields of PlasticDetailActivity,
 * covering its app bar, toolbar, web view and bottom tool strip of favorite, share, ASTM,
 * language, download, units and feedback entries. Construction delegates to the base binding
 * first, then resolves each field from its resource id under a root view. unbind releases the
 * activity, nulls each field it assigned and then lets the base class clear its part. These fields
 * are valid only between construction and unbind, and unbind works once per instance.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.ScollListenWebView;

public class PlasticDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; becomes null after unbind, so later unbind calls are rejected.
   */
  private PlasticDetailActivity target;

  public PlasticDetailActivity_ViewBinding(PlasticDetailActivity target) {
    // The decor view is the root here, so this form only works after setContentView has placed the
    // layout in the window.
    this(target, target.getWindow().getDecorView());
  }

  public PlasticDetailActivity_ViewBinding(PlasticDetailActivity target, View source) {
    // Must stay first: Java requires the super call first, and it binds the base class's views.
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivPlasticFav = Utils.findRequiredViewAsType(source, R.id.iv_plastic_fav, "field 'ivPlasticFav'", ImageView.class);
    // Although the id starts with rl_, the view is cast to LinearLayout, so the layout must
    // declare a LinearLayout under this id or the lookup throws.
    target.rlPlasticFavorite = Utils.findRequiredViewAsType(source, R.id.rl_plastic_favorite, "field 'rlPlasticFavorite'", LinearLayout.class);
    target.rlPlasticShare = Utils.findRequiredViewAsType(source, R.id.rl_plastic_share, "field 'rlPlasticShare'", LinearLayout.class);
    target.tvAstm = Utils.findRequiredViewAsType(source, R.id.tv_astm, "field 'tvAstm'", TextView.class);
    target.rlPlasticAstm = Utils.findRequiredViewAsType(source, R.id.rl_plastic_astm, "field 'rlPlasticAstm'", LinearLayout.class);
    target.btnPlasticSupplier = Utils.findRequiredViewAsType(source, R.id.btn_plastic_supplier, "field 'btnPlasticSupplier'", Button.class);
    target.rlWebBottomTool = Utils.findRequiredViewAsType(source, R.id.rl_web_bottom_tool, "field 'rlWebBottomTool'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ScollListenWebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlIvBack = Utils.findRequiredViewAsType(source, R.id.rl_iv_back, "field 'rlIvBack'", RelativeLayout.class);
    target.ivStandard = Utils.findRequiredViewAsType(source, R.id.iv_standard, "field 'ivStandard'", ImageView.class);
    target.ivBtBack = Utils.findRequiredViewAsType(source, R.id.iv_bt_back, "field 'ivBtBack'", ImageView.class);
    target.ivEnorzh = Utils.findRequiredViewAsType(source, R.id.iv_enorzh, "field 'ivEnorzh'", ImageView.class);
    target.tvEnorzh = Utils.findRequiredViewAsType(source, R.id.tv_enorzh, "field 'tvEnorzh'", TextView.class);
    target.rlPlasticEnorzh = Utils.findRequiredViewAsType(source, R.id.rl_plastic_enorzh, "field 'rlPlasticEnorzh'", LinearLayout.class);
    // The description string must name the real field, spelled rlplasticdownload, even though the
    // id is rl_plastic_download.
    target.rlplasticdownload = Utils.findRequiredViewAsType(source, R.id.rl_plastic_download, "field 'rlplasticdownload'", LinearLayout.class);
    target.ivUnits = Utils.findRequiredViewAsType(source, R.id.iv_units, "field 'ivUnits'", ImageView.class);
    target.tvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'tvUnits'", TextView.class);
    target.rlPlasticUnits = Utils.findRequiredViewAsType(source, R.id.rl_plastic_units, "field 'rlPlasticUnits'", LinearLayout.class);
    // The view under fab_call_link must be a material FloatingActionButton for the cast to
    // succeed.
    target.fabCallLink = Utils.findRequiredViewAsType(source, R.id.fab_call_link, "field 'fabCallLink'", FloatingActionButton.class);
    target.rlPlasticFeedback = Utils.findRequiredViewAsType(source, R.id.rl_plastic_feedback, "field 'rlPlasticFeedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlasticDetailActivity target = this.target;
    // Guards against unbinding twice, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every assigned field lets the views be released while the activity object lives on.
    target.appBar = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.ivPlasticFav = null;
    target.rlPlasticFavorite = null;
    target.rlPlasticShare = null;
    target.tvAstm = null;
    target.rlPlasticAstm = null;
    target.btnPlasticSupplier = null;
    target.rlWebBottomTool = null;
    target.webView = null;
    target.toolbar = null;
    target.rlIvBack = null;
    target.ivStandard = null;
    target.ivBtBack = null;
    target.ivEnorzh = null;
    target.tvEnorzh = null;
    target.rlPlasticEnorzh = null;
    target.rlplasticdownload = null;
    target.ivUnits = null;
    target.tvUnits = null;
    target.rlPlasticUnits = null;
    target.fabCallLink = null;
    target.rlPlasticFeedback = null;

    // The base class clears its own fields last, after this class is done.
    super.unbind();
  }
}
