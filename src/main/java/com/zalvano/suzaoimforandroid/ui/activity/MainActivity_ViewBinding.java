/*
 * Binds the main screen's views to their MainActivity fields and clears them again. The
 * constructor first lets the base binding bind its own fields, then looks up each view by id under
 * a root view and stores it on the target. unbind() must be called at most once. It nulls the same
 * fields and then hands over to the base class, so the activity's views are released together.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.NoScrollViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between construction and unbind(); a null value here means the bindings were already
   * cleared.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Calls super first so the fields declared on the base activity are bound before the fields
   * below.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view is not of the stated class, so a layout that drops or retypes one of these views stops
    // binding here.
    target.rltab1 = Utils.findRequiredViewAsType(source, R.id.rl_tab1, "field 'rltab1'", RelativeLayout.class);
    target.rltab2 = Utils.findRequiredViewAsType(source, R.id.rl_tab2, "field 'rltab2'", RelativeLayout.class);
    target.rltab3 = Utils.findRequiredViewAsType(source, R.id.rl_tab3, "field 'rltab3'", RelativeLayout.class);
    target.rltab4 = Utils.findRequiredViewAsType(source, R.id.rl_tab4, "field 'rltab4'", RelativeLayout.class);
    target.rltab5 = Utils.findRequiredViewAsType(source, R.id.rl_tab5, "field 'rltab5'", RelativeLayout.class);
    target.ivtab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivtab1'", ImageView.class);
    target.ivtab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivtab2'", ImageView.class);
    target.ivtab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivtab3'", ImageView.class);
    target.ivtab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivtab4'", ImageView.class);
    target.ivtab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab5, "field 'ivtab5'", ImageView.class);
    target.tvtab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvtab1'", TextView.class);
    target.tvtab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvtab2'", TextView.class);
    target.tvtab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvtab3'", TextView.class);
    target.tvtab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvtab4'", TextView.class);
    target.tvtab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvtab5'", TextView.class);
    target.rlToolSearch = Utils.findRequiredViewAsType(source, R.id.rlToolSearch, "field 'rlToolSearch'", RelativeLayout.class);
    target.rlToolMore = Utils.findRequiredViewAsType(source, R.id.rlToolMore, "field 'rlToolMore'", RelativeLayout.class);
    target.rlToolHelp = Utils.findRequiredViewAsType(source, R.id.rlToolHelp, "field 'rlToolHelp'", RelativeLayout.class);
    // The toolbar, title, search buttons and read marker bound from here are looked up the same
    // way as the five tab groups above.
    target.newAppBar = Utils.findRequiredViewAsType(source, R.id.newAppBar, "field 'newAppBar'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnclear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btnclear'", Button.class);
    target.bt_confirm_search = Utils.findRequiredViewAsType(source, R.id.bt_confirm_search, "field 'bt_confirm_search'", Button.class);
    target.tvMeReaded = Utils.findRequiredViewAsType(source, R.id.tv_me_readed, "field 'tvMeReaded'", TextView.class);
    // The content pager is bound as the app's NoScrollViewPager, so the layout must declare that
    // class for this id.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", NoScrollViewPager.class);
    target.mMsgMore = Utils.findRequiredViewAsType(source, R.id.msg_more, "field 'mMsgMore'", ImageView.class);
    target.iv_precise_search = Utils.findRequiredViewAsType(source, R.id.iv_precise_search, "field 'iv_precise_search'", ImageView.class);
    target.ll_precise_search = Utils.findRequiredViewAsType(source, R.id.ll_precise_search, "field 'll_precise_search'", LinearLayout.class);
    target.fl_body = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'fl_body'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local and nulls it before clearing, so a second unbind() hits the
    // check below and throws instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltab1 = null;
    target.rltab2 = null;
    target.rltab3 = null;
    target.rltab4 = null;
    target.rltab5 = null;
    target.ivtab1 = null;
    target.ivtab2 = null;
    target.ivtab3 = null;
    target.ivtab4 = null;
    target.ivtab5 = null;
    target.tvtab1 = null;
    target.tvtab2 = null;
    target.tvtab3 = null;
    target.tvtab4 = null;
    target.tvtab5 = null;
    target.rlToolSearch = null;
    target.rlToolMore = null;
    target.rlToolHelp = null;
    target.newAppBar = null;
    target.tvTitle = null;
    target.btnclear = null;
    target.bt_confirm_search = null;
    target.tvMeReaded = null;
    target.mVpContent = null;
    target.mMsgMore = null;
    target.iv_precise_search = null;
    target.ll_precise_search = null;
    target.fl_body = null;

    // Runs after this class's 28 fields are cleared so the base binding can release the fields it
    // bound.
    super.unbind();
  }
}
