/*
 * Wires the views of a NewPreciseSearchStepOneFragment layout into that fragment's fields, and
 * later releases them. The constructor looks up each view by id in the given root view and assigns
 * it to the target. unbind nulls the same fields so the fragment stops holding the view tree.
 */
package com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class NewPreciseSearchStepOneFragment_ViewBinding implements Unbinder {
  private NewPreciseSearchStepOneFragment target;

  public NewPreciseSearchStepOneFragment_ViewBinding(NewPreciseSearchStepOneFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the requested class. The layout and the field types must therefore match.
    target.lvShowMenu = Utils.findRequiredViewAsType(source, R.id.lv_show_menu, "field 'lvShowMenu'", RecyclerView.class);
    target.lvShowData = Utils.findRequiredViewAsType(source, R.id.lv_show_data, "field 'lvShowData'", RecyclerView.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
    target.btConfirmSearch = Utils.findRequiredViewAsType(source, R.id.bt_confirm_search, "field 'btConfirmSearch'", Button.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvConfirmSearch = Utils.findRequiredViewAsType(source, R.id.tv_confirm_search, "field 'tvConfirmSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPreciseSearchStepOneFragment target = this.target;
    // target is cleared on the first call, so a second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShowMenu = null;
    target.lvShowData = null;
    target.btClear = null;
    target.btConfirmSearch = null;
    target.tvClear = null;
    target.tvConfirmSearch = null;
  }
}
