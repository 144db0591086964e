/*
 * Fills SelectorSpeciesActivity's view fields by finding each id under a source view with
 * ButterKnife's Utils.findRequiredViewAsType. unbind sets those fields back to null, and it may
 * run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;

public class SelectorSpeciesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear this activity's fields; null once unbound.
   */
  private SelectorSpeciesActivity target;

  @UiThread
  public SelectorSpeciesActivity_ViewBinding(SelectorSpeciesActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorSpeciesActivity_ViewBinding(SelectorSpeciesActivity target, View source) {
    // Base bindings are set first, then this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.appBarSearch = Utils.findRequiredViewAsType(source, R.id.appBar_search, "field 'appBarSearch'", AppBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorSpeciesActivity target = this.target;
    // Taking target and nulling it before clearing makes a second unbind throw instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.llSearchBox = null;
    target.tvCancle = null;
    target.appBarSearch = null;
    target.rvList = null;
    target.qib = null;
    target.tvLetter = null;

    // The base class's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
