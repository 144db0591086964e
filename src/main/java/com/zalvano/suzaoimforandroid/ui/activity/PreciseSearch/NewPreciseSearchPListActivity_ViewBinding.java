/*
 * Binds the plastic list screen's header controls, filter tab view, recycler list, refresh layout,
 * selection counter row, compare button and back-to-top button into the activity's fields, then
 * nulls them on unbind. The constructor binds the base class first and every lookup is required,
 * so each id must exist under the root view with the stated class. unbind nulls the ten fields and
 * then the base bindings, and may run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewPreciseSearchPListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewPreciseSearchPListActivity target;

  public NewPreciseSearchPListActivity_ViewBinding(NewPreciseSearchPListActivity target) {
    // Uses the decor view as root, so binding must follow the activity's content view setup.
    this(target, target.getWindow().getDecorView());
  }

  public NewPreciseSearchPListActivity_ViewBinding(NewPreciseSearchPListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The field tvToolbarTitle comes from tv_title, not from the tvToolbarTitle id used by the
    // one-step screen.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    // The lookup fails unless this id holds a NewPlasticFilterTabView.
    target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", NewPlasticFilterTabView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Fails unless this id holds a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.btConfirmCompare = Utils.findRequiredViewAsType(source, R.id.bt_confirm_compare, "field 'btConfirmCompare'", Button.class);
    target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
    // fabTop is bound as a plain Button, so the view behind fab_top must be a Button or a subclass
    // of it.
    target.fabTop = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'fabTop'", Button.class);
  }

  @Override
  public void unbind() {
    NewPreciseSearchPListActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvCancle = null;
    target.filterTabView = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tvSelectCount = null;
    target.btConfirmCompare = null;
    target.rlSelectCount = null;
    target.fabTop = null;

    // Base bindings go last, after every field of this screen is nulled.
    super.unbind();
  }
}
