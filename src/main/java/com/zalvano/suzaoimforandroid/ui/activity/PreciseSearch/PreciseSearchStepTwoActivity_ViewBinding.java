/*
 * Butter Knife binding for the step-two activity: the constructor finds five required views under
 * the source view by id and stores them in the activity's fields, and unbind sets those fields
 * back to null before the base class clears its own.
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

public class PreciseSearchStepTwoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreciseSearchStepTwoActivity target;

  /**
   * With no source view given, the window's decor view is used as the root for the lookups.
   */
  public PreciseSearchStepTwoActivity_ViewBinding(PreciseSearchStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreciseSearchStepTwoActivity_ViewBinding(PreciseSearchStepTwoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name goes into the error message.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivback'", ImageView.class);
    target.ll_addview = Utils.findRequiredViewAsType(source, R.id.ll_addview, "field 'll_addview'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_steptwo_confirm, "field 'tvConfirm'", TextView.class);
    target.tvclear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvclear'", TextView.class);
    target.sroll_v = Utils.findRequiredViewAsType(source, R.id.sroll_v, "field 'sroll_v'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    PreciseSearchStepTwoActivity target = this.target;
    // A second unbind call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.ll_addview = null;
    target.tvConfirm = null;
    target.tvclear = null;
    target.sroll_v = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
