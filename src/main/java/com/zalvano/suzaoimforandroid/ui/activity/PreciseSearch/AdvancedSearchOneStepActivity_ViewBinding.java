/*
 * Binds the one-step advanced search screen's toolbar icon and title, its two recycler lists and
 * its clear and confirm buttons into the activity's fields, then nulls them on unbind. Every
 * lookup is by id under the given root view and is required, so the layout must already hold all
 * six views when the constructor runs. unbind is allowed once; a second call throws.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

public class AdvancedSearchOneStepActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdvancedSearchOneStepActivity target;

  public AdvancedSearchOneStepActivity_ViewBinding(AdvancedSearchOneStepActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedSearchOneStepActivity_ViewBinding(AdvancedSearchOneStepActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.lv_show_menu = Utils.findRequiredViewAsType(source, R.id.lv_show_menu, "field 'lv_show_menu'", LQRRecyclerView.class);
    target.lv_show_data = Utils.findRequiredViewAsType(source, R.id.lv_show_data, "field 'lv_show_data'", LQRRecyclerView.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
    target.btConfirmSearch = Utils.findRequiredViewAsType(source, R.id.bt_confirm_search, "field 'btConfirmSearch'", Button.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchOneStepActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarNavigation = null;
    target.tvToolbarTitle = null;
    target.lv_show_menu = null;
    target.lv_show_data = null;
    target.btClear = null;
    target.btConfirmSearch = null;

    // The base bindings are released last, the reverse of the constructor, which binds the base
    // first.
    super.unbind();
  }
}
