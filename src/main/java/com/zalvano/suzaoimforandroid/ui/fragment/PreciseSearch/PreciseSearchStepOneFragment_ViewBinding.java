/*
 * Binds PreciseSearchStepOneFragment's search box, clear icon, search container and two
 * LQRRecyclerView lists from an inflated layout, and clears them again. The fragment creates this
 * binding through ButterKnife.bind in onCreateView and calls unbind in onDestroyView. The fields
 * are therefore non-null only between those two calls.
 */
package com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.lqr.recyclerview.LQRRecyclerView;

public class PreciseSearchStepOneFragment_ViewBinding implements Unbinder {
  private PreciseSearchStepOneFragment target;

  public PreciseSearchStepOneFragment_ViewBinding(PreciseSearchStepOneFragment target,
      View source) {
    this.target = target;

    // The layout must hold et_search as an EditText; a missing or mistyped view throws here at
    // bind time, not later when the field is used.
    target.etsearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etsearch'", EditText.class);
    target.lv_show_menu = Utils.findRequiredViewAsType(source, R.id.lv_show_menu, "field 'lv_show_menu'", LQRRecyclerView.class);
    target.lv_show_data = Utils.findRequiredViewAsType(source, R.id.lv_show_data, "field 'lv_show_data'", LQRRecyclerView.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreciseSearchStepOneFragment target = this.target;
    // Clearing target on the first call makes any repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etsearch = null;
    target.lv_show_menu = null;
    target.lv_show_data = null;
    target.ivClearSearch = null;
    target.llSearchBox = null;
  }
}
