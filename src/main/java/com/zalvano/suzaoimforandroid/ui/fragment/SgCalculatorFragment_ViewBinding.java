/*
 * Looks up each view the calculator fragment needs in its inflated layout and stores it into the
 * fragment's matching field, then clears those same fields on unbind. The constructor must run
 * once a view tree containing every listed id exists. Unbind may run only once per instance,
 * because it nulls the stored target and a second call throws. The fields assigned in the
 * constructor and the fields nulled in unbind must stay matched, so adding a view means adding a
 * line in both places.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.lqr.recyclerview.LQRRecyclerView;

/**
 * Implements Unbinder so a caller can release all bound views through that interface's single
 * method without knowing the concrete class.
 */
public class SgCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * already released.
   */
  private SgCalculatorFragment target;

  /**
   * source is the root view searched by resource id; each lookup throws an IllegalStateException
   * naming the field from its description string when the id is absent or the view is not of the
   * given class, so a layout lacking any of these ids fails here rather than later with a null
   * field.
   */
  public SgCalculatorFragment_ViewBinding(SgCalculatorFragment target, View source) {
    this.target = target;

    // Field name and id differ here: appBar is read from ll_toolbar, so renaming that layout id
    // means changing this line, not the field.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'appBar'", LinearLayout.class);
    target.rl_select_materia = Utils.findRequiredViewAsType(source, R.id.rl_select_materia, "field 'rl_select_materia'", RelativeLayout.class);
    target.ll_ingredients1 = Utils.findRequiredViewAsType(source, R.id.ll_ingredients1, "field 'll_ingredients1'", LinearLayout.class);
    target.ll_ingredients2 = Utils.findRequiredViewAsType(source, R.id.ll_ingredients2, "field 'll_ingredients2'", LinearLayout.class);
    target.fl_select_materia = Utils.findRequiredViewAsType(source, R.id.fl_select_materia, "field 'fl_select_materia'", FrameLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rl_ingredients1 = Utils.findRequiredViewAsType(source, R.id.rl_ingredients1, "field 'rl_ingredients1'", RelativeLayout.class);
    target.rl_ingredients2 = Utils.findRequiredViewAsType(source, R.id.rl_ingredients2, "field 'rl_ingredients2'", RelativeLayout.class);
    target.rl_excipient1 = Utils.findRequiredViewAsType(source, R.id.rl_excipient1, "field 'rl_excipient1'", RelativeLayout.class);
    target.rl_excipient2 = Utils.findRequiredViewAsType(source, R.id.rl_excipient2, "field 'rl_excipient2'", RelativeLayout.class);
    target.rl_excipient3 = Utils.findRequiredViewAsType(source, R.id.rl_excipient3, "field 'rl_excipient3'", RelativeLayout.class);
    target.rl_excipient4 = Utils.findRequiredViewAsType(source, R.id.rl_excipient4, "field 'rl_excipient4'", RelativeLayout.class);
    target.tv_ingredients1 = Utils.findRequiredViewAsType(source, R.id.tv_ingredients1, "field 'tv_ingredients1'", TextView.class);
    target.tv_ingredients2 = Utils.findRequiredViewAsType(source, R.id.tv_ingredients2, "field 'tv_ingredients2'", TextView.class);
    target.ll_caculate = Utils.findRequiredViewAsType(source, R.id.ll_caculate, "field 'll_caculate'", LinearLayout.class);
    target.tv_excipient1 = Utils.findRequiredViewAsType(source, R.id.tv_excipient1, "field 'tv_excipient1'", TextView.class);
    target.tv_excipient2 = Utils.findRequiredViewAsType(source, R.id.tv_excipient2, "field 'tv_excipient2'", TextView.class);
    target.tv_excipient3 = Utils.findRequiredViewAsType(source, R.id.tv_excipient3, "field 'tv_excipient3'", TextView.class);
    target.tv_excipient4 = Utils.findRequiredViewAsType(source, R.id.tv_excipient4, "field 'tv_excipient4'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_caculate = Utils.findRequiredViewAsType(source, R.id.tv_caculate, "field 'tv_caculate'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    // The et_ fields are EditText inputs; binding only stores the references, so no listeners or
    // text watchers are attached here.
    target.et_ingredients1 = Utils.findRequiredViewAsType(source, R.id.et_ingredients1, "field 'et_ingredients1'", EditText.class);
    target.et_ingredients2 = Utils.findRequiredViewAsType(source, R.id.et_ingredients2, "field 'et_ingredients2'", EditText.class);
    target.et_excipient1 = Utils.findRequiredViewAsType(source, R.id.et_excipient1, "field 'et_excipient1'", EditText.class);
    target.et_excipient2 = Utils.findRequiredViewAsType(source, R.id.et_excipient2, "field 'et_excipient2'", EditText.class);
    target.et_excipient3 = Utils.findRequiredViewAsType(source, R.id.et_excipient3, "field 'et_excipient3'", EditText.class);
    target.et_excipient4 = Utils.findRequiredViewAsType(source, R.id.et_excipient4, "field 'et_excipient4'", EditText.class);
    target.ib_clear1 = Utils.findRequiredViewAsType(source, R.id.ib_clear1, "field 'ib_clear1'", ImageButton.class);
    target.ib_clear2 = Utils.findRequiredViewAsType(source, R.id.ib_clear2, "field 'ib_clear2'", ImageButton.class);
    target.ib_clear3 = Utils.findRequiredViewAsType(source, R.id.ib_clear3, "field 'ib_clear3'", ImageButton.class);
    target.ib_clear4 = Utils.findRequiredViewAsType(source, R.id.ib_clear4, "field 'ib_clear4'", ImageButton.class);
    target.ib_clear5 = Utils.findRequiredViewAsType(source, R.id.ib_clear5, "field 'ib_clear5'", ImageButton.class);
    target.ib_clear6 = Utils.findRequiredViewAsType(source, R.id.ib_clear6, "field 'ib_clear6'", ImageButton.class);
    target.msg_more = Utils.findRequiredViewAsType(source, R.id.msg_more, "field 'msg_more'", ImageView.class);
    // QuickIndexBar is the app's own widget class; the layout must use that class or a subclass
    // for id qib, or the type check in the lookup fails.
    target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
    // Same library list type as the plastic search fragment's list, bound the same way.
    target.rv_listview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rv_listview'", LQRRecyclerView.class);
    // The toolbar's navigation icon and title are searched for under source like the rest, so they
    // must live inside this fragment's layout, not the hosting activity's.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ll_t = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'll_t'", LinearLayout.class);
    target.ll_l = Utils.findRequiredViewAsType(source, R.id.ll_l, "field 'll_l'", LinearLayout.class);
    target.tv_protocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tv_protocal'", TextView.class);
    // The rl_add, et_add, tv_add and ib_add views and btn_add below form a second group of
    // lookups; each is required, so hiding them in the layout is fine because lookup ignores
    // visibility, but removing them is not.
    target.rl_add1 = Utils.findRequiredViewAsType(source, R.id.rl_add1, "field 'rl_add1'", RelativeLayout.class);
    target.rl_add2 = Utils.findRequiredViewAsType(source, R.id.rl_add2, "field 'rl_add2'", RelativeLayout.class);
    target.rl_add_materia = Utils.findRequiredViewAsType(source, R.id.rl_add_materia, "field 'rl_add_materia'", RelativeLayout.class);
    target.fl_add_materia = Utils.findRequiredViewAsType(source, R.id.fl_add_materia, "field 'fl_add_materia'", FrameLayout.class);
    target.et_add1 = Utils.findRequiredViewAsType(source, R.id.et_add1, "field 'et_add1'", EditText.class);
    target.et_add2 = Utils.findRequiredViewAsType(source, R.id.et_add2, "field 'et_add2'", EditText.class);
    target.tv_add1 = Utils.findRequiredViewAsType(source, R.id.tv_add1, "field 'tv_add1'", TextView.class);
    target.tv_add2 = Utils.findRequiredViewAsType(source, R.id.tv_add2, "field 'tv_add2'", TextView.class);
    target.ib_clear7 = Utils.findRequiredViewAsType(source, R.id.ib_clear7, "field 'ib_clear7'", ImageButton.class);
    target.ib_clear8 = Utils.findRequiredViewAsType(source, R.id.ib_clear8, "field 'ib_clear8'", ImageButton.class);
    target.ib_add1 = Utils.findRequiredViewAsType(source, R.id.ib_add1, "field 'ib_add1'", ImageButton.class);
    target.ib_add2 = Utils.findRequiredViewAsType(source, R.id.ib_add2, "field 'ib_add2'", ImageButton.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.et_add_species = Utils.findRequiredViewAsType(source, R.id.et_add_species, "field 'et_add_species'", EditText.class);
    target.et_add_gravity = Utils.findRequiredViewAsType(source, R.id.et_add_gravity, "field 'et_add_gravity'", EditText.class);
    // The third ingredients views are bound after all the others; lookup order does not change the
    // result, only which missing id is reported first.
    target.tv_ingredients3 = Utils.findRequiredViewAsType(source, R.id.tv_ingredients3, "field 'tv_ingredients3'", TextView.class);
    target.ib_clear_zl3 = Utils.findRequiredViewAsType(source, R.id.ib_clear_zl3, "field 'ib_clear_zl3'", ImageButton.class);
    target.rl_ingredients3 = Utils.findRequiredViewAsType(source, R.id.rl_ingredients3, "field 'rl_ingredients3'", RelativeLayout.class);
    target.et_ingredients3 = Utils.findRequiredViewAsType(source, R.id.et_ingredients3, "field 'et_ingredients3'", EditText.class);
    // If any earlier lookup threw, the fragment still holds the fields set before it, since
    // nothing here rolls them back.
    target.ll_ingredients3 = Utils.findRequiredViewAsType(source, R.id.ll_ingredients3, "field 'll_ingredients3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after this.target is cleared below.
    SgCalculatorFragment target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields so this binder holds no reference to the fragment once
    // unbind returns.
    this.target = null;

    // Each view field is set to null so the fragment no longer references the old view tree; code
    // in the fragment that touches these fields after unbind will see null.
    target.appBar = null;
    target.rl_select_materia = null;
    target.ll_ingredients1 = null;
    target.ll_ingredients2 = null;
    target.fl_select_materia = null;
    target.et_search = null;
    target.rl_ingredients1 = null;
    target.rl_ingredients2 = null;
    target.rl_excipient1 = null;
    target.rl_excipient2 = null;
    target.rl_excipient3 = null;
    target.rl_excipient4 = null;
    target.tv_ingredients1 = null;
    target.tv_ingredients2 = null;
    target.ll_caculate = null;
    target.tv_excipient1 = null;
    target.tv_excipient2 = null;
    target.tv_excipient3 = null;
    target.tv_excipient4 = null;
    target.tv_feedback = null;
    target.tv_result = null;
    target.tv_unit = null;
    target.tv_caculate = null;
    target.tv_total = null;
    target.tv_clear = null;
    target.et_ingredients1 = null;
    target.et_ingredients2 = null;
    target.et_excipient1 = null;
    target.et_excipient2 = null;
    target.et_excipient3 = null;
    target.et_excipient4 = null;
    target.ib_clear1 = null;
    target.ib_clear2 = null;
    target.ib_clear3 = null;
    target.ib_clear4 = null;
    target.ib_clear5 = null;
    target.ib_clear6 = null;
    target.msg_more = null;
    target.qib = null;
    target.rv_listview = null;
    target.ivToolbarNavigation = null;
    target.tvToolbarTitle = null;
    target.ll_t = null;
    target.ll_l = null;
    target.tv_protocal = null;
    target.rl_add1 = null;
    target.rl_add2 = null;
    target.rl_add_materia = null;
    target.fl_add_materia = null;
    target.et_add1 = null;
    target.et_add2 = null;
    target.tv_add1 = null;
    target.tv_add2 = null;
    target.ib_clear7 = null;
    target.ib_clear8 = null;
    target.ib_add1 = null;
    target.ib_add2 = null;
    target.btn_add = null;
    target.et_add_species = null;
    target.et_add_gravity = null;
    target.tv_ingredients3 = null;
    target.ib_clear_zl3 = null;
    target.rl_ingredients3 = null;
    target.et_ingredients3 = null;
    // Last field cleared; it mirrors the last lookup in the constructor, and any field left off
    // this list would keep its view reference after unbind.
    target.ll_ingredients3 = null;
  }
}
