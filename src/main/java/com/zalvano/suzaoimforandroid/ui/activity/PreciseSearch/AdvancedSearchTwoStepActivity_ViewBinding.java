/*
 * Binds the two-step advanced search screen's back icon, the container that receives added views,
 * the confirm and clear texts and the observable scroll view into the activity's fields, then
 * nulls them on unbind. All five lookups are required and run under the given root view, so the
 * layout must contain each id with the expected class. unbind works once; a second call throws.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.ObservableScrollView;

public class AdvancedSearchTwoStepActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdvancedSearchTwoStepActivity target;

  public AdvancedSearchTwoStepActivity_ViewBinding(AdvancedSearchTwoStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedSearchTwoStepActivity_ViewBinding(AdvancedSearchTwoStepActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The field ivback is filled from the ivToolbarNavigation id, the same id the one-step screen
    // binds to its navigation icon.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivback'", ImageView.class);
    target.ll_addview = Utils.findRequiredViewAsType(source, R.id.ll_addview, "field 'll_addview'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_steptwo_confirm, "field 'tvConfirm'", TextView.class);
    target.tvclear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvclear'", TextView.class);
    // Fails unless the view with this id is an ObservableScrollView.
    target.sroll_v = Utils.findRequiredViewAsType(source, R.id.sroll_v, "field 'sroll_v'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchTwoStepActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.ll_addview = null;
    target.tvConfirm = null;
    target.tvclear = null;
    target.sroll_v = null;

    super.unbind();
  }
}
